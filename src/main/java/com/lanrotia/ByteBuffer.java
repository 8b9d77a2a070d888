package com.lanrotia;

// Temporary: ByteBuffer is PacketBuffer2 (see /tmp/w/CANON.md); this file goes once no caller names it.
public class ByteBuffer extends PacketBuffer2 {
  public ByteBuffer(byte[] data) { super(data); }
  public ByteBuffer(int size) { super(size); }
}
