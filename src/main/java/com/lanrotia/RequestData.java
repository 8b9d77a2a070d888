package com.lanrotia;
@SuppressWarnings("all")
public class RequestData {
  public RequestData() {}
  public static Object payload;
}
