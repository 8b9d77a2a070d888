/*
 * Wraps one revision number and hosts unrelated statics. execute sends a script op to the handler
 * of its opcode range and returns 2, a failure, for any opcode outside those ranges.
 */
package com.lanrotia;

/**
 * The format revision of the world-map tile data (SceneRegion checks it), plus statics: the
 * shared sprite-table release, the own-name display setting and the script op dispatcher.
 */
public class BuildInfo {

    // The revision the world-map tile files are written in.
    static BuildInfo current = new BuildInfo(0);

    // stored scaled; the real revision is -1507186641 * revision
    final int revision;

    BuildInfo(int revision) {
        // current holds revision 0, which the multiplication leaves at 0.
        this.revision = revision * -15982897;
    }

    /**
     * Drops the tables that the last sprite decode filled (ObjectDefinition2.decodeModelLists).
     */
    static void clearSpriteData(int guard) {
        // Nulling the tables lets them be collected once nothing else holds them.
        ModelTable.typeIds = null;
        ModelIndex.frameIds = null;
        ModelSize.widths = null;
        ModelTable.heights = null;
        ModelTable.paletteColors = null;
        ModelTable.pixelData = null;
    }

    /**
     * True when the local player's own name is shown over its head (bit 8 of the settings).
     */
    static boolean isFlagged(int guard) {
        // Tests the mask 8, so a settings value of 12 passes and 4 does not.
        return (client.settingFlags * 1160745695 & 8) != 0;
    }

    /**
     * Runs one script op of the ranges that the interpreter hands on; returns 0 to end the
     * script, 2 when the op failed, 1 otherwise.
     */
    static int execute(int opcode, Script script, boolean dynamic, int guard) {
        // The ranges are half-open, so 1499 goes to setListener and 1500 falls through; the pairs
        // 1400/2400 and 1900/2900 share handlers.
        if (opcode >= 1400 && opcode < 1500 || opcode >= 2400 && opcode < 2500) {
            return ScriptDefinition.setListener(opcode, script, dynamic, (short) 0);
        } else if (opcode >= 1800 && opcode < 1900) {
            return PlayerAppearance.handleScriptOp(opcode, script, dynamic, (short) 0);
        } else if (opcode >= 1900 && opcode < 2000 || opcode >= 2900 && opcode < 3000) {
            return OpcodeType.handleEvent(opcode, script, dynamic, 0);
        } else if (opcode >= 3100 && opcode < 3200) {
            return MapRegion.runClientOp(opcode, script, dynamic, 0);
        } else if (opcode >= 6500 && opcode < 6600) {
            // Ops in the 6500 range get null instead of the script.
            return SceneRegion.executeOp(opcode, null, dynamic, (byte) 1);
        } else if (opcode >= 6600 && opcode < 6700) {
            return ScriptOpcodes.executeOpcode(opcode, script, dynamic, 0);
        }
        return 2;
    }
}
