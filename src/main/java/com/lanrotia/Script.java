package com.lanrotia;

/**
 * A compiled client script: one opcode and one int operand per instruction, string operands for
 * opcode 3, and the switch tables of opcode 60. Scripts are cached like definitions.
 */
public class Script extends BaseDefinition {

	/**
	 * Decoded scripts by id.
	 */
	public static LruCache cache = new LruCache(128);

	public String name;
	public int[] opcodes;
	public int[] operands;
	public String[] stringConstants;
	/**
	 * One table per switch; each maps a case value to a SwitchCase holding the jump offset.
	 */
	public NodeHashTable[] switchTables;
	/**
	 * The counts below are stored multiplied: intLocalCount * -728926159,
	 * stringLocalCount * 730295907, intArgCount * 438661745, stringArgCount * 779372035.
	 */
	public int intLocalCount;
	public int stringLocalCount;
	public int intArgCount;
	public int stringArgCount;
}
