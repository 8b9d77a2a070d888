package com.lanrotia;
@SuppressWarnings("all")
public class ModelBuilder {
  public ModelBuilder() {}
  public ModelBuilder(ModelBuilder[] a0, int a1) {}
  public static ModelBuilder load(ArchiveLoader a0, int a1, int a2) { return null; }
  public void recolor(short a0, short a1) {}
  public void retexture(short a0, short a1) {}
  public ConditionNode build(int a0, int a1, int a2, int a3, int a4) { return null; }
}
