package com.lanrotia;
@SuppressWarnings("all")
public class StreamRequest {
  public StreamRequest() {}
  public StreamRequest(StreamLoader a0, StreamLoader a1, int a2, boolean a3, boolean a4, boolean a5) {}
  public void process(Object a0, Object a1, byte a2) {}
}
