package com.lanrotia;

/**
 * The type of DelegatingCanvas.cachedFont. No file reads a member of it.
 */
public class FontData {
}
