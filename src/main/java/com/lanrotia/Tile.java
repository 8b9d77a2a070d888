/*
 * Holds one shared static reference and no behaviour of its own.
 */
package com.lanrotia;

/**
 * The inventory grid whose slot client.hoverIndex is under the mouse; that item is drawn
 * half-transparent.
 */
public class Tile {

    static InterfaceComponent hoverLayer;
}
