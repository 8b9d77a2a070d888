package com.lanrotia;
@SuppressWarnings("all")
public class ArchiveIndex {
  public ArchiveIndex() {}
  public static Object kitColors;
}
