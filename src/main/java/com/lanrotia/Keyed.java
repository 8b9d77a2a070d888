package com.lanrotia;

/**
 * A constant of a fixed set that is found by its id.
 */
public interface Keyed {
}
