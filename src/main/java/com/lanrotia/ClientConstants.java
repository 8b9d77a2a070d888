package com.lanrotia;

public final class ClientConstants {

    public static final int LAYOUT_KIND_A = 3;
    public static final int LAYOUT_KIND_B = 9;
    public static final int LAYOUT_KIND_C = 8;
    public static final int LAYOUT_KIND_D = 19;
    public static final int LAYOUT_KIND_E = 10;
    public static final int LAYOUT_KIND_F = 1;
    public static final int LAYOUT_KIND_G = 11;
    public static final int LAYOUT_KIND_H = 33;
    static int pendingCount = 0;
    static FontCache fontCache;
    public static final int LAYOUT_KIND_I = 4;
    static final int LAYOUT_KIND_J = 2;

    ClientConstants() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ClientException.wrapAppend(ex, new StringBuilder().append("ih.<init>(").append(')').toString());
        }
    }

    /**
     * storeBytes runs on buffer.data before handle receives the same buffer and n. Any
     * RuntimeException from either is rethrown wrapped with this method's tag.
     */
    static void writeBufferHeader(PacketBuffer2 buffer, int n, byte tick) {
        try {
            ResourceLoader.storeBytes(buffer.data, n, -180021579);
            PacketHandler.handle(buffer, n, (byte) -84);
        } catch (RuntimeException ex) {
            throw ClientException.wrapAppend(ex, new StringBuilder().append("ih.ja(").append(')').toString());
        }
    }

    // Menu words: walking to the clicked tile, using the selected item on a target, examining a
    // target and picking up a ground item.
    static final String defaultOption = "Walk here";
    static final String useOption = "Use";
    static final String examineOption = "Examine";
    static final String takeOption = "Take";
    // Shown for a definition that has no name.
    static final String nullName = "null";
    // Text of the component that waits for the player's input.
    static final String pendingLabel = "Please wait...";
}
