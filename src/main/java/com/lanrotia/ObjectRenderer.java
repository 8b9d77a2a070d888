/*
 * Holds an externally added world-map element's id and position. It also carries two client
 * helpers: drawing the compass interface component, and resetting the minimap flag tile.
 */
package com.lanrotia;

/**
 * A world-map element added from outside the map data: its element id and its position.
 */
public class ObjectRenderer {

	// Encoded element id (ObjectDefinition2 index)
	public int elementId;

	public PackedLocation location;

	public ObjectRenderer(int elementId, PackedLocation location) {
		this.elementId = elementId * 1383930859;
		this.location = location;
	}

	/**
	 * Draws interface content type 1339.
	 */
	public static void renderComponent(InterfaceComponent component, int x, int y, int drawSlot, int dummy) {
		// The compass: the component's sprite turned by the camera yaw about its centre.
		Model sprite = component.getModel(false, 0);
		if (sprite != null) {
			// The sprite is centred on the component by adding half its width and height, rotated
			// by the camera yaw, and drawn with a scale argument of 4096.
			sprite.drawScaled(x + 286211849 * component.width / 2, y + -1766963359 * component.height / 2, client.cameraYaw * -1181284281, 4096);
		}
		// The slot is marked as drawn even when the component has no sprite.
		client.minimapDrawnSlots[drawSlot] = true;
	}

	/**
	 * Part of the logout reset: sets the minimap's flag tile to value on both axes (0: no flag).
	 */
	public static void resetState(int value, int dummy) {
		client.crossX = value * -1371520385;
		client.crossY = value * 18020839;
	}
}
