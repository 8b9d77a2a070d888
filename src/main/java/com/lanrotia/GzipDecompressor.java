/*
 * Unpacks gzip data held in a PacketBuffer2 into a caller-supplied array, and dispatches interface
 * action codes that change and send the player's appearance. The three inflate methods check the
 * two gzip magic bytes at the buffer's position, then feed only the deflate body between a fixed
 * 10-byte header and 8-byte trailer to one shared Inflater. That Inflater is created on first use
 * and reset after every call, success or failure, so each call starts fresh.
 */
package com.lanrotia;

import java.util.zip.Inflater;

public class GzipDecompressor {

    static int[][][] regionIds;
    static Registry buffer;

    Inflater inflater;

    public void inflate(PacketBuffer2 src, byte[] out) {
        // Bytes 31 and -117 (0x1f and 0x8b as a signed byte) are the gzip magic; the position is
        // read through its constant multiplier, and any other bytes raise a RuntimeException.
        if (31 != src.data[692266189 * src.position]) {
            throw new RuntimeException("");
        } else if (src.data[692266189 * src.position + 1] != -117) {
            throw new RuntimeException("");
        } else {
            if (null == inflater) {
                // nowrap mode is needed because the gzip header and trailer are skipped by hand,
                // leaving bare deflate data.
                inflater = new Inflater(true);
            }

            // Skip the 10-byte gzip header and the 8-byte trailer
            try {
                inflater.setInput(src.data, src.position * 692266189 + 10, src.data.length - (8 + (10 + 692266189 * src.position)));
                // With a 100-byte array and position 0, input starts at index 10 and is 100 - 18 =
                // 82 bytes long. Only out.length bytes can be produced, and the count inflate
                // returns is not checked.
                inflater.inflate(out);
            } catch (Exception e) {
                // Reset on failure as well, so a bad stream leaves no state for the next call; the
                // cause is replaced by a RuntimeException with an empty message.
                inflater.reset();
                throw new RuntimeException("");
            }

            inflater.reset();
        }
    }

    /**
     * Same steps as inflate, but once the first magic byte matches the guard must equal 929743285,
     * and any RuntimeException is rethrown through ClientException.wrapAppend.
     */
    public void inflateChecked(PacketBuffer2 src, byte[] out, int guard) {
        try {
            if (31 != src.data[692266189 * src.position]) {
                throw new RuntimeException("");
            } else if (guard != 929743285) throw new IllegalStateException();
            if(src.data[692266189 * src.position + 1] != -117) {
                throw new RuntimeException("");
            } else {
                if (null == inflater) {
                    if (guard != 929743285) return;
                    inflater = new Inflater(true);
                }

                // Skip the 10-byte gzip header and the 8-byte trailer
                try {
                    inflater.setInput(src.data, src.position * 692266189 + 10, src.data.length - (8 + (10 + 692266189 * src.position)));
                    inflater.inflate(out);
                } catch (Exception e) {
                    inflater.reset();
                    throw new RuntimeException("");
                }

                inflater.reset();
            }

        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gm.o(" + ')');
        }
    }

    /**
     * Both constructors go through configure, which leaves the instance unchanged; the Inflater is
     * made only by the first inflate call.
     */
    GzipDecompressor(int mode, int inputSize, int outputSize) {
        this.configure(mode, inputSize, outputSize);
    }

    /**
     * Same header check, body bounds and reset as inflate.
     */
    public void inflateWithMagic(PacketBuffer2 src, byte[] out) {
        if (31 != src.data[692266189 * src.position]) {
            throw new RuntimeException("");
        } else if (src.data[692266189 * src.position + 1] != -117) {
            throw new RuntimeException("");
        } else {
            if (null == inflater) {
                inflater = new Inflater(true);
            }

            try {
                inflater.setInput(src.data, src.position * 692266189 + 10, src.data.length - (8 + (10 + 692266189 * src.position)));
                inflater.inflate(out);
            } catch (Exception e) {
                inflater.reset();
                throw new RuntimeException("");
            }

            inflater.reset();
        }
    }

    private void configure(int mode, int inputSize, int outputSize) {
        try {
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gm.<init>(" + ')');
        }

    }

    public GzipDecompressor() {
        this.initDefaults();
    }

    private void initDefaults() {
        try {
            this.configure(-1, 1000000, 1000000);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gm.<init>(" + ')');
        }

    }

    /**
     * Handles one component action code: 205 sets client.pendingAction; 300–313 and 314–323 cycle
     * equipment slots and looks in pairs; 324 and 325 call setFemale with false and true; 326
     * sends the appearance to the server. Only 205 and 326 return true, the rest return false even
     * after changing the appearance, and any code of 300 or more throws when mode is 3 or less.
     */
    static final boolean handleServerOpcode(InterfaceComponent component, byte mode) {
        try {
            int opcode = 333990767 * component.actionType;
            if (opcode == 205) {
                client.pendingAction = 566910598;
                return true;
            } else {
                int part;
                if (opcode >= 300) {
                    if (mode <= 3) {
                        throw new IllegalStateException();
                    }

                    if (opcode <= 313) {
                        if (mode <= 3) throw new IllegalStateException();
                        // Each pair of codes shares one part, the odd code moving forward; e.g.
                        // 303 gives part (303 - 300) / 2 = 1 forward, and 302 gives part 1
                        // backward.
                        part = (opcode - 300) / 2;
                        boolean forward = (opcode & 1) == 1;
                        client.appearance.cycleEquipSlot(part, forward, (byte) -84);
                    }
                }

                if (opcode >= 314) {
                    if (mode <= 3) {
                        throw new IllegalStateException();
                    }

                    if (opcode <= 323) {
                        if (mode <= 3) {
                            throw new IllegalStateException();
                        }

                        // Same pairing counted from 314; e.g. 317 gives part (317 - 314) / 2 = 1,
                        // forward.
                        part = (opcode - 314) / 2;
                        boolean forward;
                        if ((opcode & 1) == 1) {
                            if (mode <= 3) {
                                throw new IllegalStateException();
                            }

                            forward = true;
                        } else {
                            forward = false;
                        }
                        client.appearance.cycleLookChecked(part, forward, 1683887014);
                    }
                }

                if (324 == opcode) {
                    client.appearance.setFemale(false, -1910797346);
                }

                if (325 == opcode) {
                    if (mode <= 3) {
                        throw new IllegalStateException();
                    }

                    client.appearance.setFemale(true, -2147408661);
                }

                if (opcode == 326) {
                    if (mode <= 3) {
                        throw new IllegalStateException();
                    }

                    // The looks are written into the new packet's buffer before it is queued, so
                    // the packet carries the appearance as it stands at this call.
                    PoolableNode node = ArchiveCodec.createPacket(OpcodeType.TYPE_52, client.connection.packetSink, 259418528);
                    client.appearance.writeLooks(node.cache, 1546177492);
                    client.connection.enqueueChecked(node, -1091749254);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gm.js(" + ')');
        }
    }
}
