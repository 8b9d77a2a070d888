/*
 * Holds one open index file per archive in a shared static array.
 */
package com.lanrotia;

import java.io.RandomAccessFile;

/**
 * Holder of the cache index files, one per archive, opened at start-up.
 */
public class DetailLevel {

	public static RandomAccessFile[] entries;
}
