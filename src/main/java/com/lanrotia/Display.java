package com.lanrotia;

/**
 * Size of the client's drawing area.
 */
public class Display {
   // stored scaled; the real width in pixels is 843972681 * width
   static int width;
}
