/*
 * Holds the sprites in one shared static array; no code here fills it.
 */
package com.lanrotia;

/**
 * The hint arrow sprites: 0 over an NPC, 1 over a player.
 */
public class HintIcons {
   static Sprite[] sprites;
}
