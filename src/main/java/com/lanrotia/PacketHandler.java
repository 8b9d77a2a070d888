/*
 * Moves the buffer to the 24 bytes after offset and reads one unsigned short into
 * client.localPlayerIndex; both the position and the index are stored scaled.
 */
package com.lanrotia;

public class PacketHandler {
   /**
    * Called by ClientConstants.writeBufferHeader after the 24 bytes at offset are kept in
    * client.storedBytes.
    */
   static void handle(PacketBuffer2 buffer, int offset, byte guard) {
      // The rest of a successful login reply (LoginHandler): the local player's index.
      buffer.position = (offset + 24) * 1571907589;
      client.localPlayerIndex = buffer.readUnsignedShort((byte) 0) * 853575589;
   }
}
