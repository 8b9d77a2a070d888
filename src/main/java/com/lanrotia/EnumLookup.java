package com.lanrotia;
@SuppressWarnings("all")
public class EnumLookup {
  public EnumLookup() {}
  public static <T> T lookup(ColorLevel[] a0, int a1, byte a2) { return null; }
  public static <T> T findByIndex(EnumLookup[] a0, Object a1, byte a2) { return null; }
  public static Object PRIMARY;
  public static Object SECONDARY;
  public static Object TERTIARY;
  public static Object QUATERNARY;
  public static Object QUINARY;
  public static Object SENARY;
  public boolean filterable;
  public boolean isPrivate;
  public int iconId;
}
