package com.lanrotia;
@SuppressWarnings("all")
public class FontCache {
  public FontCache() {}
  public WallObject getWallObject(Object a0, int a1, int a2) { return null; }
  public DecorativeObject getDecorativeObject(Object a0, int a1, int a2) { return null; }
  public GameObject getGameObject(Object a0, int a1, int a2) { return null; }
  public FloorDecoration getFloorDecoration(Object a0, int a1, int a2) { return null; }
  public void enqueue(Object a0, int a1, int a2, int a3, int a4, ClientStore a5, Object a6, int a7, boolean a8) {}
  public void addEntityBounded(Object a0, Object a1, Object a2, Object a3, int a4, ActorEntity a5, Object a6, int a7, Object a8, Object a9, Object a10, Object a11) {}
  public void addEntity(Object a0, Object a1, Object a2, Object a3, int a4, ActorEntity a5, Object a6, int a7, Object a8) {}
}
