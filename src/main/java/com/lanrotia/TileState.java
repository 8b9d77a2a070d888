/*
 * Holds a queue of updates for one bar. addUpdate appends; getHitsplat advances the queue to the
 * latest update that has started and drops that update once its time is up; isExpired tells the
 * owner the queue is empty. getHitsplat relies on updates being added in start order.
 */
package com.lanrotia;

import java.util.ArrayList;

/**
 * One health bar over an actor: its definition and the updates the server sent for it, in the
 * order they start. The actor keeps its bars in ActorEntity.hitsplats.
 */
public class TileState extends Node {
   // written by DelegatingCanvas when it lays out a scrolled component, stored scaled; the real x
   // is 343740281 * mouseX
   static int mouseX;
   EntityDefinition definition;
   ArrayList<HitsplatInfo> updates = new ArrayList<HitsplatInfo>();

   TileState(EntityDefinition definition) {
      this.definition = definition;
   }

   void addUpdate(HitsplatInfo update) {
      this.updates.add(update);
   }

   /**
    * The update to draw at cycle: the latest one that has started. Older updates are dropped.
    * Null when none has started yet, or when the latest one's duration and the definition's
    * showing time have both run out; such an update is dropped too.
    */
   HitsplatInfo getHitsplat(int cycle, int guard) {
      int latest = -1;
      // Stops at the first update that has not started, so an update added out of order hides the
      // ones after it until it starts.
      for(int index = 0; index < this.updates.size() && this.updates.get(index).startCycle * 447536073 <= cycle; ++index) {
         latest = index;
      }

      if(latest < 0) {
         return null;
      }

      for(int index = 0; index < latest; ++index) {
         this.updates.remove(0);
      }

      HitsplatInfo update = this.updates.get(0);
      int elapsed = cycle - update.startCycle * 447536073;
      // Start, duration and showing time are read through their multipliers. With a start of 100,
      // a duration of 20 and a showing time of 30, cycle 149 returns the update and cycle 150
      // drops it.
      if(elapsed >= update.duration * 145381029 + this.definition.animationId * -346286221) {
         this.updates.remove(0);
         return null;
      }

      return update;
   }

   /**
    * True once every update has been shown and dropped.
    */
   boolean isExpired(byte guard) {
      // Updates that have not started yet still count, so the bar is kept for them.
      return this.updates.isEmpty();
   }
}
