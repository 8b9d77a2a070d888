package com.lanrotia;
@SuppressWarnings("all")
public class Build {
  public Build() {}
  public static Object majorVersion;
  public static Object minorVersion;
  public static InterfaceComponent staticComponent;
}
