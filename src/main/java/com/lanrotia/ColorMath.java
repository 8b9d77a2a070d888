/*
 * Moves an interface component to a new point and requests its redraw, storing both coordinates in
 * their encoded form.
 */
package com.lanrotia;

/**
 * Holder of the script call that puts an interface component at a point (script ops 3108 and
 * 3109).
 */
public class ColorMath {

	/**
	 * Moves the component's top-left corner to x, y (relative to its parent) and marks it for
	 * redraw.
	 */
	public static void showDefinition(InterfaceComponent component, int x, int y, int dummy) {
		// enqueue is called before and after the move, and each call marks only a slot the
		// component was drawn in this cycle.
		EntityQueueOps.enqueue(component, -771426395);
		component.x = x * 1711962729;
		component.y = y * 1631118533;
		EntityQueueOps.enqueue(component, -771426395);
	}
}
