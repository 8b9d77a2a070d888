/*
 * Server list packets arrive through read, while the player's own edits go through add and remove,
 * which queue a client packet first and then change the local list. Every path ends in changed,
 * which re-sorts the list and resets the chat channel's view of it. The ignore list and the
 * channel are static here; the friends list lives in ArchiveCodec.friendList and is only cast back
 * by friendList. The newNode family picks each entry's kind from the friends flag, and the casts
 * in read and insert depend on that choice.
 */
package com.lanrotia;

/**
 * A list of players by name: the friends list (ArchiveCodec.friendList, EntityOrder entries with
 * the world each friend is on, 0 when offline) or the ignore list (entries in name order). The
 * server sends a list whole and each change in the same form (read); the player's own additions
 * and removals send their packets and apply at once. After each change the list is sorted: by its
 * comparator chain when one is set (NodeCache.setSortOrder), else by the entries' own order, which
 * puts friends on this world first. The chat channel (EntryList) is kept here too.
 */
public class UserList extends NodeCache {

   static final int IGNORE_CAPACITY = 100;
   /**
    * NodeCache's capacity caps ignore entries at 100. The friends list is built elsewhere, and the
    * cast in friendList throws if that object is not a UserList.
    */
   static final UserList ignoreList = new UserList(false, IGNORE_CAPACITY);
   // The chat channel the local player is in: its name, owner and members.
   static final EntryList channel = new EntryList(null, guard -> UserList.localName());
   // Client packets, each a name: add a friend, remove one, ignore a name, stop ignoring it.
   static final OpcodeType ADD_FRIEND = OpcodeType.TYPE_92;
   static final OpcodeType REMOVE_FRIEND = OpcodeType.TYPE_51;
   static final OpcodeType ADD_IGNORE = OpcodeType.TYPE_79;
   static final OpcodeType REMOVE_IGNORE = OpcodeType.TYPE_67;

   final boolean friends;
   // Entries added so far; a friend's join order (SortEntry.priority) for EntityOrder.
   int added;

   UserList(boolean friends, int capacity) {
      super(capacity);
      this.friends = friends;
   }

   /**
    * The local player's name, whose own entry the channel list tracks (EntryList.selectedSlot).
    */
   static NameKey localName() {
      return new NameKey(TitleScreen.loginUsername, null);
   }

   static UserList friendList() {
      return (UserList) ArchiveCodec.friendList;
   }

   /**
    * Applies a list packet: a count (byte), then for each name the name, the name it had before
    * ("" for none) and, for friends, the world (short, 0 offline) and flags (byte: 1 urgent, 2
    * preferred). A name not listed yet is added, unless the list is full; a renamed one keeps
    * its place under both names.
    */
   void read(PacketBuffer2 buffer) {
      for (int count = buffer.readUnsignedByte(0); count > 0; --count) {
         NameKey name = new NameKey(buffer.readStringUtf8(540415548), null);
         String before = buffer.readStringUtf8(540415548);
         NameKey previous = before.isEmpty() ? null : new NameKey(before, null);
         // Ignore-list packets carry no world or flags, so these bytes are read only for friends;
         // reading them for the ignore list would misplace every later name.
         int world = this.friends ? buffer.readUnsignedShort((byte) 14) : 0;
         int flags = this.friends ? buffer.readUnsignedByte(0) : 0;
         Node2 entry = this.findNode(name);
         // Falling back to the former name finds an entry that was renamed after it was listed.
         if (entry == null && previous != null) {
            entry = this.findNode(previous);
         }

         if (entry != null) {
            this.relinkNode(entry, name, previous, (byte) 0);
         } else if (name.hasKey((byte) 0) && !this.isAtCapacity(0)) {
            entry = this.insert(name, previous);
         } else {
            // A name without a key, or a new name once the list is full, is skipped. Its world and
            // flags were already read, so the next name still starts in the right place.
            continue;
         }

         if (this.friends) {
            EntityOrder friend = (EntityOrder) entry;
            friend.id = world * 2011323115;
            friend.urgent = (flags & 1) != 0;
            friend.preferred = (flags & 2) != 0;
         }
      }

      // Sorting and the channel reset happen once per packet, not once per name.
      this.changed();
   }

