package com.lanrotia;
@SuppressWarnings("all")
public class ModelLoader {
  public ModelLoader() {}
  public static ActorEntity localPlayer;
  public static Sprite[] headIconSprites;
  public static Model load(Object a0, int a1, int a2, byte a3) { return null; }
  public static Object localEntity;
}
