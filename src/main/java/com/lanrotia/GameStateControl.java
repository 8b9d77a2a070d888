/*
 * Stores the new top-level state at once. No check of the current or requested state is made, so
 * any int is accepted.
 */
package com.lanrotia;

/**
 * Switches the client between its top-level states (loading, title screen, game, ...).
 */
public class GameStateControl {

    /**
     * The main loop reads the state as client.gameState * 298418965, so it is stored times the
     * inverse.
     */
    public static void setGameState(int state, int guard) {
        client.gameState = state * 1875751997;
    }
}
