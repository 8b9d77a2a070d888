/*
 * Only a package-private static Sprite, set and read elsewhere in the package.
 */
package com.lanrotia;

/**
 * The bar sprite drawn across the top of the title screen.
 */
public class Progress {
   static Sprite bar;
}
