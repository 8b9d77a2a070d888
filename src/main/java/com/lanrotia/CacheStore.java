package com.lanrotia;
@SuppressWarnings("all")
public class CacheStore {
  public CacheStore() {}
  public static Object archiveFile;
  public static Object buttonSprite;
}
