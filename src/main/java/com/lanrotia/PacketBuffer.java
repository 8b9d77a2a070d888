/*
 * Queues outgoing nodes, each carrying its bytes in a cache, and later copies as many of them as
 * fit into one shared buffer, which is written to the attached NetStream as a single block. The
 * enqueue methods add a node, derive node.state from its cache's write position, rewind that
 * position and add a term to pendingCount. The flush methods poll nodes in order, copy each node's
 * bytes, subtract the same term, then release the cache and recycle the node. A flush stops at the
 * first node that does not fit in the space left, and does nothing while no stream is attached or
 * pendingCount reads zero or less. The stream can be set, replaced, dropped or shut down at any
 * time.
 */
package com.lanrotia;

import java.io.IOException;

public class PacketBuffer {
   public InputState packetSink;
   /**
    * pendingCount is raised by each enqueue and lowered by each flushed node using the same
    * node.state term, so it returns to its starting value once every queued node has been flushed
    * or the queue is cleared.
    */
   NodeQueue packetQueue;
   /**
    * Reused by every flush; each flush resets its position to zero before copying nodes in.
    */
   PacketBuffer2 buffer;
   int mode;
   PacketHolder lastPacket;
   PacketHolder pendingPacket;
   boolean enabled;
   int counter;
   BitBuffer scratch;
   static final int MAGIC = 19136776;
   static final int MAX_FLUSH_BYTES = 15;
   NetStream output;
   PacketHolder currentPacket;
   PacketHolder tempPacket;
   int pendingCount;
   int flushCount;

   void setOutput(NetStream output) {
      this.output = output;
   }

