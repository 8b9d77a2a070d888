/*
 * Plain data plus two shared statics: the comparators read key, name and details, and other
 * classes set mouseY and targetPalette.
 */
package com.lanrotia;

/**
 * An entry of a sorted list: ordered by key (KeyComparator), name (LabelComparator) or level
 * (LevelComparator).
 */
public class TargetState {

   // Stored encoded; key * -1862378327446925841L gives it.
   public long key;

   public String name;

   public TargetDetails details;

   // Stored encoded; mouseY * -1376899201 gives the y offset DelegatingCanvas stored last.
   public static int mouseY;

   // Title flame palette that the current one fades towards.
   public static int[] targetPalette;

   /**
    * Returns the name field unchanged, which is null until something sets it.
    */
   public String getName(byte guard) {
      return this.name;
   }
}
