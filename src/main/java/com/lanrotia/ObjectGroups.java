/*
 * Classifies map-object shape types; only types 10 and 11 qualify for a map icon.
 */
package com.lanrotia;

/**
 * Groups of map-object shape types.
 */
public class ObjectGroups {

	/**
	 * True for the centre-piece object types (10 and its diagonal form 11), the objects whose
	 * map-scene icon the world map draws on their tile.
	 */
	public static boolean hasMapIcon(int type, int dummy) {
		return type == 10 || type == 11;
	}
}
