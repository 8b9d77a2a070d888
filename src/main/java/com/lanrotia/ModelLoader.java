/*
 * Holds the local player and the head icon sprites, and loads a full-colour sprite in two steps.
 */
package com.lanrotia;

/**
 * The local player, the head icon sprites, and the loader of one full-colour sprite.
 */
public class ModelLoader {

    // The player the client plays; null before login.
    static PlayerEntity localPlayer;
    // Head icons drawn over players (PlayerEntity.headIconB).
    static Sprite[] headIconSprites;

    /**
     * The first frame of the sprite file (group, file), or null while the archive does not have
     * its data yet.
     */
    static Model load(ArchiveLoader archive, int group, int file, byte guard) {
        try {
            // Decoding happens only once prepareBytes reports the file ready. Until then callers
            // get null and can ask again.
            if (!ClientException.prepareBytes(archive, group, file, (short) 32164)) {
                return null;
            }
            return GroupRegistry.loadModels(798286224)[0];
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "ml.load(" + ')');
        }
    }
}
