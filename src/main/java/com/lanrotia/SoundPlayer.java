package com.lanrotia;

/**
 * Plays sound effects by id.
 */
public class SoundPlayer {

   static void play(int id, byte guard) {
      throw new UnsupportedOperationException("waits for the sound effect player and the audio device");
   }
}
