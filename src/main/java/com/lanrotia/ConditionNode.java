package com.lanrotia;
@SuppressWarnings("all")
public class ConditionNode {
  public ConditionNode() {}
  public ConditionNode derive(boolean a0) { return null; }
  public void apply(DescriptorTable a0, int a1) {}
  public ConditionNode copy(boolean a0) { return null; }
  public void rotate90() {}
  public void rotate180() {}
  public void rotate270() {}
  public void applyPair(DescriptorTable a0, int a1, DescriptorTable a2, int a3, int[] a4) {}
  public ConditionNode finish(boolean a0) { return null; }
  public void applyTransform(int a0, int a1, int a2) {}
}
