package com.lanrotia;
@SuppressWarnings("all")
public class NetStream {
  public NetStream() {}
  public static <T> T formatNumber(Object a0, int a1) { return null; }
  public void write(byte[] a0, int a1, int a2, int a3) {}
  public void close(int a0) {}
}
