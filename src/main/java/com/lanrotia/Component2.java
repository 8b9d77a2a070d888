package com.lanrotia;
@SuppressWarnings("all")
public class Component2 {
  public Component2() {}
  public static boolean blocked;
  public static int overlayHeight;
  public static boolean setting3110;
  // the world-map element event (ClientState2.view): element id (x51946197), its position and the second coordinate
  public int id;
  public PackedLocation pos;
  public PackedLocation target;
}
