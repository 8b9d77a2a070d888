/*
 * Base for list entries that carry a world id and a join order, both kept scaled by multipliers in
 * their fields and unscaled when read. Also decodes the client's single-byte buffer strings.
 */
package com.lanrotia;

import java.nio.charset.Charset;

/**
 * User-list entry with a world and a join order. id is the world the user is on, 0 when offline.
 * priority counts up as entries are added, so an earlier entry has a lower value.
 */
public abstract class SortEntry extends Node2 {
   // Single-byte charset of strings in buffers; client.encodeChar is the other direction.
   static final Charset CHARSET = Charset.forName("windows-1252");
   // stored scaled by a multiplier; the real world is 210795971 * id
   int id;
   // stored scaled by a multiplier; the real order is 488130351 * priority
   int priority;

   SortEntry() {
   }

   void configure(int id, int priority, int guard) {
      // Both arguments are stored scaled, as the field comments describe, and getId undoes the
      // scaling of id. Writing a field directly without the multiplier breaks that read-back.
      this.id = id * 2011323115;
      this.priority = priority * -1152622641;
   }

   public int getId(int guard) {
      return this.id * 210795971;
   }

   /**
    * Decodes length bytes from start, one char per byte. The terminator is not part of the range.
    */
   public static String decodeString(byte[] data, int start, int length, int guard) {
      // Every byte becomes exactly one char through windows-1252, so the result is always length
      // chars long.
      return new String(data, start, length, CHARSET);
   }
}