   /**
    * Drops every queued node without writing it and zeroes pendingCount so no later flush sees
    * anything pending; resetQueue does the same without wrapping.
    */
   final void clearQueue(int guard) {
      try {
         this.packetQueue.clear();
         this.pendingCount = 0;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "cq.o(" + ')');
      }
   }

   final void flushBuffer(int guard) throws IOException {
      try {
         if(null != this.output) {
            // With a stream attached, a guard of 161219824 fails here at once; any other value
            // goes on to the flush.
            if(guard == 161219824) {
               throw new IllegalStateException();
            }

            if(-299433575 * this.pendingCount > 0) {
               if(guard == 161219824) {
                  return;
               }

               this.buffer.position = 0;

               while (true) {
                  PoolableNode node = (PoolableNode)this.packetQueue.poll();
                  if(node == null) {
                     if(guard == 161219824) {
                        throw new IllegalStateException();
                     }
                     break;
                  }

                  // Stop at the first node whose byte count exceeds the room left in buffer.data,
                  // so a flush never overflows the buffer; that node is not copied in this call.
                  if(node.state * 1932772265 > this.buffer.data.length - 692266189 * this.buffer.position) {
                     break;
                  }

                  this.buffer.writeBytesChecked(node.cache.data, 0, node.state * 1932772265, -394490783);
                  this.pendingCount -= -300139375 * node.state;
                  node.unlink();
                  node.cache.release((byte) 114);
                  node.recycle(-1599528097);
               }

               // One write covers every node copied since position was reset; flushCount is
               // cleared after it.
               this.output.writeBlock(this.buffer.data, 0, this.buffer.position * 692266189, -1491035871);
               this.flushCount = 0;
            }
         }

      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "cq.k(" + ')');
      }
   }

   NetStream getOutput(byte guard) {
      try {
         return this.output;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "cq.z(" + ')');
      }
   }

   void setOutputWithFlag(NetStream output, byte guard) {
      try {
         this.output = output;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "cq.d(" + ')');
      }
   }

   final void resetQueue() {
      this.packetQueue.clear();
      this.pendingCount = 0;
   }

   /**
    * Drops the stream reference without shutting the stream down; detachOutput does the same.
    */
   void releaseOutput(byte guard) {
      try {
         this.output = null;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "cq.m(" + ')');
      }
   }

   /**
    * A non-negative guard fails with IllegalStateException once a stream is attached; otherwise
    * the stream is shut down and the field cleared, so later flushes skip.
    */
   void closeOutput(byte guard) {
      try {
         if(this.output != null) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            this.output.shutdown(349750466);
            this.output = null;
         }

      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "cq.h(" + ')');
      }
   }

   /**
    * The node must be fully written before it is enqueued: node.state is derived from the cache's
    * write position, the position is rewound to zero, and the flushes copy from index 0 a byte
    * count derived from node.state.
    */
   public final void enqueueFast(PoolableNode node) {
      this.packetQueue.add(node);
      node.state = node.cache.position * -463909243;
      node.cache.position = 0;
      this.pendingCount += -300139375 * node.state;
   }

   /**
    * Same flush as flushBuffer without the guard or exception wrapping; here the single exit,
    * reached on an empty queue or an oversized node, performs the block write.
    */
   final void flushPending() throws IOException {
      if(null != this.output && -299433575 * this.pendingCount > 0) {
         this.buffer.position = 0;

         while (true) {
            PoolableNode node = (PoolableNode)this.packetQueue.poll();
            if(node == null || node.state * 1932772265 > this.buffer.data.length - 692266189 * this.buffer.position) {
               this.output.writeBlock(this.buffer.data, 0, this.buffer.position * 692266189, -1491035871);
               this.flushCount = 0;
               break;
            }

            this.buffer.writeBytesChecked(node.cache.data, 0, node.state * 1932772265, -394490783);
            this.pendingCount -= -300139375 * node.state;
            node.unlink();
            node.cache.release((byte) 56);
            node.recycle(-1812242381);
         }
      }

   }

   /**
    * Identical to flushPending apart from the constants passed to release and recycle.
    */
   final void flushPendingAlt() throws IOException {
      if(null != this.output && -299433575 * this.pendingCount > 0) {
         this.buffer.position = 0;

         while (true) {
            PoolableNode node = (PoolableNode)this.packetQueue.poll();
            if(node == null || node.state * 1932772265 > this.buffer.data.length - 692266189 * this.buffer.position) {
               this.output.writeBlock(this.buffer.data, 0, this.buffer.position * 692266189, -1491035871);
               this.flushCount = 0;
               break;
            }

            this.buffer.writeBytesChecked(node.cache.data, 0, node.state * 1932772265, -394490783);
            this.pendingCount -= -300139375 * node.state;
            node.unlink();
            node.cache.release((byte) 49);
            node.recycle(-1536221101);
         }
      }

   }

   /**
    * Identical to flushPending apart from the release and recycle constants.
    */
   final void flushPendingWide() throws IOException {
      if(null != this.output && -299433575 * this.pendingCount > 0) {
         this.buffer.position = 0;

         while (true) {
            PoolableNode node = (PoolableNode)this.packetQueue.poll();
            if(node == null || node.state * 1932772265 > this.buffer.data.length - 692266189 * this.buffer.position) {
               this.output.writeBlock(this.buffer.data, 0, this.buffer.position * 692266189, -1491035871);
               this.flushCount = 0;
               break;
            }

            this.buffer.writeBytesChecked(node.cache.data, 0, node.state * 1932772265, -394490783);
            this.pendingCount -= -300139375 * node.state;
            node.unlink();
            node.cache.release((byte) 48);
            node.recycle(-1710117805);
         }
      }

   }

   /**
    * Identical to flushPending apart from the release and recycle constants.
    */
   final void flushPendingLast() throws IOException {
      if(null != this.output && -299433575 * this.pendingCount > 0) {
         this.buffer.position = 0;

         while (true) {
            PoolableNode node = (PoolableNode)this.packetQueue.poll();
            if(node == null || node.state * 1932772265 > this.buffer.data.length - 692266189 * this.buffer.position) {
               this.output.writeBlock(this.buffer.data, 0, this.buffer.position * 692266189, -1491035871);
               this.flushCount = 0;
               break;
            }

            this.buffer.writeBytesChecked(node.cache.data, 0, node.state * 1932772265, -394490783);
            this.pendingCount -= -300139375 * node.state;
            node.unlink();
            node.cache.release((byte) 119);
            node.recycle(-1757000149);
         }
      }

   }

   void detachOutput() {
      this.output = null;
   }

   /**
    * Same steps as enqueueFast.
    */
   public final void enqueueQuick(PoolableNode node) {
      this.packetQueue.add(node);
      node.state = node.cache.position * -463909243;
      node.cache.position = 0;
      this.pendingCount += -300139375 * node.state;
   }

   /**
    * Same steps as enqueueFast, with any RuntimeException wrapped.
    */
   public final void enqueueChecked(PoolableNode node, int guard) {
      try {
         this.packetQueue.add(node);
         node.state = node.cache.position * -463909243;
         node.cache.position = 0;
         this.pendingCount += -300139375 * node.state;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "cq.t(" + ')');
      }
   }

   void assignOutput(NetStream output) {
      this.output = output;
   }

   void assignOutputAlt(NetStream output) {
      this.output = output;
   }

   /**
    * The queue starts empty with pendingCount zero, so a flush before the first enqueue writes
    * nothing.
    */
   PacketBuffer() {
      try {
         this.packetQueue = new NodeQueue();
         this.pendingCount = 0;
         this.buffer = new PacketBuffer2(5000);
         this.scratch = new BitBuffer(40000);
         this.currentPacket = null;
         this.mode = 0;
         this.enabled = true;
         this.counter = 0;
         this.flushCount = 0;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "cq.<init>(" + ')');
      }
   }

   /**
    * Shuts the stream down only when one is attached and then clears the field, so a second call
    * does nothing; closeStreamAlt matches it.
    */
   void closeStream() {
      if(this.output != null) {
         this.output.shutdown(-1047321794);
         this.output = null;
      }

   }

   void closeStreamAlt() {
      if(this.output != null) {
         this.output.shutdown(-1751941946);
         this.output = null;
      }

   }

   /**
    * Same steps as enqueueFast.
    */
   public final void enqueue(PoolableNode node) {
      this.packetQueue.add(node);
      node.state = node.cache.position * -463909243;
      node.cache.position = 0;
      this.pendingCount += -300139375 * node.state;
   }

}
