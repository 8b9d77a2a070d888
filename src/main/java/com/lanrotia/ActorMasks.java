package com.lanrotia;
@SuppressWarnings("all")
public class ActorMasks {
  public ActorMasks() {}
  public static void read(PacketBuffer a0, int a1) {}
}
