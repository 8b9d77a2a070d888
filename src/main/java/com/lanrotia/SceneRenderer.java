package com.lanrotia;

/**
 * Interface drawing helpers that drawEntities calls: the content-type update and the drawing of
 * a sub-interface.
 */
public class SceneRenderer {

    /**
     * Brings a component with a content type up to date before it is drawn. The content types
     * drawEntities draws itself (1336-1339, 1400, 1401) need nothing here.
     */
    static void drawComponent(InterfaceComponent component, int guard) {
        int contentType = component.actionType * 333990767;
        if (contentType >= 1336 && contentType <= 1339 || contentType == 1400 || contentType == 1401) {
            return;
        }
        throw new UnsupportedOperationException("waits for content type " + contentType);
    }

    /**
     * Draws the interface group opened on a container, inside the container's clip, with the
     * container's slot. A group that is not loaded yet is skipped this frame.
     */
    static void drawOverlay(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int slot, int guard) {
        try {
            if (ConfigLoader.loadDefinitions(group, (short) -16435)) {
                DelegatingCanvas.drawEntities(DefinitionCache.components[group], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, slot, 1865367020);
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "sr.drawOverlay(" + ')');
        }
    }
}
