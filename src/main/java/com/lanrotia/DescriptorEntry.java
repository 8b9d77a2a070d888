package com.lanrotia;
@SuppressWarnings("all")
public class DescriptorEntry {
  public DescriptorEntry() {}
  public DescriptorEntry(byte[] a0, CurrentBuffer a1) {}
  public boolean active;
}
