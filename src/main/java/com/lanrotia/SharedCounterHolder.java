package com.lanrotia;
@SuppressWarnings("all")
public class SharedCounterHolder {
  public SharedCounterHolder() {}
  public static int sharedCounter;
}
