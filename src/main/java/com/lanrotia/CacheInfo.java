package com.lanrotia;
@SuppressWarnings("all")
public class CacheInfo {
  public CacheInfo() {}
  // The world-map header revision (SceneRegion checks it); stored scaled, real = -1869915431 * revision. (H3)
  public static CacheInfo current = new CacheInfo();
  public int revision;
  public static String codeInput;
}
