/*
 * Holds the two toggle icons; the enabled flag picks which index is shown.
 */
package com.lanrotia;

/**
 * The two icons of the title screen's corner toggle: 1 while client.actionRenderer.enabled is set,
 * 0 otherwise.
 */
public class ScriptLoaders {
   static Sprite[] scriptLoaders;
}
