package com.lanrotia;

import java.util.HashMap;

/**
 * The client variables that scripts read and write with opcodes 42/43 (ints) and 47/48
 * (strings). They live only in the client; a variable never set reads as 0 or null.
 */
public class Engine {

	public static Engine instance = new Engine();

	final HashMap<Integer, Integer> ints = new HashMap<>();
	final HashMap<Integer, String> strings = new HashMap<>();

	/**
	 * The dummy argument is not read.
	 */
	public int getInt(int id, int dummy) {
		Integer value = this.ints.get(id);
		return value == null ? 0 : value;
	}

	public void setInt(int id, int value, byte dummy) {
		this.ints.put(id, value);
	}

	public String getString(int id, int dummy) {
		return this.strings.get(id);
	}

	public void setString(int id, String value, int dummy) {
		this.strings.put(id, value);
	}

	/**
	 * Forgets every variable, as on a return to the title screen.
	 */
	public void refresh(int dummy) {
		this.ints.clear();
		this.strings.clear();
	}
}
