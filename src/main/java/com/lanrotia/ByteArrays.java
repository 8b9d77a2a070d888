/*
 * Copies a run of bytes from one array into another by passing straight through to
 * System.arraycopy.
 */
package com.lanrotia;

/**
 * Byte array helpers.
 */
public class ByteArrays {

   public static void copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length) {
      System.arraycopy(source, sourceOffset, target, targetOffset, length);
   }
}
