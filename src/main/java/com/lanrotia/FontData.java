package com.lanrotia;
@SuppressWarnings("all")
public class FontData {
  public FontData() {}
}
