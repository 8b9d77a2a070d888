/*
 * Game-connection loop run once per client cycle. process calls readPacket up to 100 times. Each
 * readPacket frames one server packet in three resumable stages: opcode, length prefix and body.
 * Packet state is kept in PacketBuffer between calls, so a partly arrived packet is resumed on the
 * next cycle. dispatch then decodes the payload from the shared scratch buffer and applies it to
 * client state. After reading, process counts idle cycles, may queue a keep-alive and flushes
 * outgoing packets; any I/O or handler failure leaves the game.
 */
package com.lanrotia;

import java.io.IOException;

/**
 * The game connection's inbound side and its cycle: reads each server packet into the
 * connection's scratch buffer (opcode deciphered, length from the PacketHolder table), hands it to
 * its handler, and flushes the outgoing queue, with a keep-alive packet when nothing else was
 * sent for a while.
 */
public class PacketDispatcher {

   // Most packets read in one cycle.
   static final int PACKETS_PER_CYCLE = 100;
   // Cycles without any packet from the server (30 seconds) after which the connection is lost.
   static final int IDLE_LIMIT = 1500;
   // Cycles without any write (2 seconds) after which a keep-alive packet is sent.
   static final int KEEP_ALIVE_CYCLES = 100;
   // The client's keep-alive packet.
   static final OpcodeType KEEP_ALIVE = OpcodeType.TYPE_97;

   /**
    * One cycle of the game connection: read what has come, count idle cycles, send what is
    * queued. A failed read or write, a server silent for IDLE_LIMIT cycles, or a packet that its
    * handler cannot read (reported as an error) ends the session.
    */
   static void process() {
      PacketBuffer connection = client.connection;
      try {
         // Reading stops at the per-cycle cap, when the stream disappears (a handler may leave the
         // game), or when the next packet is still incomplete.
         for (int count = 0; count < PACKETS_PER_CYCLE && connection.getOutput((byte) 0) != null; ++count) {
            if (!readPacket(connection)) {
               break;
            }
         }

         // No stream after reading means the session already ended, so neither idle counting nor
         // flushing happens.
         if (connection.getOutput((byte) 0) == null) {
            return;
         }

         // readPacket resets counter after each complete packet, so this throws on the 1501st
         // cycle in a row without one. The catch below turns that into a lost connection.
         if (++connection.counter > IDLE_LIMIT) {
            throw new IOException("no packet for " + IDLE_LIMIT + " cycles");
         }

         // The keep-alive is queued once flushCount reaches KEEP_ALIVE_CYCLES and the pending
         // count reads zero, so it never joins an already pending write.
         if (++connection.flushCount >= KEEP_ALIVE_CYCLES && -299433575 * connection.pendingCount == 0) {
            connection.enqueueChecked(PoolableNode.create(KEEP_ALIVE, connection.packetSink), 0);
         }

         // The outgoing queue is flushed every cycle, whether or not a keep-alive was added.
         connection.flushBuffer(0);
      } catch (IOException e) {
         // Stream failures, the idle limit, an unknown opcode and an oversized length all arrive
         // here as IOException.
         LoginHandler.leaveGame(LoginHandler.CONNECTION_LOST);
      } catch (RuntimeException e) {
         // A handler that misreads its payload is reported with the last dispatched packet's name
         // before the session ends the same way.
         ClientException.reportError("game connection, last packet " + (connection.lastPacket == null ? "none" : connection.lastPacket.name), e);
         LoginHandler.leaveGame(LoginHandler.CONNECTION_LOST);
      }
   }

