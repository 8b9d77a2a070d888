/*
 * A single shared static slot for the response body.
 */
package com.lanrotia;

/**
 * The buffer that receives the body of the current update-server response.
 */
public class ActiveBuffer {

   public static PacketBuffer2 current;
}
