/*
 * Defines the pull interface of the audio pipeline. mix and skip advance a stream by a number of
 * samples, peekFirst and nextReady walk its sub-streams, and getOffset reports held-back samples.
 * The concrete protected methods are aliases that each call one abstract method, so a subclass
 * implements only the five abstract ones.
 */
package com.lanrotia;

/**
 * A source of PCM samples that the audio pipeline pulls from. mix adds length samples into the
 * caller's buffer from offset on, and skip moves the stream on by the same amount without output.
 * A stream that is built from other streams reports them through peekFirst and nextReady.
 */
public abstract class SoundStream extends Node {

   /**
    * The first sub-stream, or null when the stream has none.
    */
   protected abstract SoundStream peekFirst();

   /**
    * The sub-stream after the one last returned, or null at the end.
    */
   protected abstract SoundStream nextReady();

   /**
    * Samples the stream holds back before its output; a stream that renders on demand reports 0.
    */
   protected abstract int getOffset();

   /**
    * Adds length samples into samples, starting at offset.
    */
   protected abstract void mix(int[] samples, int offset, int length);

   /**
    * Moves the stream on by count samples without writing anything.
    */
   protected abstract void skip(int count);

   /**
    * Each alias returns exactly what its abstract method returns, so overriding the abstract
    * method changes every alias built on it.
    */
   protected SoundStream peekReady() {
      return this.peekFirst();
   }

   protected SoundStream nextOutput() {
      return this.nextReady();
   }

   protected SoundStream nextAvailable() {
      return this.nextReady();
   }

   protected SoundStream nextQueued() {
      return this.nextReady();
   }

   protected SoundStream nextPlayable() {
      return this.nextReady();
   }

   protected int getRemaining() {
      return this.getOffset();
   }

   protected int getPending() {
      return this.getOffset();
   }

   protected void mixAll(int[] samples, int offset, int length) {
      this.mix(samples, offset, length);
   }

   protected void skipSamples(int count) {
      this.skip(count);
   }
}
