package com.lanrotia;

/**
 * The kind of a server packet; the connection keeps the last few it received.
 */
public class PacketHolder {
}
