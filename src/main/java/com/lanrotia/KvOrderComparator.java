/*
 * Orders SortEntry objects by priority, but only when both entries have a non-zero id; a pair
 * where either id is zero goes to delegateCompare. Equal priorities return 0 and do not fall
 * through to the chain. compare and the four named wrappers all call compareChecked with guard 2.
 * compareDescending and compareAscending apply the same rule without guards.
 */
package com.lanrotia;

public class KvOrderComparator extends ChainedComparator {
   static final int BUFFER_SIZE = 512;
   static final int SORT_MODE = 3;
   /**
    * Chooses whether compareChecked returns a minus b (true) or b minus a (false) on the priority
    * products.
    */
   final boolean descending;

   int compareMembers(SortEntry a, SortEntry b) {
      if (a.id * 210795971 != 0 && 210795971 * b.id != 0) {
         return this.descending
            ? a.priority * -1644304994 - b.priority * 488130351
            : b.priority * -1973209838 - a.priority * 488130351;
      }
      return this.delegateCompare(a, b, (byte) 35);
   }

   public int compareDefault(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 2);
   }

   public int compareSecondary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 2);
   }

   int compareReversedA(SortEntry a, SortEntry b) {
      if (a.id * 1078570593 != 0 && -1872593187 * b.id != 0) {
         return this.descending
            ? a.priority * -519973875 - b.priority * -1210195186
            : b.priority * 1552319113 - a.priority * -1063491200;
      }
      return this.delegateCompare(a, b, (byte) 28);
   }

   public int compareTertiary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 2);
   }

   public int compareQuaternary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 2);
   }

   @Override
   public int compare(Object a, Object b) {
      try {
         // A non-SortEntry argument fails the cast, and the catch rewraps the exception.
         return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 2);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ec.compare(").append(')').toString());
      }
   }

   // callers always pass 2 as the guard value; any other value fails
   int compareChecked(SortEntry a, SortEntry b, byte check) {
      try {
         // If either entry has a zero id, the priority rule is skipped and the pair is ordered
         // only by the rest of the chain.
         if (a.id * 210795971 != 0) {
            if (check != 2) {
               throw new IllegalStateException();
            }
            if (210795971 * b.id != 0) {
               if (check != 2) {
                  throw new IllegalStateException();
               }
               if (this.descending) {
                  if (check != 2) {
                     throw new IllegalStateException();
                  }
                  // With priority products 7 and 4, descending gives 7 - 4 = 3, so a sorts after
                  // b, and the default gives -3. Equal products give 0 here, not a call to
                  // delegateCompare.
                  return a.priority * 488130351 - b.priority * 488130351;
               }
               return b.priority * 488130351 - a.priority * 488130351;
            }
         }
         return this.delegateCompare(a, b, (byte) 83);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ec.o(").append(')').toString());
      }
   }

   public KvOrderComparator(boolean descending) {
      this.descending = descending;
   }

   /**
    * Same rule as compareChecked without the guard checks, passing 37 to delegateCompare.
    */
   int compareDescending(SortEntry a, SortEntry b) {
      if (a.id * 210795971 != 0 && 210795971 * b.id != 0) {
         return this.descending
            ? a.priority * 488130351 - b.priority * 488130351
            : b.priority * 488130351 - a.priority * 488130351;
      }
      return this.delegateCompare(a, b, (byte) 37);
   }

   /**
    * Same rule as compareChecked without the guard checks, passing 97 to delegateCompare.
    */
   int compareAscending(SortEntry a, SortEntry b) {
      if (a.id * 210795971 != 0 && 210795971 * b.id != 0) {
         return this.descending
            ? a.priority * 488130351 - b.priority * 488130351
            : b.priority * 488130351 - a.priority * 488130351;
      }
      return this.delegateCompare(a, b, (byte) 97);
   }
}
