/*
 * Exposes four int values: an index, a count, a slot and a limit.
 */
package com.lanrotia;

public interface Sized {

   int getIndex();

   int getCount();

   int getSlot(short check);

   int getLimit();
}
