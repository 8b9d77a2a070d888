/*
 * Holds one saved call frame for the interpreter, plus two shared statics for the menu box and the
 * title flames.
 */
package com.lanrotia;

/**
 * A saved call frame: the calling script, the pc of the call instruction and the caller's
 * locals. Opcode 40 pushes one and opcode 21 pops it.
 */
public class ScriptSnapshot {

	public Script script;
	/**
	 * Stored multiplied; read it as pc * -1003403421.
	 */
	public int pc;
	public int[] intLocals;
	public String[] stringLocals;

	/**
	 * Top edge of the right-click menu box, stored multiplied; read it as overlayY * -1304361363.
	 */
	public static int overlayY;
	/**
	 * Flame colours of the title screen, blended with ColorConverter.sinCache.
	 */
	public static int[] palette;
}
