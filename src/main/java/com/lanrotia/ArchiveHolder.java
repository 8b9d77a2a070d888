/*
 * Static archive slots read from several places; each starts as null.
 */
package com.lanrotia;

/**
 * Archives that are read in several places and have no definition class of their own to hold them.
 */
public class ArchiveHolder {

    // The sprite archive: icon sprites and the sprites of fonts.
    public static ArchiveLoader archive;

    public static ArchiveLoader sounds;

    public static ArchiveLoader maps;

    public static ArchiveLoader binary;

    public static ArchiveLoader jingles;
}
