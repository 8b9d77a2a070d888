package com.lanrotia;

/**
 * A queued script event (client.eventQueue): the component it is for, the script arguments, and
 * the values the script's event placeholders read (mouse point, the components of a drag, the
 * op, typed key). Ints are stored scaled by the factors in the comments.
 */
public class PlayerUpdater extends Node {

    InterfaceComponent definition;
    // Arguments: the script id first (or a world-map element event), then its operands.
    Object[] args;
    // Trigger of the world-map element scripts (ScriptTypeCheck).
    Buffer scriptId;
    // Mouse x (x-1809220201), mouse y (x139841485), op (x-392236487), key code (x-1847441057),
    // key char (x346710565).
    int arg1;
    int arg2;
    int arg3;
    int arg4;
    int arg5;
    // The dragged component and the component it was dropped on.
    InterfaceComponent parent;
    InterfaceComponent child;
    // Text of the chosen op.
    String opBase;
    // Nesting depth of the event; written x-538072353, read x-545965789.
    int depth;

    /**
     * Reads the low-detail update of a player outside the local view (the player update's
     * "outside" bit).
     */
    static void readOutsideUpdate(BitBuffer buffer, int index, byte guard) {
        throw new UnsupportedOperationException("waits for the player update protocol (J10)");
    }
}
