/*
 * Turns the raw bytes of an area's overview image into a Model by reading them with ImageIO and
 * copying out the pixels.
 */
package com.lanrotia;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Decodes the overview picture of a world-map area. The file holds an ordinary image (PNG or
 * JPEG); the result is an RGB sprite of the same size.
 */
public class MarkerDecoder {

	/**
	 * Returns null when the bytes are not an image the JDK can read. The dummy argument is not
	 * read.
	 */
	public static Model decode(byte[] data, int dummy) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(data));
		} catch (IOException e) {
			return null;
		}
		if (image == null) {
			return null;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		// getRGB fills the array row by row with a scan width of width, so pixel (x, y) lands at x
		// + y * width, the layout Model reads. Each value carries alpha in its top byte.
		image.getRGB(0, 0, width, height, pixels, 0, width);
		// Only the colour is kept; the sprite treats 0 as transparent.
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] &= 0xffffff;
		}
		return new Model(pixels, width, height);
	}
}
