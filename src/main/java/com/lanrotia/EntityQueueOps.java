package com.lanrotia;
@SuppressWarnings("all")
public class EntityQueueOps {
  public EntityQueueOps() {}
  public static void invalidateComponent(ComponentDef a0, int a1) {}
  public static void enqueue(InterfaceComponent a0, int a1) {}
}
