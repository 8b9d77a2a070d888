/*
 * Holds the interpreter's state in shared statics, so the stacks, locals and frames are common to
 * every script run.
 */
package com.lanrotia;

/**
 * State of the client-script interpreter: the int and string stacks, the locals of the running
 * script, the saved call frames and the script arrays. The stack pointers live in
 * ScriptFrame.intStackPointer and StackCounters.stringStackSize.
 */
public class ScriptRuntime {

	/**
	 * Each stack has room for 1000 entries, and the stack pointers count within these arrays.
	 */
	public static int[] intStack = new int[1000];
	public static String[] stringStack = new String[1000];
	public static int[] intLocals;
	public static String[] stringLocals;
	/**
	 * Number of saved frames, stored multiplied; read it as frameCount * 1788554331.
	 */
	public static int frameCount = 0;
	/**
	 * Room for 50 saved frames.
	 */
	public static ScriptSnapshot[] frames = new ScriptSnapshot[50];
	/**
	 * Sizes set by opcode 44, one per script array; reads and writes check against them.
	 */
	public static int[] intLocalSizes = new int[5];
	/**
	 * Five arrays of 5000 ints, each limited by its entry in intLocalSizes.
	 */
	public static int[][] intArrays = new int[5][5000];
	/**
	 * Nesting depth of the running event, stored multiplied; read it as eventDepth * 311283157.
	 */
	public static int eventDepth = 0;
	/**
	 * The component a handler acts on when the script passes the "dynamic" flag.
	 */
	public static InterfaceComponent dynamicComponent;

	/**
	 * Upper-cases one character for sentence case. The dummy argument is not read.
	 */
	public static char convertCase(char c, byte dummy) {
		// Character.toUpperCase maps one char with no locale, so a letter without a one-char
		// capital, such as ß, comes back unchanged.
		return Character.toUpperCase(c);
	}
}
