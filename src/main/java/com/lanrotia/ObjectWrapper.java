/*
 * Holds one arbitrary object, fixed at construction, inside a Node subclass.
 */
package com.lanrotia;

public class ObjectWrapper extends Node {

    public final Object value;

    public ObjectWrapper(Object object) {
        value = object;
    }
}
