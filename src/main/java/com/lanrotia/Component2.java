/*
 * A data holder with no methods. Whoever queues an event sets its fields. The statics are plain
 * flags and scaled sizes, read by the title screen and right-click menu code.
 */
package com.lanrotia;

/**
 * A world-map element event handed to a script (args[0] of its queued event): the element and
 * the two positions it carries. The statics are loose input and menu state.
 */
public class Component2 {

   // When set, only a click of button 1 counts on the title screen; otherwise button 4 counts as
   // a click of button 1 too.
   public static boolean blocked;

   // stored scaled; the real height of the right-click menu box is 42620915 * overlayHeight
   public static int overlayHeight;

   // Set by script op 3110.
   public static boolean setting3110;

   // stored scaled; the real element id (an ObjectDefinition2 id) is 51946197 * id
   public int id;

   // Where the element is, and the second position of the event (ops 6698 and 6699 push both
   // packed).
   public PackedLocation pos;
   public PackedLocation target;
}
