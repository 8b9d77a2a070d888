package com.lanrotia;

/**
 * A task of the sound thread that serves the sound output players registered by slot
 * (TransformState.createBuffer fills the slots).
 */
public abstract class SharedData implements Runnable {

   // The players of slots 0 and 1; null where none is registered.
   CacheSlot[] slots = new CacheSlot[2];
}
