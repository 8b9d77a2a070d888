package com.lanrotia;
@SuppressWarnings("all")
public class ItemDefinition {
  public ItemDefinition() {}
  public int sizeX;
  public int sizeY;
  public ConditionNode getModel(int a0, int a1, int[][] a2, int a3, int a4, int a5, int a6) { return null; }
  public <T> T getStringParam(int a0, String a1, int a2) { return null; }
  public <T> T getIntParam(int a0, int a1, byte a2) { return null; }
  public Object unused;
  public ItemDefinition resolve(int a0) { return null; }
  public Object name;
  public String[] actions;
  public int id;
  public static LruCache cache;
  public static Object archive;
  public void decode(PacketBuffer2 a0, int a1) {}
  public void postDecode(int a0) {}
  public boolean membersOnly;
  public int cost;
  public boolean members;
  public int mapSceneId;
  public Object transforms;
  public ItemDefinition transform(int a0) { return null; }
  public int mapElementId;
  public static ArchiveLoader modelArchive;
  public static ArchiveLoader textureArchive;
  public int priorityFlag;
  public int mirrored;
  public int modelId;
  public Object alternateModel;
  public WidgetBase createModel(int a0, int a1, int[][] a2, int a3, int a4, int a5, int a6) { return null; }
  public int interactive;
  public boolean tileFlags;
  public int height;
  // How the loc can be interacted with, 0 for not at all (TileScene draws walls of such locs grey);
  // stored scaled, the real value is -1096264327 * interactType (H1)
  public int interactType;
}
