/*
 * Holds one entry's opcode, stored multiplied by the constructor and read back with the field's
 * multiplier.
 */
package com.lanrotia;

/**
 * One entry of the table that InteractionTypes.getEntries returns, found by its opcode through
 * ScriptOpcodes.findByOpcode.
 */
public class ScriptEntry {

	/**
	 * Stored multiplied; read it as opcode * 1153291109.
	 */
	public final int opcode;

	public ScriptEntry(int opcode) {
		this.opcode = opcode * -1478744467;
	}
}
