package com.lanrotia;
@SuppressWarnings("all")
public class ClientApi {
  public ClientApi() {}
  public static Object targetSeparator;
  public static Object nameSuffix;
  public static int lineBreak;
  public static int limit;
  public static <T> T getApi(int a0) { return null; }
  public static Object colourReset;
}
