package com.lanrotia;

/**
 * Member of a channel list (EntryList): a SortEntry with a rank byte.
 */
public class ByteHasher extends SortEntry {
   // stored scaled by a multiplier; the real rank is 958560583 * value
   int value;

   ByteHasher() {
   }

   void reset(byte guard) {
      throw new UnsupportedOperationException("waits for the channel list job (J19): what a member clears on reset");
   }

   void release(byte guard) {
      throw new UnsupportedOperationException("waits for the channel list job (J19): what a member drops on release");
   }

   /**
    * Maps an allowed name character to its form in a name key: letters in lower case, and space,
    * no-break space and underscore as one separator '_'.
    */
   static char normalizeNameChar(char c, byte guard) {
      if (c == ' ' || c == '\u00a0' || c == '_') {
         return '_';
      }
      return Character.toLowerCase(c);
   }
}