   /**
    * Reads one packet when all of it has come and dispatches it; false while it is incomplete.
    * The opcode and the length stay in the connection (currentPacket, mode) between calls.
    */
   static boolean readPacket(PacketBuffer connection) throws IOException {
      NetStream stream = connection.getOutput((byte) 0);
      BitBuffer buffer = connection.scratch;
      // A null currentPacket means no opcode has been read yet for the next packet.
      if (connection.currentPacket == null) {
         if (!stream.isReady(1)) {
            return false;
         }

         stream.read(buffer.data, 0, 1, 0);
         buffer.position = 0;
         int opcode = buffer.readOpcode();
         PacketHolder packet = PacketHolder.forId(opcode);
         // An unknown opcode has no known length, so the rest of the stream cannot be framed and
         // the session ends.
         if (packet == null) {
            throw new IOException("unknown server packet " + opcode);
         }

         connection.currentPacket = packet;
         // mode holds the body size: -1 asks for a one-byte length prefix, -2 for a two-byte one,
         // and any other value is a fixed size.
         connection.mode = packet.size * -1566580399;
      }

      int size = 2022442929 * connection.mode;
      if (size == -1) {
         if (!stream.isReady(1)) {
            return false;
         }

         stream.read(buffer.data, 0, 1, 0);
         size = buffer.data[0] & 255;
         // The prefix overwrites mode with the real size, so a call that then finds the body
         // incomplete resumes at the body without rereading the prefix.
         connection.mode = size * -1566580399;
      } else if (size == -2) {
         if (!stream.isReady(2)) {
            return false;
         }

         stream.read(buffer.data, 0, 2, 0);
         // Big-endian: bytes 0x01 0x2C give 300.
         size = (buffer.data[0] & 255) << 8 | buffer.data[1] & 255;
         // A body that cannot fit the scratch buffer is refused before anything is read into it.
         if (size > buffer.data.length) {
            throw new IOException("server packet of " + size + " bytes");
         }

         connection.mode = size * -1566580399;
      }

      if (!stream.isReady(size)) {
         return false;
      }

      stream.read(buffer.data, 0, size, 0);
      buffer.position = 0;
      connection.counter = 0;
      // The last three packets shift down one place, and lastPacket becomes the one whose name an
      // error report gives.
      connection.tempPacket = connection.pendingPacket;
      connection.pendingPacket = connection.lastPacket;
      connection.lastPacket = connection.currentPacket;
      // currentPacket is cleared before dispatch, so a handler failure cannot leave a stale opcode
      // for the next read.
      connection.currentPacket = null;
      // The result is ignored: a packet without a handler is dropped, and since its bytes were
      // already consumed, framing stays intact.
      dispatch(connection.lastPacket, buffer);
      return true;
   }

