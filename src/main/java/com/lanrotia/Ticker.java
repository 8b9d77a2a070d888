/*
 * Declares only the pacing contract: a subclass supplies the clock, the sleeping and the tick
 * count, and callers pass the tick length and minimum sleep on each call.
 */
package com.lanrotia;

/**
 * Paces a loop: each call sleeps until the next tick is due and returns how many ticks passed.
 * RateLimiter is the one over System.nanoTime.
 */
public abstract class Ticker {

   public abstract int sleepAndAdvance(int tickLength, int minSleepMillis, int guard);

   public abstract int advanceTicks(int tickLength, int minSleepMillis);

   // Makes the next tick due now.
   public abstract void reset(short guard);

   public abstract void resetClock();
}
