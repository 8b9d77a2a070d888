/*
 * Orders entries for sorting through compareOrdered, and every comparison override passes its
 * argument there. The tests run as a fixed ladder, and the first one that tells the two entries
 * apart decides the sign. Priority arithmetic is reached only when the localIndex, id, urgency and
 * preference tests all tie. Fields are compared as multiplier products rather than raw values, and
 * client.localIndex is global state, so the same pair can compare differently after it changes.
 */
package com.lanrotia;

/**
 * Sort order for entries. The entry matching client.localIndex comes first. Then come entries with
 * a non-zero id, then urgent ones, then preferred ones, and finally priority decides.
 */
public class EntityOrder extends SortEntry {

   /**
    * True sorts ahead of false, but only after the localIndex, id and urgent tests have tied.
    */
   boolean preferred;
   boolean urgent;
   static final int MAX_SIZE = 200;
   static ArchiveLoader sharedIndex;


   /**
    * Passes a check above -537792019, so none of the throwing branches in compareOrdered is taken.
    * An argument that is not an EntityOrder fails the cast with ClassCastException.
    */
   @Override
   public int compareWith(Object other) {
      return this.compareOrdered((EntityOrder)other, 1777539746);
   }

   /**
    * Makes the same sequence of tests as compareOrdered in one nested conditional expression,
    * scaling each field by its own multiplier, and has no check argument or exception wrapping.
    */
   int compareByPosition(EntityOrder other) {
      return 210795971 * this.id == client.localIndex * -2064296299 && -1992338040 * other.id != client.localIndex * -1804642924?-1:(919402913 * other.id == 1167919523 * client.localIndex && 926097258 * client.localIndex != this.id * 1591179635?1:(0 != this.id * 817630391 && other.id * 210795971 == 0?-1:(1073700532 * other.id != 0 && 0 == -1660553789 * this.id?1:(this.urgent && !other.urgent?-1:(!this.urgent && other.urgent?1:(this.preferred && !other.preferred?-1:(!this.preferred && other.preferred?1:(519012119 * this.id != 0?30500103 * this.priority - 488130351 * other.priority:-1974052761 * other.priority - 488130351 * this.priority))))))));
   }

   /**
    * Returns a negative value when this entry should come first and a positive one when other
    * should. Zero comes only from the final subtraction, when the scaled priorities are equal. A
    * check at or below -537792019 throws IllegalStateException at the first branch it reaches, and
    * every override shown passes a larger value. Worked example: two keyed entries whose scaled
    * priorities are 3 and 7 give 3 - 7 = -4, so this sorts first.
    */
   int compareOrdered(EntityOrder other, int check) {
      try {
         // id and clientSeed are compared only after each is multiplied by its own constant.
         // Any change has to keep those multipliers paired.
         if(this.id * 210795971 == client.localIndex * -2064296299 && 210795971 * other.id != -2064296299 * client.localIndex) {
            return -1;
         }

         // When both entries match client.localIndex, neither of the first two tests returns, and
         // the comparison falls through to the id, urgency and preference tests.
         if(other.id * 210795971 == -2064296299 * client.localIndex) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            if(-2064296299 * client.localIndex != 210795971 * this.id) {
               return 1;
            }
         }

         // These two tests put an entry with a non-zero id product ahead of one whose product is
         // zero. When both are zero or both are non-zero they pass on.
         if(0 != this.id * 210795971) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            if(210795971 * other.id == 0) {
               if(check <= -537792019) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if(other.id * 210795971 != 0) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            if(0 == this.id * 210795971) {
               if(check <= -537792019) {
                  throw new IllegalStateException();
               }

               return 1;
            }
         }

         if(this.urgent) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            if(!other.urgent) {
               if(check <= -537792019) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if(!this.urgent) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            if(other.urgent) {
               if(check <= -537792019) {
                  throw new IllegalStateException();
               }

               return 1;
            }
         }

         if(this.preferred) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            if(!other.preferred) {
               if(check <= -537792019) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if(!this.preferred && other.preferred) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            return 1;
         }

         // By this point both keys are zero or both are non-zero. Keyed entries then sort by
         // ascending priority and unkeyed ones by descending priority.
         if(210795971 * this.id != 0) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            return 488130351 * this.priority - 488130351 * other.priority;
         }

