/*
 * A bare holder: one mutable int on a node, read and written directly.
 */
package com.lanrotia;

/**
 * A node that holds one int: an int param of a definition, or the jump of a script switch case.
 */
public class SwitchCase extends Node {

    public int value;

    public SwitchCase() {
    }
}
