/*
 * A single static archive slot; it starts as null, which means no track is queued.
 */
package com.lanrotia;

/**
 * Archive of the music track that is queued; null when none is (the music player takes the
 * request, and a request without an archive stops the music).
 */
public class ArchiveRef {

    public static ArchiveLoader archive;
}
