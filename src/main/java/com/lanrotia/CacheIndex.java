/*
 * Holds the shared loader for the archive of interface groups.
 */
package com.lanrotia;

/**
 * The archive of interface groups: ConfigLoader loads components from it, and closing an
 * interface drops the group's files again.
 */
public class CacheIndex {

   public static ArchiveLoader archive;
}
