package com.lanrotia;
@SuppressWarnings("all")
public class MovementState {
  public MovementState() {}
  public static int loadCounter;
  public static void setPathTarget(ActorEntity a0, int a1, int a2, int a3) {}
}
