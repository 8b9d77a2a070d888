/*
 * Pairs a frame's raw bytes with its skeleton page, and reads one flag from the header once, when
 * the entry is built.
 */
package com.lanrotia;

/**
 * One animation frame: its file and the skeleton page it is built on. The file starts with the
 * skeleton id (2 bytes) and a flags byte whose bit 0 tells that the frame changes transparency.
 */
public class DescriptorEntry {

    final byte[] data;

    final CurrentBuffer skeleton;

    public boolean active;

    public DescriptorEntry(byte[] data, CurrentBuffer skeleton) {
        this.data = data;
        this.skeleton = skeleton;
        // A file shorter than three bytes has no flags byte and counts as inactive.
        this.active = data.length > 2 && (data[2] & 1) != 0;
    }
}