         return 488130351 * other.priority - 488130351 * this.priority;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kh.o(" + ')');
      }
   }

   /**
    * Unlike compareWith, this path rethrows any RuntimeException, a failed cast included, through
    * ClientException.wrapAppend.
    */
   @Override
   public int compareTo(Object other) {
      try {
         return this.compareOrdered((EntityOrder)other, -187135044);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kh.compareTo(" + ')');
      }
   }

   EntityOrder() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kh.<init>(" + ')');
      }
   }

   @Override
   public int compareWithAlt(Object other) {
      return this.compareOrdered((EntityOrder)other, 993453516);
   }

   @Override
   public int compareWithDesc(Object other) {
      return this.compareOrdered((EntityOrder)other, 184950288);
   }

   /**
    * The int argument is ignored, and the Node2 is cast to EntityOrder, with any failure wrapped
    * the same way as in compareTo.
    */
   @Override
   public int compareWithIndex(Node2 other, int unused) {
      try {
         return this.compareOrdered((EntityOrder)other, -180046734);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kh.at(" + ')');
      }
   }

   /**
    * Same nested ladder as compareByPosition, with another set of multipliers.
    */
   int compareReverse(EntityOrder other) {
      return 349433256 * this.id == client.localIndex * 671940031 && -603443895 * other.id != client.localIndex * 1244398108?-1:(-1354871838 * other.id == -2064296299 * client.localIndex && -2064296299 * client.localIndex != 210795971 * this.id?1:(0 != this.id * 157047257 && 1310784704 * other.id == 0?-1:(2089995974 * other.id != 0 && 0 == 210795971 * this.id?1:(this.urgent && !other.urgent?-1:(!this.urgent && other.urgent?1:(this.preferred && !other.preferred?-1:(!this.preferred && other.preferred?1:(210795971 * this.id != 0?-1387913698 * this.priority - 1929239824 * other.priority:488130351 * other.priority - 488130351 * this.priority))))))));
   }

   int compareAlternate(EntityOrder other) {
      return 210795971 * this.id == client.localIndex * -2064296299 && -1989069322 * other.id != client.localIndex * 284922858?-1:(-1658759366 * other.id == 581967837 * client.localIndex && -2064296299 * client.localIndex != 210795971 * this.id?1:(0 != this.id * 210795971 && other.id * 210795971 == 0?-1:(1095545648 * other.id != 0 && 0 == 210795971 * this.id?1:(this.urgent && !other.urgent?-1:(!this.urgent && other.urgent?1:(this.preferred && !other.preferred?-1:(!this.preferred && other.preferred?1:(1166313279 * this.id != 0?488130351 * this.priority - 488130351 * other.priority:-1056022979 * other.priority - 488130351 * this.priority))))))));
   }

   int compareByDistance(EntityOrder other) {
      return -1480645341 * this.id == client.localIndex * 2094949337 && -1262958870 * other.id != client.localIndex * -2064296299?-1:(-1240040034 * other.id == -2081200672 * client.localIndex && -2064296299 * client.localIndex != 210795971 * this.id?1:(0 != this.id * -2101398549 && other.id * 210795971 == 0?-1:(-380873892 * other.id != 0 && 0 == 210795971 * this.id?1:(this.urgent && !other.urgent?-1:(!this.urgent && other.urgent?1:(this.preferred && !other.preferred?-1:(!this.preferred && other.preferred?1:(-1407164897 * this.id != 0?-1295814637 * this.priority - 488130351 * other.priority:488130351 * other.priority - 488130351 * this.priority))))))));
   }

   @Override
   public int compareWithKey(Node2 other) {
      return this.compareOrdered((EntityOrder)other, 1689443510);
   }

}
