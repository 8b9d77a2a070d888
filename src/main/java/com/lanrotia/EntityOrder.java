package com.lanrotia;

/**
 * Sort order for entries. The entry matching client.localIndex comes first. Then come entries with
 * a non-zero sortKey, then urgent ones, then preferred ones, and finally sortWeight decides.
 */
public class EntityOrder extends SortEntry {

   boolean preferred;
   boolean urgent;
   static final int MAX_SIZE = 200;
   static ArchiveLoader sharedIndex;


   @Override
   public int compareWith(Object other) {
      return this.compareOrdered((EntityOrder)other, 1777539746);
   }

   int compareByPosition(EntityOrder other) {
      return 210795971 * this.sortKey == client.localIndex * -2064296299 && -1992338040 * other.sortKey != client.localIndex * -1804642924?-1:(919402913 * other.sortKey == 1167919523 * client.localIndex && 926097258 * client.localIndex != this.sortKey * 1591179635?1:(0 != this.sortKey * 817630391 && other.sortKey * 210795971 == 0?-1:(1073700532 * other.sortKey != 0 && 0 == -1660553789 * this.sortKey?1:(this.urgent && !other.urgent?-1:(!this.urgent && other.urgent?1:(this.preferred && !other.preferred?-1:(!this.preferred && other.preferred?1:(519012119 * this.sortKey != 0?30500103 * this.sortWeight - 488130351 * other.sortWeight:-1974052761 * other.sortWeight - 488130351 * this.sortWeight))))))));
   }

   /**
    * Every rule returns only when the two entries differ on it. Two entries that both match the
    * seed, or are both urgent, fall through to the next rule.
    */
   int compareOrdered(EntityOrder other, int check) {
      try {
         // sortKey and clientSeed are compared only after each is multiplied by its own constant.
         // Any change has to keep those multipliers paired.
         if(this.sortKey * 210795971 == client.localIndex * -2064296299 && 210795971 * other.sortKey != -2064296299 * client.localIndex) {
            return -1;
         }

         if(other.sortKey * 210795971 == -2064296299 * client.localIndex) {
            // Throws once a guarded branch is reached with check at or below -537792019. All
            // callers shown pass values above that.
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            if(-2064296299 * client.localIndex != 210795971 * this.sortKey) {
               return 1;
            }
         }

         if(0 != this.sortKey * 210795971) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            if(210795971 * other.sortKey == 0) {
               if(check <= -537792019) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if(other.sortKey * 210795971 != 0) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            if(0 == this.sortKey * 210795971) {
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
         // ascending sortWeight and unkeyed ones by descending sortWeight.
         if(210795971 * this.sortKey != 0) {
            if(check <= -537792019) {
               throw new IllegalStateException();
            }

            return 488130351 * this.sortWeight - 488130351 * other.sortWeight;
         }

         return 488130351 * other.sortWeight - 488130351 * this.sortWeight;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kh.o(" + ')');
      }
   }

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
    * The cast fails for a Node2 that is not an EntityOrder. The ClassCastException is rethrown
    * wrapped.
    */
   @Override
   public int compareWithIndex(Node2 other, int unused) {
      try {
         return this.compareOrdered((EntityOrder)other, -180046734);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kh.at(" + ')');
      }
   }

   int compareReverse(EntityOrder other) {
      return 349433256 * this.sortKey == client.localIndex * 671940031 && -603443895 * other.sortKey != client.localIndex * 1244398108?-1:(-1354871838 * other.sortKey == -2064296299 * client.localIndex && -2064296299 * client.localIndex != 210795971 * this.sortKey?1:(0 != this.sortKey * 157047257 && 1310784704 * other.sortKey == 0?-1:(2089995974 * other.sortKey != 0 && 0 == 210795971 * this.sortKey?1:(this.urgent && !other.urgent?-1:(!this.urgent && other.urgent?1:(this.preferred && !other.preferred?-1:(!this.preferred && other.preferred?1:(210795971 * this.sortKey != 0?-1387913698 * this.sortWeight - 1929239824 * other.sortWeight:488130351 * other.sortWeight - 488130351 * this.sortWeight))))))));
   }

   int compareAlternate(EntityOrder other) {
      return 210795971 * this.sortKey == client.localIndex * -2064296299 && -1989069322 * other.sortKey != client.localIndex * 284922858?-1:(-1658759366 * other.sortKey == 581967837 * client.localIndex && -2064296299 * client.localIndex != 210795971 * this.sortKey?1:(0 != this.sortKey * 210795971 && other.sortKey * 210795971 == 0?-1:(1095545648 * other.sortKey != 0 && 0 == 210795971 * this.sortKey?1:(this.urgent && !other.urgent?-1:(!this.urgent && other.urgent?1:(this.preferred && !other.preferred?-1:(!this.preferred && other.preferred?1:(1166313279 * this.sortKey != 0?488130351 * this.sortWeight - 488130351 * other.sortWeight:-1056022979 * other.sortWeight - 488130351 * this.sortWeight))))))));
   }

   int compareByDistance(EntityOrder other) {
      return -1480645341 * this.sortKey == client.localIndex * 2094949337 && -1262958870 * other.sortKey != client.localIndex * -2064296299?-1:(-1240040034 * other.sortKey == -2081200672 * client.localIndex && -2064296299 * client.localIndex != 210795971 * this.sortKey?1:(0 != this.sortKey * -2101398549 && other.sortKey * 210795971 == 0?-1:(-380873892 * other.sortKey != 0 && 0 == 210795971 * this.sortKey?1:(this.urgent && !other.urgent?-1:(!this.urgent && other.urgent?1:(this.preferred && !other.preferred?-1:(!this.preferred && other.preferred?1:(-1407164897 * this.sortKey != 0?-1295814637 * this.sortWeight - 488130351 * other.sortWeight:488130351 * other.sortWeight - 488130351 * this.sortWeight))))))));
   }

   @Override
   public int compareWithKey(Node2 other) {
      return this.compareOrdered((EntityOrder)other, 1689443510);
   }

}
