package com.lanrotia;
@SuppressWarnings("all")
public class ByteHasher {
  public ByteHasher() {}
  public static char normalizeNameChar(char a0, byte a1) { return 0; }
  public <T> T key(int a0) { return null; }
  public int value;
  public <T> T getId(int a0) { return null; }
  public void configure(int a0, int a1, int a2) {}
}
