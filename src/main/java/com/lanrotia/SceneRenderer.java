/*
 * Draws interface content for DelegatingCanvas.drawEntities: drawComponent has nothing to update,
 * and drawOverlay draws a sub-interface group once its definitions are loaded, passing the
 * container's clip, position and slot straight through.
 */
package com.lanrotia;

/**
 * Interface drawing helpers that drawEntities calls: the content-type update and the drawing of
 * a sub-interface.
 */
public class SceneRenderer {

    /**
     * Brings a component with a content type up to date before it is drawn. The content types
     * drawEntities draws itself (1336-1339, 1400, 1401) need nothing here, nor do those that only
     * act when clicked (205, 300-326: GzipDecompressor.handleServerOpcode); the files show no
     * other content type, and a component with one is drawn as it is.
     */
    static void drawComponent(InterfaceComponent component, int guard) {
    }

    /**
     * Draws the interface group opened on a container, inside the container's clip, with the
     * container's slot. A group that is not loaded yet is skipped this frame.
     */
    static void drawOverlay(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int slot, int guard) {
        try {
            // Only a true result makes DefinitionCache.components[group] ready to read below.
            if (ConfigLoader.loadDefinitions(group, (short) -16435)) {
                DelegatingCanvas.drawEntities(DefinitionCache.components[group], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, slot, 1865367020);
            }
        } catch (RuntimeException e) {
            // Any runtime error is rethrown wrapped, with this method's tag appended.
            throw ClientException.wrapAppend(e, "sr.drawOverlay(" + ')');
        }
    }
}
