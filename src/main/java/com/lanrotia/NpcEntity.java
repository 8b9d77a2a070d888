package com.lanrotia;
@SuppressWarnings("all")
public class NpcEntity extends ActorEntity {
  public NpcEntity() {}
  public ModelSource definition;
  public int tileX;
  public int tileY;
  public boolean isRenderable(int a0) { return false; }
  public static boolean findNpcPath(int a0, int a1, Entity2 a2, PathFinderContext a3, byte a4) { return false; }
}
