/*
 * Keeps BaseDefinition nodes in a circular doubly linked chain closed by a sentinel, using the
 * nodes' own prev and next fields. Head inserts go right after the sentinel, tail inserts go right
 * before it, and the static link methods splice a node in right after a given anchor. A node whose
 * prev is set goes through unlinkSecondary before being linked again, and removals and clears also
 * use unlinkSecondary.
 */
package com.lanrotia;

public final class IntrusiveList {

    /**
     * The sentinel holds no data, and the list is empty exactly when sentinel.next is the sentinel
     * itself.
     */
    BaseDefinition sentinel;

    /**
     * Places definition directly after anchor, which may be any linked node or a sentinel; anchor
     * must already sit in a chain, since anchor.next is dereferenced.
     */
    static void linkAfter(BaseDefinition definition, BaseDefinition anchor) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = anchor;
        // anchor.next has to be read here, before the next line overwrites it through
        // definition.prev; swapping the two steps would leave definition pointing to itself.
        definition.next = anchor.next;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    /**
     * Returns the head after detaching it through unlinkSecondary, or null on an empty list;
     * removeHeadAlt does the same.
     */
    BaseDefinition removeHead() {
        BaseDefinition result = sentinel.next;
        if (result == sentinel) {
            return null;
        }
        result.unlinkSecondary();
        return result;
    }

    BaseDefinition removeHeadAlt() {
        BaseDefinition result = sentinel.next;
        if (result == sentinel) {
            return null;
        }
        result.unlinkSecondary();
        return result;
    }

    /**
     * The sentinel starts out pointing to itself in both directions, which is the empty state
     * every method tests for.
     */
    public IntrusiveList() {
        sentinel = new BaseDefinition();
        sentinel.next = sentinel;
        sentinel.prev = sentinel;
    }

    /**
     * Adds at the head: with H as the old head, the chain becomes sentinel, definition, H.
     * pushFrontAlt, pushFrontSecond and pushFrontThird are identical.
     */
    public void pushFront(BaseDefinition definition) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = sentinel;
        definition.next = sentinel.next;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    /**
     * Keeps detaching whatever follows the sentinel, and the loop ends only once unlinkSecondary
     * has taken each head out of the chain; clearAllAlt and clearAllThird repeat this loop.
     */
    void clearAll() {
        for (; ; ) {
            BaseDefinition unlinked = sentinel.next;
            if (unlinked == sentinel) {
                break;
            }
            unlinked.unlinkSecondary();
        }
    }

    void clearAllAlt() {
        for (; ; ) {
            BaseDefinition unlinked = sentinel.next;
            if (unlinked == sentinel) {
                break;
            }
            unlinked.unlinkSecondary();
        }
    }

    /**
     * Adds at the tail by splicing between the old last node (sentinel.prev) and the sentinel;
     * pushBackAlt, pushBackThird and pushBackFourth do the same. On an empty list both neighbours
     * are the sentinel, so definition becomes the only element.
     */
    public void pushBack(BaseDefinition definition) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = sentinel.prev;
        definition.next = sentinel;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    public void pushBackAlt(BaseDefinition definition) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = sentinel.prev;
        definition.next = sentinel;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    public void pushBackThird(BaseDefinition definition) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = sentinel.prev;
        definition.next = sentinel;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    public void pushFrontAlt(BaseDefinition definition) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = sentinel;
        definition.next = sentinel.next;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    public void pushFrontSecond(BaseDefinition definition) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = sentinel;
        definition.next = sentinel.next;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    public void pushFrontThird(BaseDefinition definition) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = sentinel;
        definition.next = sentinel.next;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    /**
     * Same splice as linkAfter: definition ends up directly after anchor.
     */
    static void linkAfterOther(BaseDefinition definition, BaseDefinition anchor) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = anchor;
        definition.next = anchor.next;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    /**
     * Like linkAfter, this places definition directly after anchor, not before it.
     */
    static void linkBefore(BaseDefinition definition, BaseDefinition anchor) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = anchor;
        definition.next = anchor.next;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }

    /**
     * Returns the head without removing it, or null when only the sentinel is left; peekFirstAlt
     * is the same.
     */
    public BaseDefinition peekFirst() {
        BaseDefinition result = sentinel.next;
        if (result == sentinel) {
            return null;
        }
        return result;
    }

    public BaseDefinition peekFirstAlt() {
        BaseDefinition result = sentinel.next;
        if (result == sentinel) {
            return null;
        }
        return result;
    }

    void clearAllThird() {
        for (; ; ) {
            BaseDefinition result = sentinel.next;
            if (result == sentinel) {
                break;
            }
            result.unlinkSecondary();
        }
    }

    public void pushBackFourth(BaseDefinition definition) {
        if (definition.prev != null) {
            definition.unlinkSecondary();
        }
        definition.prev = sentinel.prev;
        definition.next = sentinel;
        definition.prev.next = definition;
        definition.next.prev = definition;
    }
}
