/*
 * Builds a 256-slot table of server packet kinds: each constant's constructor writes itself into
 * BY_ID at its opcode as the class initialises, so the table is complete once any member is
 * touched, and opcodes with no constant, such as 3 to 9, stay null. forId looks a kind up by
 * opcode with a range check, and forName looks one up by exact name with a scan. BY_ID has to stay
 * declared above the constants, because static fields initialise in text order and the first
 * constructor would otherwise find the array null and throw NullPointerException.
 */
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
   // 110-119 sound.

   // The server ends the session; the client returns to the title screen.
   static final PacketHolder LOGOUT = new PacketHolder("LOGOUT", 0, 0);
   // Sent while the server has nothing else to say, so that a silent connection counts as lost.
   static final PacketHolder KEEP_ALIVE = new PacketHolder("KEEP_ALIVE", 1, 0);
   // A line for the chat box: message type (byte), text (string).
   static final PacketHolder GAME_MESSAGE = new PacketHolder("GAME_MESSAGE", 2, -1);

   // Interfaces (10-29).
   // The root interface: group (u16).
   static final PacketHolder IF_OPEN_ROOT = new PacketHolder("IF_OPEN_ROOT", 10, 2);
   // A sub-interface on a container: container id (int), group (u16), type (byte).
   static final PacketHolder IF_OPEN_SUB = new PacketHolder("IF_OPEN_SUB", 11, 7);
   // Closes the sub-interface on a container: container id (int).
   static final PacketHolder IF_CLOSE_SUB = new PacketHolder("IF_CLOSE_SUB", 12, 4);
   // Component changes, each a component id (int) first, then: the text (string).
   static final PacketHolder IF_SET_TEXT = new PacketHolder("IF_SET_TEXT", 13, -2);
   // Hidden (byte, 1 hidden).
   static final PacketHolder IF_SET_HIDDEN = new PacketHolder("IF_SET_HIDDEN", 14, 5);
   // Colour C, the first look's (int).
   static final PacketHolder IF_SET_COLOUR = new PacketHolder("IF_SET_COLOUR", 15, 8);
   // The first look's sprite (u16, 65535 none).
   static final PacketHolder IF_SET_SPRITE = new PacketHolder("IF_SET_SPRITE", 16, 6);
   // The first look's model (u16, 65535 none).
   static final PacketHolder IF_SET_MODEL = new PacketHolder("IF_SET_MODEL", 17, 6);
   // An item container's contents: slot count (u16), then per slot the item id + 1 (u16, 0
   // empty) and the count (int); slots past the count are emptied.
   static final PacketHolder IF_SET_ITEMS = new PacketHolder("IF_SET_ITEMS", 18, -2);
   // The scroll position (u16).
   static final PacketHolder IF_SET_SCROLL = new PacketHolder("IF_SET_SCROLL", 19, 6);

   // Scripts and variables (30-39).
   // Sets a varp: id (short), value (signed byte).
   static final PacketHolder VARP_SMALL = new PacketHolder("VARP_SMALL", 30, 3);
   // Sets a varp: id (short), value (int).
   static final PacketHolder VARP_LARGE = new PacketHolder("VARP_LARGE", 31, 6);
   // Sets every varp to 0.
   static final PacketHolder VARP_RESET = new PacketHolder("VARP_RESET", 32, 0);
   // Runs a script: the script id (int), argument types (string, one letter an argument, 's' a
   // string), the arguments in that order (int or string).
   static final PacketHolder RUN_SCRIPT = new PacketHolder("RUN_SCRIPT", 33, -2);

   // Map region (40-49).
   // The region around the local player: absolute x, y (u16 each), plane (u8), the count of map
   // squares (u8), then per square its id (u16, x << 8 | y) and its location file's XTEA keys (4
   // ints). RegionLoader.readRegion.
   static final PacketHolder MAP_REGION = new PacketHolder("MAP_REGION", 40, -2);

   // Players and NPCs (50-59).
   // Players in and entering the view, their moves and mask blocks (PlayerUpdater.readPlayerInfo).
   static final PacketHolder PLAYER_INFO = new PacketHolder("PLAYER_INFO", 50, -2);
   // NPCs in and entering the view, moves and masks (TileScene.updateTrackedActors); the large
   // form places new NPCs up to 127 tiles away instead of 15.
   static final PacketHolder NPC_INFO = new PacketHolder("NPC_INFO", 51, -2);
   /**
    * Framed like NPC_INFO, with a short length before the payload; only the opcode tells the two
    * forms apart.
    */
   static final PacketHolder NPC_INFO_LARGE = new PacketHolder("NPC_INFO_LARGE", 52, -2);
   // A menu option on other players: slot 0-7 (byte), 1 to sort it below the others (byte), its
   // text (string; "null" clears the slot).
   static final PacketHolder PLAYER_OPTION = new PacketHolder("PLAYER_OPTION", 53, -1);
   // The hint arrow: kind (byte; 0 none, 1 over an NPC, 10 over a player, 2 over a tile), then
   // the NPC or player index (u16), or the tile's absolute x and y (u16 each).
   static final PacketHolder HINT_ARROW = new PacketHolder("HINT_ARROW", 54, -1);

   // Zone updates (60-79).
   // The zone (8x8 tiles) that the following zone packets address: x, y (bytes, scene tiles).
   static final PacketHolder ZONE_BASE = new PacketHolder("ZONE_BASE", 60, 2);
   // Sets the zone base like ZONE_BASE, then drops the zone's ground items and ends its location changes.
   static final PacketHolder ZONE_CLEAR = new PacketHolder("ZONE_CLEAR", 61, 2);
   // The ten zone packet kinds (BrowserLauncher.applyMapUpdate), each as long as its reader.
   static final PacketHolder OBJECT_REMOVE = new PacketHolder("OBJECT_REMOVE", 62, 2);
   /**
    * Inside a ZONE_BATCH an entry carries no length of its own, so these fixed sizes must equal
    * what each reader consumes, or every later entry in the batch is read from the wrong offset.
    */
   static final PacketHolder OBJECT_ADD = new PacketHolder("OBJECT_ADD", 63, 4);
   static final PacketHolder OBJECT_ANIMATION = new PacketHolder("OBJECT_ANIMATION", 64, 4);
   static final PacketHolder PLAYER_OBJECT_MODEL = new PacketHolder("PLAYER_OBJECT_MODEL", 65, 14);
   static final PacketHolder GROUND_ITEM_ADD = new PacketHolder("GROUND_ITEM_ADD", 66, 5);
   static final PacketHolder GROUND_ITEM_REMOVE = new PacketHolder("GROUND_ITEM_REMOVE", 67, 3);
   static final PacketHolder GROUND_ITEM_UPDATE = new PacketHolder("GROUND_ITEM_UPDATE", 68, 7);
   static final PacketHolder PROJECTILE = new PacketHolder("PROJECTILE", 69, 15);
   static final PacketHolder GRAPHICS_OBJECT = new PacketHolder("GRAPHICS_OBJECT", 70, 6);
   /**
    * Last of the ten contiguous zone kinds, 62 to 71; ZONE_BATCH takes the next opcode, 72.
    */
   static final PacketHolder AREA_SOUND = new PacketHolder("AREA_SOUND", 71, 5);
   // Zone base x, y (bytes), then zone packets to the end, each its opcode (byte) and its payload.
   static final PacketHolder ZONE_BATCH = new PacketHolder("ZONE_BATCH", 72, -2);

   // Chat and lists (80-99).
   // The friends list or changes to it (UserList.read): count (byte), then per friend name,
   // previous name ("" none), world (short, 0 offline), flags (byte: 1 urgent, 2 preferred).
   static final PacketHolder FRIENDS = new PacketHolder("FRIENDS", 80, -2);
   // The ignore list or additions to it: count (byte), then per name name, previous name.
   static final PacketHolder IGNORES = new PacketHolder("IGNORES", 81, -2);
   // The chat channel whole (EntryList.readEntriesChecked): name, owner (long, base 37), flags
   // (byte), member count (byte, 255 keeps the members), then per member name, world (short),
   // rank (byte), a string.
   static final PacketHolder CHANNEL = new PacketHolder("CHANNEL", 82, -2);
   // One channel member joins, changes or leaves (EntryList.readEntryUpdate): name, world
   // (short), rank (byte, -128 leaves), then a string unless leaving.
   static final PacketHolder CHANNEL_MEMBER = new PacketHolder("CHANNEL_MEMBER", 83, -1);
   // A private message received: sender, text.
   static final PacketHolder PRIVATE_MESSAGE = new PacketHolder("PRIVATE_MESSAGE", 84, -1);
   // The echo of a private message sent: recipient, text.
   static final PacketHolder PRIVATE_MESSAGE_SENT = new PacketHolder("PRIVATE_MESSAGE_SENT", 85, -1);
   // Channel chat: sender, text.
   static final PacketHolder CHANNEL_MESSAGE = new PacketHolder("CHANNEL_MESSAGE", 86, -1);
   // Public chat of a player: sender, text.
   static final PacketHolder PUBLIC_CHAT = new PacketHolder("PUBLIC_CHAT", 87, -1);
   // The chat filters: public mode (byte), private mode (byte).
   static final PacketHolder CHAT_FILTERS = new PacketHolder("CHAT_FILTERS", 88, 2);

   // World map (100-109).

   // Sound (110-119).
   // The song to play: song id of the music archive (u16, 65535 stops the music).
   static final PacketHolder PLAY_SONG = new PacketHolder("PLAY_SONG", 110, 2);
   // A jingle over the song, which resumes after it: jingle id of the jingles archive (u16).
   static final PacketHolder PLAY_JINGLE = new PacketHolder("PLAY_JINGLE", 111, 2);
   // A sound effect at no location: sound id (u16), loops (byte), delay in ms (u16).
   static final PacketHolder PLAY_SOUND = new PacketHolder("PLAY_SOUND", 112, 5);

   /**
    * Matched exactly, case included, by forName; each constant passes its own field name.
    */
   final String name;
   /**
    * Opcode and BY_ID index; it must lie in 0 to 255, or the constructor throws
    * ArrayIndexOutOfBoundsException while the class initialises, which aborts initialisation of
    * the whole class.
    */
   final int id;
   /**
    * Payload length in bytes when 0 or more, e.g. 5 for AREA_SOUND; kinds of size 0, such as
    * LOGOUT, carry nothing after the opcode.
    */
   final int size;

   PacketHolder(String name, int id, int size) {
      this.name = name;
      this.id = id;
      this.size = size;
      // A later constant with the same opcode overwrites this slot, after which neither forId nor
      // forName can find the earlier kind.
      BY_ID[id] = this;
   }

   /**
    * The packet kind of an opcode; null for an opcode the table does not hold.
    */
   static PacketHolder forId(int id) {
      // The range check turns an out-of-range opcode into null instead of an exception: forId(-1)
      // and forId(256) both give null, as does an unused slot such as forId(3).
      return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
   }

   /**
    * The packet kind of a name (the stand-in's scenario file names packets); null when none has it.
    */
   static PacketHolder forName(String name) {
      // Scans all 256 slots in opcode order, skipping empty ones; with a null name every equals
      // call is false, so the scan ends in null.
      for (PacketHolder packet : BY_ID) {
         if (packet != null && packet.name.equals(name)) {
            return packet;
         }
      }

      // Also the result for a name that differs only in case, e.g. "logout".
      return null;
   }
}
