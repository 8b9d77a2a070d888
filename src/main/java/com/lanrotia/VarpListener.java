/*
 * Every listener is held in one static queue, and the static block adds a VarpTransmit to it when
 * the class first loads. Each subclass supplies its own update.
 */
package com.lanrotia;

/**
 * Something whose state follows variable values. After a varp changes,
 * LabelComparator.applyClientUpdate calls update on every listener that has a target.
 */
public abstract class VarpListener extends Node {
   static final LinkedQueue listeners = new LinkedQueue();

   static {
      listeners.add(new VarpTransmit());
   }
   // What the listener follows; null while it follows nothing.
   Object target;

   abstract void update(int guard);
}
