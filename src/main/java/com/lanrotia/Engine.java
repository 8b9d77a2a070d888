/*
 * Keeps script client variables in two maps. refresh drops the variables that are not kept, and
 * write serialises the kept ones for the preferences. kept decides both what refresh keeps and
 * what write saves, using the bound definitions. Reading a missing id gives 0 or null, and writing
 * puts or replaces a value.
 */
package com.lanrotia;

import java.util.HashMap;

/**
 * The client variables that scripts read and write with opcodes 42/43 (ints) and 47/48
 * (strings). They live only in the client; a variable never set reads as 0 or null. Those whose
 * definition keeps them (op 2 of FlagDefinition for ints, ToggleDefinition for strings) outlive a
 * return to the title screen and are saved with the preferences.
 */
public class Engine {

	/**
	 * One shared instance, used by all scripts.
	 */
	public static Engine instance = new Engine();

	final HashMap<Integer, Integer> ints = new HashMap<>();
	final HashMap<Integer, String> strings = new HashMap<>();

	/**
	 * The dummy argument is not read.
	 */
	public int getInt(int id, int dummy) {
		Integer value = this.ints.get(id);
		// An unset id reads as 0, which cannot be told apart from a stored 0.
		return value == null ? 0 : value;
	}

	public void setInt(int id, int value, byte dummy) {
		this.ints.put(id, value);
	}

	public String getString(int id, int dummy) {
		// Gives null both when the id is unset and when null was stored.
		return this.strings.get(id);
	}

	public void setString(int id, String value, int dummy) {
		this.strings.put(id, value);
	}

	/**
	 * Forgets every variable that its definition does not keep, as on a return to the title
	 * screen, and saves the preferences with the kept ones.
	 */
	public void refresh(int dummy) {
		// Ints and strings are filtered separately, each against its own definition type.
		this.ints.keySet().removeIf(id -> !kept(id, false));
		this.strings.keySet().removeIf(id -> !kept(id, true));
		// The preferences are saved only when an action renderer exists.
		if (client.actionRenderer != null) {
			MouseState.reset(815408664);
		}
	}

	static boolean kept(int id, boolean string) {
		if (string) {
			// With no config bound nothing counts as kept, so refresh drops every variable.
			return ToggleDefinition.config != null && ToggleDefinition.lookup(id).active;
		}
		return FlagDefinition.config != null && FlagDefinition.lookupPrimary(id).active;
	}

	/**
	 * Writes the kept variables after the preferences (MouseState.reset): a count and the
	 * id/value pairs of the ints, then of the strings.
	 */
	void write(java.io.DataOutputStream out) throws java.io.IOException {
		java.util.List<Integer> ids = new java.util.ArrayList<>();
		this.ints.keySet().stream().filter(id -> kept(id, false)).forEach(ids::add);
		// E.g. kept ints {5 = 7} and no strings write short 1, short 5, int 7, short 0, which is
		// ten bytes.
		out.writeShort(ids.size());
		for (int id : ids) {
			out.writeShort(id);
			out.writeInt(this.ints.get(id));
		}
		ids.clear();
		// Strings set to null are left out, because writeUTF needs a value.
		this.strings.keySet().stream().filter(id -> kept(id, true) && this.strings.get(id) != null).forEach(ids::add);
		out.writeShort(ids.size());
		for (int id : ids) {
			out.writeShort(id);
			out.writeUTF(this.strings.get(id));
		}
	}

	/**
	 * Reads what write wrote (ActionRenderer.load).
	 */
	void read(java.io.DataInputStream in) throws java.io.IOException {
		// Entries are added to the current maps without clearing them, and an id that is read
		// replaces any existing value.
		for (int count = in.readUnsignedShort(); count > 0; --count) {
			this.ints.put(in.readUnsignedShort(), in.readInt());
		}
		for (int count = in.readUnsignedShort(); count > 0; --count) {
			this.strings.put(in.readUnsignedShort(), in.readUTF());
		}
	}
}
