/*
 * Holds the logo sprite drawn above the login box, in one shared static field.
 */
package com.lanrotia;

/**
 * The logo above the login box.
 */
public class LoginLogo {
   static Sprite sprite;
}
