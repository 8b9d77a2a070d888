/*
 * Orders SortEntry objects so the entry whose id matches client.localIndex lands at one end, with
 * reverse choosing which end. Every other pair goes to delegateCompare. compare and the four named
 * wrappers call compareChecked with differing int guards. compareAscending, compareReversedA and
 * compareDescending repeat the same rule without guards. initSource is a separate static setup
 * that stores a config archive and records a count read from its group 16.
 */
package com.lanrotia;

public class KvPlayerComparator extends ChainedComparator {
   static final int LEVEL_LIMIT = 69;
   /**
    * Set once in the constructor; it flips the sign of the result whenever exactly one entry
    * matches the local index.
    */
   final boolean reverse;
   static final int MAX_DEPTH = 30;
   static final int TYPE_CODE = 19136824;
   static FontCache cacheSource;

   @Override
   public int compare(Object a, Object b) {
      try {
         return this.compareChecked((SortEntry) a, (SortEntry) b, -419852224);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ee.compare(").append(')').toString());
      }
   }

   public int compareDefault(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, 1375682123);
   }

   public int compareTertiary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, 785993679);
   }

   public KvPlayerComparator(boolean reverse) {
      this.reverse = reverse;
   }

   // entries matching the local index sort first (or last when reversed)
   int compareChecked(SortEntry a, SortEntry b, int part) {
      try {
         // Traced cases: if only a matches, the default returns 1 (a after b) and reverse returns
         // -1. If only b matches, the default returns -1 and reverse returns 1. So with reverse
         // false the local entry ends up last. Only a part of 1758715827 throws, and the callers
         // here pass other values.
         if (-2064296299 * client.localIndex == 210795971 * a.id) {
            if (part == 1758715827) {
               throw new IllegalStateException();
            }
            if (client.localIndex * -2064296299 != 210795971 * b.id) {
               if (part == 1758715827) {
                  throw new IllegalStateException();
               }
               if (this.reverse) {
                  if (part == 1758715827) {
                     throw new IllegalStateException();
                  }
                  return -1;
               }
               return 1;
            }
         } else if (client.localIndex * -2064296299 == 210795971 * b.id) {
            if (part == 1758715827) {
               throw new IllegalStateException();
            }
            if (this.reverse) {
               if (part == 1758715827) {
                  throw new IllegalStateException();
               }
               return 1;
            }
            return -1;
         }
         // Reached when both entries match the local index or neither does.
         return this.delegateCompare(a, b, (byte) 93);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ee.o(").append(')').toString());
      }
   }

   int compareAscending(SortEntry a, SortEntry b) {
      if (-2064296299 * client.localIndex == a.id * 210795971) {
         // Same rule as compareChecked without the guard checks. The other pair of cases is on the
         // next branch.
         return client.localIndex * -2064296299 == 210795971 * b.id ? this.delegateCompare(a, b, (byte) 18) : (this.reverse ? -1 : 1);
      } else {
         return -2064296299 * client.localIndex == b.id * 210795971 ? (this.reverse ? 1 : -1) : this.delegateCompare(a, b, (byte) 18);
      }
   }

   int compareReversedA(SortEntry a, SortEntry b) {
      if (-2064296299 * client.localIndex == a.id * 210795971) {
         return client.localIndex * -2064296299 == 210795971 * b.id ? this.delegateCompare(a, b, (byte) 87) : (this.reverse ? -1 : 1);
      } else {
         return -2064296299 * client.localIndex == b.id * 210795971 ? (this.reverse ? 1 : -1) : this.delegateCompare(a, b, (byte) 87);
      }
   }

   public int compareQuaternary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, 600518478);
   }

   int compareDescending(SortEntry a, SortEntry b) {
      if (-2064296299 * client.localIndex == a.id * 210795971) {
         return client.localIndex * -2064296299 == 210795971 * b.id ? this.delegateCompare(a, b, (byte) 22) : (this.reverse ? -1 : 1);
      } else {
         return -2064296299 * client.localIndex == b.id * 210795971 ? (this.reverse ? 1 : -1) : this.delegateCompare(a, b, (byte) 22);
      }
   }

   /**
    * Stores source in ConfigDefinition.config and sets DefinitionCounts.configCount from the file
    * count of group 16; size is unused. A null source makes the getFileCount call throw, and the
    * catch wraps it.
    */
   public static void initSource(ArchiveLoader source, int size) {
      try {
         ConfigDefinition.config = source;
         DefinitionCounts.configCount = ConfigDefinition.config.getFileCount(16, -1296106563) * 1076123285;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ee.o(").append(')').toString());
      }
   }

   public int compareSecondary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, 1234591876);
   }
}
