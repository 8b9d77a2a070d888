/*
 * Keeps nodes in a circular doubly linked list closed by a sentinel, so inserting and removing
 * never test for an empty list or an end. add and addFirst unlink a node first, so a node sits in
 * at most one list at a time. The cursor is state of the queue itself: calling first again
 * restarts any walk already in progress.
 */
package com.lanrotia;

/**
 * Double-ended queue of nodes around a sentinel, linked through the nodes' own links. first and
 * next walk it from the head with one shared cursor.
 */
public final class LinkedQueue {

    /**
     * Never handed out; meeting it again marks the end of a walk.
     */
    final Node sentinel = new Node();

    Node cursor;

    public LinkedQueue() {
        sentinel.next = sentinel;
        sentinel.previous = sentinel;
    }

    /**
     * Appends node at the tail; a node that is linked elsewhere is taken out first.
     */
    public void add(Node node) {
        // A non-null previous is taken to mean the node is linked somewhere.
        if (node.previous != null) {
            node.unlink();
        }
        node.previous = sentinel.previous;
        node.next = sentinel;
        // The neighbours are rewired only after node's own links are set, since they are reached
        // through those links.
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Inserts node at the head; a node that is linked elsewhere is taken out first.
     */
    public void addFirst(Node node) {
        if (node.previous != null) {
            node.unlink();
        }
        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Removes and returns the head, or null when the queue is empty.
     */
    public Node poll() {
        Node node = sentinel.next;
        if (node == sentinel) {
            return null;
        }
        node.unlink();
        return node;
    }

    /**
     * Returns the head without removing it and starts the cursor there, or null when empty.
     */
    public Node first() {
        Node node = sentinel.next;
        if (node == sentinel) {
            cursor = null;
            return null;
        }
        // The cursor points one node ahead, so the caller may unlink the returned node during a
        // walk without losing its place.
        cursor = node.next;
        return node;
    }

    /**
     * Returns the node after the one last returned by first or next, or null at the end.
     */
    public Node next() {
        Node node = cursor;
        // Also covers next called before first, or after the walk has already ended.
        if (node == sentinel || node == null) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    /**
     * Unlinks every node.
     */
    public void clear() {
        // Removes the head until the sentinel links to itself; each unlink shortens the list, so
        // the loop ends.
        for (; ; ) {
            Node node = sentinel.next;
            if (node == sentinel) {
                break;
            }
            node.unlink();
        }
    }

    /**
     * True when the queue holds no node.
     */
    public boolean isEmpty() {
        return sentinel.next == sentinel;
    }
}