   /**
    * Hands a packet whose payload is in buffer (from offset 0) to its handler. False for a packet
    * that has no handler yet; it is dropped.
    */
   static boolean dispatch(PacketHolder packet, BitBuffer buffer) {
      if (packet == PacketHolder.LOGOUT) {
         LoginHandler.leaveGame(null);
         return true;
      }

      if (packet == PacketHolder.KEEP_ALIVE) {
         return true;
      }

      if (packet == PacketHolder.GAME_MESSAGE) {
         // The payload is a u8 message type and a string, logged with an empty sender.
         int type = buffer.readUnsignedByte(0);
         String text = buffer.readStringUtf8(540415548);
         BrowserLauncher.invokeLogger(type, "", text, (short) 0);
         return true;
      }

      // Interfaces.
      if (client.readInterfacePacket(packet, buffer)) {
         return true;
      }

      // Scripts and variables.
      if (packet == PacketHolder.VARP_SMALL || packet == PacketHolder.VARP_LARGE) {
         int id = buffer.readUnsignedShort((byte) 14);
         // The small form casts to byte, which sign-extends: 0xFF becomes -1 and 0x7F stays 127.
         int value = packet == PacketHolder.VARP_SMALL ? (byte) buffer.readUnsignedByte(0) : buffer.readInt(-1);
         setVarp(id, value);
         return true;
      }

      if (packet == PacketHolder.VARP_RESET) {
         // Only varps whose value or client copy is nonzero are reset, so untouched varps fire no
         // listeners.
         for (int id = 0; id < VarBits.varps.length; ++id) {
            if (VarBits.varps[id] != 0 || VarBits.varpValues[id] != 0) {
               setVarp(id, 0);
            }
         }

         return true;
      }

      if (packet == PacketHolder.RUN_SCRIPT) {
         int script = buffer.readInt(-1);
         String types = buffer.readStringUtf8(540415548);
         // args[0] holds the script id; each character of types adds one argument, 's' a string
         // and any other character an int. Example: "si" gives [script, string, int].
         Object[] args = new Object[types.length() + 1];
         args[0] = script;
         for (int i = 1; i < args.length; ++i) {
            args[i] = types.charAt(i - 1) == 's' ? (Object) buffer.readStringUtf8(540415548) : (Object) buffer.readInt(-1);
         }

         PlayerUpdater event = new PlayerUpdater();
         event.args = args;
         // The script is only queued here; it runs when the event queue is processed.
         client.eventQueue.add(event);
         return true;
      }

      // Map region.
      if (packet == PacketHolder.MAP_REGION) {
         RegionLoader.readRegion(buffer);
         return true;
      }

      // Players and NPCs.
      if (packet == PacketHolder.PLAYER_INFO) {
         PlayerUpdater.readPlayerInfo(buffer);
         return true;
      }

      if (packet == PacketHolder.NPC_INFO || packet == PacketHolder.NPC_INFO_LARGE) {
         // Both NPC forms share a reader, and the flag tells it whether this is the large form.
         TileScene.updateTrackedActors(packet == PacketHolder.NPC_INFO_LARGE, buffer, (byte) 0);
         return true;
      }

      if (packet == PacketHolder.PLAYER_OPTION) {
         int slot = buffer.readUnsignedByte(0);
         // The priority flag is set only by a byte of exactly 1.
         client.optionPriorities[slot] = buffer.readUnsignedByte(0) == 1;
         String text = buffer.readStringUtf8(540415548);
         // The literal text "null", in any case, removes the option label.
         client.optionLabels[slot] = text.equalsIgnoreCase("null") ? null : text;
         return true;
      }

      if (packet == PacketHolder.HINT_ARROW) {
         int kind = buffer.readUnsignedByte(0);
         client.hintType = kind * 1685435539;
         // Kind 1 reads an index, kind 10 a player, kind 2 a tile x and y. Any other kind stores
         // only the kind.
         if (kind == 1) {
            client.hintIndex = buffer.readUnsignedShort((byte) 14) * -793909201;
         } else if (kind == 10) {
            client.hintPlayer = buffer.readUnsignedShort((byte) 14) * -2125319637;
         } else if (kind == 2) {
            client.hintTileX = buffer.readUnsignedShort((byte) 14) * 366651343;
            client.hintTileY = buffer.readUnsignedShort((byte) 14) * 369108555;
         }

         return true;
      }

      // Zone updates.
      if (packet == PacketHolder.ZONE_BASE || packet == PacketHolder.ZONE_CLEAR || packet == PacketHolder.ZONE_BATCH) {
         // All three zone packets start with the zone base bytes, so the base is set before a
         // clear or a batch uses it.
         GameResetter.zoneX = buffer.readUnsignedByte(0) * 1341165277;
         GameResetter.zoneY = buffer.readUnsignedByte(0) * -940981027;
         if (packet == PacketHolder.ZONE_CLEAR) {
            SceneUtil.clearZone();
         } else if (packet == PacketHolder.ZONE_BATCH) {
            // At this point mode still holds this packet's size, set by readPacket, so the batch
            // knows how many bytes to apply.
            SceneUtil.applyZoneBatch(buffer, 2022442929 * client.connection.mode);
         }
         return true;
      }

      // Opcodes in the zone range go to applyMapUpdate with their kind; zoneKind returns null for
      // any other packet.
      if (zoneKind(packet) != null) {
         BrowserLauncher.applyMapUpdate(zoneKind(packet), 233468918);
         return true;
      }


      // Chat and lists.
      if (packet == PacketHolder.FRIENDS || packet == PacketHolder.IGNORES) {
         (packet == PacketHolder.FRIENDS ? UserList.friendList() : UserList.ignoreList).read(buffer);
         return true;
      }

      if (packet == PacketHolder.CHANNEL || packet == PacketHolder.CHANNEL_MEMBER) {
         if (packet == PacketHolder.CHANNEL) {
            UserList.channel.readEntriesChecked(buffer, 0);
         } else {
            UserList.channel.readEntryUpdate(buffer, 488922628);
         }

         // The channel is re-sorted after either a full list or a single member update.
         UserList.channel.sortNodes((byte) 8);
         return true;
      }

      if (packet == PacketHolder.PRIVATE_MESSAGE || packet == PacketHolder.PRIVATE_MESSAGE_SENT || packet == PacketHolder.CHANNEL_MESSAGE || packet == PacketHolder.PUBLIC_CHAT) {
         String sender = buffer.readStringUtf8(540415548);
         String text = buffer.readStringUtf8(540415548);
         if (packet == PacketHolder.CHANNEL_MESSAGE) {
            MessageLog.addMessage(ChatBox.CHANNEL, sender, text, UserList.channel.label, (byte) 0);
         } else {
            // Public chat uses message type 2 and has its text sentence-cased; private messages
            // keep their text as sent.
            int type = packet == PacketHolder.PUBLIC_CHAT ? 2 : packet == PacketHolder.PRIVATE_MESSAGE ? ChatBox.PRIVATE_RECEIVED : ChatBox.PRIVATE_SENT;
            BrowserLauncher.invokeLogger(type, sender, packet == PacketHolder.PUBLIC_CHAT ? TextCase.toSentenceCase(text, (byte) 7) : text, (short) 0);
         }

         return true;
      }

      if (packet == PacketHolder.CHAT_FILTERS) {
         // The first byte is stored in cameraMode and the second in privateChatMode.
         client.cameraMode = buffer.readUnsignedByte(0) * -1862413129;
         client.privateChatMode = buffer.readUnsignedByte(0) * 678416699;
         return true;
      }

      // World map.

      // Sound.
      if (packet == PacketHolder.PLAY_SONG) {
         MusicPlayer.playSong(buffer.readUnsignedShort((byte) 0));
         return true;
      }

      if (packet == PacketHolder.PLAY_JINGLE) {
         MusicPlayer.playJingle(buffer.readUnsignedShort((byte) 0));
         return true;
      }

      if (packet == PacketHolder.PLAY_SOUND) {
         int id = buffer.readUnsignedShort((byte) 0);
         int loops = buffer.readUnsignedByte(0);
         // The payload is a u16 sound id, a u8 loop count, and a final u16 passed as the third
         // argument.
         SoundPlayer.queue(id, loops, buffer.readUnsignedShort((byte) 0), 0);
         return true;
      }

      // Reaching here means no handler matched.
      return false;
   }

