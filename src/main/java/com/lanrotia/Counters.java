/*
 * Holds one shared count; readers must apply the multiplier every time.
 */
package com.lanrotia;

/**
 * Number of world-map element definitions, stored multiplied: read it as
 * sortCounter * -750892181.
 */
public class Counters {

    public static int sortCounter;
}
