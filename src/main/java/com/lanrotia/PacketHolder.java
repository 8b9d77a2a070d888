package com.lanrotia;

/**
 * The kind of a server packet: its opcode and its payload size, -1 when a byte before the payload
 * holds its length and -2 when a short does. The connection keeps the last few it received. The
 * stand-in server encodes with this same table. Later packets join the table with their handlers
 * (PacketDispatcher).
 */
public class PacketHolder {

   // The server ends the session; the client returns to the title screen.
   static final PacketHolder LOGOUT = new PacketHolder("LOGOUT", 0, 0);
   // Sent while the server has nothing else to say, so that a silent connection counts as lost.
   static final PacketHolder KEEP_ALIVE = new PacketHolder("KEEP_ALIVE", 1, 0);
   // A line for the chat box: message type (byte), text (string).
   static final PacketHolder GAME_MESSAGE = new PacketHolder("GAME_MESSAGE", 2, -1);

   static final PacketHolder[] BY_ID = {LOGOUT, KEEP_ALIVE, GAME_MESSAGE};

   final String name;
   final int id;
   final int size;

   PacketHolder(String name, int id, int size) {
      this.name = name;
      this.id = id;
      this.size = size;
   }

   /**
    * The packet kind of an opcode; null for an opcode the table does not hold.
    */
   static PacketHolder forId(int id) {
      return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
   }

   /**
    * The packet kind of a name (the stand-in's scenario file names packets); null when none has it.
    */
   static PacketHolder forName(String name) {
      for (PacketHolder packet : BY_ID) {
         if (packet.name.equals(name)) {
            return packet;
         }
      }

      return null;
   }
}
