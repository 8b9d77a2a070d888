package com.lanrotia;
@SuppressWarnings("all")
public class InteractionState {
  public InteractionState() {}
  public static Object interfaceArchive;
  public static Object hoverComponent;
  public static Object loader;
}
