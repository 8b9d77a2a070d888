/*
 * Holds released AudioBuffers and keeps mixing them until isFading reports false, then unlinks
 * them. skipOutput advances them without output under the same rule.
 */
package com.lanrotia;

/**
 * Plays out buffers that their voice has let go of while they fade. Each mix or skip call moves
 * every held buffer on, and a buffer is dropped once its fade is over.
 */
public class SoundOutput {
   LinkedQueue buffers;

   public SoundOutput() {
      this.buffers = new LinkedQueue();
   }

   /**
    * Takes over a released buffer that still has fade samples to play.
    */
   public void recycle(AudioBuffer buffer) {
      // The buffer is appended and first plays at the next mixOutput or skipOutput.
      this.buffers.add(buffer);
   }

   public void mixOutput(int[] samples, int offset, int length) {
      for(AudioBuffer buffer = (AudioBuffer)this.buffers.first(); buffer != null; buffer = (AudioBuffer)this.buffers.next()) {
         buffer.mixInto(samples, offset, length);
         if(!buffer.isFading()) {
            buffer.unlink();
         }
      }

   }

   public void skipOutput(int count) {
      for(AudioBuffer buffer = (AudioBuffer)this.buffers.first(); buffer != null; buffer = (AudioBuffer)this.buffers.next()) {
         buffer.advance(count);
         if(!buffer.isFading()) {
            buffer.unlink();
         }
      }

   }
}
