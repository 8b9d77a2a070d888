package com.lanrotia;

/**
 * The inventory slot of the item selected for "use" (drag state 1).
 */
public class SceneIndexHolder {

    // stored scaled; the real slot is -730105281 * index
    static int index;
}
