/*
 * Holds the cache's random-access data file and the title screen's world button sprite.
 */
package com.lanrotia;

import java.io.RandomAccessFile;

/**
 * The disk cache's shared data file, and the world button sprite of the title screen.
 */
public class CacheStore {
   static RandomAccessFile archiveFile;
   static Sprite buttonSprite;
}
