package com.lanrotia;

/**
 * The inventory slot drag: the component whose item is held (with client.hoverItem).
 */
public class InteractionState {

    // The grid component an item is dragged from; null when nothing is held.
    static InterfaceComponent hoverComponent;
}
