package com.lanrotia;

/**
 * The definition of a scene object ("loc"), archive group 6: its name and actions, its size in
 * tiles, how it blocks movement, its models and the map icons it shows. Loaded and cached by
 * DelegatingCanvas.loadItemDefinition. Ints are stored scaled by the factors in the comments.
 */
public class ItemDefinition extends BaseDefinition {

    static LruCache cache = new LruCache(4096);
    static ArchiveLoader archive;
    static ArchiveLoader modelArchive;
    static ArchiveLoader textureArchive;
    // Members world: set once by IntMath.setCallbacks.
    static boolean members;

    // x1510932793
    int id;
    String name = "null";
    String[] actions = new String[5];
    // Size in tiles: x934690193 / x-1455358687.
    int sizeX = 1 * -1713101967;
    int sizeY = 1 * -321206559;
    // 0 when the loc blocks nothing, 1 when it blocks movement (x-781134433); whether it also
    // blocks projectiles.
    int interactive = 2 * -478083489;
    boolean tileFlags = true;
    // How it can be interacted with, 0 for not at all (x-1096264327).
    int interactType = -1 * 1807156425;
    // 1 when the models are mirrored (x-867520011).
    int mirrored;
    // Animation played by the loc, -1 for none (x2086846389); another model source, or null.
    int modelId = -1 * 346519197;
    int[] alternateModel;
    // Offset of a wall decoration from its wall (x27823839).
    int height = 16 * 1597418783;
    // Map scene sprite (x2001153417) and world-map element (x416000589), -1 for none.
    int mapSceneId = -1 * 761354425;
    int mapElementId = -1 * -1746297211;
    // Varbit- or varp-chosen variants; null when the loc has none.
    int[] transforms;
    boolean membersOnly;
    boolean membersShown = true;
    int cost;

    void decode(PacketBuffer2 buffer, int guard) {
        throw new UnsupportedOperationException("waits for the loc definition format (J3)");
    }

    void postDecode(int guard) {
        throw new UnsupportedOperationException("waits for the loc definition format (J3)");
    }

    /**
     * The variant chosen by the current varbit or varp value, or null when it has none.
     */
    ItemDefinition transform(int guard) {
        throw new UnsupportedOperationException("waits for the loc definition format (J3)");
    }

    /**
     * The lit model of the given shape and rotation, fitted to the ground heights around (x, y).
     */
    ConditionNode getModel(int type, int rotation, int[][] heights, int x, int height, int y, int guard) {
        throw new UnsupportedOperationException("waits for loc models (J12)");
    }

    WidgetBase createModel(int type, int rotation, int[][] heights, int x, int height, int y, int guard) {
        return this.getModel(type, rotation, heights, x, height, y, guard);
    }

    String getStringParam(int param, String fallback, int guard) {
        throw new UnsupportedOperationException("waits for the loc definition format (J3)");
    }

    int getIntParam(int param, int fallback, byte guard) {
        throw new UnsupportedOperationException("waits for the loc definition format (J3)");
    }
}
