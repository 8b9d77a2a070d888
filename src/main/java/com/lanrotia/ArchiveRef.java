package com.lanrotia;
@SuppressWarnings("all")
public class ArchiveRef {
  public ArchiveRef() {}
  public static Archive archive;
}
