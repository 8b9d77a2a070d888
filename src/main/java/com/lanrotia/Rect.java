/*
 * Rectangle whose setters store every value times a multiplier; intersect decodes two rectangles,
 * keeps their common area and writes it, encoded again, into a caller-given Rect.
 */
package com.lanrotia;

/**
 * An axis-aligned rectangle in pixels. All four fields are stored encoded.
 */
public class Rect {

	// Encoded left edge
	public int x;

	// Encoded top edge
	public int y;

	// Encoded width
	public int width;

	// Encoded height
	public int height;

	public Rect(int x, int y, int width, int height) {
		this.setPosition(x, y, 0);
		this.setSize(width, height, 0);
	}

	public Rect(int width, int height) {
		this(0, 0, width, height);
	}

	public void setPosition(int x, int y, int dummy) {
		// Any reader must decode with the matching factor, as intersect does.
		this.x = x * 717448327;
		this.y = y * -1415815231;
	}

	public void setSize(int width, int height, int dummy) {
		this.width = width * -1205218347;
		this.height = height * -1453859473;
	}

	/**
	 * Stores in out the overlap of this rectangle and other. No overlap gives width or height 0.
	 */
	public void intersect(Rect other, Rect out, int dummy) {
		// Overlap takes the larger left and top edges and the smaller right and bottom edges; for
		// example, x 0..10 and 5..20 give left 5, right 10 and width 5.
		int left = Math.max(1936728375 * this.x, 1936728375 * other.x);
		int top = Math.max(-1724403647 * this.y, -1724403647 * other.y);
		int right = Math.min(1936728375 * this.x + -2077569667 * this.width,
				1936728375 * other.x + -2077569667 * other.width);
		int bottom = Math.min(-1724403647 * this.y + -1046470257 * this.height,
				-1724403647 * other.y + -1046470257 * other.height);
		// All four edges are read before out is written, so out may be this or other.
		out.setPosition(left, top, dummy);
		// The clamp at 0 handles rectangles that miss each other: right 3 and left 8 give width 0
		// rather than -5.
		out.setSize(Math.max(0, right - left), Math.max(0, bottom - top), dummy);
	}
}
