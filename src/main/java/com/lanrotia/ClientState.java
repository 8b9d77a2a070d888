/*
 * Shared static state: the shown and local planes, an input tracker, and the time of the last
 * update-server pump.
 */
package com.lanrotia;

/**
 * Where the local player is and when the update server was last pumped.
 */
public class ClientState {

   // The plane shown; stored encoded, plane * -1588895343 gives it.
   public static int plane;

   // The local player's plane; stored encoded, localPlane * 770705945 gives it.
   public static int localPlane;

   public static InputTracker tracker = new InputTracker();

   // Time of the last update-server pump, in ms; stored encoded, lastTime * -4316665645575237141L gives it.
   public static long lastTime;
}
