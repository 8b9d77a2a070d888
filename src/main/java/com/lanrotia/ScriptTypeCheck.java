/*
 * Classifies a queued script event by whether its trigger buffer is present.
 */
package com.lanrotia;

/**
 * Tells the two kinds of queued script events apart.
 */
public class ScriptTypeCheck {

	/**
	 * True when the event names a trigger: its script is then looked up by world-map element
	 * (args[0]) and the trigger. An event without a trigger carries its script id in args[0].
	 * The dummy argument is not read.
	 */
	public static boolean check(Buffer trigger, byte dummy) {
		// Only null counts as no trigger, so an empty buffer still counts as one.
		return trigger != null;
	}
}
