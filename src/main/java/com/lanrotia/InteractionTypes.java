/*
 * Static tables that build a new array on every call, so callers may keep or change the result
 * without affecting other callers.
 */
package com.lanrotia;

/**
 * Value tables looked up by id.
 */
public class InteractionTypes {

    /**
     * The vertical alignments, for ConfigLoader.findById.
     */
    public static ShapeType[] getValues(byte guard) {
        // Array position follows this order: TOP at 0, CENTRE at 1 and BOTTOM at 2.
        return new ShapeType[] {ShapeType.TOP, ShapeType.CENTRE, ShapeType.BOTTOM};
    }

    /**
     * The script entry table that ScriptOpcodes.findByOpcode scans: the instructions that the
     * interpreter (OverlayDefinition.executeScript) runs itself; BuildInfo.execute takes the others.
     */
    public static ScriptEntry[] getEntries(int guard) {
        // Each entry is built from its opcode alone. An opcode absent from this list, such as 4 or
        // 22, has no entry.
        int[] opcodes = {0, 1, 2, 3, 6, 7, 8, 9, 10, 21, 25, 27, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 42, 43, 44, 45, 46, 47, 48, 60};
        ScriptEntry[] entries = new ScriptEntry[opcodes.length];
        for (int i = 0; i < opcodes.length; ++i) {
            entries[i] = new ScriptEntry(opcodes[i]);
        }
        return entries;
    }
}
