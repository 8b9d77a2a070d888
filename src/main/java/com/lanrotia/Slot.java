package com.lanrotia;

/**
 * A fixed set of slot instances. Each pairs an index with a step, and both fields are stored
 * multiplied by constants.
 */
public class Slot implements Identifiable {

   public static final Slot SMALL;
   public static final Slot MEDIUM;
   public static final Slot LARGE;
   /**
    * NONE has index and step of zero, so getSize and getValue return 0 for it whatever the
    * multipliers are.
    */
   public static final Slot NONE = new Slot(0, 0);
   static final int DEFAULT_SIZE = 104;
   final int step;
   public static boolean enabled;
   public final int index;

   static {
      // The three sized slots pair index and step in opposite order: SMALL is (3, 1) and LARGE is
      // (1, 3).
      SMALL = new Slot(3, 1);
      MEDIUM = new Slot(2, 2);
      LARGE = new Slot(1, 3);
   }

   @Override
   public int getSize() {
      return this.step * -330652339;
   }

   @Override
   public int getValue(int check) {
      try {
         return this.step * -330652339;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fg.o(" + ')');
      }
   }

   Slot(int index, int step) {
      try {
         this.index = -618062655 * index;
         this.step = -328393851 * step;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fg.<init>(" + ')');
      }
   }

   /**
    * The map-label size with the given id (1 small, 2 medium, 3 large), or null for any other id.
    */
   public static Slot forIdChecked(int id, int check) {
      return (Slot) ConfigLoader.findById(new Slot[]{SMALL, MEDIUM, LARGE}, id);
   }

   /**
    * A label of this size is shown while a map tile is at least index pixels wide: large labels at
    * every zoom, small ones only when zoomed in.
    */
   public boolean isVisibleAt(float zoom, byte check) {
      return zoom >= (float) (-1427803327 * this.index);
   }
}
