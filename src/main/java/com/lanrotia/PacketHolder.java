package com.lanrotia;
@SuppressWarnings("all")
public class PacketHolder {
  public PacketHolder() {}
}
