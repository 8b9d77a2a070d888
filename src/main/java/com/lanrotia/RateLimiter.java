/*
 * Paces a loop in fixed ticks against System.nanoTime, keeping the stored tick time in
 * lastTickNanos. Each advance call passes the remaining wait, never less than the given minimum,
 * to TimeUtils.flushTicks, then counts how many ticks are due, moving the stored time forward one
 * step per tick. The constructor, reset and resetClock all set the stored time to now.
 */
package com.lanrotia;

public class RateLimiter extends Ticker {

   long lastTickNanos;

   // Sleeps until the next tick is due and returns how many ticks (at most 10) have elapsed.
   @Override
   public int sleepAndAdvance(int tickLength, int minSleepMillis, int check) {
      try {
         long minSleepNanos = (long)minSleepMillis * 1000000L;
         // Nanoseconds left until the stored tick time; negative when the loop is late, in which
         // case the floor below applies.
         long sleepNanos = -5027735623358610611L * this.lastTickNanos - System.nanoTime();
         if (sleepNanos < minSleepNanos) {
            if (check >= 683965775) {
               throw new IllegalStateException();
            }

            sleepNanos = minSleepNanos;
         }

         // Integer division to milliseconds, so 2,500,000 ns passes 2.
         TimeUtils.flushTicks(sleepNanos / 1000000L);
         long now = System.nanoTime();

         int ticks;
         // The first tick is always counted, so the result is 1 to 10. Example: with the stored
         // time 2.5 steps behind now, three passes add a step each, leaving it 0.5 steps ahead,
         // and the loop stops with 3.
         for(ticks = 0; ticks < 10; ++ticks) {
            if (check >= 683965775) {
               throw new IllegalStateException();
            }

            if (ticks >= 1) {
               if (this.lastTickNanos * -5027735623358610611L >= now) {
                  break;
               }

               if (check >= 683965775) {
                  throw new IllegalStateException();
               }
            }

            this.lastTickNanos += tickLength * 7278524516312197952L;
         }

         // Reached when the cap of 10 stopped the loop while the stored time was still behind;
         // jumping to now drops that backlog instead of returning it in later calls.
         if (-5027735623358610611L * this.lastTickNanos < now) {
            if (check >= 683965775) {
               throw new IllegalStateException();
            }

            this.lastTickNanos = 5104276703952170373L * now;
         }

         return ticks;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fm.k(" + ')');
      }
   }

   @Override
   public void reset(short check) {
      try {
         this.lastTickNanos = 5104276703952170373L * System.nanoTime();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fm.o(" + ')');
      }
   }

   @Override
   public void resetClock() {
      this.lastTickNanos = 5104276703952170373L * System.nanoTime();
   }

   public RateLimiter() {
      try {
         this.lastTickNanos = 5104276703952170373L * System.nanoTime();
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fm.<init>(" + ')');
      }
   }

   /**
    * Same logic as sleepAndAdvance, without the check argument.
    */
   @Override
   public int advanceTicks(int tickLength, int minSleepMillis) {
      long minSleepNanos = (long)minSleepMillis * 1000000L;
      long sleepNanos = -5027735623358610611L * this.lastTickNanos - System.nanoTime();
      if (sleepNanos < minSleepNanos) {
         sleepNanos = minSleepNanos;
      }

      TimeUtils.flushTicks(sleepNanos / 1000000L);
      long now = System.nanoTime();

      int ticks;
      for(ticks = 0; ticks < 10 && (ticks < 1 || this.lastTickNanos * -5027735623358610611L < now); ++ticks) {
         this.lastTickNanos += tickLength * 7278524516312197952L;
      }

      if (-5027735623358610611L * this.lastTickNanos < now) {
         this.lastTickNanos = 5104276703952170373L * now;
      }

      return ticks;
   }
}
