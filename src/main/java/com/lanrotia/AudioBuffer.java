/*
 * Mixes one sample into an int buffer. For each output sample, step moves a fixed-point read
 * position by rate and moves the level one ramp step toward volume. mixInto and advance both go
 * through step, so mixing and skipping keep position, loop count and ramp in line; only mixInto
 * writes samples. Once ended is set, both methods stop, and isFading lets the owner keep a
 * released buffer until its fade is done.
 */
package com.lanrotia;

/**
 * Plays one AudioSample at a given rate, volume and pan. The read position and the rate are in
 * 1/256 of a sample, so a rate of 256 plays the sample one-to-one and 512 an octave higher. Volume
 * is in 1/256 units (256 keeps the sample's level). A volume ramp (setRate for a ramp-in, consume
 * for a fade-out) moves the level linearly over the given number of output samples.
 */
public class AudioBuffer extends SoundStream {
   AudioSample sample;
   int position;
   int rate;
   int volume;
   int pan;
   // remaining passes through the loop range; -1 loops for ever, 0 plays on to the end
   int loops;
   // level is the volume actually applied, with 8 extra bits so that slow ramps still move
   int level;
   int levelStep;
   int rampLeft;
   boolean released;
   boolean ended;

   AudioBuffer(AudioSample sample, int rate, int volume, int pan) {
      this.sample = sample;
      this.rate = rate;
      this.volume = volume;
      this.pan = pan;
      // The level starts at full volume, so a new buffer plays without a ramp-in; volume 256 gives
      // level 65536.
      this.level = volume << 8;
   }

   public static AudioBuffer create(AudioSample sample, int rate, int volume, int pan) {
      return new AudioBuffer(sample, rate, volume, pan);
   }

   /**
    * The playback rate.
    */
   public int getSource() {
      return this.rate;
   }

   /**
    * The volume the buffer plays at once any ramp is done.
    */
   public int getLength() {
      return this.volume;
   }

   /**
    * The pan, passed on unchanged to a buffer that takes over from this one.
    */
   public int getVolume() {
      return this.pan;
   }

   /**
    * Sets how many more times the loop range plays; -1 loops until the buffer is released.
    */
   public void setFlag(int loops) {
      this.loops = loops;
   }

   /**
    * Ramps the level from where it is now up to target over length samples.
    */
   public void setRate(int length, int target) {
      // volume must be set first, because step snaps level to volume << 8 on the ramp's last
      // sample, which removes the rounding left by the integer step.
      this.volume = target;
      this.startRamp(length, target);
   }

   /**
    * Releases the buffer: it stops looping and fades to silence over length samples.
    */
   public void consume(int length) {
      this.released = true;
      this.loops = 0;
      this.volume = 0;
      this.startRamp(length, 0);
   }

   /**
    * True for a buffer that consume released and whose fade still has samples to play, so that
    * the owner hands it on to be played out.
    */
   public boolean isFading() {
      return this.released && !this.ended && this.rampLeft > 0;
   }

   void startRamp(int length, int target) {
      // A zero or negative length jumps straight to target, which also avoids a division by zero.
      if(length <= 0) {
         this.level = target << 8;
         this.rampLeft = 0;
         this.levelStep = 0;
      } else {
         this.rampLeft = length;
         // The division truncates: a ramp from 65536 down to 0 over 300 samples steps by -218 and
         // ends at 136 before the snap.
         this.levelStep = ((target << 8) - this.level) / length;
      }
   }

   /**
    * Adds length samples into samples from offset on.
    */
   public void mixInto(int[] samples, int offset, int length) {
      byte[] data = this.sample.data;

      for(int index = 0; index < length && !this.ended; ++index) {
         int read = this.position >> 8;
         // position >> 8 is the sample index; reaching the data's end ends the buffer instead of
         // reading past the array.
         if(read >= data.length) {
            this.ended = true;
            break;
         }

         // Signed 8-bit data times the volume in 1/256 units, so a sample of 127 at volume 256
         // adds 32512.
         samples[offset + index] += data[read] * (this.level >> 8);
         this.step();
      }

   }

   /**
    * Moves on by count samples as mixInto would, without writing anything.
    */
   public void advance(int count) {
      for(int index = 0; index < count && !this.ended; ++index) {
         this.step();
      }

   }

   void step() {
      if(this.rampLeft > 0) {
         this.level += this.levelStep;
         if(--this.rampLeft == 0) {
            this.level = this.volume << 8;
            // A released buffer ends on its fade's last sample, exactly when it has reached
            // silence.
            if(this.released) {
               this.ended = true;
            }
         }
      }

      this.position += this.rate;
      AudioSample sample = this.sample;
      int loopEnd = sample.loopEnd << 8;
      // The position jumps back by the loop length only while loops remain and the range is not
      // empty; with a loop from 100 to 200, position 200.5 becomes 100.5. A value of -1 never
      // counts down.
      if(this.position >= loopEnd && this.loops != 0 && sample.loopEnd > sample.loopStart) {
         this.position -= loopEnd - (sample.loopStart << 8);
         if(this.loops > 0) {
            --this.loops;
         }
      } else if(this.position >= sample.data.length << 8) {
         this.ended = true;
      }

   }

   /**
    * A single buffer has no child streams, so these report none and an offset of zero.
    */
   protected SoundStream peekFirst() {
      return null;
   }

   protected SoundStream nextReady() {
      return null;
   }

   protected int getOffset() {
      return 0;
   }

   protected void mix(int[] samples, int offset, int length) {
      this.mixInto(samples, offset, length);
   }

   protected void skip(int count) {
      this.advance(count);
   }
}
