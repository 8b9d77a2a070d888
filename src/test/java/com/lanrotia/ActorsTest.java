package com.lanrotia;

import static com.lanrotia.DefinitionsTest.bytes;
import static com.lanrotia.DefinitionsTest.s;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Players and NPCs: the player and NPC update packets read into actors through
 * the dispatcher, the actors' cycle (steps, sequences), and an NPC variant picked by its varbit.
 */
class ActorsTest {

   static final int SEQUENCE = 1120;
   static final int HITSPLAT = 1121;
   static final int BAR = 1122;
   static final int GUARD = 1123;
   static final int MAN = 1124;
   static final int VARIANT = 1125;
   static final int VARBIT = 1126;

   /**
    * Bits written high bit first, as BitBuffer.readBits reads them; then whole bytes.
    */
   static class Bits {
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      int current;
      int used;

      Bits put(int count, int value) {
         for (int bit = count - 1; bit >= 0; --bit) {
            current = current << 1 | value >> bit & 1;
            if (++used == 8) {
               out.write(current);
               current = 0;
               used = 0;
            }
         }
         return this;
      }

      Bits bytes(Object... parts) {
         if (used > 0) {
            put(8 - used, 0);
         }
         out.writeBytes(DefinitionsTest.bytes(parts));
         return this;
      }
   }

   @BeforeEach
   void setUp() {
      for (LruCache cache : new LruCache[] {ObjectDefinition.configCache, ObjectDefinition3.definitionCache,
            EntityDefinition.instanceCache, ModelSource.definitionCache, ScriptDefinition.cache}) {
         cache.clear();
      }
      DefinitionsTest.Archive config = new DefinitionsTest.Archive()
            .put(12, SEQUENCE, 1, s(2), s(2), s(3), s(0), s(1), s(0), s(0), 0)
            .put(32, HITSPLAT, 9, s(30), 0)
            .put(37, BAR, 5, s(70), 0)
            .put(9, GUARD, 2, "Guard", 12, 1, 13, s(SEQUENCE), 14, s(SEQUENCE), 30, "Talk-to", 31, "Attack", 0)
            .put(9, MAN, 2, "Man", 0)
            .put(9, VARIANT, 106, s(VARBIT), s(0xFFFF), 1, s(GUARD), s(MAN), 0)
            .put(14, VARBIT, 1, s(27), 0, 3, 0)
            .put(16, 27, 0)
            .put(3, 0, 1, 0, 0)
            .put(3, 1, 1, 0, 0)
            .pack();
      DefinitionsTest.Archive none = new DefinitionsTest.Archive().pack();
      ConfigDefinition.bindArchives(config, none, none, none, none, none, none);
      client.connection = new PacketBuffer();
      client.players = new ActorEntity[2048];
      client.npcs = new NpcEntity[32768];
      SceneArrays.count = 0;
      client.trackedCount = 0;
      client.localPlayerIndex = 3 * 853575589;
      client.gameCycle = 100 * 1451173471;
   }

   /**
    * Hands the packet to the dispatcher as the connection's reader does.
    */
   static void receive(PacketHolder packet, Bits bits) {
      byte[] data = bits.bytes().out.toByteArray();
      BitBuffer buffer = client.connection.scratch;
      System.arraycopy(data, 0, buffer.data, 0, data.length);
      buffer.position = 0;
      client.connection.mode = data.length * -1566580399;
      assertTrue(PacketDispatcher.dispatch(packet, buffer));
   }

   // A smart value: one byte below 128, else a short + 32768.
   static byte[] smart(int value) {
      return value < 128 ? new byte[] {(byte) value} : s(value + 32768);
   }

   static void cycles(int count) {
      for (int i = 0; i < count; ++i) {
         client.gameCycle += 1451173471;
         ActorEntity.processAll();
      }
   }

