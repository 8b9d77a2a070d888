package com.lanrotia;
@SuppressWarnings("all")
public class ResourceRequest {
  public ResourceRequest() {}
  public Object key;
  public void complete() {}
  public byte size;
  public StreamRequest source;
  public int crc;
  public void unlinkSecondary() {}
  public StreamRequest stream;
  public int id;
  public byte type;
}
