package com.lanrotia;
@SuppressWarnings("all")
public class PathSearch {
  public PathSearch() {}
  public static boolean searchChecked(int a0, int a1, int a2, Entity2 a3, PathFinderContext a4, int a5) { return false; }
  public static boolean searchRoute(int a0, int a1, int a2, Entity2 a3, PathFinderContext a4, int a5) { return false; }
}
