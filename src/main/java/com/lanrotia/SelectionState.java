/*
 * Holds the drawn group's components as one shared static array.
 */
package com.lanrotia;

/**
 * Components of the interface group being drawn, kept for the drag and selection handling.
 */
public class SelectionState {

    public static InterfaceComponent[] components;
}
