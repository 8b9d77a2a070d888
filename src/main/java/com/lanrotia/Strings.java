package com.lanrotia;

/**
 * Shared text pieces.
 */
public class Strings {

	// Between the numbers of a diagnostic message
	public static final String SEPARATOR = " ";
}
