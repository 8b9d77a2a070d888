/*
 * Declares the byte-level operations of a server connection: single and multi-byte reads, bulk
 * reads into a caller's array, readiness checks, bulk writes and closing.
 * PacketDispatcher.readPacket uses them in pairs. It first asks isReady for exactly the number of
 * bytes it needs, and only then calls read for that many. As a result, its reads never wait on
 * data that has not arrived. Callers reach the stream through PacketBuffer.getOutput, and
 * PacketDispatcher treats a null there as having no connection.
 */
package com.lanrotia;

import java.io.IOException;

/**
 * A byte stream to a server. SocketStream is the one over a Socket. The guard arguments are not
 * read.
 */
public abstract class NetStream {

   // Reads one byte, 0..255, or -1 at the end of the stream.
   public abstract int readByte(byte guard) throws IOException;

   public abstract int readUnsignedByte() throws IOException;

   public abstract int readUnsignedByteAlt() throws IOException;

   public abstract int readShort() throws IOException;

   public abstract int readLong() throws IOException;

   // Number of bytes that can be read without blocking.
   public abstract int readWord(int guard) throws IOException;

   public abstract int readCount() throws IOException;

   public abstract int readInt() throws IOException;

   public abstract int readIntBE() throws IOException;

   public abstract int readUnsignedShort() throws IOException;

   public abstract int readUnsignedMedium() throws IOException;

   // Reads len bytes into buf at off.
   public abstract int read(byte[] buf, int off, int len, int guard) throws IOException;

   public abstract int readPartial(byte[] buf, int off, int len) throws IOException;

   public abstract int readPartialAlt(byte[] buf, int off, int len) throws IOException;

   public abstract int readFully(byte[] buf, int off, int len) throws IOException;

   // True when count bytes can be read without blocking.
   public abstract boolean isReady(int count) throws IOException;

   public abstract boolean hasReadable(int count, int guard) throws IOException;

   public abstract void write(byte[] buf, int off, int len) throws IOException;

   public abstract void writeBlock(byte[] buf, int off, int len, int guard) throws IOException;

   public abstract void writeBytes(byte[] buf, int off, int len) throws IOException;

   public abstract void writeFully(byte[] buf, int off, int len) throws IOException;

   public abstract void closeConnection();

   public abstract void shutdown(int guard);
}
