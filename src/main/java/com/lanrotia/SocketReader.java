/*
 * Wraps a socket's input stream for the network code with single-byte reads, availability checks,
 * exact-length block reads and closing. Each method is one direct call on the wrapped stream, so
 * blocking and exceptions come straight from it. capacity is stored for callers, and no method
 * here uses it.
 */
package com.lanrotia;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a socket's input stream. The guard arguments are not read.
 */
public class SocketReader {

   final InputStream input;
   // Largest block read at once.
   final int capacity;

   SocketReader(InputStream input, int capacity) {
      this.input = input;
      this.capacity = capacity;
   }

   /**
    * One byte, 0..255, or -1 at the end of the stream.
    */
   int pull(int guard) throws IOException {
      return this.input.read();
   }

   /**
    * Bytes that can be read without blocking.
    */
   int pullWord(int guard) throws IOException {
      return this.input.available();
   }

   /**
    * Reads exactly len bytes into buf at off; throws EOFException when the stream ends first.
    */
   int pullBytes(byte[] buf, int off, int len, int guard) throws IOException {
      int done = 0;
      while (done < len) {
         // read may return fewer bytes than asked, so the loop asks again for the rest at the
         // advanced offset. For example, len 10 delivered as 6 and then 4 returns 10.
         int count = this.input.read(buf, off + done, len - done);
         if (count < 0) {
            throw new java.io.EOFException();
         }
         done += count;
      }
      return done;
   }

   /**
    * True when at least count bytes can be read without blocking, going by the stream's
    * available() estimate.
    */
   boolean hasPending(int count, int guard) throws IOException {
      return this.input.available() >= count;
   }

   void closeReader(int guard) {
      // A failing close is ignored, so the caller gets no signal that closing failed.
      try {
         this.input.close();
      } catch (IOException ignored) {
      }
   }
}
