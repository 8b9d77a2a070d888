package com.lanrotia;
@SuppressWarnings("all")
public class SoundDefinition {
  public SoundDefinition() {}
  public static Object definitionCache;
  public static Object archive;
  public int definitionId;
  public void decodeFromStream(Object a0, int a1) {}
  public void postDecode(int a0) {}
}
