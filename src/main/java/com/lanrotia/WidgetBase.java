/*
 * Abstract base that forwards transform calls to a child node returned by findChild, first copying
 * that child's chainState into this object. Here findChild, getParentA, getSibling and getLinked
 * all return null, so the four forwarding methods do nothing unless a subclass overrides
 * findChild. Two static helpers sit alongside: initTables sets up or clears shared buffer-pool
 * tables, and adjustLightness scales the low seven bits of a colour value.
 */
package com.lanrotia;

public abstract class WidgetBase extends BaseDefinition {
   static int pendingCount = 0;
   /**
    * Overwritten with the child's chainState by each forwarding method that finds a child.
    */
   public int chainState = -404468040;
   static final int FLAG_TWO = 2;

   void applyTransform(int offsetX, int offsetY, int rotation, int scaleX, int scaleY, int anchorX, int anchorY, int anchorZ, int transformMode) {
      try {
         ConditionNode child = this.findChild(1329079562);
         if (child != null) {
            // The copy is made before the child's applyTransform runs, so it holds the child's
            // state from before this call.
            this.chainState = 1 * child.chainState;
            child.applyTransform(offsetX, offsetY, rotation, scaleX, scaleY, anchorX, anchorY, anchorZ, transformMode);
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ed.cf(").append(')').toString());
      }
   }

   /**
    * Stores blockSizes and allocates one blockCounts slot and one blocks row per size, each row
    * holding tableCounts[index] empty slots. For example, sizes {100, 5000} with counts {4, 2}
    * give rows of 4 and 2 null slots. A null blockSizes clears all three tables. A non-null
    * blockSizes with an initMode of 16 or less returns with no change. tableCounts needs at least
    * as many entries as blockSizes.
    */
   public static void initTables(int[] blockSizes, int[] tableCounts, byte initMode) {
      try {
         if (null != blockSizes) {
            if (initMode <= 16) {
               return;
            }
            if (null != tableCounts) {
               BufferPool.blockSizes = blockSizes;
               PoolCounts.blockCounts = new int[blockSizes.length];
               BufferTable.blocks = new byte[blockSizes.length][][];

               for (int index = 0; index < BufferPool.blockSizes.length; index++) {
                  if (initMode <= 16) {
                     return;
                  }
                  BufferTable.blocks[index] = new byte[tableCounts[index]][];
               }
               return;
            }
            // Reached when blockSizes is set but tableCounts is null; with initMode above 16 the
            // method falls through and clears all three tables.
            if (initMode <= 16) {
               throw new IllegalStateException();
            }
         }
         BufferPool.blockSizes = null;
         PoolCounts.blockCounts = null;
         BufferTable.blocks = (byte[][][]) null;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ed.o(").append(')').toString());
      }
   }

   /**
    * Forwards exactly as applyTransform does, passing the arguments through in order whatever
    * their names.
    */
   void applyTransformGroup(int reason, int id, int triggerId, int index, int arrayName, int x, int slot, int type, int y) {
      ConditionNode child = this.findChild(1329079562);
      if (child != null) {
         this.chainState = 1 * child.chainState;
         child.applyTransform(reason, id, triggerId, index, arrayName, x, slot, type, y);
      }
   }

   protected WidgetBase() {
   }

   /**
    * Returning null here turns every forwarding method into a no-op until a subclass overrides it.
    */
   protected ConditionNode findChild(int check) {
      return null;
   }

   protected ConditionNode getParentA() {
      return null;
   }

   /**
    * Forwards exactly as applyTransform does, passing the arguments through in order.
    */
   void applyTransformEdge(int baseX, int baseY, int contentWidth, int contentHeight, int viewWidth, int viewHeight, int zoom, int rotation, int index) {
      ConditionNode child = this.findChild(1329079562);
      if (child != null) {
         this.chainState = 1 * child.chainState;
         child.applyTransform(baseX, baseY, contentWidth, contentHeight, viewWidth, viewHeight, zoom, rotation, index);
      }
   }

   /**
    * Forwards exactly as applyTransform does, passing the arguments through in order.
    */
   void applyTransformLoop(int triggerX, int triggerY, int index, int arrayName, int x, int slot, int type, int id, int mode) {
      ConditionNode child = this.findChild(1329079562);
      if (child != null) {
         this.chainState = 1 * child.chainState;
         child.applyTransform(triggerX, triggerY, index, arrayName, x, slot, type, id, mode);
      }
   }

   protected ConditionNode getSibling() {
      return null;
   }

   // scales the low 7 lightness bits of an HSL colour, clamped to 2..126
   static final int adjustLightness(int hslColor, int scale, int lightness) {
      try {
         if (hslColor == -1) {
            if (lightness == 1990317042) {
               throw new IllegalStateException();
            }
            // An input of -1 returns this fixed constant without any scaling.
            return 12345678;
         }
         // For example, 0x1234 has low bits 52, so scale 64 gives 64 * 52 / 128 = 26, and the
         // result is 26 + 0x1200 = 0x121A.
         int adjusted = scale * (hslColor & 0x7f) / 128;
         if (adjusted < 2) {
            if (lightness == 1990317042) {
               throw new IllegalStateException();
            }
            adjusted = 2;
         } else if (adjusted > 126) {
            if (lightness == 1990317042) {
               throw new IllegalStateException();
            }
            adjusted = 126;
         }
         // Bits 7 to 15 are kept unchanged, and any bits above 15 are dropped by the mask.
         return adjusted + (hslColor & 0xff80);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, new StringBuilder().append("ed.a(").append(')').toString());
      }
   }

   protected ConditionNode getLinked() {
      return null;
   }
}
