package com.lanrotia;
@SuppressWarnings("all")
public class BaseDefinition {
  public BaseDefinition() {}
  public BaseDefinition prev;
  public void unlink() {}
  public BaseDefinition next;
}
