/*
 * Plays song data as a sequencer stream. play loads a song, and mix alternates between running the
 * events that are due and rendering the sounding voices up to the next event, then scales the
 * result by ClientApi.limit. untilEvent holds the time to the next event: each delay adds ticks
 * times the output rate, and each rendered sample subtracts ticksPerSecond. isDisabled, applyLoop
 * and mixRemainder each act on one SoundVoice: whether it ends, where a restart begins, and how
 * its envelope steps. play, reset, mix and isPlaying are synchronized, so starting a song never
 * interleaves with mixing.
 */
package com.lanrotia;

/**
 * The music synthesizer's channel state, one entry per MIDI channel: flags (the 4 bit retriggers
 * held notes every period), periods (phase units per second of the retrigger) and fades (non-zero
 * when a retriggered note fades in rather than cutting in).
 */
public class SoundMixer extends SoundStream {
   static final int CHANNELS = 16;
   int[] flags;
   int[] periods;
   int[] fades;

   public SoundMixer() {
      this.flags = new int[CHANNELS];
      this.periods = new int[CHANNELS];
      this.fades = new int[CHANNELS];
      // Field initializers run before this body, so volumes already exists here. Every channel
      // starts at full volume 127.
      java.util.Arrays.fill(this.volumes, 127);
   }

   /**
    * Clears every channel's settings, and stops the song and its notes.
    */
   public synchronized void reset(byte guard) {
      for(int channel = 0; channel < CHANNELS; ++channel) {
         this.flags[channel] = 0;
         this.periods[channel] = 0;
         this.fades[channel] = 0;
         this.programs[channel] = 0;
         this.volumes[channel] = 127;
      }

      // Dropping the song and replacing the voice stream silences every note at once, without a
      // release.
      this.song = null;
      this.voices = new VoiceMixerStream(this);

   }

   /**
    * Sets where a note's new buffer starts when a held note is struck again: a looping note goes
    * on from its sample's loop start, so that the held part sounds rather than the attack.
    */
   public void applyLoop(SoundVoice voice, boolean looping, int guard) {
      if(looping) {
         // The loop start is shifted left by 8 into the buffer's position units.
         voice.buffer.position = voice.source.loopStart << 8;
      }

   }

   /**
    * True for a voice that has nothing more to play: its buffer ended and no retrigger of a held
    * note will start another. Such a voice leaves the queue.
    */
   public boolean isDisabled(SoundVoice voice, int guard) {
      // A voice stays while its buffer plays. It also stays when the buffer ended but channel flag
      // 4 is set and the note is still held (remaining negative). A null buffer always ends the
      // voice.
      if(voice.buffer != null && (!voice.buffer.ended || (this.flags[voice.slot * -1798284945] & 4) != 0 && 2065634891 * voice.remaining < 0)) {
         return false;
      }

      voice.unlink();
      return true;
   }

   /**
    * The next step of a note's envelope, once samplesLeft has run out: a held note ramps to the
    * instrument's next envelope level and then holds the last one; a released note fades over the
    * instrument's release and then ends. True when the voice has ended (it leaves the queue).
    */
   public boolean mixRemainder(SoundVoice voice, int[] samples, int offset, int length, byte guard) {
      int rate = 968480199 * Constants.SAMPLE_RATE;
      SoundPatch patch = voice.sound;
      int count;
      // remaining >= 0 means the note was released, which noteOff does by setting it to 0. If the
      // release has already started (envelopeStep -1), this call ends the voice.
      if(2065634891 * voice.remaining >= 0) {
         if(voice.envelopeStep < 0) {
            voice.unlink();
            return true;
         }

         // The release lasts patch.release ms; 200 ms at 22050 Hz is 4410 samples. envelopeStep -1
         // marks the release, so the next call ends the voice.
         count = Math.max(1, patch.release * rate / 1000);
         voice.buffer.consume(count);
         voice.envelopeStep = -1;
      } else if(voice.envelopeStep < patch.envelopeLevels.length) {
         count = Math.max(1, patch.envelopeLengths[voice.envelopeStep] * rate / 1000);
         // Ramps toward this step's level scaled by the voice's full level. For example, step
         // level 128 with voice.level 200 targets 128 * 200 / 255 = 100.
         voice.buffer.setRate(count, patch.envelopeLevels[voice.envelopeStep] * voice.level / 255);
         ++voice.envelopeStep;
      } else {
         // Past the last step the level holds, and the next check comes after one second of
         // samples.
         count = rate;
      }

      // Stored scaled, as the SoundVoice field comment gives.
      voice.samplesLeft = count * 1938462889;
      return false;
   }

