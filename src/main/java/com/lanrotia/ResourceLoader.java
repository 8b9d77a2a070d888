/*
 * Runs a client-side fetch protocol for archive files over one NetStream: callers file requests by
 * archive and file number, and pump or pumpBuffered send them and rebuild the replies. Requests
 * move through shared static tables, urgent ones from pendingQueue to sentQueue and the rest from
 * loadQueue/requestedMap to completedQueue, with counters for each stage and a cap of 200 in
 * flight for each class. Replies arrive as an 8-byte header followed by 512-byte blocks split by a
 * 0xFF marker byte, may be XOR-masked, and are CRC-checked before they go to the request's source.
 * reconnect or setStream must install a stream before pumping, and both requeue everything already
 * sent so it is asked for again.
 */
package com.lanrotia;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Holds only static state; the constructor always throws, so every member is used through the
 * class itself.
 */
public class ResourceLoader {
    /**
     * Index by key of low-priority requests still waiting in loadQueue, so enqueueRequest can find
     * and promote them.
     */
    static NodeHashTable requestedMap;
    /**
     * Changed on each CRC mismatch and cleared when a file passes its check.
     */
    public static int failureCount;
    /**
     * Changed on each I/O failure and cleared, together with failureCount, after a file passes its
     * CRC.
     */
    public static int errorCount;
    /**
     * Position within the current 512-byte block of the active reply; zero means the next byte
     * read must be a block marker.
     */
    static int blockOffset;
    /**
     * True when the active reply was matched in sentQueue rather than completedQueue; it picks
     * which in-flight counter is released when the reply finishes and is passed on to store.
     */
    static boolean urgentFlag;
    /**
     * Connection for all reads and writes; null means disconnected, and pump then returns false
     * unless there is no work.
     */
    public static NetStream stream;
    /**
     * Scratch space for the 8-byte reply header and the 1-byte block marker; its position carries
     * partial reads across pump calls.
     */
    static PacketBuffer2 buffer;
    /**
     * Ordered low-priority requests not yet sent; reconnect pushes requests that were sent back to
     * the front.
     */
    static RequestQueue loadQueue;
    /**
     * Count of low-priority requests waiting in loadQueue; pump sends while it is above zero.
     */
    public static int lowPriorityCount;
    /**
     * Urgent requests already written to the stream and waiting for their reply.
     */
    static NodeHashTable sentQueue;
    /**
     * Count of urgent requests sent but not finished; pump stops sending urgent ones once it
     * reaches 200.
     */
    public static int urgentCount;
    /**
     * Listeners, one per slot 0..255, that each get two ints from the special 0xff00ff reply;
     * empty slots are skipped.
     */
    static StreamRequest[] handlers;
    /**
     * Count of low-priority requests sent but not finished, held under 200 by pump.
     */
    public static int readyCount;
    /**
     * Low-priority requests already written to the stream and waiting for their reply.
     */
    static NodeHashTable completedQueue;
    /**
     * Mask applied to every received byte when non-zero, and announced to the server after
     * connecting; a CRC failure picks a new one.
     */
    static byte xorKey;
    /**
     * Urgent requests not yet written to the stream.
     */
    static NodeHashTable pendingQueue;
    /**
     * Shared checksum engine, reset before each file so results never mix.
     */
    static CRC32 crc;
    /**
     * Time added up since bytes last arrived; past 30000 pump treats the link as dead.
     */
    static int idleTime;
    /**
     * Count of urgent requests in pendingQueue; pump sends while it is above zero.
     */
    public static int queuedCount;

    static {
        // Counters start at zero, and so does xorKey, so data is read unmasked until a CRC failure
        // picks a key.
        ResourceLoader.idleTime = 0;
        ResourceLoader.failureCount = 0;
        ResourceLoader.errorCount = 0;
        ResourceLoader.queuedCount = 0;
        // Hash tables keyed by the packed archive/file key; sentQueue has 32 buckets, the other
        // three 4096.
        ResourceLoader.sentQueue = new NodeHashTable(32);
        ResourceLoader.pendingQueue = new NodeHashTable(4096);
        ResourceLoader.requestedMap = new NodeHashTable(4096);
        ResourceLoader.completedQueue = new NodeHashTable(4096);
        ResourceLoader.readyCount = 0;
        ResourceLoader.urgentCount = 0;
        ResourceLoader.lowPriorityCount = 0;
        ResourceLoader.xorKey = 0;
        // Eight bytes fits the largest piece read into it, the reply header.
        ResourceLoader.buffer = new PacketBuffer2(8);
        ResourceLoader.blockOffset = 0;
        ResourceLoader.loadQueue = new RequestQueue();
        ResourceLoader.crc = new CRC32();
        // One slot for each handler index 0..255, matching the loop that dispatches the 0xff00ff
        // reply.
        ResourceLoader.handlers = new StreamRequest[256];
    }

