package com.lanrotia;
@SuppressWarnings("all")
public class ByteArrayClearer {
  public ByteArrayClearer() {}
  public static <T> T forId(int a0, byte a1) { return null; }
  public static int checksum(byte[] a0, int a1, byte a2) { return 0; }
  public static void clearAll(byte a0) {}
  public static void clear(byte[] a0, int a1) {}
  public static int parseInt(String a0, int a1, boolean a2, int a3) { return 0; }
}
