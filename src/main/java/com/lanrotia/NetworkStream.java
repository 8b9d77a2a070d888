package com.lanrotia;
@SuppressWarnings("all")
public class NetworkStream {
  public NetworkStream() {}
  public void close(int a0) {}
  public void write(Object a0, int a1, int a2, int a3) {}
  public int available(byte a0) { return 0; }
  public void read(Object a0, Object a1, int a2, int a3) {}
}
