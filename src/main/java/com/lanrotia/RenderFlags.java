/*
 * Holds named int flag values, each a power of two. The class itself cannot be constructed.
 */
package com.lanrotia;

public class RenderFlags {

   public static final int FLAG_ALPHA = 1;
   public static final int FLAG_BETA = 1;
   public static final int FLAG_GAMMA = 2;
   public static final int FLAG_DELTA = 64;
   public static final int FLAG_EPSILON = 128;
   public static final int FLAG_ZETA = 4;
   public static final int FLAG_ETA = 16;
   public static final int FLAG_THETA = 256;
   public static final int FLAG_IOTA = 4096;
   public static final int FLAG_KAPPA = 32;


   /**
    * Always throws Error, which the RuntimeException handler does not catch, so it escapes
    * unchanged.
    */
   RenderFlags() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kd.<init>(" + ')');
      }
   }
}
