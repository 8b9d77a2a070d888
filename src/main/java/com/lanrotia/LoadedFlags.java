package com.lanrotia;
@SuppressWarnings("all")
public class LoadedFlags {
  public LoadedFlags() {}
  public static boolean[] loaded;
}
