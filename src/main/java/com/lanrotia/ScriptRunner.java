package com.lanrotia;

/**
 * Runs the value scripts of old-format interface components.
 */
public class ScriptRunner {

   /**
    * The value of the component's script index, shown in its text for the placeholder
    * "%(index + 1)" (GameResetter.formatPlaceholders).
    */
   public static int computeValue(InterfaceComponent component, int index, byte guard) {
      throw new UnsupportedOperationException("waits for the interface format (J15)");
   }
}
