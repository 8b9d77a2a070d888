/*
 * A plain record of one selectable world: its id, property bits and host name.
 */
package com.lanrotia;

/**
 * One entry of the world list shown on the title screen.
 */
public class World {

   public int id;

   // Property bits (client.worldProperties takes them when the world is selected).
   public int properties;

   public String host;
}
