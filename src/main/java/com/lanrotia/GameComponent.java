package com.lanrotia;

/**
 * Marks a part of the client that the frame is built from; it declares no members.
 */
public interface GameComponent {
}
