package com.lanrotia;
@SuppressWarnings("all")
public class CachedDefinition {
  public CachedDefinition() {}
  public static Object cache;
  public static Object archive;
  public void decode(PacketBuffer2 a0, int a1) {}
  public void postDecode(byte a0) {}
  public int paramInt(int a0, int a1, byte a2) { return 0; }
}
