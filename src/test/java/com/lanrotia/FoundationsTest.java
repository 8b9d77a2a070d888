/*
 * Tests the low-level pieces the client is built on: queue and hash table membership, LRU
 * eviction, an intrusive list that uses a second set of links, byte and bit buffer round trips,
 * XTEA over partial ranges, ClientException's wrapping and printing, and the comparator chain that
 * sorts the user list. Each test builds its own objects. The two that change global state,
 * System.out with ClientException.applet and client.localIndex, restore them in finally blocks so
 * later tests see the old values.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The plain pieces the jobs rest on: node collections, the byte and bit buffers, XTEA, the error
 * wrapper and the user-list sort chain.
 */
class FoundationsTest {

   // Inverse of the multiplier client.localIndex is read with (-2064296299).
   static final int LOCAL_INDEX_ENCODE = -2113813315;

   @Test
   void linkedQueueKeepsOrderAndUnlinkJoinsTheNeighbours() {
      LinkedQueue queue = new LinkedQueue();
      Node a = new Node();
      Node b = new Node();
      Node c = new Node();
      queue.add(b);
      queue.add(c);
      // addFirst puts a ahead of b and c, so the order is a, b, c.
      queue.addFirst(a);

      assertSame(a, queue.first());
      assertSame(b, queue.next());
      assertSame(c, queue.next());
      // After the last node next() returns null, not the head again.
      assertNull(queue.next());

      // A node in the middle leaves; its neighbours link to each other.
      b.unlink();
      assertFalse(b.isLinked());
      // Unlinking a node that is already out of the queue leaves the queue unchanged, as the
      // checks below show.
      b.unlink();
      assertSame(a, queue.first());
      assertSame(c, queue.next());
      assertNull(queue.next());

      // Adding a node that sits in another queue moves it.
      LinkedQueue other = new LinkedQueue();
      // A node is in at most one queue: adding a to other takes it out of queue without a call on
      // queue.
      other.add(a);
      assertSame(c, queue.first());
      assertNull(queue.next());

      // poll removes from the head, and returns null once the queue is empty.
      assertSame(c, queue.poll());
      assertNull(queue.poll());
      assertTrue(queue.isEmpty());
      assertSame(a, other.poll());
   }

   @Test
   void nodeHashTableFindsByKeyInASharedBucketAndForgetsUnlinkedNodes() {
      NodeHashTable table = new NodeHashTable(4);
      Node one = new Node();
      Node five = new Node();
      Node large = new Node();
      // 1, 5 and 1L << 40 | 1 all land in bucket 1.
      table.put(one, 1);
      table.put(five, 5);
      // This key differs from 1 only above bit 31, so find(1) must compare the whole long key and
      // not the bucket to return one and not large.
      table.put(large, 1L << 40 | 1);

      assertSame(one, table.find(1));
      assertSame(five, table.find(5));
      assertSame(large, table.find(1L << 40 | 1));
      // 9 hashes to the same bucket but no node has that key.
      assertNull(table.find(9));

      // Unlinking drops the node from the table without any call on the table.
      five.unlink();
      assertNull(table.find(5));
      assertSame(large, table.find(1L << 40 | 1));

      // Putting a node again under another key moves it.
      table.put(one, 6);
      assertNull(table.find(1));
      assertSame(one, table.find(6));

      // poll drains the table; only one and large remain, since five was unlinked.
      int polled = 0;
      while (table.poll() != null) {
         polled++;
      }
      assertEquals(2, polled);
      assertNull(table.find(6));
   }

   @Test
   void lruCacheDropsTheLeastRecentlyUsedEntryWhenFull() {
      // Holds at most two entries.
      LruCache cache = new LruCache(2);
      BaseDefinition a = new BaseDefinition();
      BaseDefinition b = new BaseDefinition();
      BaseDefinition c = new BaseDefinition();
      cache.put(a, 1);
      cache.put(b, 2);
      // Reading a makes b the least recently used one.
      assertSame(a, cache.get(1));
      // The cache is full, so adding c evicts the least recently used entry, b.
      cache.put(c, 3);

      assertNull(cache.get(2));
      assertSame(a, cache.get(1));
      assertSame(c, cache.get(3));

      // Replacing an entry under its own key takes no second place.
      BaseDefinition a2 = new BaseDefinition();
      cache.put(a2, 1);
      assertSame(a2, cache.get(1));
      // c is still present, so replacing key 1 did not evict anything.
      assertSame(c, cache.get(3));

      // A removed entry frees its place.
      cache.remove(3);
      // After remove(3) there is room for b without evicting a2.
      cache.put(b, 2);
      assertSame(a2, cache.get(1));
      assertSame(b, cache.get(2));

      // clear empties the cache and frees both places, so two new entries fit again.
      cache.clear();
      assertNull(cache.get(1));
      cache.put(a, 4);
      cache.put(c, 5);
      assertSame(a, cache.get(4));
      assertSame(c, cache.get(5));
   }

