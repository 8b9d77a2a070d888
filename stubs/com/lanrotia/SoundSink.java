// Stand-in for the audio device where the machine has no sound line: a sound output player that
// takes the mixed samples at the output rate (paced by the clock, as a line would take them),
// keeps the peak level of what it was given, and prints that level once a second while there is
// sound, and once when it turns silent.
package com.lanrotia;

public class SoundSink extends CacheSlot {
   // The highest level given since the last report, and the last level reported.
   int peak;
   int reported;
   // Samples given since the last report.
   int counted;
   // The peak of the last full second, for whoever asks.
   volatile int lastPeak;
   // The sinks in the order they were opened (MusicPlayer opens 0 for the music, 1 for the sound
   // effects).
   static int opened;
   int number;

   @Override
   CacheSlot acquire(int guard) {
      SoundSink sink = new SoundSink();
      sink.number = opened++;
      return sink;
   }

   @Override
   void write(int[] samples, int count) {
      for(int index = 0; index < count; ++index) {
         this.peak = Math.max(this.peak, Math.min(32767, Math.abs(samples[index])));
      }

      this.counted += count;
      if(this.counted >= 968480199 * Constants.SAMPLE_RATE) {
         this.lastPeak = this.peak;
         if(this.peak > 0 || this.reported > 0) {
            System.out.println("sound sink " + this.number + (this.peak > 0 ? ": peak level " + this.peak : ": silent"));
         }

         this.reported = this.peak;
         this.peak = 0;
         this.counted = 0;
      }
   }
}
