package com.lanrotia;
@SuppressWarnings("all")
public class PathFinderContext {
  public PathFinderContext() {}
  public int[][] flags;
  public int baseX;
  public int baseY;
  public void resetTile(int a0, int a1, byte a2) {}
  public void markOccupied(int a0, int a1, int a2, int a3, Object a4, int a5) {}
  public void markWalkable(int a0, int a1, int a2, int a3, Object a4, int a5) {}
}
