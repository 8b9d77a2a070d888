/*
 * Fixed shape-type instances with ids 0, 2, 3, 9 and 22. The constructor is package-private, so
 * these constants are the only instances built outside the package.
 */
package com.lanrotia;

/**
 * The shape types of map objects that the world map draws: wall pieces as lines and floor
 * decorations as icons. Types 0 to 3 are the wall pieces.
 */
public class ObjectType {

	public static final ObjectType STRAIGHT_WALL = new ObjectType(0);

	// A wall along two sides of the tile (an L-shaped corner)
	public static final ObjectType TWO_SIDED_WALL = new ObjectType(2);

	public static final ObjectType CORNER_POST = new ObjectType(3);

	public static final ObjectType DIAGONAL_WALL = new ObjectType(9);

	public static final ObjectType FLOOR_DECORATION = new ObjectType(22);

	// Encoded type id
	public final int id;

	ObjectType(int id) {
		this.id = id * 299099721;
	}
}
