/*
 * Adds list links to Node, so an entry can leave its list in constant time without a search.
 */
package com.lanrotia;

/**
 * Node with a second pair of links, so one object can sit in a keyed table (the node links) and in
 * an IntrusiveList (prev/next) at the same time. Definitions, models and requests that go through
 * an LruCache or a request queue extend it.
 */
public class BaseDefinition extends Node {

    public BaseDefinition prev;

    // Hides Node.next on purpose: through a BaseDefinition reference next is the list link, through
    // a Node reference it is the table link.

    public BaseDefinition next;

    /**
     * Takes the entry out of its IntrusiveList. Both links become null, which is how the list tells
     * that an entry is free.
     */
    public void unlinkSecondary() {
        // A null prev means the entry is in no list, so unlinking twice does nothing; while prev
        // is set, next must be set too.
        if (prev == null) {
            return;
        }
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
    }
}
