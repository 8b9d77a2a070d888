/*
 * One shared static array, overwritten by each sprite-group decode.
 */
package com.lanrotia;

/**
 * Y offset of each image of the last decoded indexed-sprite group (see ModelTable).
 */
public class ModelIndex {

    public static int[] frameIds;
}
