/*
 * Reads one bit of the shared client.settingFlags; nothing here changes the flags.
 */
package com.lanrotia;

/**
 * Name display setting read by the actor overlay.
 */
public class Hotkeys {

   /**
    * True when names of chat channel members are shown (bit 2 of client.settingFlags).
    */
   static boolean isActive(int guard) {
      return (client.settingFlags * 1160745695 & 2) != 0;
   }
}
