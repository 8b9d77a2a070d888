/*
 * Holds the frame buffer that drawing code writes into.
 */
package com.lanrotia;

/**
 * The frame buffer the client draws into.
 */
public class Canvas2 {
   static RasterProvider canvas;
}
