/*
 * Static slots for three sound archives and the music mixer; all of them start as null.
 */
package com.lanrotia;

/**
 * The archives and the music mixer that the sound code reads (ProjectileRenderer.setRenderTargets).
 */
public class AudioArchives {

    static ArchiveLoader firstArchive;
    static ArchiveLoader secondArchive;
    static ArchiveLoader thirdArchive;
    // The music synthesizer's channel state.
    static SoundMixer mixer;
}
