/*
 * Only a public static int array, shared by every class that reads or sets it.
 */
package com.lanrotia;

/**
 * Number of free arrays in each of BufferTable's block stacks.
 */
public class PoolCounts {

    public static int[] blockCounts;
}
