/*
 * Holds the archive that the title screen's named sprites come from.
 */
package com.lanrotia;

/**
 * The archive the title screen loads its named sprites from.
 */
public class CacheInfo2 {
   static ArchiveLoader cacheSource;
}
