package com.lanrotia;
@SuppressWarnings("all")
public class DefinitionCache {
  public DefinitionCache() {}
  public static Object groups;
  public static void login(int a0) {}
  public static CacheDefinition[][] definitionGroups;
  public static ComponentDef[][] components;
}
