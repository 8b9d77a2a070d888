/*
 * Allocates a fresh zeroed array of the requested size on every call; nothing is reused here.
 */
package com.lanrotia;

/**
 * Hands out the byte arrays of buffers. client.allocators holds one per pool slot; arrays are
 * created new, and ByteArrayClearer takes them back.
 */
public class ByteArrayAllocator {

   public static byte[] allocate(int size, byte guard) {
      return new byte[size];
   }
}
