/*
 * Holds the names of the four fonts used by the title screen, the menus and the health overlay,
 * and builds a font from a sprite archive and a metrics archive. FONTS gathers all four instances
 * in one array.
 */
package com.lanrotia;

/**
 * Name of a font: the sprite group and the metrics file of the font are both found by it.
 */
public class InterfaceIds {

    public static final InterfaceIds HEALTH_OVERLAY = new InterfaceIds("overhead_font");

    // The fonts the title screen and the menus draw with (C's loading sequence loads them all
    // into client.interfaces).
    public static final InterfaceIds BOLD_FONT = new InterfaceIds("bold_font");

    public static final InterfaceIds SMALL_FONT = new InterfaceIds("small_font");

    public static final InterfaceIds PLAIN_FONT = new InterfaceIds("plain_font");

    public static final InterfaceIds[] FONTS = {BOLD_FONT, SMALL_FONT, PLAIN_FONT, HEALTH_OVERLAY};

    public final String name;

    InterfaceIds(String name) {
        this.name = name;
    }

    /**
     * The font whose glyph sprites are file file of group group in sprites and whose metrics are
     * the same file in fonts; null while either is not loaded yet.
     */
    public static Graphics2 loadGraphic(ArchiveLoader sprites, ArchiveLoader fonts, int group, int file, int guard) {
        // The sprite file is checked first. While it is not ready, no metrics are read and the
        // caller gets null, so it has to ask again on a later call.
        if (!ClientException.prepareBytes(sprites, group, file, (short) 32164)) {
            return null;
        }
        // The metrics come from the same group and file in the fonts archive, read without keys.
        return BrowserLauncher.wrapArchive(fonts.getFileDataNoKeys(group, file, 0), 0);
    }
}
