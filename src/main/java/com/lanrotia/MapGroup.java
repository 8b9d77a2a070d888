/*
 * Fixed instances naming the four world-map archive groups. Code uses the constants and reads
 * groupName as the group's name in the archive.
 */
package com.lanrotia;

/**
 * The named groups of the world-map archive that one area is loaded from. Each area keeps one
 * file, named after the area, in every group.
 */
public class MapGroup {

	public static final MapGroup MAP_DATA = new MapGroup("mapdata");
	public static final MapGroup MAP_DETAIL = new MapGroup("mapdetail");
	public static final MapGroup MAP_TEXTURE = new MapGroup("maptexture");
	public static final MapGroup MAP_MARKERS = new MapGroup("mapmarkers");

	public final String groupName;

	MapGroup(String groupName) {
		this.groupName = groupName;
	}
}
