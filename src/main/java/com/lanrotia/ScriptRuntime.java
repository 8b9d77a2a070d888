package com.lanrotia;
@SuppressWarnings("all")
public class ScriptRuntime {
  public ScriptRuntime() {}
  public static int[] intStack;
  public static String[] stringStack;
  public static int frameCount;
  public static int[] intLocals;
  public static String[] stringLocals;
  public static Object eventArg;
  public static ScriptSnapshot[] frames;
  public static int[] intLocalSizes;
  public static int[][] intArrays;
  public static char convertCase(char a0, byte a1) { return 0; }
  public static CacheDefinition activeDefinition;
  public static int eventDepth;
  public static CacheDefinition dynamicComponent;
  public static CacheDefinition secondaryDefinition;
  public static CacheDefinition primaryDefinition;
}
