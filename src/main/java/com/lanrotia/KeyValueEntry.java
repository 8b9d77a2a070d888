/*
 * Plain holder with no behaviour; the four ints keep their scaled form, so readers must undo the
 * scaling before use.
 */
package com.lanrotia;

/**
 * A snapshot of one index of the client's five parallel key arrays (SceneRegion.copyClientKeys).
 */
public class KeyValueEntry {

    // stored scaled by 634608439
    int first;
    // stored scaled by -1448812773
    int second;
    // stored scaled by 1653186717
    int third;
    // stored scaled by -1344084909
    int fourth;
    String value;

    KeyValueEntry() {
    }
}
