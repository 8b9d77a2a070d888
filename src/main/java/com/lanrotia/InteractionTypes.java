package com.lanrotia;

/**
 * Value tables looked up by id.
 */
public class InteractionTypes {

    /**
     * The vertical alignments, for ConfigLoader.findById.
     */
    public static ShapeType[] getValues(byte guard) {
        return new ShapeType[] {ShapeType.TOP, ShapeType.CENTRE, ShapeType.BOTTOM};
    }

    /**
     * The script entry table that ScriptOpcodes.findByOpcode scans.
     */
    public static ScriptEntry[] getEntries(int guard) {
        throw new UnsupportedOperationException("waits for the script entry table (J16): no file lists its entries");
    }
}
