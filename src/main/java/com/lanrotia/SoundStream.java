package com.lanrotia;
@SuppressWarnings("all")
public class SoundStream {
  public SoundStream() {}
}
