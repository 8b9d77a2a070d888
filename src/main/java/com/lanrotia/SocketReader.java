package com.lanrotia;
@SuppressWarnings("all")
public class SocketReader {
  public SocketReader() {}
  public SocketReader(java.io.InputStream a0, int a1) {}
  public int pull(int a0) { return 0; }
  public int pullWord(int a0) { return 0; }
  public int pullBytes(byte[] a0, int a1, int a2, int a3) { return 0; }
  public void closeReader(int a0) {}
  public boolean hasPending(int a0, int a1) { return false; }
}
