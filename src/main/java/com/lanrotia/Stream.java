package com.lanrotia;
@SuppressWarnings("all")
public class Stream {
  public Stream() {}
  public static String formatThrowable(Throwable a0, int a1) { return null; }
}
