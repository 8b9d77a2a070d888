package com.lanrotia;
@SuppressWarnings("all")
public class ArchiveCodec {
  public ArchiveCodec() {}
  public ArchiveCodec(MapRegion a0) {}
  public static byte[] toByteArray(Object a0, boolean a1, byte a2) { return null; }
  public static Object friendList;
  public static PoolableNode createNode(OpcodeType a0, Object a1, int a2) { return null; }
  public static GameResetter createPacket(OpcodeType a0, Object a1, int a2) { return null; }
  public static Object instance;
  public int startX;
  public int width;
  public int startY;
  public int height;
  public static void handleScriptInput(Object a0, Object a1, byte a2) {}
}
