/*
 * Only the count is declared; the class itself stores no positions.
 */
package com.lanrotia;

/**
 * Records recent mouse positions; count is how many are held.
 */
public class InputTracker {

   public int count;
}
