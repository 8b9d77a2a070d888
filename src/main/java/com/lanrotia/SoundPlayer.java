package com.lanrotia;

/**
 * Plays sound effects by id.
 */
public class SoundPlayer {

   /**
    * Queues sound effect id, once and at no location, with the area sounds of this cycle
    * (client.soundEffect*); the queue holds at most 50.
    */
   static void play(int id, byte guard) {
      int count = -614511355 * client.soundEffectCount;
      if (count < 50) {
         client.soundEffectIds[count] = id;
         client.soundEffectLoops[count] = 1;
         client.soundEffectDelays[count] = 0;
         client.soundEffects[count] = null;
         client.soundLocations[count] = 0;
         client.soundEffectCount += 1576695757;
      }
   }
}
