/*
 * Abstract base for things with an origin and a size on two axes; subclasses decide whether
 * placement, movement and attack are allowed at a position for a given size within a
 * PathFinderContext. It also holds two static helpers: a two-key script lookup and a redraw of one
 * region slot at the current mouse position.
 */
package com.lanrotia;

public abstract class Entity2 {

   public static final int MAX_LAYER = 49;
   public int originX;
   public int originY;
   public int sizeX;
   public int sizeY;


   protected abstract boolean canPlace(int x, int y, int size, PathFinderContext context, int check);

   protected abstract boolean canMove(int x, int y, int size, PathFinderContext context);

   protected abstract boolean canAttack(int x, int y, int size, PathFinderContext context);

   /**
    * The primary key is tried first and the fallback only when it finds nothing. Example:
    * primaryKey 5 gives 5 << 8 = 1280 before the buffer term is added; fallbackKey 3 gives (3 +
    * 40000) << 8 = 10240768, since + binds tighter than <<. Returns null when neither key finds a
    * script.
    */
   static Script findEntity(Buffer buffer, int primaryKey, int fallbackKey, byte check) {
      try {
         Script script = PackCodec.findScript((primaryKey << 8) + buffer.id * -2125768335, buffer, -2120261536);
         if (script != null) {
            if (check == 2) {
               throw new IllegalStateException();
            } else {
               return script;
            }
         } else {
            script = PackCodec.findScript((fallbackKey + 40000 << 8) + buffer.id * -2125768335, buffer, -2145556857);
            if (null != script) {
               if (check == 2) {
                  throw new IllegalStateException();
               } else {
                  return script;
               }
            } else {
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fr.k(" + ')');
      }
   }

   /**
    * A negative slot draws nothing; otherwise all six region values come from client arrays at
    * that index, so slot must be below each array's length.
    */
   static final void refreshSlot(int slot, byte check) {
      try {
         if (slot < 0) {
            if (check != -1) {
               return;
            }

            return;
         }

         BitBuffer.drawSlot(client.regionX[slot], client.regionY[slot], client.regionWidth[slot], client.regionHeight[slot], client.slotOffsetX[slot], client.slotOffsetY[slot], MouseState.mouseX * 462384719, 1989322603 * MouseState.mouseY, (byte)-1);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fr.hs(" + ')');
      }
   }

   protected Entity2() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fr.<init>(" + ')');
      }
   }
}
