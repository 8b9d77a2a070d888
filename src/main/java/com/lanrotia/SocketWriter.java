/*
 * Buffers writes to a socket's output stream and pushes them out on request. writeRaw flushes
 * after every block, so each call reaches the socket at once rather than waiting for the buffer to
 * fill.
 */
package com.lanrotia;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes to a socket's output stream through a buffer of the given capacity.
 */
public class SocketWriter {

   final OutputStream output;

   SocketWriter(OutputStream output, int capacity) {
      this.output = new java.io.BufferedOutputStream(output, capacity);
   }

   /**
    * Writes len bytes of buf from off and sends them at once.
    */
   void writeRaw(byte[] buf, int off, int len, int guard) throws IOException {
      this.output.write(buf, off, len);
      this.output.flush();
   }

   /**
    * Errors while flushing are ignored here, unlike in writeRaw, where they reach the caller.
    */
   void flush(int guard) {
      try {
         this.output.flush();
      } catch (IOException ignored) {
      }
   }
}
