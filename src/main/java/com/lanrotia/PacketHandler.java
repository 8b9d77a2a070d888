package com.lanrotia;
@SuppressWarnings("all")
public class PacketHandler {
  public PacketHandler() {}
  public static void handle(PacketBuffer2 a0, int a1, byte a2) {}
}
