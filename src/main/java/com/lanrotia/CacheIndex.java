package com.lanrotia;
@SuppressWarnings("all")
public class CacheIndex {
  public CacheIndex() {}
  public static Object interfaces;
  public static ArchiveLoader archive;
}
