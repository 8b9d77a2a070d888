/*
 * Stores a sprite's visible outline as the first column and run length of each row, with the
 * sprite's size kept multiplied as the field comment says.
 */
package com.lanrotia;

/**
 * The visible shape of a sprite, row by row: for each row the first visible column and the
 * number of visible columns. The minimap is drawn through it so that only the round map area
 * shows.
 */
public class WidgetNode {

	/**
	 * Stored multiplied; read them as width * 1168007567 and height * -2137087845.
	 */
	public int width;
	public int height;
	/**
	 * First visible column of each row.
	 */
	public int[] xScanlines;
	/**
	 * Number of visible columns of each row.
	 */
	public int[] yScanlines;

	public WidgetNode(int width, int height, int[] xScanlines, int[] yScanlines) {
		// The plain size goes in multiplied here, so readers must apply the factors in the field
		// comment and never use the raw fields.
		this.width = width * -1945002641;
		this.height = height * 1423984019;
		// Both arrays are kept by reference, not copied, so later changes to the caller's arrays
		// show through.
		this.xScanlines = xScanlines;
		this.yScanlines = yScanlines;
	}
}
