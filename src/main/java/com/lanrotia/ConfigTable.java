/*
 * A ground item record, plus a static lookup that forwards frame-set requests to
 * ObjectDefinition3.
 */
package com.lanrotia;

/**
 * A ground item: one stack in a tile's item pile (client.groundItems).
 */
public class ConfigTable extends WidgetBase {

   // Stored encoded: id * -880558037 and quantity * -1734971795 give the values.
   public int id;
   /**
    * Read through its multiplier, like id.
    */
   public int quantity;

   public static int lastKey;

   /**
    * The frame set (DescriptorTable) with this id, loaded and cached by the sequences' archives;
    * null while its data has not come.
    */
   public static DescriptorTable getTable(int id, byte guard) {
      // Delegates entirely, and the guard is not passed on.
      return ObjectDefinition3.getConfigGroup(id);
   }
}
