package com.lanrotia;
@SuppressWarnings("all")
public class TextureStore {
  public TextureStore() {}
  public void clear(int a0) {}
}
