/*
 * Holds the interpreter's encoded int stack pointer as a shared static, plus returnToMenu, which
 * only sets TitleScreen.titleState to 0.
 */
package com.lanrotia;

/**
 * The int stack pointer of the script interpreter, plus the title screen's back action.
 */
public class ScriptFrame {

	/**
	 * Number of ints on ScriptRuntime.intStack, stored multiplied; read it as
	 * intStackPointer * 585666805. One push adds 949773475, one pop subtracts it.
	 */
	public static int intStackPointer = 0;

	/**
	 * Leaves the current title-screen form for the first title menu. The dummy argument is not
	 * read.
	 */
	public static void returnToMenu(int dummy) {
		TitleScreen.titleState = 0;
	}
}
