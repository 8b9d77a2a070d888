/*
 * Looks up an overlay's colour by decoding its config file, and remembers the answer per id,
 * including the answer that the overlay has no colour.
 */
package com.lanrotia;

import java.util.HashMap;

/**
 * Colours of overlay floors for the world map. An overlay floor is file id of group 4 of the config
 * archive: opcode 1 followed by its 0xRRGGBB colour (three bytes), ended by opcode 0.
 */
public class ColorUtil {

	/**
	 * Maps an overlay id to its colour, or to -1 when the overlay has none.
	 */
	static final HashMap<Integer, Integer> colors = new HashMap<>();

	/**
	 * The overlay's colour, or defaultColor when the overlay has none.
	 */
	public static int getOverlayColor(int overlayId, int defaultColor, int dummy) {
		Integer cached = colors.get(overlayId);
		if (cached == null) {
			// -1 stays the result when the file is absent or holds no opcode 1.
			int color = -1;
			byte[] data = OverlayDefinition.archive.getFileDataNoKeys(4, overlayId, -901319584);
			if (data != null) {
				PacketBuffer2 buffer = new PacketBuffer2(data);
				while (true) {
					// The loop ends at the first opcode other than 1; when there are several
					// opcode 1 entries, the last colour read wins.
					int opcode = buffer.readUnsignedByte(-838559614);
					if (opcode != 1) {
						break;
					}
					color = buffer.readMedium(-1);
				}
			}
			cached = color;
			// A -1 result is cached too, so an overlay without a colour is not decoded again.
			colors.put(overlayId, cached);
		}
		return cached == -1 ? defaultColor : cached;
	}
}
