package com.lanrotia;
@SuppressWarnings("all")
public class InterfaceComponent {
  // Content type (what the client draws or does for this component), stored multiplied: read it
  // as contentType * 333990767. (added by H8 for GzipDecompressor)
  public int contentType;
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
  // event arguments, texts and the 1400-1427 listeners (added by H4)
  public Object[] eventArgs;
  public String[] stringValues;
  public String defaultText;
  public boolean enabled;
  public boolean hasListeners;
  public Object[] listener1400;
  public Object[] listener1401;
  public Object[] listener1402;
  public Object[] listener1403;
  public Object[] listener1404;
  public Object[] listener1405;
  public Object[] listener1406;
  public Object[] listener1407;
  public Object[] listener1408;
  public Object[] listener1409;
  public Object[] listener1410;
  public Object[] listener1411;
  public Object[] listener1412;
  public Object[] listener1414;
  public Object[] listener1415;
  public Object[] listener1416;
  public Object[] listener1417;
  public Object[] listener1418;
  public Object[] listener1419;
  public Object[] listener1420;
  public Object[] listener1421;
  public Object[] listener1422;
  public Object[] listener1423;
  public Object[] listener1424;
  public Object[] listener1425;
  public Object[] listener1426;
  public Object[] listener1427;
  public int[] triggers1407;
  public int[] triggers1414;
  public int[] triggers1415;
  // index of the item slot a script event refers to (OverlayDefinition reads index * -34735841; added by H4)
  public int index;
  // The component this one is attached to when no layer or sub-interface names a parent (TileScene.resolveParent, H1)
  public InterfaceComponent parent;
}
