/*
 * One group request that two lists hold at once: a table through the Node links and the load queue
 * through queuePrevious and queueNext, with complete and finish each leaving just one of them.
 */
package com.lanrotia;

/**
 * One group request to the update server. The node links put it in one of ResourceLoader's
 * tables, keyed archive << 16 | group; the queue links put it in the load queue as well.
 */
public class ResourceRequest extends Node {

   // Archive that receives the group.
   public StreamRequest source;

   // Expected CRC-32 of the group; stored encoded, crc * -690512423 gives it.
   public int crc;

   // Spare bytes at the end of the group (its version trailer).
   public byte size;

   // Links of the load queue (RequestQueue); null when not queued.
   ResourceRequest queuePrevious;
   ResourceRequest queueNext;

   /**
    * Leaves the load queue; the table link stays.
    */
   public void complete() {
      // A non-null queuePrevious means queued, so a second call does nothing.
      if (this.queuePrevious != null) {
         this.queuePrevious.queueNext = this.queueNext;
         this.queueNext.queuePrevious = this.queuePrevious;
         // RequestQueue's push methods test these null links to skip the unlink.
         this.queueNext = null;
         this.queuePrevious = null;
      }
   }

   /**
    * Leaves the table that holds it; the queue link stays.
    */
   public void finish() {
      this.unlink();
   }
}
