/*
 * One static array shared by the world select; it stays null until something fills it.
 */
package com.lanrotia;

/**
 * The worlds of the title screen's world select, in list order.
 */
public class WorldList {

   public static World[] worlds;
}