   // --- the song sequencer (the music player's stream) ---

   // The channel's instrument and volume (0-127).
   int[] programs = new int[CHANNELS];
   int[] volumes = new int[CHANNELS];
   // The notes that sound.
   VoiceMixerStream voices = new VoiceMixerStream(this);
   // The song that plays (its events from songStart on), null when none does.
   PacketBuffer2 song;
   int songStart;
   int ticksPerSecond;
   boolean looping;
   // Time to the next event, in 1/ticksPerSecond of a sample.
   long untilEvent;
   int[] scratch = new int[256];

   /**
    * Starts song data (the song format is in README) from its beginning; the notes of the song
    * that played before stop.
    */
   public synchronized void play(byte[] data) {
      // Resets first, so the old song's voices stop and channel settings return to defaults before
      // the new header is read.
      this.reset((byte)0);
      this.song = new PacketBuffer2(data);
      // Header: u16 ticks per second (at least 1, so mix never divides by zero), then a u8 loop
      // flag (1 loops). songStart points at the first event's delay, which is also where a looping
      // song rewinds.
      this.ticksPerSecond = Math.max(1, this.song.readUnsignedShort((byte)0));
      this.looping = this.song.readUnsignedByte(0) == 1;
      this.songStart = this.song.position;
      // A delay in ticks times the output rate. For example, 10 ticks at 100 ticks per second and
      // 22050 Hz gives 220500, which mix uses up at 100 per sample, that is, in 2205 samples.
      this.untilEvent = (long)this.song.readUnsignedShort((byte)0) * (968480199 * Constants.SAMPLE_RATE);
   }

   /**
    * Loads the instruments and samples that song data plays (the sound thread takes them from the
    * caches only); false while any of them is not in the cache yet.
    */
   static boolean loadInstruments(byte[] data) {
      // Walks the same event layout as runEvents without timing: it skips the header, then each
      // u16 delay before its status byte.
      PacketBuffer2 song = new PacketBuffer2(data);
      song.readUnsignedShort((byte)0);
      song.readUnsignedByte(0);
      int[] programs = new int[CHANNELS];
      boolean ready = true;
      while(true) {
         song.readUnsignedShort((byte)0);
         int status = song.readUnsignedByte(0);
         int kind = status & 240;
         if(kind == 128) {
            song.readUnsignedByte(0);
         } else if(kind == 144) {
            int note = song.readUnsignedByte(0);
            song.readUnsignedByte(0);
            SoundPatch patch = SoundPatch.load(programs[status & 15], AudioArchives.secondArchive);
            if(patch == null) {
               // A missing instrument makes the song not ready only when the archive lists it. An
               // unlisted one can never load, so it does not hold the song back.
               ready &= !SoundEffect.exists(AudioArchives.secondArchive, programs[status & 15]);
            } else {
               ready &= patch.isSampleReady(note);
            }
         } else if(kind == 176) {
            song.readUnsignedByte(0);
            song.readUnsignedShort((byte)0);
         } else if(kind == 192) {
            // Program changes are tracked per channel, so later note-ons check the instrument that
            // will actually play.
            programs[status & 15] = song.readUnsignedShort((byte)0);
         } else {
            // Any other status ends the scan, as it ends or rewinds the song in runEvents.
            return ready;
         }
      }
   }

   /**
    * True while a song plays or its last notes still sound.
    */
   public synchronized boolean isPlaying() {
      return this.song != null || this.voices.queue.first() != null;
   }

