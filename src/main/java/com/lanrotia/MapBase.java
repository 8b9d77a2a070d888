package com.lanrotia;

/**
 * State of Clock's monotonic time.
 */
public class MapBase {

   // The last time returned, in ms; stored encoded, lastTime * 8571598183286101587L gives it.
   public static long lastTime;
}
