package com.lanrotia;
@SuppressWarnings("all")
public class SettingsHolder {
  public SettingsHolder() {}
  public static int revision;
  public static boolean enabled;
}
