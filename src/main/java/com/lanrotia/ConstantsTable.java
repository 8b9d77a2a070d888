/*
 * Holds named integer limits for other code to read; no instance can be created, since the
 * constructor always throws.
 */
package com.lanrotia;

public class ConstantsTable {

	public static final int LIMIT_7 = 7;

	public static final int LIMIT_13 = 13;

	static final int LIMIT_3 = 3;
	
	public static final int LIMIT_5 = 5;
	
	public static final int LIMIT_10 = 10;
	
	static final int LIMIT_16 = 16;
	
	public static final int LIMIT_15 = 15;

	static final int LIMIT_50 = 50;
	
	ConstantsTable() throws Throwable {
		try {
			// The Error is not a RuntimeException, so it escapes the catch below.
			throw new Error();
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "ka.<init>(" + ')');
		}
	}
	
}
