package com.lanrotia;
@SuppressWarnings("all")
public class SoundMixer {
  public SoundMixer() {}
  public Object flags;
  public Object periods;
  public Object fades;
  public void applyLoop(SoundVoice a0, Object a1, int a2) {}
  public boolean isDisabled(SoundVoice a0, int a1) { return false; }
  public boolean mixRemainder(SoundVoice a0, int[] a1, int a2, int a3, byte a4) { return false; }
}
