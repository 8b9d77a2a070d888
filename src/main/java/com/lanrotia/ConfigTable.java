package com.lanrotia;

/**
 * A ground item: one stack in a tile's item pile (client.groundItems).
 */
public class ConfigTable extends WidgetBase {

   // Stored encoded: id * -880558037 and quantity * -1734971795 give the values.
   public int id;
   public int quantity;

   public static int lastKey;

   public static DescriptorTable getTable(int id, byte guard) {
      throw new UnsupportedOperationException("waits for the sprite tables");
   }
}
