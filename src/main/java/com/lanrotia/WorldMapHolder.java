/*
 * Creates one WorldMap when the class loads and shares it through a static field, so every caller
 * acts on the same map state.
 */
package com.lanrotia;

/**
 * Holds the one world-map manager that interfaces draw (content types 1400 and 1401) and that
 * the world-map script commands act on.
 */
public class WorldMapHolder {

	public static WorldMap worldMap = new WorldMap();
}
