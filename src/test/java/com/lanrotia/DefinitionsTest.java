/*
 * Builds in-memory config, frame and skeleton archives whose groups are packed like served groups,
 * and binds them to the client's definition loaders once. Each test then looks up one definition
 * kind, checks the fields its file's bytes decode to, and checks that a second lookup returns the
 * same cached object. bind() empties every definition cache first, so lookups decode these
 * archives and not entries left by earlier tests. The tests share the static archives and the
 * VarBits state, and each test sets the varp or varbit values it reads before reading them.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Definitions by id: each kind decoded from its group of an archive through the entry
 * point the client calls, then cached by id. The archives are held in memory; their groups are
 * packed as the update server sends them and unpacked by the client's own ArchiveLoader.
 */
class DefinitionsTest {

   /**
    * config carries every definition group the tests read; frames and skeletons feed only the
    * sequence frame lookup, and the loader is bound to all three in bind().
    */
   static final Archive config = new Archive();
   static final Archive frames = new Archive();
   static final Archive skeletons = new Archive();

   /**
    * An archive whose groups a test sets. Each group is packed like a served group (compression
    * 0, the files one after another, then the size of each and the chunk count).
    */
   static class Archive extends ArchiveLoader {
      /**
       * Maps group id to file id to file bytes; the sorted maps let pack lay files out in
       * ascending id order and take the highest id from lastKey().
       */
      final TreeMap<Integer, TreeMap<Integer, byte[]>> groups = new TreeMap<>();

      Archive() {
         super(false, false);
      }

      /**
       * Replaces any earlier file with the same ids and returns this so calls chain; it only
       * changes the map, so pack must run after the last put.
       */
      Archive put(int group, int file, Object... parts) {
         groups.computeIfAbsent(group, g -> new TreeMap<>()).put(file, bytes(parts));
         return this;
      }

      Archive pack() {
         // Arrays are indexed directly by group id, so their length is the highest id plus one:
         // config's highest group, 40, gives 41 slots. An archive with no groups gets zero-length
         // tables.
         int slots = groups.isEmpty() ? 0 : groups.lastKey() + 1;
         // Each pack overwrites the loader's tables; group ids never put keep null entries in
         // files and groupData and a count of 0.
         files = new Object[slots][];
         fileIds = new int[slots][];
         fileCounts = new int[slots];
         groupData = new Object[slots];
         // Only the groups that were put, in ascending order.
         groupIds = groups.keySet().stream().mapToInt(Integer::intValue).toArray();
         groups.forEach((group, entries) -> {
            // Sized by the highest file id so a file id indexes it: group 32 holds files 2, 3 and
            // 4, so its array has length 5 while fileCounts is 3.
            files[group] = new Object[entries.lastKey() + 1];
            fileIds[group] = entries.keySet().stream().mapToInt(Integer::intValue).toArray();
            fileCounts[group] = entries.size();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            entries.values().forEach(data -> body.writeBytes(data));
            // A single-file group is its body alone. With several files, a trailer follows with
            // each file's size as the difference from the previous file's size, then a chunk count
            // of 1. For files of 3 and 5 bytes the trailer is i(3), i(2), 1.
            if (entries.size() > 1) {
               int last = 0;
               for (byte[] data : entries.values()) {
                  body.writeBytes(bytes(i(data.length - last)));
                  last = data.length;
               }
               body.write(1);
            }
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            // Compression byte 0, then the body length as four bytes, then the body. Group 16's
            // one file (5, 0, 3, 0) packs to 0, 0, 0, 0, 4 followed by those four bytes.
            packed.write(0);
            packed.writeBytes(bytes(i(body.size())));
            packed.writeBytes(body.toByteArray());
            // Stored packed; the loader unpacks the group itself when a definition is first read.
            groupData[group] = packed.toByteArray();
         });
         return this;
      }
   }

