/*
 * Calls public methods directly with hand-set inputs and checks their exact results:
 * TransformState's packed write, class lookup by name, URL encoding, integer helpers, the trig
 * tables and a timed sleep. Each test sets all the state it reads.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * The public calls that nothing in the program reaches: each gives its result when called.
 */
class PublicCallsTest {

   @Test
   void transformStateWritesSevenShortsWithItsOffsetsInTenthsClamped() {
      TransformState state = new TransformState();
      // Each field stored with the inverse of the multiplier writeState reads it with.
      state.offsetX = 123456L * 8502686785502761329L;
      state.offsetY = 700000L * 8446949443062828171L;
      state.offsetZ = -50L * -7662209227678245735L;
      state.speed = 3 * 383741777;
      state.step = 4 * 1888059683;
      state.frameCounter = 5 * 1576940961;
      state.mode = 1 * 415248749;
      PacketBuffer2 buffer = new PacketBuffer2(new byte[14]);
      state.writeState(buffer, -730027401);
      // The offsets become tenths: 123456 gives 12345, 0x3039; 700000 gives 70000, clamped to
      // 0xffff; -50 gives -5, clamped to 0.
      assertArrayEquals(new byte[] {0x30, 0x39, (byte) 0xff, (byte) 0xff, 0, 0, 0, 3, 0, 4, 0, 5, 0, 1}, buffer.data);
   }

   @Test
   void forNameGivesPrimitiveTypesForTheirDescriptorsAndLoadsOtherClasses() throws Exception {
      assertSame(int.class, NameKey.forName("I", 1155175199));
      assertSame(void.class, NameKey.forName("void", 1155175199));
      assertSame(String.class, NameKey.forName("java.lang.String", 1155175199));
      assertThrows(ClassNotFoundException.class, () -> NameKey.forName("no.Such", 1155175199));
   }

   @Test
   void urlEncodeKeepsTheSafeSetAndEncodesTheRestAsBufferCharsetBytes() {
      // Letters, digits and - _ . * stay, the space becomes +, & and = are percent-encoded, and é
      // becomes the single byte %E9.
      assertEquals("a-Z_0.*+%26%3D%E9", ChainedComparator.urlEncode("a-Z_0.* &=\u00e9", 1551235474));
   }

   @Test
   void intMathHelpers() {
      // The results follow the bit length: 0 gives 0, 1 gives 1, 8 gives 4, 65536 gives 17, -1
      // gives 32.
      assertEquals(Arrays.asList(0, 1, 4, 17, 32), Arrays.asList(IntMath.floorLog2Short(0), IntMath.floorLog2Short(1), IntMath.floorLog2Short(8), IntMath.floorLog2Short(65536), IntMath.floorLog2Short(-1)));
      assertEquals(6, IntMath.gcd(12, 18));
      assertEquals(8, IntMath.nextPowerOfTwo(5));
      assertEquals(8, IntMath.nextPowerOfTwo(8));
      assertEquals(-2, IntMath.divideRoundUp(-5, 4));
      assertEquals(1, IntMath.divideRoundUp(7, 4));
      assertEquals(32, IntMath.bitCount(-1));
   }

   @Test
   void trigTablesTurnOnceInFixedPoint() {
      assertEquals(0, TrigTable.sinTable[0]);
      // A full turn is 2048 steps in 16.16 fixed point: index 512, a quarter turn, gives sine
      // 65536, and 1024, a half turn, gives cosine -65536.
      assertEquals(65536, TrigTable.sinTable[512]);
      assertEquals(-65536, TrigTable.cosTable[1024]);
   }

   @Test
   void flushTicksSleepsTheWholeTimeWhenItSplitsAMultipleOfTen() {
      long start = System.nanoTime();
      // 20 is a multiple of ten; at least 20 ms must have passed when it returns.
      TimeUtils.flushTicks(20);
      assertTrue(System.nanoTime() - start >= 20_000_000L);
   }
}
