/*
 * Holds the raw bytes of the current song as one shared static.
 */
package com.lanrotia;

public class RequestData {
   // Data of the song being played; dropped when the music stops.
   static byte[] payload;
}
