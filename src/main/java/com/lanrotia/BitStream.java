/*
 * Keeps one shared static read position, so only one packet can be read at a time, and setData
 * must come before any read.
 */
package com.lanrotia;

/**
 * Reads a Vorbis packet bit by bit. Bits are taken from the low end of each byte first, and a
 * value of several bits is assembled with its first bit lowest, as the Vorbis I specification
 * lays packets out.
 */
public class BitStream {
   static byte[] data;
   // index of the byte being read and of the next bit in it
   static int position;
   static int bitOffset;

   /**
    * Starts reading data at byte offset.
    */
   static void setData(byte[] bytes, int offset) {
      data = bytes;
      position = offset;
      bitOffset = 0;
   }

   static int readBit() {
      int bit = data[position] >> bitOffset & 1;
      if(++bitOffset == 8) {
         bitOffset = 0;
         ++position;
      }

      return bit;
   }

   /**
    * Reads count bits (0 to 32) as an unsigned value.
    */
   static int readBits(int count) {
      int value = 0;
      int shift = 0;

      while(count > 0) {
         int available = 8 - bitOffset;
         int taken = count < available ? count : available;
         // & 0xff makes a negative byte unsigned before the shift; byte 0xB4 at bit offset 2,
         // reading 3 bits, gives 0b101.
         int bits = (data[position] & 0xff) >> bitOffset & (1 << taken) - 1;
         value |= bits << shift;
         shift += taken;
         count -= taken;
         bitOffset += taken;
         if(bitOffset == 8) {
            bitOffset = 0;
            ++position;
         }
      }

      return value;
   }

   /**
    * The float a codebook stores in 32 bits: a 21-bit mantissa, a 10-bit exponent biased by 788
    * and a sign bit on top.
    */
   static float unpackFloat(int bits) {
      int mantissa = bits & 0x1fffff;
      // The exponent is bits 21 to 30; a value with exponent 788 and mantissa 3 unpacks to 3.0.
      int exponent = (bits & 0x7fe00000) >>> 21;
      if(bits < 0) {
         // The sign bit negates the mantissa rather than adding to its magnitude.
         mantissa = -mantissa;
      }

      return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
   }
}
