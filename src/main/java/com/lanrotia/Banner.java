/*
 * Holds one static Model, which starts as null.
 */
package com.lanrotia;

/**
 * The left half of the title background.
 */
public class Banner {
   static Model sprite;
}
