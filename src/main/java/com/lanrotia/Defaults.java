package com.lanrotia;

/**
 * Fallbacks and layout values shared by several drawing routines.
 */
public class Defaults {
   // the font for hitsplat text when the hitsplat definition names none
   static Graphics2 defaultFont;
   // stored scaled; the real x of the open right-click menu is 1122519331 * overlayX
   static int overlayX;
}
