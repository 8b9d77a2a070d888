package com.lanrotia;

/**
 * Archive of the music track that is playing or queued; null when music is stopped.
 */
public class ArchiveRef {

    public static ArchiveLoader archive;
}
