package com.lanrotia;
@SuppressWarnings("all")
public class ComponentDef {
  public ComponentDef() {}
  public int contentType;
}
