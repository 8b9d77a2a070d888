package com.lanrotia;
@SuppressWarnings("all")
public class ClientPacket {
  public ClientPacket() {}
  public static Object MESSAGE;
}
