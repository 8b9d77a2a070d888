package com.lanrotia;
@SuppressWarnings("all")
public class SceneArrays {
  public SceneArrays() {}
  public static int[] activeIndices;
  public static Object activeCount;
  public static Object packedLocations;
  public static Object facing;
  public static Object storedValues;
  public static Object moveTypes;
  public static int count;
  public static int[] indices;
  public static int maxDepth;
  public static int[] depthBuffer;
  public static Object textBuffer;
  public static byte[] flagArray;
  public static PacketBuffer2[] bufferArray;
  public static Object entries;
  public static int[] flags;
  public static int actorCount;
}
