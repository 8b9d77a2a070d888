/*
 * Orders SortEntry objects by id, passing pairs with equal ids on to delegateCompare from
 * ChainedComparator, while the reverse flag flips the direction. compare and the four named
 * compareX wrappers cast both arguments and all route to compareChecked, differing only in the
 * guard byte they pass. Two static helpers sit beside the sorting code: one builds a Sprite from
 * index 0 of shared model arrays, and one resets audio and request state.
 */
package com.lanrotia;

public class KvIdComparator extends ChainedComparator {
   static final int PRIORITY_LIMIT = 50;
   /**
    * Set once in the constructor; when true, compareChecked returns a minus b instead of b minus a
    * for unequal ids.
    */
   final boolean reverse;
   static int sortCounter;
   static ModelCache pendingMenu;
   static final int SORT_LIMIT = 38;

   @Override
   public int compare(Object a, Object b) {
      try {
         // A non-SortEntry argument fails the cast with a ClassCastException, which the catch
         // rewraps.
         return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 60);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("eg.compare(").append(')').toString());
      }
   }

   public int compareTertiary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) -47);
   }

   /**
    * Copies dimensions, offsets, palette and pixels for index 0 from shared static arrays into a
    * new Sprite. The copies run before BuildInfo.clearSpriteData is called. palette and pixels are
    * assigned as array references, not copies, so the Sprite shares those arrays.
    */
   static Sprite createState(int limit) {
      try {
         Sprite sprite = new Sprite();
         sprite.width = ModelTable.maxWidth * 130685959;
         sprite.height = ModelTable.maxHeight * 1148468711;
         sprite.offsetX = ModelTable.typeIds[0];
         sprite.offsetY = ModelIndex.frameIds[0];
         sprite.subWidth = ModelSize.widths[0];
         sprite.subHeight = ModelTable.heights[0];
         sprite.palette = ModelTable.paletteColors;
         sprite.pixels = ModelTable.pixelData[0];
         BuildInfo.clearSpriteData(1728668739);
         return sprite;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("eg.z(").append(')').toString());
      }
   }

   public KvIdComparator(boolean reverse) {
      this.reverse = reverse;
   }

   int compareAscending(SortEntry a, SortEntry b) {
      if (!(1740339423 * a.id != b.id * 1976212215)) {
         return this.delegateCompare(a, b, (byte) 55);
      } else {
         return this.reverse
            ? 210795971 * a.id - 1803083658 * b.id
            : b.id * 210795971 - a.id * 210795971;
      }
   }

   public int compareDefault(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) -86);
   }

   public int compareQuaternary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 62);
   }

   public int compareSecondary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) -103);
   }

   /**
    * Resets the shared mixer, sets SettingsHolder.revision to a fixed value and drops
    * RequestData.payload. dummy is unused.
    */
   public static void resetSharedState(int dummy) {
      try {
         AudioArchives.mixer.reset((byte) 2);
         SettingsHolder.revision = 598791365;
         RequestData.payload = null;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("eg.d(").append(')').toString());
      }
   }

   /**
    * Equal id products defer to delegateCompare; otherwise the result is the difference of the two
    * id products. For example, with products 5 and 3 the default returns 3 - 5 = -2, placing a
    * first, while reverse returns 2. Only a type of -1 throws, and the wrappers here pass 60, -47,
    * -86, 62 and -103.
    */
   int compareChecked(SortEntry a, SortEntry b, byte type) {
      try {
         if (!(a.id * 210795971 != b.id * 210795971)) {
            return this.delegateCompare(a, b, (byte) 12);
         } else {
            if (type == -1) {
               throw new IllegalStateException();
            }
            if (this.reverse) {
               if (type == -1) {
                  throw new IllegalStateException();
               }
               return a.id * 210795971 - b.id * 210795971;
            }
            return b.id * 210795971 - a.id * 210795971;
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("eg.o(").append(')').toString());
      }
   }
}
