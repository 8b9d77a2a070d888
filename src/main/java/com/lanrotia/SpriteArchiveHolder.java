/*
 * Holds one static reference and no behaviour of its own.
 */
package com.lanrotia;

/**
 * The font archive, used together with the sprite archive to load fonts.
 */
public class SpriteArchiveHolder {

    public static ArchiveLoader archive;
}
