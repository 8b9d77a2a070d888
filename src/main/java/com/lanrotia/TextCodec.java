/*
 * Has no logic of its own; the buffer's string reader does all the decoding.
 */
package com.lanrotia;

/**
 * Reads the text of a chat message from its block: the characters as windows-1252 bytes ending
 * in 0.
 */
public class TextCodec {

   static String decode(PacketBuffer2 buffer, int guard) {
      return buffer.readStringUtf8(2044747877);
   }
}
