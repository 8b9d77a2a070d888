package com.lanrotia;
@SuppressWarnings("all")
public class BuildInfo {
  public BuildInfo() {}
  public static void resetSpriteData(int a0) {}
  public static Object current;
  public static boolean isFlagged(int a0) { return false; }
  public static int execute(int a0, Script a1, boolean a2, int a3) { return 0; }
  public static void releaseBuffers(int a0) {}
  public static void clearSpriteData(int a0) {}
}