   @Test
   void intrusiveListUsesTheSecondLinksSoAnEntryStaysInItsTable() {
      IntrusiveList list = new IntrusiveList();
      NodeHashTable table = new NodeHashTable(8);
      BaseDefinition a = new BaseDefinition();
      BaseDefinition b = new BaseDefinition();
      // a is in the table and the list at once; the list uses separate links, so neither takes a
      // out of the other.
      table.put(a, 3);
      list.pushBack(a);
      list.pushFront(b);

      assertSame(b, list.peekFirst());
      // Pushing an entry that is already listed moves it.
      list.pushFront(a);
      assertSame(a, list.removeHead());
      assertSame(b, list.removeHead());
      assertNull(list.removeHead());
      // Removing a from the list left its table entry in place.
      assertSame(a, table.find(3));

      list.pushBack(a);
      list.pushBack(b);
      // clearAll empties the list, but a is still found in the table.
      list.clearAll();
      assertNull(list.peekFirst());
      assertSame(a, table.find(3));
   }

   @Test
   void packetBufferReadsBackWhatItWrote() {
      PacketBuffer2 out = new PacketBuffer2(new byte[64]);
      out.writeByte(200, 0);
      // -5 is written as the byte FB and read back as signed by readCheckedByte.
      out.writeByte(-5, 0);
      out.writeShort(65000, 0);
      // -2 goes out as FF FE; readSignedShortChecked turns it back into -2 while readUnsignedShort
      // would give 65534.
      out.writeShort(-2, 0);
      out.writeMedium(0xabcdef, (byte) 0);
      out.writeInt(0x89abcdef, 0);
      out.writeLong(0x0123456789abcdefL);
      out.writeLong(-2L);
      out.writeString("Zo\u00eb \u20ac", (byte) 0);
      out.writeString("", (byte) 0);
      // A smart below 128 takes one byte; 128 and 32767 take two.
      out.writeSmartByteShort(127, (byte) -32);
      out.writeSmartByteShort(128, (byte) -32);
      out.writeSmartByteShort(32767, (byte) -32);
      // position is held multiplied and read back with this constant. The total is 41 bytes:
      // 1+1+2+2+3+4 puts the int at 9-12, the two longs take 13-28, the six string bytes 29-34,
      // the empty string 35, then smarts of 1, 2 and 2 bytes.
      int length = out.position * 692266189;
      assertEquals(1 + 1 + 2 + 2 + 3 + 4 + 8 + 8 + 6 + 1 + 1 + 2 + 2, length);
      // Big-endian, and strings as windows-1252 bytes ended by 0.
      assertArrayEquals(new byte[] {(byte) 0x89, (byte) 0xab, (byte) 0xcd, (byte) 0xef},
            Arrays.copyOfRange(out.data, 9, 13));
      // "Zoë €" becomes Z, o, EB, space, 80 and the ending 0: each character takes one byte, €,
      // U+20AC, included.
      assertArrayEquals(new byte[] {'Z', 'o', (byte) 0xeb, ' ', (byte) 0x80, 0},
            Arrays.copyOfRange(out.data, 29, 35));

      PacketBuffer2 in = new PacketBuffer2(out.data);
      assertEquals(200, in.readUnsignedByte(-838559614));
      assertEquals(-5, in.readCheckedByte(-1888127594));
      assertEquals(65000, in.readUnsignedShort((byte) 14));
      assertEquals(-2, in.readSignedShortChecked(2000149129));
      assertEquals(0xabcdef, in.readMedium(-1));
      assertEquals(0x89abcdef, in.readInt(-1));
      assertEquals(0x0123456789abcdefL, in.readLong((byte) 75));
      assertEquals(-2L, in.readLong((byte) 41));
      // The string comes back whole, non-ASCII characters included.
      assertEquals("Zo\u00eb \u20ac", in.readStringUtf8(1562126130));
      assertEquals("", in.readStringUtf8(1562126130));
      assertEquals(127, in.readSmartShort(-2130909110));
      assertEquals(128, in.readSmartShort(-2130909110));
      assertEquals(32767, in.readSmartShort(-2130909110));
      // Reading used exactly the 41 bytes that were written.
      assertEquals(length, in.position * 692266189);
   }

