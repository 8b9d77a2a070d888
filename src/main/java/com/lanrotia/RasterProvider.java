package com.lanrotia;
@SuppressWarnings("all")
public class RasterProvider {
  public RasterProvider() {}
}
