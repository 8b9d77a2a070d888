/*
 * Holds one shared static int, set and read by other classes; it has no logic of its own.
 */
package com.lanrotia;

/**
 * Music player fade value, set with the other music settings when a track starts or music stops.
 */
public class LineRenderer {

    public static int scrollX;
}
