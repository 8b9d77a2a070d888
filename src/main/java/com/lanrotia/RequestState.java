package com.lanrotia;
@SuppressWarnings("all")
public class RequestState {
  public RequestState() {}
  public static Object buffer;
  public static int status;
}
