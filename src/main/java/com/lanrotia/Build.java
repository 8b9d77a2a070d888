package com.lanrotia;
@SuppressWarnings("all")
public class Build {
  public Build() {}
  public static Object majorVersion;
  public static Object minorVersion;
  public static CacheDefinition fallbackDefinition;
  public static CacheDefinition staticComponent;
  public static CacheDefinition primaryDefinition;
  public static CacheDefinition secondaryDefinition;
}