   /**
    * Runs the events that are due, up to the next one that is not.
    */
   void runEvents() {
      int rate = 968480199 * Constants.SAMPLE_RATE;
      // Every event whose time has come runs in this one call. Each event's following delay is
      // added to untilEvent, so a zero delay runs the next event at once.
      while(this.song != null && this.untilEvent <= 0L) {
         PacketBuffer2 song = this.song;
         int status = song.readUnsignedByte(0);
         int channel = status & 15;
         switch(status & 240) {
            case 128:
               this.noteOff(channel, song.readUnsignedByte(0));
               break;
            case 144:
               int note = song.readUnsignedByte(0);
               int velocity = song.readUnsignedByte(0);
               // A note-on with velocity 0 ends the note instead of starting one.
               if(velocity == 0) {
                  this.noteOff(channel, note);
               } else {
                  this.noteOn(channel, note, velocity);
               }
               break;
            case 176:
               int number = song.readUnsignedByte(0);
               int value = song.readUnsignedShort((byte)0);
               if(number == 7) {
                  this.volumes[channel] = value;
               } else if(number == 80) {
                  this.flags[channel] = value;
               } else if(number == 81) {
                  // The period is stored shifted left by 12, so a value of 5 becomes 20480.
                  this.periods[channel] = value << 12;
               } else if(number == 82) {
                  this.fades[channel] = value;
               }
               break;
            case 192:
               this.programs[channel] = song.readUnsignedShort((byte)0);
               break;
            default:
               // An unknown status ends the song, or rewinds it to songStart when looping. The
               // delay read below is then the song's first delay.
               if(!this.looping) {
                  this.song = null;
                  return;
               }

               song.position = this.songStart;
         }

         this.untilEvent += (long)song.readUnsignedShort((byte)0) * rate;
      }

   }

   void noteOn(int channel, int note, int velocity) {
      // Any held voice of the same channel and note is released first, so repeated notes do not
      // stack.
      this.noteOff(channel, note);
      // Cache only: a note whose instrument or sample is not cached is skipped without sound.
      SoundPatch patch = SoundPatch.load(this.programs[channel], null);
      AudioSample sample = patch == null ? null : patch.sampleFor(note, false);
      if(sample != null) {
         SoundVoice voice = new SoundVoice();
         voice.slot = channel * 1440687503;
         voice.sound = patch;
         voice.soundIndex = note * 1345328681;
         voice.source = sample;
         // Stored scaled; this is the held marker that noteOff and isDisabled test.
         voice.remaining = -1 * 477528931;
         // The full level is instrument volume times velocity times channel volume, over 127 *
         // 127. Volume 255 with velocity 127 and channel 127 gives 255.
         voice.level = patch.volume * velocity * this.volumes[channel] / 16129;
         voice.buffer = AudioBuffer.create(sample, patch.rates[note], 0, 64);
         if(patch.loopOffsets[note] < 0) {
            voice.buffer.setFlag(-1);
         }

         this.voices.queue.add(voice);
      }
   }

   void noteOff(int channel, int note) {
      for(SoundVoice voice = (SoundVoice)this.voices.queue.first(); voice != null; voice = (SoundVoice)this.voices.queue.next()) {
         // Only held voices of the same channel and note are released; a voice already releasing
         // is left alone.
         if(voice.slot * -1798284945 == channel && voice.soundIndex * -421665255 == note && 2065634891 * voice.remaining < 0) {
            // The release starts at the next envelope step, which is now.
            voice.remaining = 0;
            voice.samplesLeft = 0;
         }
      }

   }

   protected synchronized void mix(int[] samples, int offset, int length) {
      // scratch only grows, so after a long chunk it keeps its larger size.
      if(this.scratch.length < length) {
         this.scratch = new int[length];
      }

      // Only the range mixed this call is cleared.
      java.util.Arrays.fill(this.scratch, 0, length, 0);
      int tps = this.ticksPerSecond;
      for(int position = 0; position < length; ) {
         this.runEvents();
         int count = length - position;
         if(this.song != null) {
            // The chunk ends where the next event is due: ceil(untilEvent / tps) samples. For
            // example, untilEvent 250 with tps 100 gives 3 samples, leaves -50, and the event runs
            // at the next runEvents.
            count = (int)Math.min((long)count, (this.untilEvent + tps - 1L) / tps);
            this.untilEvent -= (long)count * tps;
         }

         this.voices.mix(this.scratch, position, count);
         position += count;
      }

      // The master scale is in 1/256 units, applied once to the whole mix; 256 leaves the mix
      // unchanged.
      int volume = ClientApi.limit * 831517577;
      for(int index = 0; index < length; ++index) {
         samples[offset + index] += this.scratch[index] * volume >> 8;
      }

   }

   protected void skip(int count) {
      // Skipping renders into a throwaway buffer, so events and voices still advance in step.
      int[] discarded = new int[count];
      this.mix(discarded, 0, count);
   }

   protected SoundStream peekFirst() {
      return this.voices;
   }

   /**
    * Only the voice stream is reported as a sub-stream.
    */
   protected SoundStream nextReady() {
      return null;
   }

   protected int getOffset() {
      return 0;
   }
}
