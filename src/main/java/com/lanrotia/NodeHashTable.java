/*
 * Chained hash table of Node objects keyed by long. put links a node at the tail of its bucket,
 * find scans that bucket for the first match, poll drains buckets one at a time, and first/next
 * walk every bucket in index order. The poll cursor and the walk cursor are separate fields, so a
 * poll does not disturb a walk in progress.
 */
package com.lanrotia;

/**
 * Hash table of nodes by long key. Each bucket is a circular list around a sentinel node; the
 * bucket is key & (size - 1), so size must be a power of two.
 */
public class NodeHashTable {

   final int size;
   final Node[] buckets;
   // Bucket walked by poll.
   int pollIndex;
   // Walk state of first and next.
   int walkBucket;
   Node walkNode;

   public NodeHashTable(int size) {
      this.size = size;
      this.buckets = new Node[size];
      for (int i = 0; i < size; i++) {
         Node sentinel = new Node();
         sentinel.next = sentinel;
         sentinel.previous = sentinel;
         this.buckets[i] = sentinel;
      }
   }

   /**
    * The first node under key, or null.
    */
   public Node find(long key) {
      // The mask picks the low bits: with size 8, key 13 lands in bucket 13 & 7 = 5, and key -3
      // lands in bucket 5 as well.
      Node sentinel = this.buckets[(int) (key & (long) (this.size - 1))];
      for (Node node = sentinel.next; node != sentinel; node = node.next) {
         if (node.key == key) {
            return node;
         }
      }
      return null;
   }

   /**
    * A node still held by another table or queue is taken out of it first.
    */
   public void put(Node node, long key) {
      if (node.previous != null) {
         node.unlink();
      }
      Node sentinel = this.buckets[(int) (key & (long) (this.size - 1))];
      // The node goes just before the sentinel, which puts it at the tail, so find returns the
      // earliest-put node among equal keys.
      node.previous = sentinel.previous;
      node.next = sentinel;
      node.previous.next = node;
      node.next.previous = node;
      node.key = key;
   }

   /**
    * Removes and returns some node of the table, or null when it is empty.
    */
   public Node poll() {
      for (int checked = 0; checked < this.size; checked++) {
         Node sentinel = this.buckets[this.pollIndex];
         Node node = sentinel.next;
         if (node != sentinel) {
            node.unlink();
            return node;
         }
         // The cursor moves on only past an empty bucket, so repeated polls empty one bucket
         // before moving to the next.
         this.pollIndex = (this.pollIndex + 1) & (this.size - 1);
      }
      return null;
   }

   /**
    * Starts a walk over every node; nodes may be unlinked during the walk.
    */
   public Node first() {
      this.walkBucket = 0;
      this.walkNode = null;
      return this.next();
   }

   public Node next() {
      // walkNode reaching the previous bucket's sentinel means that bucket is done. Because the
      // successor is saved before a node is returned, the caller may unlink the returned node
      // without breaking the walk.
      if (this.walkNode != null && this.walkNode != this.buckets[this.walkBucket - 1]) {
         Node node = this.walkNode;
         this.walkNode = node.next;
         return node;
      }
      // walkBucket always points one past the bucket being walked, which is why the check above
      // uses walkBucket - 1.
      while (this.walkBucket < this.size) {
         Node sentinel = this.buckets[this.walkBucket++];
         Node node = sentinel.next;
         if (node != sentinel) {
            this.walkNode = node.next;
            return node;
         }
      }
      this.walkNode = null;
      return null;
   }
}
