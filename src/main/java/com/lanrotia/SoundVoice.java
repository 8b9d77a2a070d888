package com.lanrotia;
@SuppressWarnings("all")
public class SoundVoice {
  public SoundVoice() {}
  public int slot;
  public int remaining;
  public int phase;
  public SoundStream buffer;
  public Object source;
  public Object sound;
  public int soundIndex;
  public int samplesLeft;
}
