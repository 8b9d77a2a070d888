/*
 * Tracks two timed offsets plus speed, step, frame and mode counters, and writes them out as seven
 * shorts. Timestamps and counters are stored as products with constants and read back through
 * other multipliers, so any new access must use the same multiplier as the existing reads and
 * writes of that field. A setSpeed variant stamps sourceStamp with TimeUtil.now, and a later
 * advanceFrame variant turns the elapsed time into offsetY. In the same way resetBase stamps
 * baseStamp and commitDelta turns its elapsed time into offsetX. The static createBuffer is
 * separate from this state: it sizes a pooled CacheSlot and registers it with a shared poller.
 */
package com.lanrotia;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TransformState {

   int frameCounter;
   /**
    * Start time set by the setSpeed family; advanceFrame measures offsetY from it.
    */
   long sourceStamp;
   /**
    * Start time set by resetBase and its copies; commitDelta measures offsetX from it.
    */
   long baseStamp;
   long offsetY;
   long offsetX;
   long offsetZ;
   int mode;
   int step;
   int speed;
   public boolean active;

   /**
    * Delegates to advanceFrame, so it sets active and advances frameCounter instead of clearing
    * anything.
    */
   public void reset() {
      this.advanceFrame(610062330);
   }

   /**
    * Starts the interval that a later commitDelta measures, and calling it again first restarts
    * that interval. resetBaseOnly and resetBaseStamp do the same without wrapping.
    */
   public void resetBase(int unused) {
      try {
         this.baseStamp = TimeUtil.now(-2020033488) * 6706672997378622109L;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kb.o(" + ')');
      }
   }

   /**
    * Acts only when baseStamp reads back as something other than -1. The time elapsed since
    * resetBase, scaled for storage, then replaces offsetX, and baseStamp goes back to the
    * constructor's starting constant. A check other than 1 throws IllegalStateException, but only
    * inside that branch.
    */
   public void commitDelta(byte check) {
      try {
         if(-5321872537652980811L * this.baseStamp != -1L) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            this.offsetX = 8502686785502761329L * (TimeUtil.now(-1967120067) - this.baseStamp * -5321872537652980811L);
            this.baseStamp = -6706672997378622109L;
         }

      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kb.k(" + ')');
      }
   }

   /**
    * Stamps sourceStamp with the current time and stores value as speed; the second argument is
    * ignored.
    */
   public void setSpeed(int value, int unused) {
      try {
         this.sourceStamp = 7705614822162957845L * TimeUtil.now(-1733646103);
         this.speed = 383741777 * value;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kb.t(" + ')');
      }
   }

   /**
    * If a sourceStamp is pending, offsetY becomes the time elapsed since it and sourceStamp
    * returns to its starting constant. In either case frameCounter advances by a fixed constant
    * and active becomes true.
    */
   public void advanceFrame(int unused) {
      try {
         if(this.sourceStamp * 3116791192731949373L != -1L) {
            this.offsetY = 8446949443062828171L * (TimeUtil.now(-1394053438) - 3116791192731949373L * this.sourceStamp);
            this.sourceStamp = -7705614822162957845L;
         }

         this.frameCounter += 1576940961;
         this.active = true;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kb.d(" + ')');
      }
   }

   /**
    * Clears active and step but keeps the offsets, stamps and frameCounter, so a later writeState
    * still reports the last measured times.
    */
   public void clearActive(int unused) {
      try {
         this.active = false;
         this.step = 0;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kb.h(" + ')');
      }
   }

   /**
    * Same as setSpeed, as are setStepFast, setSpeedRate, setSpeedLimit, setSpeedPlain and
    * setSpeedSmooth; each restarts the sourceStamp interval.
    */
   public void setStepSlow(int value) {
      this.sourceStamp = 7705614822162957845L * TimeUtil.now(-539149271);
      this.speed = 383741777 * value;
   }

   public void setStepFast(int value) {
      this.sourceStamp = 7705614822162957845L * TimeUtil.now(-1009660947);
      this.speed = 383741777 * value;
   }

   public void resetBaseOnly() {
      this.baseStamp = TimeUtil.now(-242954241) * 6706672997378622109L;
   }

   /**
    * Same body as advanceFrame without the wrapping; advanceFrameAlt, advanceFrameB and
    * advanceFrameC repeat it.
    */
   public void advanceFrameCore() {
      if(this.sourceStamp * 3116791192731949373L != -1L) {
         this.offsetY = 8446949443062828171L * (TimeUtil.now(-1722198702) - 3116791192731949373L * this.sourceStamp);
         this.sourceStamp = -7705614822162957845L;
      }

      this.frameCounter += 1576940961;
      this.active = true;
   }

   /**
    * Same as commitDelta without the check argument, and commitDeltaZ repeats it. Both write
    * offsetX, not offsetY or offsetZ.
    */
   public void commitDeltaY() {
      if(-5321872537652980811L * this.baseStamp != -1L) {
         this.offsetX = 8502686785502761329L * (TimeUtil.now(-1165175142) - this.baseStamp * -5321872537652980811L);
         this.baseStamp = -6706672997378622109L;
      }
   }

   public void setSpeedRate(int value) {
      this.sourceStamp = 7705614822162957845L * TimeUtil.now(-769592110);
      this.speed = 383741777 * value;
   }

   public void advanceFrameAlt() {
      if(this.sourceStamp * 3116791192731949373L != -1L) {
         this.offsetY = 8446949443062828171L * (TimeUtil.now(-447513082) - 3116791192731949373L * this.sourceStamp);
         this.sourceStamp = -7705614822162957845L;
      }

      this.frameCounter += 1576940961;
      this.active = true;
   }

   public void commitDeltaZ() {
      if(-5321872537652980811L * this.baseStamp != -1L) {
         this.offsetX = 8502686785502761329L * (TimeUtil.now(-773408151) - this.baseStamp * -5321872537652980811L);
         this.baseStamp = -6706672997378622109L;
      }
   }

   public void setSpeedLimit(int value) {
      this.sourceStamp = 7705614822162957845L * TimeUtil.now(-735718810);
      this.speed = 383741777 * value;
   }

   /**
    * Both stamps start at the constants that commitDelta and advanceFrame restore after use. Every
    * other numeric field starts at zero, and active starts false.
    */
   public TransformState() {
      this.baseStamp = -6706672997378622109L;
      this.sourceStamp = -7705614822162957845L;
      this.active = false;
      this.offsetY = 0L;
      this.offsetX = 0L;
      this.offsetZ = 0L;
      this.speed = 0;
      this.step = 0;
      this.frameCounter = 0;
      this.mode = 0;
   }

   public void setSpeedPlain(int value) {
      this.sourceStamp = 7705614822162957845L * TimeUtil.now(-237046495);
      this.speed = 383741777 * value;
   }

   /**
    * Writes seven shorts in order. First come offsetX, offsetY and offsetZ, each read back,
    * divided by 10 and clamped to 0..65535; then speed, step, frameCounter and mode follow as read
    * back, without clamping. For example, an offset reading 123456 becomes 12345, 700000 becomes
    * 70000 and is clamped to 65535, and -25 becomes -2 and then 0. With a check other than
    * -730027401, a negative offset throws, and an offsetX or offsetZ above the range returns
    * before the remaining shorts are written.
    */
   public void writeState(PacketBuffer2 buffer, int check) {
      try {
         long value = 1300042827162701713L * this.offsetX / 10L;
         if(value < 0L) {
            if(check != -730027401) {
               throw new IllegalStateException();
            }

            value = 0L;
         } else if(value > 65535L) {
            if(check != -730027401) {
               return;
            }

            value = 65535L;
         }

         buffer.writeShort((int)value, -498292484);
         value = -4539624620118410461L * this.offsetY / 10L;
         if(value < 0L) {
            if(check != -730027401) {
               throw new IllegalStateException();
            }

            value = 0L;
         } else if(value > 65535L) {
            value = 65535L;
         }

         buffer.writeShort((int)value, -2115603068);
         value = -3794028389897734231L * this.offsetZ / 10L;
         if(value < 0L) {
            if(check != -730027401) {
               throw new IllegalStateException();
            }

            value = 0L;
         } else if(value > 65535L) {
            if(check != -730027401) {
               return;
            }

            value = 65535L;
         }

         buffer.writeShort((int)value, -1298409551);
         buffer.writeShort(-481609295 * this.speed, -1246292747);
         buffer.writeShort(-86460789 * this.step, -981252354);
         buffer.writeShort(395505249 * this.frameCounter, -367837194);
         buffer.writeShort(-40992667 * this.mode, -2027554034);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kb.z(" + ')');
      }
   }

   public void advanceFrameB() {
      if(this.sourceStamp * 3116791192731949373L != -1L) {
         this.offsetY = 8446949443062828171L * (TimeUtil.now(-201904981) - 3116791192731949373L * this.sourceStamp);
         this.sourceStamp = -7705614822162957845L;
      }

      this.frameCounter += 1576940961;
      this.active = true;
   }

   public void advanceFrameC() {
      if(this.sourceStamp * 3116791192731949373L != -1L) {
         this.offsetY = 8446949443062828171L * (TimeUtil.now(-781162489) - 3116791192731949373L * this.sourceStamp);
         this.sourceStamp = -7705614822162957845L;
      }

      this.frameCounter += 1576940961;
      this.active = true;
   }

   public void resetBaseStamp() {
      this.baseStamp = TimeUtil.now(-1786684738) * 6706672997378622109L;
   }

   public void setSpeedSmooth(int value) {
      this.sourceStamp = 7705614822162957845L * TimeUtil.now(-334922788);
      this.speed = 383741777 * value;
   }

   /**
    * Forwards to advanceFrame, adding a second wrap; advanceFrameE, advanceFrameF and
    * advanceFrameG forward without one.
    */
   public void advanceFrameD(int unused) {
      try {
         this.advanceFrame(957434504);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kb.m(" + ')');
      }
   }

   /**
    * stopPlayback, stopSequence and stopTimer each match clearActive without the wrapping.
    */
   public void stopPlayback() {
      this.active = false;
      this.step = 0;
   }

   public void stopSequence() {
      this.active = false;
      this.step = 0;
   }

   public void stopTimer() {
      this.active = false;
      this.step = 0;
   }

   public void advanceFrameE() {
      this.advanceFrame(1412898264);
   }

   public void advanceFrameF() {
      this.advanceFrame(1262379911);
   }

   public void advanceFrameG() {
      this.advanceFrame(1053880029);
   }

   /**
    * Same layout and clamping as writeState with no check argument, so all seven shorts are
    * written every time.
    */
   public void writeStateA(PacketBuffer2 buffer) {
      long value = 1300042827162701713L * this.offsetX / 10L;
      if(value < 0L) {
         value = 0L;
      } else if(value > 65535L) {
         value = 65535L;
      }

      buffer.writeShort((int)value, -1086784752);
      value = -4539624620118410461L * this.offsetY / 10L;
      if(value < 0L) {
         value = 0L;
      } else if(value > 65535L) {
         value = 65535L;
      }

      buffer.writeShort((int)value, -1784731834);
      value = -3794028389897734231L * this.offsetZ / 10L;
      if(value < 0L) {
         value = 0L;
      } else if(value > 65535L) {
         value = 65535L;
      }

      buffer.writeShort((int)value, -510671888);
      buffer.writeShort(-481609295 * this.speed, -1241552423);
      buffer.writeShort(-86460789 * this.step, -836973101);
      buffer.writeShort(395505249 * this.frameCounter, -1854039901);
      buffer.writeShort(-40992667 * this.mode, -844931933);
   }

   public void writeStateB(PacketBuffer2 buffer) {
      long value = 1300042827162701713L * this.offsetX / 10L;
      if(value < 0L) {
         value = 0L;
      } else if(value > 65535L) {
         value = 65535L;
      }

      buffer.writeShort((int)value, -1773963116);
      value = -4539624620118410461L * this.offsetY / 10L;
      if(value < 0L) {
         value = 0L;
      } else if(value > 65535L) {
         value = 65535L;
      }

      buffer.writeShort((int)value, -2059608036);
      value = -3794028389897734231L * this.offsetZ / 10L;
      if(value < 0L) {
         value = 0L;
      } else if(value > 65535L) {
         value = 65535L;
      }

      buffer.writeShort((int)value, -2007567194);
      buffer.writeShort(-481609295 * this.speed, -659658686);
      buffer.writeShort(-1602595840 * this.step, -794034574);
      buffer.writeShort(395505249 * this.frameCounter, -2031853588);
      buffer.writeShort(-40992667 * this.mode, -1875964982);
   }

   /**
    * Builds a pooled CacheSlot for slot 0 or 1 and, when a shared DataPoller exists, registers the
    * slot with it. A slot outside 0..1 throws IllegalArgumentException, and a zero SAMPLE_RATE
    * product throws IllegalStateException; both are wrapped by ClientException. A check at or
    * below -1462562521 also throws.
    */
   public static final CacheSlot createBuffer(Build build, int slot, int capacity, int check) {
      try {
         if(0 == 968480199 * Constants.SAMPLE_RATE) {
            if(check <= -1462562521) {
               throw new IllegalStateException();
            }

            throw new IllegalStateException();
         }

         if(slot >= 0) {
            if(check <= -1462562521) {
               throw new IllegalStateException();
            }

            if(slot < 2) {
               // Capacity below 256 is raised to 256 before the size is derived.
               if(capacity < 256) {
                  if(check <= -1462562521) {
                     throw new IllegalStateException();
                  }

                  capacity = 256;
               }

               // Anything thrown in this block, the occupied-slot IllegalArgumentException
               // included, is caught below, and a plain new CacheSlot is returned instead.
               try {
                  CacheSlot cacheSlot = CacheSlot.pool.acquire(978575065);
                  int channels;
                  if(CacheSlot.dualChannel) {
                     if(check <= -1462562521) {
                        throw new IllegalStateException();
                     }

                     channels = 2;
                  } else {
                     channels = 1;
                  }

                  // 256 ints per channel: 512 when dualChannel is set, 256 otherwise.
                  cacheSlot.buffers = new int[channels * 256];
                  cacheSlot.capacity = -14517449 * capacity;
                  cacheSlot.reset(-998590962);
                  // Rounds capacity down to a multiple of 1024 and adds 1024, so 256 gives 1024
                  // and 3000 gives 2048 + 1024 = 3072. When the size read back exceeds 16384 it is
                  // replaced by a fixed stored value.
                  cacheSlot.size = ((capacity & -1024) + 1024) * 343794357;
                  if(cacheSlot.size * 398687133 > 16384) {
                     if(check <= -1462562521) {
                        throw new IllegalStateException();
                     }

                     cacheSlot.size = 2024620032;
                  }

                  cacheSlot.grow(398687133 * cacheSlot.size, -1760165485);
                  // Start the shared poller on first use
                  if(ScriptDefinition.pending * 1397225287 > 0) {
                     if(check <= -1462562521) {
                        throw new IllegalStateException();
                     }

                     if(null == GameResetter.sharedDataHolder) {
                        if(check <= -1462562521) {
                           throw new IllegalStateException();
                        }

                        // The poller runs every 10 milliseconds on a one-thread scheduled executor
                        // from the moment it is created. Later calls reuse it, because the holder
                        // is then non-null.
                        GameResetter.sharedDataHolder = new DataPoller();
                        CharTable.executor = Executors.newScheduledThreadPool(1);
                        CharTable.executor.scheduleAtFixedRate(GameResetter.sharedDataHolder, 0L, 10L, TimeUnit.MILLISECONDS);
                     }
                  }

                  if(GameResetter.sharedDataHolder != null) {
                     if(check <= -1462562521) {
                        throw new IllegalStateException();
                     }

                     // Each slot may be registered once; a second registration for the same slot
                     // ends in the catch below.
                     if(null != GameResetter.sharedDataHolder.slots[slot]) {
                        throw new IllegalArgumentException();
                     }

                     GameResetter.sharedDataHolder.slots[slot] = cacheSlot;
                  }

                  return cacheSlot;
               } catch (Throwable ignored) {
                  return new CacheSlot();
               }
            }

            if(check <= -1462562521) {
               throw new IllegalStateException();
            }
         }

         throw new IllegalArgumentException();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "kb.ac(" + ')');
      }
   }
}
