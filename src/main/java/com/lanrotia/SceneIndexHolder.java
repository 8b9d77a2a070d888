package com.lanrotia;
@SuppressWarnings("all")
public class SceneIndexHolder {
  public SceneIndexHolder() {}
  public static int index;
}