   @Test
   void wideSmartsTakeTwoOrFourBytesAndNullableMapsItsMarkerToMinusOne() {
      PacketBuffer2 out = new PacketBuffer2(new byte[32]);
      // A wide smart whose first bit is clear is two bytes (300). With the top bit set it is four
      // bytes, and the value is the remaining 31 bits, 70000.
      out.writeShort(300, 0);
      out.writeInt(0x80000000 | 70000, 0);
      // The nullable form reads 5 as two bytes, turns the marker 32767 into -1, and takes the
      // four-byte form for 123456, which is too large for two.
      out.writeShort(5, 0);
      out.writeShort(32767, 0);
      out.writeInt(0x80000000 | 123456, 0);

      PacketBuffer2 in = new PacketBuffer2(out.data);
      assertEquals(300, in.readSmartInt(-931374399));
      assertEquals(70000, in.readSmartInt(-931374399));
      assertEquals(5, in.readSmartNullable(-2096530990));
      assertEquals(-1, in.readSmartNullable(-2096530990));
      assertEquals(123456, in.readSmartNullable(-2096530990));
      // 2 + 4 + 2 + 2 + 4 = 14 bytes read.
      assertEquals(14, in.position * 692266189);
   }

   @Test
   void xteaMatchesTheStandardCipherAndDecryptsBackInPlace() {
      int[] key = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};
      byte[] plain = {0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48};
      // The expected ciphertext of plain under key; the checks below compare the client's blocks
      // with it.
      byte[] cipher = {0x49, 0x7d, (byte) 0xf3, (byte) 0xd0, 0x72, 0x61, 0x2c, (byte) 0xb5};

      // The login block: [0, cursor) in whole blocks, the tail left as it is.
      PacketBuffer2 login = new PacketBuffer2(new byte[32]);
      byte[] message = "XTEA-block-pair+abc".getBytes();
      // 8 + 19 = 27 bytes put the cursor at 27: three whole blocks cover 0-23 and the last 3 bytes
      // are not a whole block.
      login.writeBytesChecked(plain, 0, 8, -394490783);
      login.writeBytesChecked(message, 0, message.length, -394490783);
      byte[] before = Arrays.copyOf(login.data, 27);
      login.xteaEncryptAll(key);
      // plain is the first block and each block is enciphered on its own, so the first 8 bytes
      // equal cipher.
      assertArrayEquals(cipher, Arrays.copyOf(login.data, 8));
      // The 3-byte tail past the last whole block is left as it was.
      assertArrayEquals(Arrays.copyOfRange(before, 24, 27), Arrays.copyOfRange(login.data, 24, 27));
      // Set to 5 in its multiplied form to show that decrypting a range does not move the cursor.
      login.position = 5 * 1571907589;
      // Decrypts 0-27 in whole blocks, 0-23, and restores every byte written.
      login.xteaDecryptRange(key, 0, 27, 1690810484);
      assertArrayEquals(before, Arrays.copyOf(login.data, 27));
      assertEquals(5, login.position * 692266189);

