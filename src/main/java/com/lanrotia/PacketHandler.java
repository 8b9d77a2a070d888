package com.lanrotia;

public class PacketHandler {
   /**
    * Called by ClientConstants.writeBufferHeader after the 24 bytes at offset are kept in
    * client.storedBytes.
    */
   static void handle(PacketBuffer2 buffer, int offset, byte guard) {
      throw new UnsupportedOperationException("waits for the login job (J7): what follows once the 24 stored bytes are kept");
   }
}
