package com.lanrotia;
@SuppressWarnings("all")
public class RegionBase {
  public RegionBase() {}
  public int planeCount;
  public ModelSize[][][][] objects;
  public Object underlays;
  public Object overlays;
  public Object shapes;
  public Object rotations;
  public static void readNewActors(boolean a0, PacketBuffer a1, byte a2) {}
  public static int encodeString(String a0, int a1, int a2, byte[] a3, int a4, int a5) { return 0; }
  public static ObjectRecord decodeRecord(ByteBuffer a0, ObjectRecord a1, int a2) { return null; }
}
