package com.lanrotia;

/**
 * The music synthesizer's channel state, one entry per MIDI channel: flags (the 4 bit retriggers
 * held notes every period), periods (phase units per second of the retrigger) and fades (non-zero
 * when a retriggered note fades in rather than cutting in).
 */
public class SoundMixer {
   static final int CHANNELS = 16;
   int[] flags;
   int[] periods;
   int[] fades;

   public SoundMixer() {
      this.flags = new int[CHANNELS];
      this.periods = new int[CHANNELS];
      this.fades = new int[CHANNELS];
   }

   /**
    * Clears every channel's settings.
    */
   public void reset(byte guard) {
      for(int channel = 0; channel < CHANNELS; ++channel) {
         this.flags[channel] = 0;
         this.periods[channel] = 0;
         this.fades[channel] = 0;
      }

   }

   public void applyLoop(SoundVoice voice, boolean looping, int guard) {
      throw new UnsupportedOperationException("waits for the music synthesizer (note envelopes)");
   }

   public boolean isDisabled(SoundVoice voice, int guard) {
      throw new UnsupportedOperationException("waits for the music synthesizer (note envelopes)");
   }

   public boolean mixRemainder(SoundVoice voice, int[] samples, int offset, int length, byte guard) {
      throw new UnsupportedOperationException("waits for the music synthesizer (note envelopes)");
   }
}
