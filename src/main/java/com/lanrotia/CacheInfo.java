/*
 * Holds the current region revision and the authenticator text typed on the title screen.
 */
package com.lanrotia;

/**
 * The revision that world-map region headers must carry (SceneRegion checks it), and the code
 * typed into the authenticator field of the title screen.
 */
public class CacheInfo {

   /**
    * Starts with revision 0 until another CacheInfo replaces it.
    */
   public static CacheInfo current = new CacheInfo(0);

   // The text of the authenticator code field (title state 4), at most 6 digits.
   public static String codeInput = "";

   // stored scaled; the real revision is -1869915431 * revision
   public final int revision;

   CacheInfo(int revision) {
      // The argument is scaled on the way in, so read the field only through the multiplier given
      // above it.
      this.revision = revision * -861043351;
   }
}
