package com.lanrotia;
@SuppressWarnings("all")
public class ModelLoader2 {
  public ModelLoader2() {}
  public static ModelSource loadSound(int a0, int a1) { return null; }
}
