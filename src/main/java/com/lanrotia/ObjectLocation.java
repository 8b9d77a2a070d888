/*
 * World-map element with two tile positions and an optional label. contains hit-tests a screen
 * point against the element's sprite and label, using the screen position saved at the last
 * layout. The sprite is anchored by the definition's category and shape, and the label is centred
 * below the anchor point.
 */
package com.lanrotia;

/**
 * One world-map element placed on a map square: its element id, where it came from in the game
 * world (sourceLocation), where it shows on the map (worldLocation), its label, and the screen
 * position it was last laid out at.
 */
public class ObjectLocation {

	// Encoded element id (ObjectDefinition2 index)
	public int id;

	public PackedLocation sourceLocation;

	public PackedLocation worldLocation;

	public MapLabel label;

	// Encoded screen x of the last layout
	public int screenX;

	// Encoded screen y of the last layout
	public int screenY;

	public ObjectLocation(int id, PackedLocation sourceLocation, PackedLocation worldLocation, MapLabel label) {
		this.id = id * 1928104701;
		this.sourceLocation = sourceLocation;
		this.worldLocation = worldLocation;
		this.label = label;
	}

	/**
	 * True when the point is on the element's sprite or on its label, as they were drawn at the
	 * last layout.
	 */
	public boolean contains(int pointX, int pointY, int dummy) {
		int x = -901214683 * this.screenX;
		int y = -1807434979 * this.screenY;
		// The element's definition is looked up by id in ObjectDefinition2.definitions; its sprite
		// may be null, and then only the label is tested.
		ObjectDefinition2 def = ObjectDefinition2.definitions[-1986698667 * this.id];
		Model sprite = def.getModelSelected(false, -1751574029);
		if (sprite != null) {
			int left;
			// Horizontal anchor: category 0 centres the sprite on x, category 2 starts it at x,
			// and any other category ends it at x.
			switch (1442749709 * def.category.index) {
				case 0:
					// Example: with width 20 and x 100, left is 90, so points 90 to 109 are
					// inside.
					left = x - sprite.width / 2;
					break;
				case 2:
					left = x;
					break;
				default:
					left = x - sprite.width;
					break;
			}
			int top;
			// Vertical anchor: shape 0 hangs the sprite below y, shape 1 centres it on y, and any
			// other shape puts it above y.
			switch (169303621 * def.shape.index) {
				case 0:
					top = y;
					break;
				case 1:
					top = y - sprite.height / 2;
					break;
				default:
					top = y - sprite.height;
					break;
			}
			// Bounds are half-open, so the pixel at left + width is already outside.
			if (pointX >= left && pointX < left + sprite.width && pointY >= top && pointY < top + sprite.height) {
				return true;
			}
		}
		if (this.label != null) {
			int width = -1110346963 * this.label.width;
			int height = -279191477 * this.label.height;
			// The label is centred on x and extends down from y, whatever anchor the sprite used.
			int left = x - width / 2;
			return pointX >= left && pointX < left + width && pointY >= y && pointY < y + height;
		}
		return false;
	}
}
