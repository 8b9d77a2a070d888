package com.lanrotia;
@SuppressWarnings("all")
public class ArchiveHolder {
  public ArchiveHolder() {}
  public static Archive archive;
}
