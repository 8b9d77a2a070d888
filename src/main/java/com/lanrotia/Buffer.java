package com.lanrotia;
@SuppressWarnings("all")
public class Buffer {
  public Buffer() {}
  public int id;
  public static int overlayWidth;
}
