/*
 * FIFO of Node objects around a self-linked sentinel: add appends at the tail and poll peeks at
 * the head. A node leaves only when the caller unlinks it or clear runs.
 */
package com.lanrotia;

/**
 * First-in first-out queue of nodes, circular around a sentinel. poll returns the head without
 * removing it: the reader unlinks a node once it is done with it.
 */
public class NodeQueue {

   final Node sentinel = new Node();

   public NodeQueue() {
      this.sentinel.next = this.sentinel;
      this.sentinel.previous = this.sentinel;
   }

   public void add(Node node) {
      if (node.previous != null) {
         node.unlink();
      }
      // The node is linked before the sentinel, making it the tail, so nodes come out of poll in
      // insertion order.
      node.previous = this.sentinel.previous;
      node.next = this.sentinel;
      node.previous.next = node;
      node.next.previous = node;
   }

   public Node poll() {
      Node node = this.sentinel.next;
      return node == this.sentinel ? null : node;
   }

   public void clear() {
      while (this.sentinel.next != this.sentinel) {
         // Unlinking from the head each time clears every node's links, so a cleared node reports
         // isLinked false and can be added elsewhere.
         this.sentinel.next.unlink();
      }
   }
}
