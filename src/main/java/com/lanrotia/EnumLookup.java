package com.lanrotia;
@SuppressWarnings("all")
public class EnumLookup {
  public EnumLookup() {}
  public static <T> T lookup(ColorLevel[] a0, int a1, byte a2) { return null; }
  public static <T> T findByIndex(EnumLookup[] a0, Object a1, byte a2) { return null; }
  public static EnumLookup PRIMARY;
  public static EnumLookup SECONDARY;
  public static EnumLookup TERTIARY;
  public static EnumLookup QUATERNARY;
  public static EnumLookup QUINARY;
  public static EnumLookup SENARY;
  public boolean filterable;
  public boolean isPrivate;
  public int iconId;
}
