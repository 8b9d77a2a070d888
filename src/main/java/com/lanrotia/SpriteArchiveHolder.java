package com.lanrotia;
@SuppressWarnings("all")
public class SpriteArchiveHolder {
  public SpriteArchiveHolder() {}
  public static Archive archive;
}
