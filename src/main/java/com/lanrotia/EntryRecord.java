package com.lanrotia;
@SuppressWarnings("all")
public class EntryRecord {
  public EntryRecord() {}
  public static int cursor;
  public static int count;
  public static EntryRecord[] entries;
  public int id;
  public int slot;
  public Object name;
  public int value;
  public int flag;
  public Object text;
}
