package com.lanrotia;

/**
 * Holder of the script call that puts an interface component at a point (script ops 3108 and
 * 3109).
 */
public class ColorMath {

	public static void showDefinition(InterfaceComponent component, int x, int y, int dummy) {
		throw new UnsupportedOperationException("waits for the interface input job (J15): what ops 3108/3109 do with the component at x, y");
	}
}
