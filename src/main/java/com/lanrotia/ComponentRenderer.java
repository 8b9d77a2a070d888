package com.lanrotia;
@SuppressWarnings("all")
public class ComponentRenderer {
  public ComponentRenderer() {}
  public int readUnsignedByteNeg(int a0) { return 0; }
  public int readUnsignedByteAdd(int a0) { return 0; }
  public int readUnsignedShort(short a0) { return 0; }
  public byte readByteNeg(byte a0) { return 0; }
  public int readUnsignedShortLE(int a0) { return 0; }
  public int readUnsignedShortLEAdd(byte a0) { return 0; }
  public int readUnsignedShortAlt(byte a0) { return 0; }
  public byte readByte(int a0) { return 0; }
  public byte readByteAdd(int a0) { return 0; }
  public byte readByteSub(int a0) { return 0; }
  public int readUnsignedByteSub(int a0) { return 0; }
  public int readUnsignedShortAdd(byte a0) { return 0; }
  public int readUnsignedByte(int a0) { return 0; }
  public static int buttonWidth;
  public static boolean isReachable(int a0, int a1, Entity2 a2, PathFinderContext a3, byte a4) { return false; }
}
