package com.lanrotia;
@SuppressWarnings("all")
public class Direction {
  public Direction() {}
  public static Object NORTH;
  public static Object NORTH_EAST;
  public static Object EAST;
  public static Object SOUTH_EAST;
  public static Object SOUTH;
  public static Object SOUTH_WEST;
  public static Object WEST;
  public static Object NORTH_WEST;
  public int getIndex(int a0) { return 0; }
  public int type;
}
