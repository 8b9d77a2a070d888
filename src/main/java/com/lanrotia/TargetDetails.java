package com.lanrotia;

/**
 * The details of a TargetState entry that LevelComparator orders by.
 */
public class TargetDetails {

   // Stored encoded; level * 1552450863 gives it.
   public int level;
}
