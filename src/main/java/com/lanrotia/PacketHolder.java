package com.lanrotia;

/**
 * The kind of a server packet: its opcode and its payload size, -1 when a byte before the payload
 * holds its length and -2 when a short does. The connection keeps the last few it received. The
 * stand-in server encodes with this same table. Later packets join the table with their handlers
 * (PacketDispatcher).
 */
public class PacketHolder {

   // Every packet kind by opcode; each kind enters itself when it is made.
   static final PacketHolder[] BY_ID = new PacketHolder[256];

   // Opcodes by part: 0-9 the connection, 10-29 interfaces, 30-39 scripts and variables, 40-49 map
   // region, 50-59 players and NPCs, 60-79 zone updates, 80-99 chat and lists, 100-109 world map,
   // 110-119 sound, 120-129 the applet's host.

   // The server ends the session; the client returns to the title screen.
   static final PacketHolder LOGOUT = new PacketHolder("LOGOUT", 0, 0);
   // Sent while the server has nothing else to say, so that a silent connection counts as lost.
   static final PacketHolder KEEP_ALIVE = new PacketHolder("KEEP_ALIVE", 1, 0);
   // A line for the chat box: message type (byte), text (string).
   static final PacketHolder GAME_MESSAGE = new PacketHolder("GAME_MESSAGE", 2, -1);

   // Interfaces (10-29).

   // Scripts and variables (30-39).

   // Map region (40-49).

   // Players and NPCs (50-59).

   // Zone updates (60-79).
   // The zone (8x8 tiles) that the following zone packets address: x, y (bytes, scene tiles).
   static final PacketHolder ZONE_BASE = new PacketHolder("ZONE_BASE", 60, 2);
   // Sets the zone base like ZONE_BASE, then drops the zone's ground items and ends its location changes.
   static final PacketHolder ZONE_CLEAR = new PacketHolder("ZONE_CLEAR", 61, 2);
   // The ten zone packet kinds (BrowserLauncher.applyMapUpdate), each as long as its reader.
   static final PacketHolder OBJECT_REMOVE = new PacketHolder("OBJECT_REMOVE", 62, 2);
   static final PacketHolder OBJECT_ADD = new PacketHolder("OBJECT_ADD", 63, 4);
   static final PacketHolder OBJECT_ANIMATION = new PacketHolder("OBJECT_ANIMATION", 64, 4);
   static final PacketHolder PLAYER_OBJECT_MODEL = new PacketHolder("PLAYER_OBJECT_MODEL", 65, 14);
   static final PacketHolder GROUND_ITEM_ADD = new PacketHolder("GROUND_ITEM_ADD", 66, 5);
   static final PacketHolder GROUND_ITEM_REMOVE = new PacketHolder("GROUND_ITEM_REMOVE", 67, 3);
   static final PacketHolder GROUND_ITEM_UPDATE = new PacketHolder("GROUND_ITEM_UPDATE", 68, 7);
   static final PacketHolder PROJECTILE = new PacketHolder("PROJECTILE", 69, 15);
   static final PacketHolder GRAPHICS_OBJECT = new PacketHolder("GRAPHICS_OBJECT", 70, 6);
   static final PacketHolder AREA_SOUND = new PacketHolder("AREA_SOUND", 71, 5);
   // Zone base x, y (bytes), then zone packets to the end, each its opcode (byte) and its payload.
   static final PacketHolder ZONE_BATCH = new PacketHolder("ZONE_BATCH", 72, -2);

   // Chat and lists (80-99).

   // World map (100-109).

   // Sound (110-119).

   // The applet's host (120-129).

   final String name;
   final int id;
   final int size;

   PacketHolder(String name, int id, int size) {
      this.name = name;
      this.id = id;
      this.size = size;
      BY_ID[id] = this;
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
         if (packet != null && packet.name.equals(name)) {
            return packet;
         }
      }

      return null;
   }
}
