package com.lanrotia;
@SuppressWarnings("all")
public class BufferTable {
  public BufferTable() {}
  public static void setMusicVolume(int a0, int a1) {}
  public static byte[][][] entries;
  public static byte[][][] blocks;
}
