/*
 * Holds the digit table for base-37 names and the executor for the data poller.
 */
package com.lanrotia;

import java.util.concurrent.ScheduledExecutorService;

public class CharTable {
   // Digits of base-37 packed names: 0 is '_', 1..26 are 'a'..'z', 27..36 are '0'..'9'.
   static final char[] chars = {'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
   // Runs the shared data poller every 10 ms (TransformState).
   static ScheduledExecutorService executor;
}
