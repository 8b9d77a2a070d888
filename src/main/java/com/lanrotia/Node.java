/*
 * Intrusive doubly linked node shared by NodeHashTable buckets and NodeQueue, both of which link
 * nodes around a self-linked sentinel. Since put and add unlink a node first, it sits in at most
 * one list.
 */
package com.lanrotia;

/**
 * Base of everything kept in a node table or queue: a key and one pair of links. A node that is in
 * no table or queue has null links.
 */
public class Node {

    public long key;

    Node previous;

    Node next;

    /**
     * Takes the node out of its table or queue. A node that is not linked stays as it is.
     */
    public void unlink() {
        if (previous == null) {
            return;
        }
        // The sentinel keeps every linked node's next non-null, so this cannot fail for a node
        // that has a previous link.
        previous.next = next;
        next.previous = previous;
        next = null;
        previous = null;
    }

    /**
     * True while the node sits in a table or queue.
     */
    public boolean isLinked() {
        return previous != null;
    }
}
