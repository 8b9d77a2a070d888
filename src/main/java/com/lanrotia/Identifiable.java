/*
 * Exposes a size and an int value; ConfigLoader matches ids against getValue.
 */
package com.lanrotia;

public interface Identifiable {

    int getSize();

    int getValue(int guard);
}
