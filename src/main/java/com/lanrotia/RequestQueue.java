/*
 * Keeps update-server requests in a circular doubly linked list around a sentinel, using only the
 * requests' queue links so their table links stay untouched; an empty queue is the sentinel
 * pointing at itself.
 */
package com.lanrotia;

/**
 * Load queue of update-server requests, linked through their queue links so that a request can
 * also sit in a NodeHashTable.
 */
public class RequestQueue {

   final ResourceRequest sentinel = new ResourceRequest();

   public RequestQueue() {
      // Both links pointing at the sentinel mark the queue empty, and peekFirst relies on this.
      this.sentinel.queueNext = this.sentinel;
      this.sentinel.queuePrevious = this.sentinel;
   }

   public void pushFront(ResourceRequest request) {
      // A request already in some queue is unlinked first, or its old neighbours would keep
      // pointing at it.
      if (request.queuePrevious != null) {
         request.complete();
      }
      request.queuePrevious = this.sentinel;
      request.queueNext = this.sentinel.queueNext;
      request.queuePrevious.queueNext = request;
      request.queueNext.queuePrevious = request;
   }

   // Adds at the tail.
   public void pushBackFourth(ResourceRequest request) {
      if (request.queuePrevious != null) {
         request.complete();
      }
      request.queuePrevious = this.sentinel.queuePrevious;
      request.queueNext = this.sentinel;
      request.queuePrevious.queueNext = request;
      request.queueNext.queuePrevious = request;
   }

   /**
    * The head, left in the queue, or null when it is empty.
    */
   public ResourceRequest peekFirst() {
      ResourceRequest request = this.sentinel.queueNext;
      return request == this.sentinel ? null : request;
   }
}
