/*
 * Index a cell as row * 128 + column, for rows 0 to 255.
 */
package com.lanrotia;

/**
 * The alpha mask of the title screen flames, 128 entries per row for 256 rows; 0 leaves the
 * background as it is.
 */
public class DefinitionRegistry {
   static int[] alphaMask = new int[128 * 256];
}
