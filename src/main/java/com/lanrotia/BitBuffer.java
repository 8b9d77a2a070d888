package com.lanrotia;
@SuppressWarnings("all")
public class BitBuffer {
  public BitBuffer() {}
  public BitBuffer(int a0) {}
  public int readBits(int a0, int a1) { return 0; }
  public static Archive musicArchive;
  public byte[] data;
  public void release(byte a0) {}
  public int position;
  public static void drawSlot(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, byte a8) {}
  public <T> T readString(int a0) { return null; }
  public int readUnsignedShort(byte a0) { return 0; }
  public int readShortValue(int a0) { return 0; }
  public int readUnsignedByte(int a0) { return 0; }
  public int readSmartShort(int a0) { return 0; }
  public int readSmartByte(int a0) { return 0; }
  public int readLength(int a0) { return 0; }
  public int readShortLE(short a0) { return 0; }
  public int readIntValue(int a0) { return 0; }
  public <T> T readBit(int a0) { return null; }
  public void readBytes(Object a0, int a1, int a2, int a3) {}
  public byte readSignedByte(int a0) { return 0; }
  public int readUnsignedByteChecked(int a0) { return 0; }
  public int readSignedByteMixed(byte a0) { return 0; }
  public int readUnsignedShortAlt(int a0) { return 0; }
  public <T> T readShortOffset(byte a0) { return null; }
  public void readBytesInto(byte[] a0, int a1, int a2, int a3) {}
  public void setX(int a0, int a1) {}
  public void setPlane(int a0, int a1) {}
  public void setY(int a0, int a1) {}
  public void writeShort(int a0, int a1) {}
  public void writeInt(int a0, int a1) {}
  public void setInput(InputState a0, int a1) {}
  public void setOwnerId(int a0, int a1) {}
  public static Archive archive;
}
