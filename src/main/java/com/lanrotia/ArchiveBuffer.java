package com.lanrotia;
@SuppressWarnings("all")
public class ArchiveBuffer {
  public ArchiveBuffer() {}
  public ArchiveBuffer(byte[] a0) {}
}
