package com.lanrotia;
@SuppressWarnings("all")
public class ModelSize {
  public ModelSize() {}
  public static void setSpriteBounds(int a0, int a1, Object a2, Object a3, int a4) {}
  public static Model load(int a0, Object a1, int a2, int a3, int a4, boolean a5, int a6) { return null; }
  public static Sprite[] iconSprites;
  public int id;
  public int type;
  public int orientation;
  public static int[] widths;
  public static Script lookupScript(Integer a0, int a1) { return null; }
  public static void applyModel(Object a0, Object a1, boolean a2, int a3) {}
  public static Object subWidths;
}
