/*
 * Draws a rectangle border from five fields fixed at construction; execute, executeWithFlag, run,
 * update and refresh each make the same Rasterizer.drawRectBorder call, offset by the current clip
 * origin. The class also holds static helpers that flag a state change at login state 1, release
 * two cached model objects, and return the GameMode values in a fixed order.
 */
package com.lanrotia;

public final class MenuRenderer extends WorldState {

    final int originX;
    final int sizeX;
    public static final int MAX_ANGLE = 90;
    final int originY;
    static final int LAYER_COUNT = 3;
    final int sizeY;
    final int plane;
    public static short[] colorTable;
    static int lastPlane;
    static Model pendingScene;

    @Override
    public final void execute() {
        // The width argument comes from plane less originX and the height from sizeX less originY,
        // so those two fields act as far edges, not extents; sizeY is passed on as the fifth
        // argument.
        Rasterizer.drawRectBorder(originX * 423493109 + Rasterizer.clipMinX, originY * 1699475659 + Rasterizer.clipMinY, plane * -76157077 - originX * 423493109, sizeX * 1224011697 - originY * 1699475659, sizeY * 349392343);
    }

    @Override
    public final void executeWithFlag(int dummy) {
        try {
            // Only this variant wraps a failure through ClientException.wrapAppend.
            Rasterizer.drawRectBorder(originX * 423493109 + Rasterizer.clipMinX, originY * 1699475659 + Rasterizer.clipMinY, plane * -76157077 - originX * 423493109, sizeX * 1224011697 - originY * 1699475659, sizeY * 349392343);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "u.o(" + ')');
        }
    }

    static void checkGameStarted(int dummy) {
        try {
            // Only login state 1 sets stateChanged, and the flag is never cleared here; passing
            // -1773055157 returns before setting it.
            if (74683111 * client.loginState == 1) {
                if (dummy == -1773055157)
                    return;
                client.stateChanged = true;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "u.kj(" + ')');
        }
    }

    @Override
    public final void run() {
        Rasterizer.drawRectBorder(originX * 423493109 + Rasterizer.clipMinX, originY * 1699475659 + Rasterizer.clipMinY, plane * -76157077 - originX * 423493109, sizeX * 1224011697 - originY * 1699475659, sizeY * 349392343);
    }

    @Override
    public final void update() {
        Rasterizer.drawRectBorder(originX * 423493109 + Rasterizer.clipMinX, originY * 1699475659 + Rasterizer.clipMinY, plane * -76157077 - originX * 423493109, sizeX * 1224011697 - originY * 1699475659, sizeY * 349392343);
    }

    @Override
    public final void refresh() {
        Rasterizer.drawRectBorder(originX * 423493109 + Rasterizer.clipMinX, originY * 1699475659 + Rasterizer.clipMinY, plane * -76157077 - originX * 423493109, sizeX * 1224011697 - originY * 1699475659, sizeY * 349392343);
    }

    static final void releaseCachedModels(byte dummy) {
        try {
            // Each object is released only when present, activeModel before pendingMenu, and
            // neither reference is cleared, so a second call releases the same objects again.
            if (null != ModelCache.activeModel) {
                if (dummy != 12)
                    throw new IllegalStateException();
                ModelCache.activeModel.release(-407250552);
            }

            if (KvIdComparator.pendingMenu != null) {
                if (dummy != 12)
                    throw new IllegalStateException();
                KvIdComparator.pendingMenu.release(1504253817);
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "u.fm(" + ')');
        }
    }

    /**
     * The parameter order is originX, originY, plane, sizeX, sizeY, which differs from the field
     * declaration order.
     */
    MenuRenderer(int originX, int originY, int plane, int sizeX, int sizeY) {
        try {
            this.originX = originX * 990578269;
            this.originY = 662238435 * originY;
            this.plane = plane * 1055900995;
            this.sizeX = sizeX * 1332607313;
            this.sizeY = sizeY * 203093479;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "u.<init>(" + ')');
        }
    }

    static GameMode[] getModeValues(int dummy) {
        try {
            // A new array is built on each call, in the order SLOT_B, SLOT_C, SLOT_A, SLOT_D, so
            // callers that index it get that order, not declaration order.
            return new GameMode[]{GameMode.SLOT_B, GameMode.SLOT_C, GameMode.SLOT_A, GameMode.SLOT_D};
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "u.o(" + ')');
        }
    }

}
