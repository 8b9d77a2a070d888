/*
 * Applies a priority ordering only when both SortEntry ids equal client.localIndex, and passes
 * every other pair to delegateCompare. reverse chooses which side is subtracted. compare and the
 * four named wrappers call compareChecked with guard 5, and compareAscending repeats the rule
 * without guards. drawScrollBar is a separate static routine that draws a 16-pixel-wide vertical
 * scroll bar: two end sprites, a track, and a thumb whose size and position follow the scroll
 * state.
 */
package com.lanrotia;

public class KvSizeComparator extends ChainedComparator {
   public static final int MAX_ROWS = 51;
   public static final int MAX_COLS = 34;
   /**
    * Set once in the constructor; when true, the priority result is a minus b instead of b minus
    * a.
    */
   final boolean reverse;
   static int[][] frameTable;

   public int compareTertiary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 5);
   }

   // callers always pass 5 as the guard value; any other value fails
   int compareChecked(SortEntry a, SortEntry b, byte check) {
      try {
         // Both ids must match the local index, so a pair with only one match, or none, goes to
         // delegateCompare. With priority products 9 and 4, the default returns 4 - 9 = -5 (a
         // before b), and reverse returns 5.
         if (client.localIndex * -2064296299 == 210795971 * a.id && 210795971 * b.id == -2064296299 * client.localIndex) {
            if (check != 5) {
               throw new IllegalStateException();
            }
            if (this.reverse) {
               if (check != 5) {
                  throw new IllegalStateException();
               }
               return a.priority * 488130351 - b.priority * 488130351;
            }
            return 488130351 * b.priority - a.priority * 488130351;
         }
         return this.delegateCompare(a, b, (byte) 102);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("eh.o(").append(')').toString());
      }
   }

   int compareDescending(SortEntry a, SortEntry b) {
      if (client.localIndex * -156121905 == 210795971 * a.id && 690942321 * b.id == -2064296299 * client.localIndex) {
         return this.reverse
            ? a.priority * 488130351 - b.priority * -645213385
            : 488130351 * b.priority - a.priority * 4450934;
      }
      return this.delegateCompare(a, b, (byte) 100);
   }

   @Override
   public int compare(Object a, Object b) {
      try {
         return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 5);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("eh.compare(").append(')').toString());
      }
   }

   public int compareDefault(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 5);
   }

   public int compareSecondary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 5);
   }

   public KvSizeComparator(boolean reverse) {
      this.reverse = reverse;
   }

   /**
    * Same rule as compareChecked without the guard checks, passing 44 to delegateCompare.
    */
   int compareAscending(SortEntry a, SortEntry b) {
      if (client.localIndex * -2064296299 == 210795971 * a.id && 210795971 * b.id == -2064296299 * client.localIndex) {
         return this.reverse
            ? a.priority * 488130351 - b.priority * 488130351
            : 488130351 * b.priority - a.priority * 488130351;
      }
      return this.delegateCompare(a, b, (byte) 44);
   }

   int compareReversedA(SortEntry a, SortEntry b) {
      if (client.localIndex * 1592559294 == 529467202 * a.id && 517428068 * b.id == -1161536611 * client.localIndex) {
         return this.reverse
            ? a.priority * 488130351 - b.priority * -709150742
            : 488130351 * b.priority - a.priority * 343180681;
      }
      return this.delegateCompare(a, b, (byte) 63);
   }

   public int compareQuaternary(Object a, Object b) {
      return this.compareChecked((SortEntry) a, (SortEntry) b, (byte) 5);
   }

   /**
    * Draws comparators[0] at the top and comparators[1] 16 pixels above the bottom, fills the
    * track between them, then draws the thumb. The thumb gets scrollBorderColor lines along its
    * left and top and scrollHighlightColor lines along its right and bottom. totalHeight must be
    * non-zero and differ from scrollHeight, since both are used as divisors below.
    */
   static final void drawScrollBar(int x, int yTop, int scrollState, int scrollHeight, int totalHeight, int check) {
      try {
         LabelComparator.comparators[0].drawAt(x, yTop);
         LabelComparator.comparators[1].drawAt(x, yTop + scrollHeight - 16);
         // The track starts 16 pixels down and is scrollHeight - 32 long, leaving 16 pixels at
         // each end for the end sprites.
         Rasterizer.fillRect(x, yTop + 16, 16, scrollHeight - 32, 567339711 * client.scrollTrackColor);
         // The thumb length is the track length scaled by scrollHeight / totalHeight. For example,
         // scrollHeight 100 and totalHeight 400 give 100 * 68 / 400 = 17.
         int thumbSize = scrollHeight * (scrollHeight - 32) / totalHeight;
         // Thumbs shorter than 8 pixels are raised to 8; with totalHeight 2000, for example, 100 *
         // 68 / 2000 = 3 becomes 8. When clamping is needed, a check of -2131054505 or more throws
         // instead.
         if (thumbSize < 8) {
            if (check >= -2131054505) {
               throw new IllegalStateException();
            }
            thumbSize = 8;
         }

         // The offset maps scroll state onto the track space the thumb leaves free. Continuing the
         // example, scrollState 150 gives 150 * (68 - 17) / 300 = 25. At scrollState 0 the thumb
         // sits at the top, and at totalHeight - scrollHeight it touches the bottom end.
         int thumbOffset = scrollState * (scrollHeight - 32 - thumbSize) / (totalHeight - scrollHeight);
         Rasterizer.fillRect(x, yTop + 16 + thumbOffset, 16, thumbSize, -88598437 * client.scrollThumbColor);
         Rasterizer.drawVerticalLine(x, yTop + 16 + thumbOffset, thumbSize, client.scrollBorderColor * -1803128295);
         Rasterizer.drawVerticalLine(x + 1, yTop + 16 + thumbOffset, thumbSize, client.scrollBorderColor * -1803128295);
         Rasterizer.drawHorizontalLineFast(x, yTop + 16 + thumbOffset, 16, client.scrollBorderColor * -1803128295);
         Rasterizer.drawHorizontalLineFast(x, yTop + 17 + thumbOffset, 16, client.scrollBorderColor * -1803128295);
         Rasterizer.drawVerticalLine(x + 15, yTop + 16 + thumbOffset, thumbSize, client.scrollHighlightColor * 1079685359);
         Rasterizer.drawVerticalLine(x + 14, yTop + 17 + thumbOffset, thumbSize - 1, client.scrollHighlightColor * 1079685359);
         Rasterizer.drawHorizontalLineFast(x, yTop + 15 + thumbOffset + thumbSize, 16, client.scrollHighlightColor * 1079685359);
         Rasterizer.drawHorizontalLineFast(x + 1, yTop + 14 + thumbOffset + thumbSize, 15, client.scrollHighlightColor * 1079685359);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("eh.iv(").append(')').toString());
      }
   }
}