   /**
    * A varp from the server: its value and the client's copy, then the settings and the
    * listeners that follow it (LabelComparator.applyClientUpdate).
    */
   static void setVarp(int id, int value) {
      // A varp that the server sets transmits even at the value it had (as after a logout).
      ((VarpTransmit) VarpListener.listeners.first()).seen[id] = ~value;
      // The server value and the client copy are set together, so neither is left behind the
      // other.
      VarBits.varps[id] = value;
      VarBits.varpValues[id] = value;
      // Listeners run after both arrays hold the new value, so they read it.
      LabelComparator.applyClientUpdate(id, 1587500575);
   }

   // The zone packet kinds of opcodes 62 to 71 (PacketHolder), as BrowserLauncher.applyMapUpdate reads them.
   static final SizeClass[] ZONE_KINDS = {SizeClass.OBJECT_REMOVE, SizeClass.OBJECT_ADD, SizeClass.OBJECT_ANIMATION, SizeClass.PLAYER_OBJECT_MODEL, SizeClass.GROUND_ITEM_ADD, SizeClass.GROUND_ITEM_REMOVE, SizeClass.GROUND_ITEM_UPDATE, SizeClass.PROJECTILE, SizeClass.GRAPHICS_OBJECT, SizeClass.AREA_SOUND};

   /**
    * The zone packet kind of a packet; null for any other packet.
    */
   static SizeClass zoneKind(PacketHolder packet) {
      // Example: an opcode three past OBJECT_REMOVE yields PLAYER_OBJECT_MODEL. A null packet
      // gives index -1, and anything outside the ten-entry range gives null.
      int index = packet == null ? -1 : packet.id - PacketHolder.OBJECT_REMOVE.id;
      return index >= 0 && index < ZONE_KINDS.length ? ZONE_KINDS[index] : null;
   }
}
