package com.lanrotia;

/**
 * The cipher of the game connection's opcodes: each opcode byte is sent and received with the
 * next key of a keystream that both ends seed at login.
 */
public class InputState {

   /**
    * The next key of the keystream.
    */
   int nextKey() {
      throw new UnsupportedOperationException("waits for the login's opcode cipher");
   }

   /**
    * True when names of friends are shown (bit 1 of client.settingFlags).
    */
   static boolean isHeld(short guard) {
      return (client.settingFlags * 1160745695 & 1) != 0;
   }
}
