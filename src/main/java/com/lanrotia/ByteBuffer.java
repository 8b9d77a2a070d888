package com.lanrotia;
@SuppressWarnings("all")
public class ByteBuffer {
  public ByteBuffer() {}
  public ByteBuffer(byte[] a0) {}
  public ByteBuffer(int a0) {}
  public ByteBuffer(Object a0) {}
  public int position;
  public void writeByte(int a0, int a1) {}
  public void writeShort(int a0, int a1) {}
  public byte[] data;
  public void writeMedium(int a0, byte a1) {}
  public int readUnsignedByte(int a0) { return 0; }
  public int readUnsignedShort(byte a0) { return 0; }
  public int readInt(int a0) { return 0; }
  public String readStringUtf8(int a0) { return null; }
  public int readCheckedByte(int a0) { return 0; }
}
