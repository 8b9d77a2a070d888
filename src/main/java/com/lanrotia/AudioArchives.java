package com.lanrotia;
@SuppressWarnings("all")
public class AudioArchives {
  public AudioArchives() {}
  public static Archive firstArchive;
  public static Archive secondArchive;
  public static Archive thirdArchive;
  public static SoundMixer mixer;
}
