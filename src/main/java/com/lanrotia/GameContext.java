/*
 * Any session object that can return the local player's NameKey can back a user list.
 */
package com.lanrotia;

/**
 * What a user list needs from the session: the name of the local player, whose own entry
 * EntryList tracks.
 */
public interface GameContext {
   NameKey defaultKey(byte guard);
}