      // The cache group: a 5-byte header left clear, the blocks after it.
      byte[] group = new byte[13];
      // One block placed after a 5-byte header; the range 5-13 decrypts just that block.
      System.arraycopy(cipher, 0, group, 5, 8);
      new PacketBuffer2(group).xteaDecryptRange(key, 5, group.length, 1690810484);
      assertArrayEquals(plain, Arrays.copyOfRange(group, 5, 13));
   }

   @Test
   void bitBufferReadsBitsAcrossByteBoundariesAndResumesAtTheNextByte() {
      BitBuffer buffer = new BitBuffer(0);
      buffer.data = new byte[] {0x07, (byte) 0xb3, 0x5c, (byte) 0xff, 0x12, 0x34, 0x56, 0x78, (byte) 0x9a,
            (byte) 0xc5};
      // Byte 0 is read as a whole byte; bit access then starts at byte 1.
      assertEquals(7, buffer.readUnsignedByte(-838559614));
      buffer.startBitAccess(0);
      assertEquals(1, buffer.readBits(1, 0));
      assertEquals(3, buffer.readBits(3, 0));
      // After the 1 and 3 bits of B3, its remaining 0011 and the top 010 of 5C give 0011010 = 26.
      assertEquals(26, buffer.readBits(7, 0));
      // The rest of 5C, 11100, then FF gives 1110011111111 = 0x1CFF = 7423.
      assertEquals(7423, buffer.readBits(13, 0));
      assertEquals(0, buffer.readBits(3, 0));
      // 10010 from 12, the bytes 34 56 78, and the top 100 of 9A join into 0x91a2b3c4, so a 32-bit
      // read crosses five bytes.
      assertEquals(0x91a2b3c4, buffer.readBits(32, 0));
      assertEquals(26, buffer.readBits(5, 0));
      // 1+3+7+13+3+32+5 = 64 bits, which used bytes 1-8 exactly, so byte access resumes at byte 9,
      // C5.
      buffer.finishBitAccess(0);
      assertEquals(0xc5, buffer.readUnsignedByte(-838559614));
   }

   @Test
   void wrapAppendGathersEveryFrameIntoOneExceptionThatReportErrorPrints() {
      // readLong's second readInt runs past the end: both frames add their tag.
      ClientException error = assertThrows(ClientException.class,
            () -> new PacketBuffer2(new byte[6]).readLong((byte) 0));
      // The inner frame's tag comes first, and each outer frame appends its own tag after a space.
      assertEquals("gc.ah() gc.af()", error.message);
      // The original exception is kept as the cause, not wrapped again.
      assertInstanceOf(ArrayIndexOutOfBoundsException.class, error.cause);
      // Wrapping a ClientException returns the same object with the new tag appended, so every
      // frame adds to one exception.
      assertSame(error, ClientException.wrapAppend(error, "outer("));
      assertEquals("gc.ah() gc.af() outer(", error.message);

      PrintStream savedOut = System.out;
      // Saved so the finally block can restore the process-wide output and applet for other tests.
      Applet savedApplet = ClientException.applet;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      try {
         System.setOut(new PrintStream(printed, true));
         ClientException.applet = null;
         ClientException.reportError("loading", error);
      } finally {
         System.setOut(savedOut);
         ClientException.applet = savedApplet;
      }
      String line = printed.toString().trim();
      // The printed line is "Error: ", the message, then " | " with the cause's class and stack
      // frames, then " | " and the context passed in.
      assertTrue(line.startsWith("Error: gc.ah() gc.af() outer( | java.lang.ArrayIndexOutOfBoundsException"), line);
      assertTrue(line.contains("com.lanrotia.PacketBuffer2.readInt("), line);
      assertTrue(line.endsWith(" | loading"), line);
   }

   @Test
   void userListSortsThroughTheComparatorChainAndByNameWithoutOne() {
      int savedLocal = client.localIndex;
      // Set in the multiplied form the field is read with, so the local world reads back as 3; cat
      // and eve, on world 3, count as local.
      client.localIndex = 3 * LOCAL_INDEX_ENCODE;
      try {
         // Each created node is added to this list under its NameKey.
         EntryList list = new EntryList(new Registry(0), guard -> null);
         // name, world (0 = offline), join order.
         String[] names = {"cat", "dan", "ann", "bob", "eve"};
         int[] worlds = {3, 5, 5, 0, 3};
         int[] joined = {1, 3, 2, 4, 5};
         for (int i = 0; i < names.length; i++) {
            SortEntry entry = (SortEntry) list.createNode(new NameKey(names[i], list.registry), 0);
            entry.configure(worlds[i], joined[i], 382794867);
         }

         // Local world first, then world ascending, then earlier join first.
         list.setSortOrder(new KvPlayerComparator(true), 2000000000);
         list.setSortOrder(new KvIdComparator(true), 2000000000);
         list.setSortOrder(new KvOrderComparator(true), 2000000000);
         list.sortNodes((byte) 0);
         assertEquals("cat eve bob ann dan", order(list));

         // Local pairs by earlier join, then world descending, then later join first.
         list.resetComparator(0);
         list.setSortOrder(new KvSizeComparator(true), 2000000000);
         list.setSortOrder(new KvIdComparator(false), 2000000000);
         list.setSortOrder(new KvOrderComparator(false), 2000000000);
         list.sortNodes((byte) 0);
         // Worlds 5, 5, 3, 3, 0 give dan, ann, cat, eve, bob: dan joined later than ann, and cat
         // goes before eve by the earlier join.
         assertEquals("dan ann cat eve bob", order(list));

         // The local world last, local pairs by later join first; a pair that no link decides
         // keeps its place.
         list.resetComparator(0);
         list.setSortOrder(new KvPlayerComparator(false), 2000000000);
         list.setSortOrder(new KvSizeComparator(false), 2000000000);
         list.sortNodes((byte) 0);
         // dan, ann and bob are not local, so no link decides between them and they keep the
         // previous order; eve goes before cat because she joined later.
         assertEquals("dan ann bob eve cat", order(list));

         // Without a comparator the entries sort by name.
         list.resetComparator(0);
         // With the chain reset the list falls back to name order.
         list.sortNodes((byte) 8);
         assertEquals("ann bob cat dan eve", order(list));
      } finally {
         client.localIndex = savedLocal;
      }
   }

   /**
    * Joins the display names in the list's current order, separated by spaces.
    */
   static String order(NodeCache list) {
      StringBuilder text = new StringBuilder();
      for (int i = 0; i < list.getCount(0); i++) {
         text.append(i == 0 ? "" : " ").append(list.getNodeAt(i, 0).key(0).getText(0));
      }
      return text.toString();
   }
}
