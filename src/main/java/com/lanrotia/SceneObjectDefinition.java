package com.lanrotia;
@SuppressWarnings("all")
public class SceneObjectDefinition {
  public SceneObjectDefinition() {}
  public Object configChoices;
  public SceneObjectDefinition resolveConfigDefinition(byte a0) { return null; }
  public boolean solid;
  public boolean clickable;
}
