package com.lanrotia;
@SuppressWarnings("all")
public class ModelCache {
  public ModelCache() {}
  public static Object activeModel;
}
