/*
 * Holds the markup strings that menu and interface labels are built from, a loader setting, and an
 * accessor that returns the shared world-map manager from WorldMapHolder.
 */
package com.lanrotia;

/**
 * Text markup shared by menu and interface labels, the world-map manager accessor, and one
 * loader setting.
 */
public class ClientApi {

	/**
	 * Ends a colour started by a colour tag.
	 */
	public static final String colourReset = "</col>";
	/**
	 * Closes the coloured name of a menu target.
	 */
	public static final String nameSuffix = "</col>";
	/**
	 * Placed between the selected verb and its target in "use" menu entries.
	 */
	public static final String targetSeparator = "->";
	/**
	 * Splits interface text into lines.
	 */
	public static final String lineBreak = "<br>";

	/**
	 * Set by PoolableNode.setConfig, stored multiplied; read it as limit * 831517577.
	 */
	public static int limit;

	/**
	 * The world-map manager. The dummy argument is not read.
	 */
	public static WorldMap getApi(int dummy) {
		return WorldMapHolder.worldMap;
	}
}
