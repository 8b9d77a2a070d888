/*
 * Records whether a channel member is on the friends list and on the ignore list. Each answer is
 * looked up on first use and then kept. When a list changes, reset or release sets its cached
 * answer back to null, so the next isFriend or isIgnored call looks it up again. It also maps name
 * characters to the form they take in a name key.
 */
package com.lanrotia;

/**
 * Member of a channel list (EntryList): a SortEntry with a rank byte.
 */
public class ByteHasher extends SortEntry {
   // stored scaled by a multiplier; the real rank is 958560583 * value
   int value;

   ByteHasher() {
   }

   // Whether the member is on the friends list and on the ignore list, looked up when first asked
   // (null until then) for the channel list's colours.
   Boolean friend;
   Boolean ignored;

   /**
    * Forgets whether the member is a friend; the friends list changed (UserList.changed).
    */
   void reset(byte guard) {
      this.friend = null;
   }

   /**
    * Forgets whether the member is ignored; the ignore list changed.
    */
   void release(byte guard) {
      this.ignored = null;
   }

   boolean isFriend() {
      // A null field means nothing is cached, so only the first call after a reset searches the
      // friends list.
      if (this.friend == null) {
         this.friend = ArchiveCodec.friendList.contains(this.primaryKey);
      }

      return this.friend;
   }

   boolean isIgnored() {
      if (this.ignored == null) {
         this.ignored = UserList.ignoreList.contains(this.primaryKey);
      }

      return this.ignored;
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
