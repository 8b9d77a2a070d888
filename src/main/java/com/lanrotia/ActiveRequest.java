package com.lanrotia;
@SuppressWarnings("all")
public class ActiveRequest {
  public ActiveRequest() {}
  public static Object markers;
  public static ResourceRequest current;
}
