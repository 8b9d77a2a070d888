package com.lanrotia;
@SuppressWarnings("all")
public class GroupRegistry {
  public GroupRegistry() {}
  public static Model[] loadModels(int a0) { return null; }
}
