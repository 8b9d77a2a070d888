package com.lanrotia;
@SuppressWarnings("all")
public class IndexHolder {
  public IndexHolder() {}
  public static int index;
}
