package com.lanrotia;

/**
 * Login box layout shared by the title screen drawing and its click handling.
 */
public class Clock2 {
   // stored scaled; the real x of the login box centre is 659377825 * centreX
   static int centreX;
}
