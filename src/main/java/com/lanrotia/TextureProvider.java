package com.lanrotia;
@SuppressWarnings("all")
public class TextureProvider {
  public TextureProvider() {}
  public void setBrightness(double a0) {}
}
