/*
 * A single shared static field; nothing here reads or changes it.
 */
package com.lanrotia;

/**
 * File id of the music track that is playing or queued, stored multiplied: the id is
 * index * -1352875731, -1 when music is stopped.
 */
public class IndexHolder {

    public static int index;
}
