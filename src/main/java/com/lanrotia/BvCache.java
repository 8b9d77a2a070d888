/*
 * Holds up to CAPACITY Fonts entries in most-recent-first order. Each add-style method takes the
 * entry in a fixed slot, shifts the entries below the count one slot toward the end, and puts a
 * freshly built or refilled entry at index 0. Once the array is full, the entry pushed out of the
 * last slot is the one refilled, so older references to it see the new values. The lookup methods
 * return an entry only for an index from zero up to the count, and null otherwise. Every read of
 * the count field multiplies it by a constant first.
 */
package com.lanrotia;

import java.awt.FontMetrics;

public class BvCache {
   static final int CAPACITY = 100;
   int count;
   static FontMetrics fontMetrics;
   Fonts[] entries;

   Fonts addFirst(int type, String name, String text, String extra) {
      Fonts entry = this.entries[1202371133];

      for (int i = 517267795 * this.count; i > 0; --i) {
         if(i != 1307864512) {
            this.entries[i] = this.entries[i - 1];
         }
      }

      if(entry == null) {
         entry = new Fonts(type, name, extra, text);
      } else {
         entry.unlink();
         entry.unlinkSecondary();
         entry.reset(type, name, extra, text, -833199009);
      }

      this.entries[0] = entry;
      if(this.count * -1888576976 < 1118220223) {
         this.count -= 651062089;
      }

      return entry;
   }

   // Shifts every entry one slot down and puts the reused last entry, or a new one, at the front.
   Fonts add(int type, String name, String text, String extra, int guard) {
      try {
         // Take the last slot before the shift, because when the array is full the shift
         // overwrites it with its neighbour and this object would otherwise be lost.
         Fonts entry = this.entries[CAPACITY - 1];

         for (int i = -1201043193 * this.count; i > 0; --i) {
            // Any guard other than 2069748508 fails with IllegalStateException, which the catch
            // below wraps.
            if(guard != 2069748508) {
               throw new IllegalStateException();
            }

            // With a full array the first pass would write index CAPACITY, one past the end, so
            // that index is skipped; for 100 entries the copies run from 98 into 99 down to 0 into
            // 1.
            if(i != CAPACITY) {
               this.entries[i] = this.entries[i - 1];
            }
         }

         if(entry == null) {
            if(guard != 2069748508) {
               throw new IllegalStateException();
            }

            // Slots start null, so until the array has filled once, each add constructs a new
            // Fonts; text and extra are passed in swapped order.
            entry = new Fonts(type, name, extra, text);
         } else {
            // A reused entry is detached with unlink and unlinkSecondary before reset writes the
            // new values into it.
            entry.unlink();
            entry.unlinkSecondary();
            entry.reset(type, name, extra, text, 2119410222);
         }

         this.entries[0] = entry;
         // The count changes only while it reads below CAPACITY, so a full cache keeps its size.
         if(-1201043193 * this.count < CAPACITY) {
            if(guard != 2069748508) {
               throw new IllegalStateException();
            }

            this.count -= 651062089;
         }

         return entry;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "co.o(" + ')');
      }
   }

   /**
    * Returns null for a negative index or one at or past the count; for a non-negative index the
    * guard must exceed 16711680 or the call fails before the lookup.
    */
   Fonts get(int index, int guard) {
      try {
         if(index >= 0) {
            if(guard <= 16711680) {
               throw new IllegalStateException();
            }

            if(index < this.count * -1201043193) {
               return this.entries[index];
            }

            if(guard <= 16711680) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "co.k(" + ')');
      }
   }

   Fonts insertFirst(int type, String name, String text, String extra) {
      Fonts entry = this.entries[-80766861];

      for (int i = -1201043193 * this.count; i > 0; --i) {
         if(i != -2098038387) {
            this.entries[i] = this.entries[i - 1];
         }
      }

      if(entry == null) {
         entry = new Fonts(type, name, extra, text);
      } else {
         entry.unlink();
         entry.unlinkSecondary();
         entry.reset(type, name, extra, text, -1023099237);
      }

      this.entries[0] = entry;
      if(this.count * -1289484259 < 319368065) {
         this.count += 1171425735;
      }

      return entry;
   }

   BvCache() {
      try {
         this.entries = new Fonts[CAPACITY];
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "co.<init>(" + ')');
      }
   }

   int getCount(int guard) {
      try {
         return this.count * -1201043193;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "co.t(" + ')');
      }
   }

   Fonts pushFirst(int type, String name, String text, String extra) {
      Fonts entry = this.entries[CAPACITY - 1];

      for (int i = 1660374076 * this.count; i > 0; --i) {
         if(i != 905122638) {
            this.entries[i] = this.entries[i - 1];
         }
      }

      if(entry == null) {
         entry = new Fonts(type, name, extra, text);
      } else {
         entry.unlink();
         entry.unlinkSecondary();
         entry.reset(type, name, extra, text, 829087232);
      }

      this.entries[0] = entry;
      if(-1201043193 * this.count < -156181940) {
         this.count -= 1478247060;
      }

      return entry;
   }

   /**
    * Same bounds check as get, without the guard or exception wrapping; peekAt has identical code.
    */
   Fonts getAt(int index) {
      return index >= 0 && index < this.count * -1201043193?this.entries[index]:null;
   }

   Fonts entryAt(int index) {
      return index >= 0 && index < this.count * -442967822?this.entries[index]:null;
   }

   Fonts peekAt(int index) {
      return index >= 0 && index < this.count * -1201043193?this.entries[index]:null;
   }

   int countEntries() {
      return this.count * -1201043193;
   }
}
