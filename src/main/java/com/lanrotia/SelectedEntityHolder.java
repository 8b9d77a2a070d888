/*
 * Holds the hovered component as one shared static reference.
 */
package com.lanrotia;

/**
 * The component under the mouse, which interfaces draw in their hover colours.
 */
public class SelectedEntityHolder {

    static InterfaceComponent selected;
}