   Node2 insert(NameKey name, NameKey previous) {
      Node2 entry = this.insertNode(name, previous, 0);
      if (this.friends) {
         ((SortEntry) entry).configure(0, ++this.added, 0);
      }

      return entry;
   }

   /**
    * Sorts the list after a change, and drops what the channel's members know of it.
    */
   void changed() {
      this.sortNodes((byte) 8);
      if (this.friends) {
         channel.resetEntries();
      } else {
         channel.disposeEntries();
      }
   }

   /**
    * The player adds a name to the friends or the ignore list: its packet goes to the server and
    * the name is listed at once (a friend as offline until the server sends the world). A name
    * already on either list, or a full list, is refused with a game message.
    */
   static void add(boolean friends, String text) {
      NameKey name = new NameKey(text, null);
      UserList list = friends ? friendList() : ignoreList;
      if (!name.hasKey((byte) 0)) {
         return;
      }

      // Both lists are checked whichever one is being changed, so this path never lets a name be
      // both a friend and ignored.
      if (friendList().contains(name) || ignoreList.contains(name)) {
         BrowserLauncher.invokeLogger(0, "", name.getText(0) + " is already on your friends or ignore list.", (short) 0);
      } else if (list.isAtCapacity(0)) {
         BrowserLauncher.invokeLogger(0, "", "Your " + (friends ? "friends" : "ignore") + " list is full.", (short) 0);
      } else {
         send(friends ? ADD_FRIEND : ADD_IGNORE, name.getText(0));
         list.insert(name, null);
         list.changed();
      }
   }

   /**
    * The player removes a name from the friends or the ignore list; its packet goes to the server
    * when the name was listed.
    */
   static void remove(boolean friends, String text) {
      NameKey name = new NameKey(text, null);
      UserList list = friends ? friendList() : ignoreList;
      Node2 entry = name.hasKey((byte) 0) ? list.findNode(name) : null;
      if (entry != null) {
         // The packet carries the stored entry's name text rather than the typed text, so it
         // matches the listed spelling.
         send(friends ? REMOVE_FRIEND : REMOVE_IGNORE, entry.primaryKey.getText(0));
         list.removeNode(entry, (byte) 1);
         list.changed();
      }
   }

   /**
    * Queues a packet of the given type whose payload is the given strings, after its length byte.
    */
   static void send(OpcodeType type, String... texts) {
      PoolableNode packet = ArchiveCodec.createPacket(type, client.connection.packetSink, 259418528);
      // A placeholder length byte goes first; it is filled in once the strings are written and
      // their size is known.
      packet.cache.writeByte(0, 0);
      // start is the unscaled position just after that placeholder byte, so the difference below
      // counts only the strings.
      int start = 692266189 * packet.cache.position;
      for (String text : texts) {
         packet.cache.writeString(text, (byte) 0);
      }

      packet.cache.writeByteBackward(692266189 * packet.cache.position - start, 0);
      client.connection.enqueueChecked(packet, 0);
   }

   /**
    * Empties the three lists (on logout).
    */
   static void clearAll() {
      friendList().clear((byte) 0);
      ignoreList.clear((byte) 0);
      channel.clear((byte) 0);
      // Besides the entries, the channel's title and label are reset, so no old channel name
      // survives logout.
      channel.title = null;
      channel.label = null;
   }

   @Override
   Node2 newNode() {
      // Friends get EntityOrder entries, which read casts to set the world and flags and insert
      // casts to SortEntry. Ignore entries are a bare anonymous Node2.
      return this.friends ? new EntityOrder() : new Node2() {};
   }

   @Override
   Node2 newNodeAlt() {
      // Every other factory returns newNode's kind, so every entry of a list has the class those
      // casts expect.
      return this.newNode();
   }

   @Override
   Node2 newNodeWithFlag(byte guard) {
      return this.newNode();
   }

   @Override
   Node2 newNodeCopy() {
      return this.newNode();
   }

   @Override
   Node2[] allocateNodes(int size, int guard) {
      return new Node2[size];
   }

   @Override
   Node2[] allocateNodeArray(int size) {
      return new Node2[size];
   }

   @Override
   Node2[] allocateNodeArrayAlt(int size) {
      return new Node2[size];
   }
}
