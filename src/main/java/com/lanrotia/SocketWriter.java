package com.lanrotia;
@SuppressWarnings("all")
public class SocketWriter {
  public SocketWriter() {}
  public SocketWriter(java.io.OutputStream a0, int a1) {}
  public void writeRaw(byte[] a0, int a1, int a2, int a3) {}
  public void flush(int a0) {}
}