   @Test
   void playerUpdateAddsTheLocalPlayerThenMovesItAndReadsItsMasks() {
      // The local player (index 3) enters at tile (50, 60) with a sequence (mask 1) and its
      // appearance (mask 2: a length byte, the block's bytes each + 128).
      byte[] looks = bytes(0, 255, 255, new byte[24], 1, 2, 3, 4, 5, s(0xFFFF), s(SEQUENCE), s(0xFFFF), s(0xFFFF), s(0xFFFF), "Alice", 42);
      byte[] wire = new byte[looks.length];
      for (int i = 0; i < looks.length; ++i) {
         wire[i] = (byte) (looks[i] + 128);
      }
      receive(PacketHolder.PLAYER_INFO, new Bits().put(1, 1).put(11, 3).put(2, 0).put(7, 50).put(7, 60).put(2, 0).put(1, 1).put(1, 0)
            .bytes(3, s(SEQUENCE), 0, looks.length + 128, wire));
      PlayerEntity player = ModelLoader.localPlayer;
      assertSame(player, client.players[3]);
      assertEquals(1, SceneArrays.count * 269820015);
      assertEquals(50 * 128 + 64, player.tileX * -769054461);
      assertEquals(60 * 128 + 64, player.tileY * -1116788229);
      assertEquals("Alice", player.nameRef.getText(0));
      assertEquals(42, player.combatLevel);
      assertEquals(SEQUENCE, player.walkAnimation);
      assertEquals(SEQUENCE, player.sequence);

      // Next update: a walk step east (type 1, step 4) with a mask block: a hitsplat of 7 and a
      // health bar filling from 20 to 10 over 5 cycles (mask 0x80).
      receive(PacketHolder.PLAYER_INFO, new Bits().put(1, 1).put(1, 1).put(2, 1).put(3, 4).put(1, 0)
            .bytes(0x80, 1, 7, smart(HITSPLAT), 0, 0xFF, smart(BAR), 5, 0, -20 & 255, 10 + 128));
      assertEquals(51, player.pathX[0]);
      assertEquals(1, player.pathLength * -1572892415);
      assertTrue(player.isAttacking(0));
      assertEquals(7, player.hitsplatValues[0]);
      assertEquals(HITSPLAT, player.hitsplatTypes[0]);
      assertEquals(100 + 30, player.hitsplatCycles[0]);
      TileState bar = (TileState) player.hitsplats.first();
      HitsplatInfo update = bar.getHitsplat(100, 0);
      assertEquals(20, update.startValue * -823384967);
      assertEquals(10, update.currentValue * 1463452727);

      // 32 cycles at 4 units a cycle cover the 128 of one tile; the two-frame sequence (3 cycles
      // each) has played out after six cycles and stopped, and the walk sequence took over.
      cycles(32);
      assertEquals(51 * 128 + 64, player.tileX * -769054461);
      assertEquals(0, player.pathLength * -1572892415);
      assertEquals(-1, player.sequence);
      assertEquals(1536, player.orientation * 142971775);
   }

   @Test
   void npcUpdateAddsStepsAndDropsNpcsAndReadsTheirMasks() {
      ModelLoader.localPlayer = new PlayerEntity();
      ModelLoader.localPlayer.teleport(50, 60, 0);
      // No tracked NPC; NPC 7 (guard) enters 2 east and 1 south of the local player, with a
      // mask block: a sequence with a 2-cycle delay (0x1), and a hitsplat of 9 and a bar (0x2).
      receive(PacketHolder.NPC_INFO, new Bits().put(8, 0).put(1, 1).put(15, 7).put(14, GUARD).put(5, 2).put(5, 31).put(3, 2).put(1, 1).put(1, 0)
            .bytes(0x3, s(SEQUENCE), 2, 1, smart(HITSPLAT), 9, 0, 1, smart(BAR), 0, 0, 30));
      NpcEntity npc = client.npcs[7];
      assertEquals("Guard", npc.definition.name);
      assertEquals(52, npc.pathX[0]);
      assertEquals(59, npc.pathY[0]);
      assertEquals(1, client.trackedCount * -1341580853);
      assertEquals(SEQUENCE, npc.sequence);
      assertEquals(2, npc.sequenceDelay);
      assertEquals(9, npc.hitsplatValues[0]);
      assertNotNull(((TileState) npc.hitsplats.first()).getHitsplat(100, 0));
      assertEquals(SEQUENCE, npc.idleAnimation * -1054311497);
      // The guard's definition names no models (no opcode 1): it has nothing to draw.
      assertNull(npc.findChild(0));

      // It walks north (type 1, step 6), then runs two steps (type 2) north and east.
      receive(PacketHolder.NPC_INFO, new Bits().put(8, 1).put(1, 1).put(2, 1).put(3, 6).put(1, 0).put(1, 0));
      receive(PacketHolder.NPC_INFO, new Bits().put(8, 1).put(1, 1).put(2, 2).put(3, 6).put(3, 4).put(1, 0).put(1, 0));
      assertEquals(53, npc.pathX[0]);
      assertEquals(61, npc.pathY[0]);
      assertEquals(3, npc.pathLength * -1572892415);
      cycles(48);
      assertEquals(53 * 128 + 64, npc.tileX * -769054461);
      assertEquals(61 * 128 + 64, npc.tileY * -1116788229);

      // Type 3 drops it.
      receive(PacketHolder.NPC_INFO, new Bits().put(8, 1).put(1, 1).put(2, 3).put(1, 0));
      assertNull(client.npcs[7]);
      assertEquals(0, client.trackedCount * -1341580853);
   }

   @Test
   void variantNpcIsPickedByItsVarbit() {
      ModelSource variant = ModelSource.getDefinition(VARIANT);
      VarBits.setVarbit(VARBIT, 0);
      assertEquals("Guard", variant.resolveConfigDefinition((byte) 82).name);
      VarBits.setVarbit(VARBIT, 1);
      assertEquals("Man", variant.resolveConfigDefinition((byte) 82).name);
   }

