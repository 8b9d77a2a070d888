/*
 * A node with a next link, a hash, a payload and a status that starts at STATE_NEW; status and
 * attachment are volatile, so writes to them are seen by other threads.
 */
package com.lanrotia;

public class LinkableNode {

   public static final int STATE_IDLE = 1;
   public static final int STATE_ACTIVE = 2;
   public int flags;
   public volatile int status;
   int hash;
   LinkableNode next;
   public volatile Object attachment;
   Object payload;
   static final int STATE_NEW = 0;


   LinkableNode() {
      try {
         this.status = STATE_NEW;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "fo.<init>(" + ')');
      }
   }

}
