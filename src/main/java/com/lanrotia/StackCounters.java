package com.lanrotia;

/**
 * The string stack pointer of the script interpreter, plus the targeting mask read when the
 * menu is built.
 */
public class StackCounters {

	/**
	 * Number of strings on ScriptRuntime.stringStack, stored multiplied; read it as
	 * stringStackSize * -1749351287. One push adds 29380167, one pop subtracts it.
	 */
	public static int stringStackSize = 0;
	/**
	 * What the selected spell may target, stored multiplied; read it as mask * -1015503301. Bit 1
	 * allows ground items and bit 4 allows scene objects.
	 */
	public static int mask;
}
