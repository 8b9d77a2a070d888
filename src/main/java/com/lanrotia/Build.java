/*
 * Static fields only: two version ints that start at zero, and the component that non-dynamic
 * script ops address, which starts as null.
 */
package com.lanrotia;

/**
 * The client's version, sent with error reports, and the component that non-dynamic script ops
 * act on.
 */
public class Build {

   // Version numbers reported as v1 and v2 by ClientException.reportError.
   public static int majorVersion;
   public static int minorVersion;

   // The component a script op addresses when its dynamic flag is off (ScriptRuntime.dynamicComponent
   // is the one when it is on).
   public static InterfaceComponent staticComponent;
}