   @Test
   void npcMenuFollowsTheAttackOptionAndChoosingAnOptionSendsItsPacket() {
      ModelSource guard = ModelSource.getDefinition(GUARD);
      String[] shown = new String[3];
      int[] types = new int[3];
      AttackOption[] settings = {AttackOption.HIDDEN, AttackOption.RIGHT_CLICK, AttackOption.LEFT_CLICK};
      for (int i = 0; i < 3; ++i) {
         client.entryCount = 0;
         client.npcAttackOption = settings[i];
         NpcMenuHelper.addNpcEntry(guard, 7, 0, 0, (byte) 0);
         int count = client.entryCount * 1938402333;
         shown[i] = String.join(",", java.util.Arrays.copyOf(client.entryActions, count));
         types[i] = client.entryTypes[0] + client.entryTypes[1] * 10000;
      }
      assertEquals("Talk-to," + ClientConstants.examineOption, shown[0]);
      // Right click only: "Attack" sorts below; left click: "Talk-to" does.
      assertEquals(2010 + 9 * 10000, types[1]);
      assertEquals(10 + 2009 * 10000, types[2]);

      assertTrue(NpcMenuHelper.runAction(2010, 7));
      PoolableNode sent = (PoolableNode) client.connection.packetQueue.poll();
      assertSame(OpcodeType.TYPE_4, sent.definition);
      assertEquals(7, (sent.cache.data[1] & 255) << 8 | sent.cache.data[2] & 255);

      // Examine (1003) on NPC 7, a variant shown as the man: its packet names the man.
      sent.unlink();
      client.npcs[7] = new NpcEntity();
      client.npcs[7].setDefinition(ModelSource.getDefinition(VARIANT));
      VarBits.setVarbit(VARBIT, 1);
      assertTrue(NpcMenuHelper.runAction(1003, 7));
      sent = (PoolableNode) client.connection.packetQueue.poll();
      assertSame(OpcodeType.TYPE_29, sent.definition);
      assertEquals(MAN, (sent.cache.data[1] & 255) << 8 | sent.cache.data[2] & 255);
   }

   @Test
   void designerChangesALookAndConfirmingSendsTheLooks() {
      for (LruCache cache : new LruCache[] {KitDefinition.cache}) {
         cache.clear();
      }
      client.appearance.setLooksChecked(null, new int[] {0, 1, 2, 3, 4}, false, -1, -1588895343);
      InterfaceComponent button = new InterfaceComponent();
      // Part 0 (the head) forward: kit 0 becomes kit 1.
      button.actionType = 301 * 2094363535;
      GzipDecompressor.handleServerOpcode(button, (byte) 4);
      button.actionType = 326 * 2094363535;
      assertTrue(GzipDecompressor.handleServerOpcode(button, (byte) 4));
      PoolableNode sent = (PoolableNode) client.connection.packetQueue.poll();
      assertSame(OpcodeType.TYPE_52, sent.definition);
      byte[] looks = java.util.Arrays.copyOfRange(sent.cache.data, 1, 14);
      assertEquals("[0, 1, -1, -1, -1, -1, -1, -1, 0, 1, 2, 3, 4]", java.util.Arrays.toString(looks));
   }

   @Test
   void playerLeavesTheViewAndTheLocalPlayerJumpsThenIsMovedByForce() {
      // The local player (3) and player 5 enter, without mask blocks.
      receive(PacketHolder.PLAYER_INFO, new Bits().put(1, 1).put(11, 3).put(2, 0).put(7, 50).put(7, 60).put(2, 0).put(1, 0)
            .put(1, 1).put(11, 5).put(2, 0).put(7, 52).put(7, 60).put(2, 1).put(1, 0).put(1, 0));
      assertEquals(2, SceneArrays.count * 269820015);
      // Seen for the first time, player 5 faces no one.
      assertEquals(-1, client.players[5].hitValue * 857382859);
      // Player 5 leaves (no mask bit, type 0, no outside update); the local player jumps by
      // (+5, -3) (type 3, the 12-bit form).
      receive(PacketHolder.PLAYER_INFO, new Bits().put(1, 1).put(1, 0).put(2, 3).put(1, 0).put(12, 5 << 5 | -3 & 31)
            .put(1, 1).put(1, 0).put(2, 0).put(1, 0).put(1, 0));
      assertNull(client.players[5]);
      assertEquals(1, SceneArrays.count * 269820015);
      assertEquals(1 << 28, SceneArrays.packedLocations[5]);
      PlayerEntity player = ModelLoader.localPlayer;
      assertEquals(55, player.pathX[0]);
      assertEquals(57, player.pathY[0]);
      assertEquals(0, player.pathLength * -1572892415);
      assertEquals(55 * 128 + 64, player.tileX * -769054461);

      // Forced movement (mask 0x400, in the second flags byte): from its tile to 2 tiles east,
      // starting now and ending in 10 cycles, facing east.
      receive(PacketHolder.PLAYER_INFO, new Bits().put(1, 1).put(1, 1).put(2, 0).put(1, 0)
            .bytes(0x20, 0x04, 0x80, 0x80, 0xFE, 0x80, 0, 0, 0, 10 + 128, 0, 2));
      cycles(5);
      assertEquals(56 * 128 + 64, player.tileX * -769054461);
      cycles(5);
      assertEquals(57 * 128 + 64, player.tileX * -769054461);
      assertEquals(57, player.pathX[0]);
      assertEquals(512, player.orientation * 142971775);
   }
}
