package com.lanrotia;
@SuppressWarnings("all")
public class InterfaceComponent {
  public InterfaceComponent() {}
  public int id;
  public int x;
  public int y;
  public int width;
  public int height;
  public int slot;
  public Object lastSeen;
  public boolean hidden;
  public boolean interactable;
  public int actionType;
  public int alpha;
  public boolean canDrag;
  public int type;
  public WidgetNode getWidget(boolean a0, int a1) { return null; }
  public int scrollPos;
  public int scrollHeight;
  public int hashKey;
  public int scrollX;
  public InterfaceComponent[] children;
  public int rows;
  public int cols;
  public int gridGapX;
  public int gridGapY;
  public Object itemOffsetX;
  public Object itemOffsetY;
  public Object itemSprites;
  public Object spriteIds;
  public Object dynamicSprite;
  public Model getSprite(int a0, int a1) { return null; }
  public static boolean selectable;
  public int tintA;
  public int tintB;
  public int tintC;
  public int tintD;
  public boolean filled;
  public Object fillMode;
  public int alphaB;
  public Graphics2 getFont(int a0) { return null; }
  public String label;
  public String altText;
  public int modelId;
  public int modelAnim;
  public boolean shadowed;
  public int align;
  public int valign;
  public int lineSpacing;
  public Model getModel(Object a0, int a1) { return null; }
  public int itemBorder;
  public int itemShadowColor;
  public int itemQuantityMode;
  public boolean tiled;
  public int rotation;
  public int seqA;
  public int seqB;
  public int modelType;
  public int modelTypeArg;
  public WidgetLayer getAnimatedModel(Object a0, int a1, boolean a2, Object a3, int a4) { return null; }
  public int animationFrame;
  public int rotationBase;
  public int rotationScale;
  public int offsetYBase;
  public boolean flagB;
  public int offsetZ;
  public int heightBase;
  public int gap;
  public boolean flagLine;
  public int lineWidth;
}