    /**
     * Always throws Error; the catch handles only RuntimeException, so the Error escapes unwrapped
     * and no instance is ever built.
     */
    ResourceLoader() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, new StringBuilder().append("ju.<init>(").append(')').toString());
        }
    }

    /**
     * Swaps in a new stream and restores protocol state so no request is lost. Order matters: the
     * status packet goes out first, then half-read reply state is cleared, then every sent request
     * goes back to its waiting table, and only then is the XOR key announced and the idle clock
     * restarted.
     */
    public static void reconnect(final NetStream stream, final boolean applyResourceConfig) {
        // The old connection is shut down first; any exception from the shutdown is ignored
        // because the stream is dropped anyway.
        if (ResourceLoader.stream != null) {
            try {
                ResourceLoader.stream.shutdown(-1864181101);
            } catch (Exception ex) {}
            ResourceLoader.stream = null;
        }
        ResourceLoader.stream = stream;

        // Announces the session state: opcode 2 when applyResourceConfig is true, 3 otherwise.
        ResourceLoader.sendStatus(applyResourceConfig);
        // Discard any half-read header, marker or body, since those bytes belonged to the old
        // connection.
        ResourceLoader.buffer.position = 0;
        ActiveRequest.current = null;
        ActiveBuffer.current = null;
        ResourceLoader.blockOffset = 0;

        while (true) {
            // Every urgent request already sent goes back to pendingQueue so pump sends it again
            // on the new stream.
            final ResourceRequest request = (ResourceRequest) ResourceLoader.sentQueue.poll();
            if (request == null) {
                while (true) {
                    final ResourceRequest request2 = (ResourceRequest) ResourceLoader.completedQueue.poll();
                    if (request2 == null) {
                        break;
                    }
                    // Sent low-priority requests go back to the front of loadQueue and into
                    // requestedMap, so they are resent ahead of requests never sent and can still
                    // be promoted to urgent.
                    ResourceLoader.loadQueue.pushFront(request2);
                    ResourceLoader.requestedMap.put(request2, request2.key);
                    ResourceLoader.lowPriorityCount += 1042362219;
                    ResourceLoader.readyCount -=  -1732678085;
                }
                // Only a non-zero key is announced: a 4-byte packet of opcode 4, the key byte and
                // two zero bytes.
                if (0 != ResourceLoader.xorKey) {
                    try {
                        final PacketBuffer2 buffer = new PacketBuffer2(4);
                        buffer.writeByte(4, 2021153457);
                        buffer.writeByte(ResourceLoader.xorKey, 1954290346);
                        buffer.writeShort(0, -822906980);
                        // All four bytes go out in one writeBlock call; an IOException leads to
                        // the shutdown below.
                        ResourceLoader.stream.writeBlock(buffer.data, 0, 4,  -1491035871);
                    } catch (IOException ex2) {
                        try {
                            ResourceLoader.stream.shutdown(-1527732248);
                        } catch (Exception ex3) {}
                        // A failed announce leaves the client disconnected, like any other write
                        // failure; the next pump then returns false.
                        ResourceLoader.errorCount += 894645953;
                        ResourceLoader.stream = null;
                    }
                }
                // Restart the idle timer and the time reference so the reconnect is not counted as
                // silence.
                ResourceLoader.idleTime = 0;
                // Stores the reference time that the next pump reads to work out elapsed time.
                ClientState.lastTime = TimeUtil.now(-1745412273) *  7585061132492312259L;
                break;
            }
            // Both tables use the same packed key, so the request is found under that key after
            // the move.
            ResourceLoader.pendingQueue.put(request, request.key);
            ResourceLoader.queuedCount -=  233945617;
            ResourceLoader.urgentCount -=  -422241579;
        }
    }

    /**
     * Does the same steps as reconnect, except for how errorCount is adjusted when the key
     * announce fails.
     */
    public static void setStream(final NetStream stream, final boolean applyResourceConfig) {
        if (ResourceLoader.stream != null) {
            try {
                ResourceLoader.stream.shutdown(1507290392);
            } catch (Exception ex) {}
            ResourceLoader.stream = null;
        }
        ResourceLoader.stream = stream;

        // Status opcode 2 or 3 goes out before anything else on the new stream.
        ResourceLoader.sendStatus(applyResourceConfig);
        ResourceLoader.buffer.position = 0;
        ActiveRequest.current = null;
        ActiveBuffer.current = null;
        ResourceLoader.blockOffset = 0;

        while (true) {
            // Drain sentQueue into pendingQueue so urgent requests are asked for again.
            final ResourceRequest request = (ResourceRequest) ResourceLoader.sentQueue.poll();
            if (request == null) {
                while (true) {
                    final ResourceRequest request2 = (ResourceRequest) ResourceLoader.completedQueue.poll();
                    if (request2 == null) {
                        break;
                    }
                    // Drained low-priority requests go ahead of unsent ones in loadQueue.
                    ResourceLoader.loadQueue.pushFront(request2);
                    ResourceLoader.requestedMap.put(request2, request2.key);
                    ResourceLoader.lowPriorityCount += 1042362219;
                    ResourceLoader.readyCount -=  -1732678085;
                }
                // Key announce packet: opcode 4, key byte, two zero bytes.
                if (0 != ResourceLoader.xorKey) {
                    try {
                        final PacketBuffer2 buffer = new PacketBuffer2(4);
                        buffer.writeByte(4, 1667568587);
                        buffer.writeByte(ResourceLoader.xorKey, 1742754016);
                        buffer.writeShort(0, -731073933);
                        ResourceLoader.stream.writeBlock(buffer.data, 0, 4,  -1491035871);
                    } catch (IOException ex2) {
                        try {
                            ResourceLoader.stream.shutdown(1387923985);
                        } catch (Exception ex3) {}
                        ResourceLoader.errorCount -= 1529332287;
                        ResourceLoader.stream = null;
                    }
                }
                // Fresh idle clock for the new connection.
                ResourceLoader.idleTime = 0;
                ClientState.lastTime = TimeUtil.now(-1759104380) *  7585061132492312259L;
                break;
            }
            ResourceLoader.pendingQueue.put(request, request.key);
            ResourceLoader.queuedCount -=  233945617;
            ResourceLoader.urgentCount -=  -422241579;
        }
    }

    /**
     * Moves transfers forward one step: sends as many queued requests as the in-flight caps allow,
     * then handles up to 100 chunks of incoming data. Returns true when there is no work, when
     * data runs out or when the chunk budget is spent, and false when there is no stream, the link
     * fails or a CRC check fails; each failure leaves stream null. Call it again and again;
     * partial headers and blocks carry over through buffer, blockOffset and the Active holders.
     */
    public static boolean pump() {
        final long time = TimeUtil.now(-1852312488);
        // Elapsed time since the previous call, from the stored reference time.
        int delta = (int)(time -  -4316665645575237141L *  ClientState.lastTime);
        ClientState.lastTime =  7585061132492312259L *  time;

        // Capping each call at 200 keeps one long gap between calls from pushing idleTime past its
        // limit at once.
        if (delta > 200) {
            delta = 200;
        }
        ResourceLoader.idleTime +=  1355882139 *  delta;

        // Nothing queued or in flight in either class means there is no work, so success is
        // reported even without a stream.
        if ( 1876507379 *  ResourceLoader.readyCount == 0 &&  -718188931 *  ResourceLoader.urgentCount == 0 &&  -796228285 *  ResourceLoader.lowPriorityCount == 0 &&
                0L ==  -753694449 *  ResourceLoader.queuedCount) {
            return true;
        }

        if (null == ResourceLoader.stream) {
            return false;
        }

        try {
            // Once idleTime passes 30000 with work outstanding, the link is treated as dead and
            // handled like a read error.
            if ( 192583571 *  ResourceLoader.idleTime > 30000) {
                throw new IOException();
            }
            // Urgent requests go first: each is sent as opcode 1 with the 3-byte key and moved to
            // sentQueue, until 200 are in flight or none are waiting.
            while ( -718188931 *  ResourceLoader.urgentCount < 200 &&  -753694449 *  ResourceLoader.queuedCount > 0) {
                final ResourceRequest request = (ResourceRequest) ResourceLoader.pendingQueue.poll();
                final PacketBuffer2 buffer = new PacketBuffer2(4);
                buffer.writeByte(1, 1920415057);
                // writeMedium keeps the low 24 bits of the key, archive in the top byte and file
                // in the lower two; for example, archive 2 file 5 sends 02 00 05.
                buffer.writeMedium((int) request.key, (byte) 44);
                ResourceLoader.stream.writeBlock(buffer.data, 0, 4, -1491035871);

                ResourceLoader.sentQueue.put(request, request.key);
                ResourceLoader.queuedCount -=  -233945617;
                ResourceLoader.urgentCount -= 422241579;
            }

            // Low-priority requests are sent the same way with opcode 0, taken from the front of
            // loadQueue, with at most 200 in flight.
            while ( 1876507379 *  ResourceLoader.readyCount < 200 &&  -796228285 *  ResourceLoader.lowPriorityCount > 0) {
                final ResourceRequest request = ResourceLoader.loadQueue.peekFirst();
                final PacketBuffer2 buffer = new PacketBuffer2(4);
                buffer.writeByte(0, 1717608144);
                buffer.writeMedium((int) request.key, (byte) 23);
                ResourceLoader.stream.writeBlock(buffer.data, 0, 4, -1491035871);

                // complete() runs before the request is filed in completedQueue, where replies to
                // low-priority requests are matched.
                request.complete();
                ResourceLoader.completedQueue.put(request, request.key);
                ResourceLoader.lowPriorityCount -=  1042362219;
                ResourceLoader.readyCount -=  1732678085;
            }

            // At most 100 steps per call, so the caller gets control back regularly; the rest
            // waits for the next call.
            for (int i = 0; i < 100; ++i) {
                // The result is used as the number of bytes ready to read; a negative value means
                // a broken link and zero ends this call.
                final int available = ResourceLoader.stream.readWord(119);
                if (available < 0) {
                    throw new IOException();
                }
                if (0 == available) {
                    return true;
                }
                // Any arrival resets the idle timer.
                ResourceLoader.idleTime = 0;
                // Choose what to read: an 8-byte header when no reply is active, a 1-byte marker
                // at a block boundary, or else body bytes (bytesNeeded stays 0).
                int bytesNeeded = 0;
                if (null == ActiveRequest.current) {
                    bytesNeeded = 8;
                } else if (0 ==  2070852965 *  ResourceLoader.blockOffset) {
                    bytesNeeded = 1;
                }

                if (bytesNeeded > 0) {
                    // Read only what the header or marker still lacks, capped by what is
                    // available; for example, 8 needed, 5 buffered and 10 available reads 3.
                    int bytesRead = bytesNeeded -  692266189 *  ResourceLoader.buffer.position;
                    if (bytesRead > available) {
                        bytesRead = available;
                    }
                    ResourceLoader.stream.read(ResourceLoader.buffer.data,  692266189 *  ResourceLoader.buffer.position, bytesRead,  692266189);
                    // Unmask each newly read byte in place; with a zero key the data arrives
                    // unmasked.
                    if (0 != ResourceLoader.xorKey) {
                        for (int j = 0; j < bytesRead; ++j) {
                            final byte[] data = ResourceLoader.buffer.data;
                            final int index =  692266189 *  ResourceLoader.buffer.position + j;
                            data[index] ^= ResourceLoader.xorKey;
                        }
                    }
                    final PacketBuffer2 buffer2 = ResourceLoader.buffer;
                    buffer2.position +=  1571907589 * bytesRead;
                    // Still incomplete: keep the bytes in buffer and wait for more in a later
                    // call.
                    if ( 692266189 *  ResourceLoader.buffer.position < bytesNeeded) {
                        return true;
                    }

                    if (ActiveRequest.current == null) {
                        ResourceLoader.buffer.position = 0;
                        // Header layout: archive byte, file short, flag byte, then a 4-byte
                        // length.
                        final int archive = ResourceLoader.buffer.readUnsignedByte( -1871933361);
                        final int file = ResourceLoader.buffer.readUnsignedShort((byte) 14);
                        final int flag = ResourceLoader.buffer.readUnsignedByte( -564333186);
                        final int length = ResourceLoader.buffer.readInt(1275037107);
                        // Same packing as enqueueRequest, so archive 2 file 5 gives key 0x20005.
                        final long key = file + (archive << 16);
                        // An urgent match wins; completedQueue is tried only when no sent urgent
                        // request has this key, and urgentFlag records which table matched.
                        ResourceRequest newRequest = (ResourceRequest) ResourceLoader.sentQueue.find(key);
                        ResourceLoader.urgentFlag = true;

                        if (null == newRequest) {
                            newRequest = (ResourceRequest) ResourceLoader.completedQueue.find(key);
                            ResourceLoader.urgentFlag = false;
                        }

                        // A reply that matches no sent request cannot be placed, so the connection
                        // is dropped.
                        if (newRequest == null) {
                            throw new IOException();
                        }

                        // Header size is 9 bytes, or 5 when the flag is 0, and the buffer also
                        // gets room for the request's extra size; for example, length 1000, flag 0
                        // and size 2 give 1007 bytes.
                        int headerBytes = 9;
                        if (flag == 0) {
                            headerBytes = 5;
                        }

                        // Rejects negative lengths and totals too big for an int array size; the
                        // sum is done in long so the check itself cannot wrap.
                        if (length < 0 || (long) length + headerBytes + newRequest.size > Integer.MAX_VALUE) {
                            throw new IOException();
                        }

                        ActiveRequest.current = newRequest;
                        ActiveBuffer.current = new PacketBuffer2(length + headerBytes + ActiveRequest.current.size);
                        // The flag and length are written first, so the stored data starts with
                        // them and the body follows from offset 5.
                        ActiveBuffer.current.writeByte(flag, 1492249131);
                        ActiveBuffer.current.writeInt(length, -1998164080);
                        // This preset is eight of the one-byte steps used to count body bytes, so
                        // the 8 header bytes count toward the first 512-byte block.
                        ResourceLoader.blockOffset =  -25451672;
                        ResourceLoader.buffer.position = 0;
                    } else if ( 2070852965 *  ResourceLoader.blockOffset == 0) {
                        // A block boundary must hold a marker byte of -1 (0xFF), which starts the
                        // next block counted as one byte; any other byte drops the active reply,
                        // so the next step expects a header.
                        if (ResourceLoader.buffer.data[0] == -1) {
                            ResourceLoader.blockOffset =  -3181459;
                            ResourceLoader.buffer.position = 0;
                        } else {
                            ActiveRequest.current = null;
                        }
                    }
                } else {
                    // Body length leaves out the request's extra size, so those trailing bytes are
                    // never read from the stream and stay out of the CRC.
                    final int byteLength = ActiveBuffer.current.data.length - ActiveRequest.current.size;
                    // Read up to the end of the current 512-byte block, the end of the body or
                    // what is available, whichever is least; for example, offset 500, 100 left and
                    // 50 available reads 12.
                    int bytesRead = 512 -  2070852965 *  ResourceLoader.blockOffset;
                    if (bytesRead > byteLength -  692266189 *  ActiveBuffer.current.position) {
                        bytesRead = byteLength -  692266189 *  ActiveBuffer.current.position;
                    }
                    if (bytesRead > available) {
                        bytesRead = available;
                    }

                    // Body bytes go straight into the reply buffer at its current position.
                    ResourceLoader.stream.read(ActiveBuffer.current.data,  692266189 *  ActiveBuffer.current.position, bytesRead,  692266189);
                    if (0 != ResourceLoader.xorKey) {
                        for (int j = 0; j < bytesRead; ++j) {
                            final byte[] data = ActiveBuffer.current.data;
                            final int index =  692266189 *  ActiveBuffer.current.position + j;
                            data[index] ^= ResourceLoader.xorKey;
                        }
                    }
                    // The body position and the block offset both move forward by the bytes read,
                    // the offset in the same one-byte steps as the marker and header presets.
                    ActiveBuffer.current.position +=  1571907589 * bytesRead;
                    ResourceLoader.blockOffset += bytesRead *  -3181459;

                    // if the buffer is full and the data has been received
                    if (byteLength ==  692266189 *  ActiveBuffer.current.position) {
                        // Key 0xff00ff (archive 255, file 255) is not stored but broadcast: each
                        // registered handler reads two ints from its own place in the buffer.
                        if (0xff00ffL == ActiveRequest.current.key) {
                            CurrentBuffer.value = ActiveBuffer.current;
                            // call handlers
                            for (int i2 = 0; i2 <  256; ++i2) {
                                final StreamRequest streamRequest = ResourceLoader.handlers[i2];
                                if (null != streamRequest) {
                                    // The read position depends only on the slot index, so each
                                    // handler gets its own pair of ints.
                                    CurrentBuffer.value.position = i2 *  -309641176 -  730396647;
                                    streamRequest.process(CurrentBuffer.value.readInt(1805243401),
                                            CurrentBuffer.value.readInt(1523877593), (byte) 103);
                                }
                            }
                        } else {
                            // check crc32 on data
                            ResourceLoader.crc.reset();
                            // The checksum covers the written header and the received body up to
                            // byteLength, not the extra room at the end.
                            ResourceLoader.crc.update(ActiveBuffer.current.data, 0, byteLength);
                            final int crc32 = (int)ResourceLoader.crc.getValue();

                            // bad crc32
                            if ( -690512423 *  ActiveRequest.current.crc != crc32) {
                                // A mismatch drops the connection, counts a failure and picks a
                                // new XOR key, which the next reconnect announces.
                                try {
                                    ResourceLoader.stream.shutdown(1082153477);
                                } catch (Exception ex8) {}
                                ResourceLoader.failureCount +=  1828431637;
                                ResourceLoader.stream = null;
                                // 1.0 + random*255 lies in [1, 256) and truncates to 1..255, so
                                // the byte is never zero; for example, 0.5 gives 128.5, then 128,
                                // stored as -128.
                                ResourceLoader.xorKey = (byte)(1.0 + Math.random() * 255.0);
                                return false;
                            } else {
                                // A good file clears both failure counters.
                                ResourceLoader.failureCount = 0;
                                ResourceLoader.errorCount = 0;
                                // store gets the file number from the low 16 bits, the data,
                                // whether the archive byte is 255, and whether the reply was
                                // urgent.
                                ActiveRequest.current.source.store((int)(ActiveRequest.current.key & 0xffffL), ActiveBuffer.current.data, 0xff0000L == (ActiveRequest.current.key & 0xff0000L),
                                        ResourceLoader.urgentFlag, 1731637841);
                            }
                        }

                        // finish request
                        ActiveRequest.current.finish();
                        // Release the in-flight slot of the class the reply matched, making room
                        // again under the 200 cap.
                        if (ResourceLoader.urgentFlag) {
                            ResourceLoader.urgentCount -= -422241579;
                        } else {
                            ResourceLoader.readyCount -= -1732678085;
                        }

                        // Clear the active reply so the next step reads a new 8-byte header.
                        ResourceLoader.blockOffset = 0;
                        ActiveRequest.current = null;
                        ActiveBuffer.current = null;
                    } else {
                        // Mid-block with no more data, wait; at exactly 512 the block is done, and
                        // a zero offset makes the next step read a marker byte.
                        if ( 2070852965 * ResourceLoader.blockOffset != 512) {
                            return true;
                        }
                        ResourceLoader.blockOffset = 0;
                    }
                }
            }
        } catch (IOException ex3) {
            // Every I/O failure, including the idle timeout and an unmatched reply, drops the
            // stream; requests are sent again only after reconnect or setStream.
            try {
                ResourceLoader.stream.shutdown(82824514);
            } catch (Exception ex4) {}

            ResourceLoader.errorCount +=  615357963;
            ResourceLoader.stream = null;

            return false;
        }

        return true;
    }

    /**
     * Same state machine as pump, step for step; only the extra arguments passed to buffer and
     * stream calls differ.
     */
    public static boolean pumpBuffered() {
        final long time = TimeUtil.now(-785741923);
        // Elapsed time, capped at 200 per call, feeds the idle timer.
        int delta = (int)(time -  ClientState.lastTime *  -4316665645575237141L);
        ClientState.lastTime =  7585061132492312259L *  time;

        if (delta > 200) {
            delta = 200;
        }
        ResourceLoader.idleTime +=  1355882139 *  delta;

        // No work anywhere, so report success at once.
        if ( 1876507379 *  ResourceLoader.readyCount == 0 &&  -718188931 *  ResourceLoader.urgentCount == 0 &&  -796228285 *  ResourceLoader.lowPriorityCount == 0 &&
                0L ==  -753694449 *  ResourceLoader.queuedCount) {
            return true;
        }

        if (null == ResourceLoader.stream) {
            return false;
        }

        try {
            // The idle timeout is handled as a link failure.
            if ( 192583571 *  ResourceLoader.idleTime > 30000) {
                throw new IOException();
            }
            // Urgent sends: opcode 1 plus the 3-byte key, while fewer than 200 are in flight.
            while ( -718188931 *  ResourceLoader.urgentCount < 200 &&  -753694449 *  ResourceLoader.queuedCount > 0) {
                final ResourceRequest request = (ResourceRequest) ResourceLoader.pendingQueue.poll();
                final PacketBuffer2 buffer = new PacketBuffer2(4);
                buffer.writeByte(1, 1668964525);
                buffer.writeMedium((int) request.key, (byte) -7);
                ResourceLoader.stream.writeBlock(buffer.data, 0, 4, -1491035871);

                ResourceLoader.sentQueue.put(request, request.key);
                ResourceLoader.queuedCount -=  -233945617;
                ResourceLoader.urgentCount -= 422241579;
            }

            // put the requests on the stream.
            while ( 1876507379 *  ResourceLoader.readyCount < 200 &&  -796228285 *  ResourceLoader.lowPriorityCount > 0) {
                // Low-priority sends: opcode 0 plus the key, filed in completedQueue afterwards.
                final ResourceRequest request = ResourceLoader.loadQueue.peekFirst();
                final PacketBuffer2 buffer = new PacketBuffer2(4);
                buffer.writeByte(0, 1728294419);
                buffer.writeMedium((int) request.key, (byte) 35);
                ResourceLoader.stream.writeBlock(buffer.data, 0, 4, -1491035871);

                request.complete();
                ResourceLoader.completedQueue.put(request, request.key);
                ResourceLoader.lowPriorityCount -=  1042362219;
                ResourceLoader.readyCount -=  1732678085;
            }

            // Read up to 100 times
            for (int i = 0; i < 100; ++i) {
                // Negative means a broken link; zero means nothing to do until the next call.
                final int available = ResourceLoader.stream.readWord(111);
                if (available < 0) {
                    throw new IOException();
                }
                if (0 == available) {
                    return true;
                }
                ResourceLoader.idleTime = 0;
                int bytesNeeded = 0;
                // Header, marker or body, chosen as in pump.
                if (null == ActiveRequest.current) {
                    bytesNeeded = 8;
                } else if (0 ==  2070852965 *  ResourceLoader.blockOffset) {
                    bytesNeeded = 1;
                }
                if (bytesNeeded > 0) {
                    // Fill only the missing part of the header or marker.
                    int bytesRead = bytesNeeded - ResourceLoader.buffer.position *  692266189;
                    if (bytesRead > available) {
                        bytesRead = available;
                    }
                    ResourceLoader.stream.read(ResourceLoader.buffer.data,  692266189 *  ResourceLoader.buffer.position, bytesRead,  692266189);

                    if (0 != ResourceLoader.xorKey) {
                        for (int j = 0; j < bytesRead; ++j) {
                            final byte[] data = ResourceLoader.buffer.data;
                            final int index =  692266189 *  ResourceLoader.buffer.position + j;
                            data[index] ^= ResourceLoader.xorKey;
                        }
                    }
                    final PacketBuffer2 buffer2 = ResourceLoader.buffer;
                    buffer2.position +=  1571907589 * bytesRead;

                    // A partial header or marker stays in buffer.
                    if ( 692266189 *  ResourceLoader.buffer.position < bytesNeeded) {
                        return true;
                    }

                    if (ActiveRequest.current == null) {
                        ResourceLoader.buffer.position = 0;
                        // Parse the 8-byte header and look up the matching request.
                        final int archive = ResourceLoader.buffer.readUnsignedByte(119519821);
                        final int file = ResourceLoader.buffer.readUnsignedShort((byte) 14);
                        final int flag = ResourceLoader.buffer.readUnsignedByte(19790608);
                        final int length = ResourceLoader.buffer.readInt(2056775169);
                        final long key = file + (archive << 16);

                        // sentQueue first, marking the reply urgent; completedQueue otherwise.
                        ResourceRequest request = (ResourceRequest) ResourceLoader.sentQueue.find(key);
                        urgentFlag = true;
                        if (null == request) {
                            request = (ResourceRequest) ResourceLoader.completedQueue.find(key);
                            ResourceLoader.urgentFlag = false;
                        }

                        if (request == null) {
                            throw new IOException();
                        }

                        // Size: length plus 9 header bytes (5 when the flag is 0) plus the
                        // request's extra size.
                        int headerBytes = 9;
                        if (flag == 0) {
                            headerBytes = 5;
                        }

                        // Negative or overflowing sizes drop the connection.
                        if (length < 0 || (long) length + headerBytes + request.size > Integer.MAX_VALUE) {
                            throw new IOException();
                        }

                        ActiveRequest.current = request;
                        ActiveBuffer.current = new PacketBuffer2(length + headerBytes + ActiveRequest.current.size);
                        ActiveBuffer.current.writeByte(flag, 1642265479);
                        ActiveBuffer.current.writeInt(length, -2012780800);
                        // Eight one-byte steps, so the header counts toward the first block.
                        ResourceLoader.blockOffset =  -25451672;
                        ResourceLoader.buffer.position = 0;
                    } else if ( 2070852965 *  ResourceLoader.blockOffset == 0) {
                        // Marker -1 starts the next block and counts as its first byte; anything
                        // else drops the reply.
                        if (ResourceLoader.buffer.data[0] == -1) {
                            ResourceLoader.blockOffset =  -3181459;
                            ResourceLoader.buffer.position = 0;
                        } else {
                            ActiveRequest.current = null;
                        }
                    }
                } else {
                    // Only the received part is checked against the end; the extra size is never
                    // read.
                    final int byteLength = ActiveBuffer.current.data.length - ActiveRequest.current.size;
                    // Capped by the block end, the body end and the available bytes.
                    int bytesRead = 512 -  2070852965 *  ResourceLoader.blockOffset;
                    if (bytesRead > byteLength -  692266189 *  ActiveBuffer.current.position) {
                        bytesRead = byteLength -  692266189 *  ActiveBuffer.current.position;
                    }

                    if (bytesRead > available) {
                        bytesRead = available;
                    }

                    ResourceLoader.stream.read(ActiveBuffer.current.data,  692266189 *  ActiveBuffer.current.position, bytesRead,  692266189);

                    if (0 != ResourceLoader.xorKey) {
                        for (int j = 0; j < bytesRead; ++j) {
                            final byte[] data = ActiveBuffer.current.data;
                            final int index =  692266189 *  ActiveBuffer.current.position + j;
                            data[index] ^= ResourceLoader.xorKey;
                        }
                    }
                    final PacketBuffer2 buffer = ActiveBuffer.current;
                    buffer.position +=  1571907589 * bytesRead;
                    // offset by bytesRead's count
                    ResourceLoader.blockOffset += bytesRead *  -3181459;

                    // Body complete: broadcast it, or checksum and store it.
                    if (byteLength ==  692266189 *  ActiveBuffer.current.position) {
                        if (0xff00ffL == ActiveRequest.current.key) {
                            // this will send a message to every registered listener
                            CurrentBuffer.value = ActiveBuffer.current;
                            for (int i2 = 0; i2 <  256; ++i2) {
                                final StreamRequest streamRequest = ResourceLoader.handlers[i2];
                                if (null != streamRequest) {
                                    // Read position for each slot.
                                    CurrentBuffer.value.position = i2 *  -309641176 -  730396647;
                                    streamRequest.process(CurrentBuffer.value.readInt(1857692715),
                                            CurrentBuffer.value.readInt(1916571742), (byte) -29);
                                }
                            }
                        } else {
                            // Checksum over the header and body.
                            ResourceLoader.crc.reset();
                            ResourceLoader.crc.update(ActiveBuffer.current.data, 0, byteLength);
                            final int crc32 = (int)ResourceLoader.crc.getValue();

                            // bad crc32
                            if ( -690512423 *  ActiveRequest.current.crc != crc32) {
                                // Drop the link and choose a fresh non-zero XOR key for the next
                                // connection.
                                try {
                                    ResourceLoader.stream.shutdown(138739063);
                                } catch (Exception ex8) {}
                                ResourceLoader.failureCount +=  1828431637;
                                ResourceLoader.stream = null;
                                ResourceLoader.xorKey = (byte)(1.0 + Math.random() * 255.0);
                                return false;
                            } else {
                                // Clear the failure counters and hand the data to the request's
                                // source.
                                ResourceLoader.failureCount = 0;
                                ResourceLoader.errorCount = 0;
                                ActiveRequest.current.source.store((int)(ActiveRequest.current.key & 0xffffL), ActiveBuffer.current.data, 0xff0000L == (ActiveRequest.current.key & 0xff0000L),
                                        ResourceLoader.urgentFlag, 1731637841);
                            }
                        }

                        // finish request
                        ActiveRequest.current.finish();
                        // Free the in-flight slot of the matching class.
                        if (ResourceLoader.urgentFlag) {
                            ResourceLoader.urgentCount -=  -422241579;
                        } else {
                            ResourceLoader.readyCount -=  -1732678085;
                        }

                        // Ready for the next header.
                        ResourceLoader.blockOffset = 0;
                        ActiveRequest.current = null;
                        ActiveBuffer.current = null;
                    } else {
                        // Wait for the rest of the block, or reset to read its marker.
                        if ( 2070852965 * ResourceLoader.blockOffset != 512) {
                            return true;
                        }
                        ResourceLoader.blockOffset = 0;
                    }
                }
            }
        } catch (IOException ex3) {
            // Drop the stream on any I/O failure.
            try {
                ResourceLoader.stream.shutdown(115553923);
            } catch (Exception ex4) {}

            ResourceLoader.errorCount +=  894645953;
            ResourceLoader.stream = null;

            return false;
        }

        return true;
    }

    /**
     * Sends a 4-byte status packet: opcode 2 when xor is true and 3 otherwise, then three zero
     * bytes. Does nothing without a stream; a write failure shuts the stream down and leaves it
     * null.
     */
    public static void sendStatus(final boolean xor) {
        if (null == ResourceLoader.stream) {
            return;
        }

        try {
            final PacketBuffer2 buffer = new PacketBuffer2(4);
            buffer.writeByte(xor ? 2 : 3, 1455743217);
            buffer.writeMedium(0, (byte) -84);
            ResourceLoader.stream.writeBlock(buffer.data, 0, 4, -1491035871);
        } catch (IOException ex2) {
            try {
                ResourceLoader.stream.shutdown(-1255997711);
            } catch (Exception ex3) {}

            ResourceLoader.errorCount +=  894645953;
            ResourceLoader.stream = null;
        }
    }

    /**
     * Files a request for one file, keyed by index and file number. Duplicates already waiting to
     * go out as urgent or already sent as urgent are ignored, an urgent call promotes a waiting
     * low-priority request, and otherwise a new request is made unless a non-urgent call finds one
     * already sent at low priority.
     */
    static void enqueueRequest(final StreamRequest source, final int index, final int file, final int crc, final byte extra,
            final boolean urgent) {
        // Index 3 and file 10 give 0x3000A; index 255 and file 255 give 0xff00ff, the key pump
        // broadcasts to handlers instead of storing. The shift is done in int, so index must stay
        // below 0x8000 for the key to stay positive.
        final long key = (index << 16) + file;

        // If the request is already in the queue.
        if ((ResourceRequest) ResourceLoader.pendingQueue.find(key) != null) {
            // Already waiting to go out as urgent, so there is nothing to do.
            return;
        }

        // Or it's already in the sending queue.
        if (null != (ResourceRequest) ResourceLoader.sentQueue.find(key)) {
            // Already sent as urgent; its reply is on the way.
            return;
        }

        // Or it's in the awaiting queue.
        final ResourceRequest request = (ResourceRequest) ResourceLoader.requestedMap.find(key);
        // If it is pending, move it to the priority data, if urgent.
        if (request != null) {
            // Found among unsent low-priority requests: an urgent call moves it into pendingQueue
            // and shifts it from the low-priority count to the urgent-waiting count, while a
            // non-urgent call leaves it as it is.
            if (urgent) {
                request.complete();
                ResourceLoader.pendingQueue.put(request, key);
                ResourceLoader.lowPriorityCount -=  1042362219;
                ResourceLoader.queuedCount -=  233945617;
            }
        } else if (urgent || null == (ResourceRequest) ResourceLoader.completedQueue.find(key)) {
            final ResourceRequest newRequest = new ResourceRequest();
            newRequest.source = source;
            newRequest.crc = crc *  114233961;
            // The extra size becomes spare room after the body in pump's reply buffer, outside the
            // CRC.
            newRequest.size = extra;

            // Urgent requests wait in pendingQueue; the others go to loadQueue through
            // pushBackFourth and into requestedMap for later promotion.
            if (urgent) {
                ResourceLoader.pendingQueue.put(newRequest, key);
                ResourceLoader.queuedCount -=  233945617;
            } else {
                ResourceLoader.loadQueue.pushBackFourth(newRequest);
                ResourceLoader.requestedMap.put(newRequest, key);
                ResourceLoader.lowPriorityCount +=  1042362219;
            }
        }
    }

    /**
     * Same logic as enqueueRequest: the same duplicate checks, promotion and queue choice.
     */
    static void enqueueRequestCopy(final StreamRequest source, final int index, final int file, final int crc, final byte extra,
            final boolean urgent) {
        // Same packing: index in bits 16 and up, file below them.
        final long key = (index << 16) + file;

        // If the request is already in the queue.
        if ((ResourceRequest) ResourceLoader.pendingQueue.find(key) != null) {
            return;
        }

        // Or it's already in the sending queue.
        if (null != (ResourceRequest) ResourceLoader.sentQueue.find(key)) {
            return;
        }

        // Or it's in the awaiting queue.
        final ResourceRequest request = (ResourceRequest) ResourceLoader.requestedMap.find(key);
        // If it is pending, move it to the priority data, if urgent.
        if (request != null) {
            // Urgent promotion of a waiting low-priority request.
            if (urgent) {
                request.complete();
                ResourceLoader.pendingQueue.put(request, key);
                ResourceLoader.lowPriorityCount -=  1042362219;
                ResourceLoader.queuedCount -=  233945617;
            }
        } else if (urgent || null == (ResourceRequest) ResourceLoader.completedQueue.find(key)) {
            // A new request, unless one was already sent at low priority and the call is not
            // urgent.
            final ResourceRequest newRequest = new ResourceRequest();
            newRequest.source = source;
            newRequest.crc = crc *  114233961;
            newRequest.size = extra;

            if (urgent) {
                ResourceLoader.pendingQueue.put(newRequest, key);
                ResourceLoader.queuedCount -=  233945617;
            } else {
                ResourceLoader.loadQueue.pushBackFourth(newRequest);
                ResourceLoader.requestedMap.put(newRequest, key);
                ResourceLoader.lowPriorityCount +=  1042362219;
            }
        }
    }

    /**
     * Copies exactly 24 bytes from bs, starting at offset, into client.storedBytes, creating that
     * array on first use. check must equal a fixed value when the array is first created, or
     * IllegalStateException is thrown; runtime failures come back wrapped by
     * ClientException.wrapAppend with this method's tag.
     */
    static void storeBytes(final byte[] bs, final int offset, final int check) {
        try {
            // the 24-byte target buffer is allocated on first use
            if (client.storedBytes == null) {
                if (check != -180021579) {
                    throw new IllegalStateException();
                }
                client.storedBytes = new byte[24];
            }
            // Overwrites the whole 24-byte array on every call; earlier contents are not kept.
            ByteArrays.copy(bs, offset, client.storedBytes, 0, 24);
            return;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, new StringBuilder().append("ju.jc(").append(')').toString());
        }
    }

    /**
     * Records or updates a pending spawn at one place, found by plane, type, x and y. A match
     * reuses the existing entry; otherwise a new one is set up by SceneUtil.initPendingSpawn and
     * added to client.pendingSpawns. Either way id, orientation, objectType, delay and duration
     * are overwritten with the new values.
     */
    static final void addPendingSpawn(final int plane, final int type, final int x, final int y, final int id,
            final int orientation, final int objectType, final int delay, final int duration, final int check) {
        try {
            PendingSpawn spawn = null;
            // look for an existing entry at the same location
            for (PendingSpawn entry = (PendingSpawn) client.pendingSpawns.first(); null != entry; entry = (PendingSpawn) client.pendingSpawns.next()) {
                // check guards: at or below -1577058290 every branch throws, except after a type
                // match, which returns without updating.
                if (check <= -1577058290) {
                    throw new IllegalStateException();
                }
                if (entry.plane * 95714405 == plane) {
                    if (check <= -1577058290) {
                        throw new IllegalStateException();
                    }
                    if (type == entry.type * 1709586751) {
                        if (check <= -1577058290) {
                            return;
                        }
                        if (x == 1761598365 * entry.x) {
                            if (check <= -1577058290) {
                                throw new IllegalStateException();
                            }
                            if (1724493673 * entry.y == y) {
                                if (check <= -1577058290) {
                                    throw new IllegalStateException();
                                }
                                spawn = entry;
                                break;
                            }
                        }
                    }
                }
            }
            // No match: create the entry with its location fields, let SceneUtil.initPendingSpawn
            // fill the rest, then add it.
            if (spawn == null) {
                if (check <= -1577058290) {
                    throw new IllegalStateException();
                }
                spawn = new PendingSpawn();
                spawn.plane = -1474570899 * plane;
                spawn.y = -2135043879 * y;
                spawn.type = -455592257 * type;
                spawn.x = 698647221 * x;
                SceneUtil.initPendingSpawn(spawn, -1840610828);
                client.pendingSpawns.add(spawn);
            }
            // Values are set after the lookup, so a repeated call at the same place replaces the
            // earlier spawn's details.
            spawn.id = 566762311 * id;
            spawn.orientation = orientation * 34721091;
            spawn.objectType = 1591625987 * objectType;
            spawn.delay = delay * -1135898687;
            spawn.duration = -353231047 * duration;
            return;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, new StringBuilder().append("ju.gg(").append(')').toString());
        }
    }
}