   /**
    * Integers are single bytes, strings are written NUL-ended, byte arrays as they are.
    */
   static byte[] bytes(Object... parts) {
      // ByteArrayOutputStream.write keeps only the low 8 bits, so 0xFF is written as 0xFF. Any
      // part that is not an Integer or a String is cast to byte[], and another type throws
      // ClassCastException.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (Object part : parts) {
         if (part instanceof Integer) {
            out.write((Integer) part);
         } else if (part instanceof String) {
            // Encoded with the same charset the client uses, so a name round-trips through the
            // decoder.
            out.writeBytes(((String) part).getBytes(SortEntry.CHARSET));
            out.write(0);
         } else {
            out.writeBytes((byte[]) part);
         }
      }
      return out.toByteArray();
   }

   /**
    * Low 16 bits, big-endian: s(3) gives 00 03 and s(0xFFFF) gives FF FF.
    */
   static byte[] s(int value) {
      return new byte[] {(byte) (value >> 8), (byte) value};
   }

   /**
    * Big-endian four bytes: i(42) gives 00 00 00 2A and i(-1) gives FF FF FF FF.
    */
   static byte[] i(int value) {
      return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
   }

   /**
    * Runs once before any test in this class, so the archives and caches it sets are shared by all
    * of them.
    */
   @BeforeAll
   static void bind() {
      // Another test may have looked definitions up in the same JVM.
      for (LruCache cache : new LruCache[] {ConfigDefinition.loaded, FlagDefinition.loaded, ToggleDefinition.loaded,
            TextDefinition.loaded, OverlayDefinition.cache, ObjectDefinition.configCache, ObjectDefinition3.definitionCache,
            ObjectDefinition3.groupCache, EntityDefinition.instanceCache, ModelSource.definitionCache, ScriptDefinition.cache,
            CacheReader.cache, ItemDefinition.cache, ItemType.cache, KitDefinition.cache, EnumDefinition.cache,
            SpotAnimation.cache, CachedDefinition.cache}) {
         // A definition cached from other archives would be returned without decoding, and the
         // assertions would then read the wrong data.
         cache.clear();
      }
      // Each file is the byte sequence its kind's decoder reads, ended by 0; the tests below
      // assert the values these bytes yield. Group 35 file 0 is only the ending 0, so it decodes
      // to defaults.
      config.put(16, 4, 5, s(3), 0)
            .put(19, 2, 2, 0)
            .put(36, 2, 2, 0)
            .put(11, 7, 1, (int) 's', 2, i(42), 4, 5, "hi", 0)
            .put(1, 3, 1, 0xFF, 0, 0, 0)
            .put(32, 2, 1, s(5), 2, 0xFF, 0, 0, 3, s(10), 8, 0, "-%1", 9, s(50), 14, s(20), 0)
            .put(32, 3, 9, s(60), 0)
            .put(32, 4, 18, s(5), s(0xFFFF), s(3), 1, s(2), s(0xFFFF), 0)
            .put(14, 5, 1, s(10), 0, 3, 0)
            .put(35, 0, 0)
            .put(35, 1, 1, s(10), 3, "Name", 4, 0xFF, 0xFF, 0, 6, 1, 10, "Op", 19, s(7), 0)
            .put(12, 6, 1, s(2), s(4), s(5), s(0x10), s(0x11), s(1), s(1), 3, 1, 2, 13, 1, i(0x1234), 0)
            .put(37, 8, 2, 0x80, 5, s(100), 7, s(12), 8, s(13), 14, 40, 15, 2, 0)
            .put(9, 9, 2, "Guard", 12, 2, 30, "Talk-to", 0)
            .put(38, 1, 2, s(28), 0)
            .put(6, 20, 2, "Door", 3, 2, 4, 1, 30, "Open", 0)
            .put(6, 21, 2, "Rock", 0)
            .put(6, 22, 17, s(0xFFFF), s(11), 1, s(20), s(21), 0)
            .put(10, 30, 2, "Coins", 3, 4, i(1), 0)
            .put(3, 0, 1, 4, 2, 1, s(7), 0)
            .put(39, 1, 2, i(-1), 4, s(1), i(6), i(60), 0)
            .put(40, 2, 1, s(15), 2, s(16), 0)
            .put(34, 5, 249, 1, 0, 0, 0, 9, i(77), 0)
            .pack();
      // Each frame file starts with the skeleton id it is built on: 3 for group 7's two files and
      // 4 for group 8's file.
      frames.put(7, 0, s(3), 1).put(7, 1, s(3), 0).put(8, 0, s(4), 0).pack();
      // Only skeleton 3 exists, so group 7's frames can load and group 8's cannot.
      skeletons.put(3, 0, 0).pack();
      // An archive with no groups fills the loader slots these tests never read.
      Archive none = new Archive().pack();
      ConfigDefinition.bindArchives(config, none, none, none, frames, skeletons, none);
   }

   @Test
   void varpDecodesAndIsCachedAndAMissingFileGivesTheDefault() {
      // Decodes group 16 file 4, whose bytes 5, s(3), 0 carry the value 3.
      ConfigDefinition varp = ConfigDefinition.lookupPrimary(4);
      // The field is held multiplied; multiplying by this constant reads back the plain value.
      assertEquals(3, varp.value * -1117881149);
      assertSame(varp, ConfigDefinition.lookupPrimary(4));
      // Group 16 has no file 5, so the lookup returns a default definition with value 0, and that
      // default is cached as well.
      ConfigDefinition missing = ConfigDefinition.lookupPrimary(5);
      assertEquals(0, missing.value * -1117881149);
      assertSame(missing, ConfigDefinition.lookupPrimary(5));
      // Binding counts the varps from group 16's file slots.
      assertEquals(5, DefinitionCounts.configCount * -1193622339);
   }

   @Test
   void clientVariablesDecode() {
      // Group 19 file 2 sets the flag; file 3 does not exist, so its default is inactive.
      FlagDefinition flag = FlagDefinition.lookupPrimary(2);
      assertTrue(flag.active);
      assertSame(flag, FlagDefinition.lookupPrimary(2));
      assertFalse(FlagDefinition.lookupPrimary(3).active);
      // The toggle comes from group 36 file 2 through a separate lookup with its own cache.
      ToggleDefinition toggle = ToggleDefinition.lookup(2);
      assertTrue(toggle.active);
      assertSame(toggle, ToggleDefinition.lookup(2));
   }

   @Test
   void paramDecodes() {
      // Decodes group 11 file 7; the assertions below check that its bytes give the symbol flag,
      // width 42, no shadow and the label "hi".
      TextDefinition param = EntityDefinition.loadDefinition(7, (byte) 0);
      assertTrue(param.isSymbolFlagged((byte) -1));
      assertEquals(42, param.width * 590235517);
      assertFalse(param.shadowed);
      assertEquals("hi", param.label);
      assertSame(param, EntityDefinition.loadDefinition(7, (byte) 0));
   }

   @Test
   void underlayDecodesToHsl() {
      // Group 1 file 3 holds the colour bytes FF 00 00; the assertions check the hue, saturation,
      // lightness and packed hsl the decoder derives from it.
      OverlayDefinition underlay = OverlayDefinition.load(3);
      assertEquals(255, underlay.hue * -1666135093);
      assertEquals(127, underlay.saturation * -227046357);
      assertEquals(255, underlay.lightness * 743291309);
      assertEquals(0, underlay.hsl * 1664436141);
      assertSame(underlay, OverlayDefinition.load(3));
   }

   @Test
   void hitsplatDecodesAndItsVariantFollowsTheVarbit() {
      // Group 32 file 2; the three colour bytes FF 00 00 come back as 0xFF0000 in the field named
      // scaleY.
      ObjectDefinition hitsplat = ObjectDefinition.getObject(2);
      assertEquals(5, hitsplat.spriteId * -964831805);
      assertEquals(0xFF0000, hitsplat.scaleY * -1711492149);
      assertEquals(10, hitsplat.model3Id * 1235594759);
      assertEquals("-%1", hitsplat.text);
      assertEquals(50, hitsplat.seqId * 1491396735);
      assertEquals(20, hitsplat.ambient * 565039441);
      assertSame(hitsplat, ObjectDefinition.getObject(2));

      // Children [2, none] and default 3, chosen by varbit 5 (bits 0-3 of varp 10).
      ObjectDefinition variants = ObjectDefinition.getObject(4);
      // Varbit value 0 picks child 0, which is id 2, so the cached hitsplat comes back.
      VarBits.setVarbit(5, 0);
      assertSame(hitsplat, variants.resolveVariant(-1013982265));
      // Child 1 is 0xFFFF, which stands for no child, so the result is null.
      VarBits.setVarbit(5, 1);
      assertNull(variants.resolveVariant(-1013982265));
      // 7 is past the two children, so the default child 3 is taken.
      VarBits.setVarbit(5, 7);
      assertSame(ObjectDefinition.getObject(3), variants.resolveVariant(-1013982265));
   }

   @Test
   void varbitReadsAndWritesItsBitsOfTheVarp() {
      // The upper bits F0 are set first so the checks show setVarbit changes only bits 0-3:
      // writing 9 gives 0xF9.
      VarBits.varpValues[10] = 0xF0;
      VarBits.setVarbit(5, 9);
      assertEquals(0xF9, VarBits.varpValues[10]);
      assertEquals(9, VarBits.getVarbitPacked(5));
      // A value wider than the field is stored as 0.
      VarBits.setVarbit(5, 16);
      // getVarbitPacked reads only those four bits back, here 0.
      assertEquals(0, VarBits.getVarbitPacked(5));
      // Looking varbit 5 up cached its definition, which records varp 10 in the field named width.
      ScriptDefinition varbit = (ScriptDefinition) ScriptDefinition.cache.get(5);
      assertEquals(10, varbit.width * -1973966671);
   }

   @Test
   void worldMapElementsLoadOnceTheArchiveIsComplete() {
      // The group entry exists but its data is null, so the archive still lacks group 35 and
      // loadDefinitions reports false.
      Archive incomplete = new Archive().put(35, 0, 0).pack();
      incomplete.groupData[35] = null;
      assertFalse(ObjectDefinition2.loadDefinitions(incomplete, incomplete));

      assertTrue(ObjectDefinition2.loadDefinitions(config, config));
      // One definition for each file slot of group 35: file 0, which decodes to defaults, and file
      // 1.
      assertEquals(2, ObjectDefinition2.definitions.length);
      ObjectDefinition2 element = ObjectDefinition2.definitions[1];
      assertEquals(10, element.modelId * 1627784513);
      assertEquals("Name", element.name);
      // Bytes FF FF 00 in file 1 come back as 0xFFFF00.
      assertEquals(0xFFFF00, element.height * -430730137);
      assertEquals(1, element.scale * 481519673);
      assertEquals("Op", element.actions[0]);
      assertEquals(7, element.ambientOffset * -1579499895);
      assertEquals(1, element.getIdChecked(0));
   }

   @Test
   void sequenceDecodesAndItsFramesLoadOnceTheirSkeletonIsThere() {
      // Group 12 file 6 lists two entries: reference counts 4 and 5, low shorts 0x10 and 0x11,
      // high shorts 1 and 1.
      ObjectDefinition3 sequence = ObjectDefinition3.getDefinition(6);
      assertArrayEquals(new int[] {4, 5}, sequence.refCounts);
      // Each packed value joins its high and low short: 1 << 16 | 0x10 = 0x10010.
      assertArrayEquals(new int[] {0x10010, 0x10011}, sequence.packedRefs);
      assertArrayEquals(new int[] {2, 9999999}, sequence.conditionIds);
      // Both interleave indices default to 2 when the sequence has interleave labels.
      assertEquals(2, sequence.primaryCondIndex * -1184041425);
      assertEquals(2, sequence.secondaryCondIndex * -590031183);
      assertArrayEquals(new int[] {0x1234}, sequence.extraValues);
      assertSame(sequence, ObjectDefinition3.getDefinition(6));

      // Builds the table from frames group 7, whose files name skeleton 3, which the skeleton
      // archive holds.
      DescriptorTable table = ObjectDefinition3.fetchConfigGroup(7);
      assertTrue(table.isVisible(0, 0));
      assertFalse(table.isVisible(1, 0));
      assertSame(table, ObjectDefinition3.fetchConfigGroup(7));
      // Group 8's frame is built on skeleton 4, which the skeleton archive lacks.
      assertNull(ObjectDefinition3.fetchConfigGroup(8));
   }

   @Test
   void healthBarDecodes() {
      // Decodes group 37 file 8.
      EntityDefinition bar = EntityDefinition.getDefinition(8);
      assertEquals(100, bar.animationId * -346286221);
      assertEquals(12, bar.fileId * 1140037733);
      assertEquals(13, bar.secondaryFileId * -1451462111);
      assertEquals(40, bar.flags * -1492115973);
      assertEquals(2, bar.sizeFactor * 1049118409);
      assertSame(bar, EntityDefinition.getDefinition(8));
   }

   @Test
   void npcDecodes() {
      // Decodes group 9 file 9; the decoded definition records its own id, 9.
      ModelSource npc = VoiceMixerStream.loadSound(9, 1051571653);
      assertEquals("Guard", npc.name);
      assertEquals(2, npc.sizeX * -1191741209);
      assertEquals("Talk-to", npc.actions[0]);
      assertEquals(9, npc.definitionId * 810016143);
      assertSame(npc, VoiceMixerStream.loadSound(9, 1051571653));
   }

   @Test
   void locDecodesAndTakesTheVariantOfItsVarp() {
      // Decodes loc group 6 file 20, which carries the action "Open".
      ItemDefinition door = DelegatingCanvas.loadItemDefinition(20, 455009002);
      assertEquals("Door", door.name);
      assertEquals(2, door.sizeY * 934690193);
      assertEquals(1, door.sizeX * -1455358687);
      assertEquals("Open", door.actions[0]);
      assertEquals(20, door.id * 1510932793);
      // A loc with an action can be interacted with, one without cannot.
      assertEquals(1, door.interactType * -1096264327);
      // Loc 21, "Rock", has no action, so its interact type stays 0.
      assertEquals(0, DelegatingCanvas.loadItemDefinition(21, 455009002).interactType * -1096264327);
      assertSame(door, DelegatingCanvas.loadItemDefinition(20, 455009002));

      // Varp 11 picks loc 20 or 21; a later value takes the default, none here.
      ItemDefinition gate = DelegatingCanvas.loadItemDefinition(22, 455009002);
      // Loc 22 names no varbit (0xFFFF) and varp 11, with children 20 and 21. Value 0 picks child
      // 0, the cached door.
      VarBits.varpValues[11] = 0;
      assertSame(door, gate.transform(1692414115));
      VarBits.varpValues[11] = 1;
      assertEquals("Rock", gate.transform(1692414115).name);
      VarBits.varpValues[11] = 5;
      // 5 is past the two children and the default is none, so transform returns null.
      assertNull(gate.transform(1692414115));
   }

   @Test
   void itemKitEnumSpotAnimationAndTheOtherKindsDecode() {
      // Decodes item group 10 file 30.
      ItemType coins = LocLoader.load(30, 0);
      assertEquals("Coins", coins.name);
      assertEquals(1, coins.actionCount * -1497658515);
      assertEquals(1, coins.price * 750048799);
      assertSame(coins, LocLoader.load(30, 0));

      // Kit group 3 file 0, with one body model, 7.
      KitDefinition kit = StreamLoader.getEntry(0, -698481764);
      assertEquals(4, kit.slotId * -1529835987);
      assertArrayEquals(new int[] {7}, kit.bodyModels);
      assertSame(kit, StreamLoader.getEntry(0, -698481764));

      // Enum group 39 file 1 maps key 6 to 60; key 5 is not in the map, so getInt gives -1.
      EnumDefinition enumeration = EnumDefinition.lookup(1);
      assertEquals(60, enumeration.getInt(6));
      assertEquals(-1, enumeration.getInt(5));
      assertSame(enumeration, EnumDefinition.lookup(1));

      // Spot animation group 40 file 2 with model 15 and sequence 16.
      SpotAnimation spot = SpotAnimation.lookup(2);
      assertEquals(15, spot.modelId);
      assertEquals(16, spot.sequenceId);
      assertSame(spot, SpotAnimation.lookup(2));

      // Group 38 file 1; the short 28 lands in the field named version.
      CacheReader inventory = CacheReader.get(1);
      assertEquals(28, inventory.version * -234790135);
      assertSame(inventory, CacheReader.get(1));

      // Struct group 34 file 5 holds the int 77 for param 9, so paramInt returns it.
      CachedDefinition struct = ItemLoader.load(5, 0);
      assertEquals(77, struct.paramInt(9, -1, (byte) 0));
      assertSame(struct, ItemLoader.load(5, 0));
   }
}
