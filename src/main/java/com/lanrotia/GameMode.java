/*
 * Defines a fixed set of mode constants, each storing its id multiplied by -659270217, plus a
 * 32-slot table that maps the ids of the values from MenuRenderer.getModeValues back to their
 * constants.
 */
package com.lanrotia;

public class GameMode implements Keyed {

    static final GameMode SLOT_A;
    static final GameMode[] BY_ID;
    public static final GameMode SLOT_B;
    public static final GameMode SLOT_C;
    public final int id;

    /**
     * This field initializer runs before the static block, because static setup follows textual
     * order, so SLOT_D is built first.
     */
    public static final GameMode SLOT_D = new GameMode(14, 0);

    static {
        SLOT_A = new GameMode(15, 4);
        SLOT_B = new GameMode(16, -2);
        SLOT_C = new GameMode(18, -2);
        BY_ID = new GameMode[32];
        GameMode[] values = MenuRenderer.getModeValues(-1823861162);
        for (int i = 0; i < values.length; i++) {
            GameMode value = values[i];
            // The slot is the stored id times -1187276793, and any product outside 0..31 makes
            // class initialization fail.
            BY_ID[-1187276793 * value.id] = value;
        }
    }

    GameMode(int id, int i) {
        try {
            this.id = -659270217 * id;
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, (new StringBuilder()).append("ga.<init>(").append(')').toString());
        }
    }

    static GameMode[] values() {
        return new GameMode[]{SLOT_B, SLOT_C, SLOT_A, SLOT_D};
    }
}
