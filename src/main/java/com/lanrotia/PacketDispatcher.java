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
         for (int count = 0; count < PACKETS_PER_CYCLE && connection.getOutput((byte) 0) != null; ++count) {
            if (!readPacket(connection)) {
               break;
            }
         }

         if (connection.getOutput((byte) 0) == null) {
            return;
         }

         if (++connection.counter > IDLE_LIMIT) {
            throw new IOException("no packet for " + IDLE_LIMIT + " cycles");
         }

         if (++connection.flushCount >= KEEP_ALIVE_CYCLES && -299433575 * connection.pendingCount == 0) {
            connection.enqueueChecked(PoolableNode.create(KEEP_ALIVE, connection.packetSink), 0);
         }

         connection.flushBuffer(0);
      } catch (IOException e) {
         LoginHandler.leaveGame(LoginHandler.CONNECTION_LOST);
      } catch (RuntimeException e) {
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
      if (connection.currentPacket == null) {
         if (!stream.isReady(1)) {
            return false;
         }

         stream.read(buffer.data, 0, 1, 0);
         buffer.position = 0;
         int opcode = buffer.readOpcode();
         PacketHolder packet = PacketHolder.forId(opcode);
         if (packet == null) {
            throw new IOException("unknown server packet " + opcode);
         }

         connection.currentPacket = packet;
         connection.mode = packet.size * -1566580399;
      }

      int size = 2022442929 * connection.mode;
      if (size == -1) {
         if (!stream.isReady(1)) {
            return false;
         }

         stream.read(buffer.data, 0, 1, 0);
         size = buffer.data[0] & 255;
         connection.mode = size * -1566580399;
      } else if (size == -2) {
         if (!stream.isReady(2)) {
            return false;
         }

         stream.read(buffer.data, 0, 2, 0);
         size = (buffer.data[0] & 255) << 8 | buffer.data[1] & 255;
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
      connection.tempPacket = connection.pendingPacket;
      connection.pendingPacket = connection.lastPacket;
      connection.lastPacket = connection.currentPacket;
      connection.currentPacket = null;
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
         int type = buffer.readUnsignedByte(0);
         String text = buffer.readStringUtf8(540415548);
         BrowserLauncher.invokeLogger(type, "", text, (short) 0);
         return true;
      }

      // Interfaces.

      // Scripts and variables.

      // Map region.

      // Players and NPCs.

      // Zone updates.
      if (packet == PacketHolder.ZONE_BASE || packet == PacketHolder.ZONE_CLEAR || packet == PacketHolder.ZONE_BATCH) {
         GameResetter.zoneX = buffer.readUnsignedByte(0) * 1341165277;
         GameResetter.zoneY = buffer.readUnsignedByte(0) * -940981027;
         if (packet == PacketHolder.ZONE_CLEAR) {
            SceneUtil.clearZone();
         } else if (packet == PacketHolder.ZONE_BATCH) {
            SceneUtil.applyZoneBatch(buffer, 2022442929 * client.connection.mode);
         }
         return true;
      }

      if (zoneKind(packet) != null) {
         BrowserLauncher.applyMapUpdate(zoneKind(packet), 233468918);
         return true;
      }


      // Chat and lists.

      // World map.

      // Sound.

      // The applet's host.

      return false;
   }

   // The zone packet kinds of opcodes 62 to 71 (PacketHolder), as BrowserLauncher.applyMapUpdate reads them.
   static final SizeClass[] ZONE_KINDS = {SizeClass.OBJECT_REMOVE, SizeClass.OBJECT_ADD, SizeClass.OBJECT_ANIMATION, SizeClass.PLAYER_OBJECT_MODEL, SizeClass.GROUND_ITEM_ADD, SizeClass.GROUND_ITEM_REMOVE, SizeClass.GROUND_ITEM_UPDATE, SizeClass.PROJECTILE, SizeClass.GRAPHICS_OBJECT, SizeClass.AREA_SOUND};

   /**
    * The zone packet kind of a packet; null for any other packet.
    */
   static SizeClass zoneKind(PacketHolder packet) {
      int index = packet == null ? -1 : packet.id - PacketHolder.OBJECT_REMOVE.id;
      return index >= 0 && index < ZONE_KINDS.length ? ZONE_KINDS[index] : null;
   }
}
