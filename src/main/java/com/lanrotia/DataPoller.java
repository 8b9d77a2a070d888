package com.lanrotia;
@SuppressWarnings("all")
public class DataPoller {
  public DataPoller() {}
}
