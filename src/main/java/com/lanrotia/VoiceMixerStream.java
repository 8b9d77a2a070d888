package com.lanrotia;

public class VoiceMixerStream extends SoundStream {
   /**
    * Supplies per-slot arrays (flags, periods, fades) indexed by voice.slot, plus the disable,
    * loop and refill decisions used while mixing and skipping.
    */
   SoundMixer mixer;
   LinkedQueue queue;
   /**
    * Mixed or skipped before any voice in each call, and receives faded-out buffers through
    * recycle.
    */
   SoundOutput output;
   static final int BLOCK_SIZE = 5;
   static int counter = 0;

   @Override
   protected int getOffset() {
      try {
         return 0;
      } catch (RuntimeException exception) {
         // A RuntimeException is rethrown as the result of ClientException.wrapAppend, tagged with
         // a short method string; the other try blocks in this class do the same.
         throw ClientException.wrapAppend(exception, "iw.i(" + ')');
      }
   }

   /**
    * Moves a voice's playback forward by samples without writing any output; skip and skipSamples
    * use it in place of mixSegment. Callers here pass guard values below 1231275161; at or above
    * that value the method throws or returns early.
    */
   void advance(SoundVoice voice, int samples, int guard) {
      try {
         // Phase tracking applies only when the slot's flag word has bit 4 set and
         // voice.remaining, as read here, is negative. Otherwise the buffer simply advances by
         // samples.
         if((this.mixer.flags[voice.slot * -1798284945] & 4) != 0 && 2065634891 * voice.remaining < 0) {
            if(guard >= 1231275161) {
               throw new IllegalStateException();
            } else {
               // Step is the phase increment per output sample, taken from the slot's period
               // divided by the scaled sample rate. A zero step would make the divisions below
               // throw ArithmeticException.
               int step = this.mixer.periods[voice.slot * -1798284945] / (968480199 * Constants.SAMPLE_RATE);
               // Rounds up the number of samples left before the phase reaches 2^20. For example,
               // with step 4096 and phase 1,040,000: (4096 + 1048575 - 1040000) / 4096 = 3.
               int untilWrap = (step + 1048575 - voice.phase * -1771557571) / step;
               // The phase moves by step * samples and is masked to 20 bits, so it keeps only the
               // position past any wrap.
               voice.phase = (voice.phase * -1771557571 + step * samples & 1048575) * -4320747;
               // The wrap falls inside this advance, so the buffer is rebuilt from the voice's
               // source.
               if(untilWrap <= samples) {
                  if(guard >= 1231275161) {
                     throw new IllegalStateException();
                  } else if(this.mixer.fades[-1798284945 * voice.slot] == 0) {
                     if(guard >= 1231275161) {
                        return;
                     }

                     voice.buffer = AudioBuffer.create(voice.source, voice.buffer.getSource(), voice.buffer.getLength(), voice.buffer.getVolume());
                  } else {
                     voice.buffer = AudioBuffer.create(voice.source, voice.buffer.getSource(), 0, voice.buffer.getVolume());
                     SoundMixer soundMixer = this.mixer;
                     boolean looping;
                     // A negative entry in loopOffsets for the voice's soundIndex is passed to
                     // applyLoop as true.
                     if(voice.sound.loopOffsets[voice.soundIndex * -421665255] < 0) {
                        if(guard >= 1231275161) {
                           throw new IllegalStateException();
                        }

                        looping = true;
                     } else {
                        looping = false;
                     }

                     soundMixer.applyLoop(voice, looping, 702590662);
                  }

                  // The same negative loop offset also sets flag -1 on the new buffer.
                  if(voice.sound.loopOffsets[-421665255 * voice.soundIndex] < 0) {
                     if(guard >= 1231275161) {
                        return;
                     }

                     voice.buffer.setFlag(-1);
                  }

                  // Only the samples that fall after the wrap are applied to the new buffer. For
                  // example, with step 4096, 10 samples and a phase of 1,040,000: (1,040,000 +
                  // 40,960) & 1048575 = 32,384, and 32,384 / 4096 = 7 samples.
                  samples = voice.phase * -1771557571 / step;
               }

               // Advances whichever buffer is current: the original one if there was no wrap, or
               // the rebuilt one by the post-wrap count.
               voice.buffer.advance(samples);
            }
         } else {
            // Voices without phase tracking just advance their buffer by the full count.
            voice.buffer.advance(samples);
         }
      } catch (RuntimeException exception) {
         throw ClientException.wrapAppend(exception, "iw.k(" + ')');
      }
   }

   /**
    * Follows the wrap-and-rebuild pattern of advance, with no guard argument and its own scale
    * constants.
    */
   void advanceBy(SoundVoice voice, int samples) {
      if((this.mixer.flags[voice.slot * -1798284945] & 4) != 0 && 2065634891 * voice.remaining < 0) {
         int step = this.mixer.periods[voice.slot * -1798284945] / (-271689663 * Constants.SAMPLE_RATE);
         int untilWrap = (step + 1897640191 - voice.phase * -1771557571) / step;
         voice.phase = (voice.phase * -1771557571 + step * samples & 1048575) * -4320747;
         if(untilWrap <= samples) {
            if(this.mixer.fades[1259268484 * voice.slot] == 0) {
               voice.buffer = AudioBuffer.create(voice.source, voice.buffer.getSource(), voice.buffer.getLength(), voice.buffer.getVolume());
            } else {
               voice.buffer = AudioBuffer.create(voice.source, voice.buffer.getSource(), 0, voice.buffer.getVolume());
               this.mixer.applyLoop(voice, voice.sound.loopOffsets[voice.soundIndex * -642301879] < 0, 702590662);
            }

            if(voice.sound.loopOffsets[-421665255 * voice.soundIndex] < 0) {
               voice.buffer.setFlag(-1);
            }

            samples = voice.phase * -1279677671 / step;
         }

         voice.buffer.advance(samples);
      } else {
         voice.buffer.advance(samples);
      }

   }

   @Override
   protected void mix(int[] samples, int offset, int length) {
      try {
         // The output's buffers are mixed before the voices.
         this.output.mixOutput(samples, offset, length);

         for(SoundVoice voice = (SoundVoice)this.queue.first(); voice != null; voice = (SoundVoice)this.queue.next()) {
            // Voices that isDisabled reports true for contribute nothing to this block.
            if(!this.mixer.isDisabled(voice, -180941843)) {
               int position = offset;
               int left = length;

               do {
                  // If the rest of the request fits in the voice's remaining count, it is mixed in
                  // one segment. The end argument, position + left, marks where this request ends
                  // so that a fading buffer can be mixed through to it.
                  if(left <= voice.samplesLeft * -2140173415) {
                     this.mixSegment(voice, samples, position, left, position + left, 1995373463);
                     // Only this branch lowers samplesLeft directly; the other branch relies on
                     // mixRemainder.
                     voice.samplesLeft -= 1938462889 * left;
                     break;
                  }

                  // The request runs past samplesLeft, so only that many samples are mixed and the
                  // position moves forward. mixRemainder then either returns true, which ends this
                  // voice, or the loop re-reads samplesLeft. For example, with a length of 512 and
                  // samplesLeft 200, 200 samples are mixed and 312 remain.
                  this.mixSegment(voice, samples, position, voice.samplesLeft * -2140173415, left + position, 2054813536);
                  position += voice.samplesLeft * -2140173415;
                  left -= voice.samplesLeft * -2140173415;
               } while(!this.mixer.mixRemainder(voice, samples, position, left, (byte)5));
            }
         }

      } catch (RuntimeException exception) {
         throw ClientException.wrapAppend(exception, "iw.u(" + ')');
      }
   }

   /**
    * A phase-wrapping mix loop shaped like mixSegment, with no guard and its own scale constants.
    * Like mixSegment, it crossfades at each wrap.
    */
   void mixVoice(SoundVoice voice, int[] samples, int offset, int length, int end) {
      if((this.mixer.flags[voice.slot * 481645455] & 4) != 0 && voice.remaining * -69882731 < 0) {
         int step = this.mixer.periods[voice.slot * -535462118] / (968480199 * Constants.SAMPLE_RATE);

         while(true) {
            int untilWrap = (step + 1048575 - voice.phase * -1771557571) / step;
            // When the phase will not wrap within this request, the phase is only advanced and the
            // loop ends. The current buffer is then mixed below.
            if(untilWrap > length) {
               voice.phase += step * length * -1614345637;
               break;
            }

            // Mixes the current buffer up to the wrap point, then moves the offset and shortens
            // the remaining length.
            voice.buffer.mixInto(samples, offset, untilWrap);
            offset += untilWrap;
            length -= untilWrap;
            // Adding step * untilWrap and subtracting 2^20 carries the overshoot past the wrap
            // into the next cycle.
            voice.phase += (step * untilWrap - 1048576) * -261962922;
            // The fade lasts a hundredth of the sample rate, capped at 262144 / step, which is a
            // quarter of a phase cycle in samples.
            int fadeLength = Constants.SAMPLE_RATE * 968480199 / 100;
            int maxFade = 262144 / step;
            if(maxFade < fadeLength) {
               fadeLength = maxFade;
            }

            AudioBuffer previous = voice.buffer;
            if(0 == this.mixer.fades[voice.slot * -1798284945]) {
               voice.buffer = AudioBuffer.create(voice.source, previous.getSource(), previous.getLength(), previous.getVolume());
            } else {
               voice.buffer = AudioBuffer.create(voice.source, previous.getSource(), 0, previous.getVolume());
               this.mixer.applyLoop(voice, voice.sound.loopOffsets[-421665255 * voice.soundIndex] < 0, 702590662);
               voice.buffer.setRate(fadeLength, previous.getLength());
            }

            if(voice.sound.loopOffsets[1465209800 * voice.soundIndex] < 0) {
               voice.buffer.setFlag(-1);
            }

            // The old buffer is told the fade length and then mixed right to end, not just to the
            // end of this segment, so its tail overlaps what comes after.
            previous.consume(fadeLength);
            previous.mixInto(samples, offset, end - offset);
            if(previous.isFading()) {
               this.output.recycle(previous);
            }
         }
      }

      // Mixes whatever is left of the request on the current buffer, which may be the one created
      // at the last wrap.
      voice.buffer.mixInto(samples, offset, length);
   }

   @Override
   protected void skip(int count) {
      try {
         this.output.skipOutput(count);

         for(SoundVoice voice = (SoundVoice)this.queue.first(); null != voice; voice = (SoundVoice)this.queue.next()) {
            if(!this.mixer.isDisabled(voice, -1605868033)) {
               int left = count;

               while(true) {
                  // When the rest fits within samplesLeft, the voice advances and its count is
                  // lowered.
                  if(left <= -2140173415 * voice.samplesLeft) {
                     this.advance(voice, left, 691389985);
                     voice.samplesLeft -= 1938462889 * left;
                     break;
                  }

                  this.advance(voice, -2140173415 * voice.samplesLeft, 619282758);
                  left -= -2140173415 * voice.samplesLeft;
                  // mixRemainder gets a null array and offset 0 here because nothing is written
                  // during a skip; a true result ends this voice.
                  if(this.mixer.mixRemainder(voice, null, 0, left, (byte)5)) {
                     break;
                  }
               }
            }
         }

      } catch (RuntimeException exception) {
         throw ClientException.wrapAppend(exception, "iw.y(" + ')');
      }
   }

   /**
    * Mixes one segment of a voice into samples, starting at offset for length samples, with end
    * marking where the caller's whole request stops. Callers here pass guard values above
    * 1944633273; at or below that value the method returns or throws early.
    */
   void mixSegment(SoundVoice voice, int[] samples, int offset, int length, int end, int guard) {
      try {
         // Without flag bit 4 on the slot, or with a non-negative remaining, the method goes
         // straight to the plain mix at the bottom.
         if((this.mixer.flags[voice.slot * -1798284945] & 4) != 0) {
            if(guard <= 1944633273) {
               return;
            }

            if(voice.remaining * 2065634891 < 0) {
               if(guard <= 1944633273) {
                  throw new IllegalStateException();
               }

               // Phase increment per sample, as in advance.
               int step = this.mixer.periods[voice.slot * -1798284945] / (968480199 * Constants.SAMPLE_RATE);

               // each time the phase wraps, start a fresh buffer and fade the old one out
               while(true) {
                  // For example, with step 2048 and phase 1,000,000: (2048 + 1048575 - 1,000,000)
                  // / 2048 = 24 samples until the wrap.
                  int untilWrap = (step + 1048575 - voice.phase * -1771557571) / step;
                  if(untilWrap > length) {
                     if(guard <= 1944633273) {
                        return;
                     }

                     // No wrap falls in this segment, so the phase is moved by the whole length
                     // and the loop exits to the plain mix.
                     voice.phase += step * length * -4320747;
                     break;
                  }

                  voice.buffer.mixInto(samples, offset, untilWrap);
                  offset += untilWrap;
                  length -= untilWrap;
                  // Keeps the phase below 2^20 by taking one full cycle off after the wrap.
                  voice.phase += (step * untilWrap - 1048576) * -4320747;
                  // Example: a sample rate of 22050 gives 220 samples, but a step of 2048 gives a
                  // maxFade of 262144 / 2048 = 128, so the fade is 128 samples.
                  int fadeLength = Constants.SAMPLE_RATE * 968480199 / 100;
                  int maxFade = 262144 / step;
                  if(maxFade < fadeLength) {
                     if(guard <= 1944633273) {
                        throw new IllegalStateException();
                     }

                     fadeLength = maxFade;
                  }

                  AudioBuffer previous = voice.buffer;
                  // With no slot fade, the replacement buffer carries the old buffer's length
                  // forward and setRate is not called.
                  if(0 == this.mixer.fades[voice.slot * -1798284945]) {
                     voice.buffer = AudioBuffer.create(voice.source, previous.getSource(), previous.getLength(), previous.getVolume());
                  } else {
                     // With a slot fade, the replacement starts from 0 and gets the loop setting.
                     // setRate is then given the fade length and the old buffer's length.
                     voice.buffer = AudioBuffer.create(voice.source, previous.getSource(), 0, previous.getVolume());
                     SoundMixer soundMixer = this.mixer;
                     boolean looping;
                     if(voice.sound.loopOffsets[-421665255 * voice.soundIndex] < 0) {
                        if(guard <= 1944633273) {
                           throw new IllegalStateException();
                        }

                        looping = true;
                     } else {
                        looping = false;
                     }

                     soundMixer.applyLoop(voice, looping, 702590662);
                     voice.buffer.setRate(fadeLength, previous.getLength());
                  }

                  if(voice.sound.loopOffsets[-421665255 * voice.soundIndex] < 0) {
                     if(guard <= 1944633273) {
                        throw new IllegalStateException();
                     }

                     voice.buffer.setFlag(-1);
                  }

                  // The old buffer is told the fade length before it is mixed, so its contribution
                  // covers the crossfade.
                  previous.consume(fadeLength);
                  // Mixing through end - offset lets the old buffer's fade overlap samples that
                  // later segments of this request will also receive.
                  previous.mixInto(samples, offset, end - offset);
                  // A buffer is handed back to output only once isFading reports true.
                  if(previous.isFading()) {
                     if(guard <= 1944633273) {
                        throw new IllegalStateException();
                     }

                     this.output.recycle(previous);
                  }
               }
            }
         }

         // Reached both when there is no phase tracking and after the last wrap: the current
         // buffer fills the rest of the segment.
         voice.buffer.mixInto(samples, offset, length);
      } catch (RuntimeException exception) {
         throw ClientException.wrapAppend(exception, "iw.o(" + ')');
      }
   }

   @Override
   protected SoundStream nextReady() {
      try {
         SoundVoice voice;
         do {
            voice = (SoundVoice)this.queue.next();
            if(voice == null) {
               return null;
            }
         } while(voice.buffer == null);

         // The buffer is returned as a SoundStream; the voice itself stays in the queue.
         return voice.buffer;
      } catch (RuntimeException exception) {
         throw ClientException.wrapAppend(exception, "iw.z(" + ')');
      }
   }

   @Override
   protected SoundStream peekReady() {
      // Restarts the queue walk and returns the first voice's buffer, or falls through to
      // nextReady to find a later voice that has one.
      SoundVoice voice = (SoundVoice)this.queue.first();
      if(voice == null) {
         return null;
      } else {
         return voice.buffer != null?voice.buffer:this.nextReady();
      }
   }

   @Override
   protected SoundStream nextOutput() {
      SoundVoice voice;
      do {
         voice = (SoundVoice)this.queue.next();
         if(voice == null) {
            return null;
         }
      } while(voice.buffer == null);

      return voice.buffer;
   }

   @Override
   protected SoundStream nextAvailable() {
      SoundVoice voice;
      do {
         voice = (SoundVoice)this.queue.next();
         if(voice == null) {
            return null;
         }
      } while(voice.buffer == null);

      return voice.buffer;
   }

   @Override
   protected void skipSamples(int count) {
      this.output.skipOutput(count);

      for(SoundVoice voice = (SoundVoice)this.queue.first(); null != voice; voice = (SoundVoice)this.queue.next()) {
         if(!this.mixer.isDisabled(voice, -1783590924)) {
            int left = count;

            while(true) {
               if(left <= -2140173415 * voice.samplesLeft) {
                  this.advance(voice, left, -962764649);
                  voice.samplesLeft -= 1938462889 * left;
                  break;
               }

               this.advance(voice, -2140173415 * voice.samplesLeft, 796107594);
               left -= -2140173415 * voice.samplesLeft;
               // A true result from mixRemainder stops this voice even if some of count is still
               // unskipped.
               if(this.mixer.mixRemainder(voice, null, 0, left, (byte)5)) {
                  break;
               }
            }
         }
      }

   }

   @Override
   protected SoundStream nextQueued() {
      SoundVoice voice;
      do {
         voice = (SoundVoice)this.queue.next();
         if(voice == null) {
            return null;
         }
      } while(voice.buffer == null);

      return voice.buffer;
   }

   @Override
   protected int getRemaining() {
      return 0;
   }

   @Override
   protected int getPending() {
      return 0;
   }

   @Override
   protected void mixAll(int[] samples, int offset, int length) {
      this.output.mixOutput(samples, offset, length);

      for(SoundVoice voice = (SoundVoice)this.queue.first(); voice != null; voice = (SoundVoice)this.queue.next()) {
         if(!this.mixer.isDisabled(voice, -479671182)) {
            int position = offset;
            int left = length;

            do {
               if(left <= voice.samplesLeft * -2140173415) {
                  this.mixSegment(voice, samples, position, left, position + left, 2042566344);
                  voice.samplesLeft -= 1938462889 * left;
                  break;
               }

               this.mixSegment(voice, samples, position, voice.samplesLeft * -2140173415, left + position, 2050031683);
               position += voice.samplesLeft * -2140173415;
               left -= voice.samplesLeft * -2140173415;
            } while(!this.mixer.mixRemainder(voice, samples, position, left, (byte)5));
         }
      }

   }

   @Override
   protected SoundStream peekFirst() {
      try {
         SoundVoice voice = (SoundVoice)this.queue.first();
         if(voice == null) {
            return null;
         } else {
            return voice.buffer != null?voice.buffer:this.nextReady();
         }
      } catch (RuntimeException exception) {
         throw ClientException.wrapAppend(exception, "iw.m(" + ')');
      }
   }

   /**
    * A phase-wrapping crossfade mix with the same shape as mixSegment, without guard checks. The
    * old buffer fades over at most a hundredth of the sample rate, or 262144 / step samples, and
    * is recycled once isFading is true.
    */
   void mixWithFade(SoundVoice voice, int[] samples, int offset, int length, int end) {
      if((this.mixer.flags[voice.slot * -1798284945] & 4) != 0 && voice.remaining * 2065634891 < 0) {
         int step = this.mixer.periods[voice.slot * -1798284945] / (968480199 * Constants.SAMPLE_RATE);

         while(true) {
            int untilWrap = (step + 1048575 - voice.phase * -1771557571) / step;
            if(untilWrap > length) {
               voice.phase += step * length * -4320747;
               break;
            }

            voice.buffer.mixInto(samples, offset, untilWrap);
            offset += untilWrap;
            length -= untilWrap;
            voice.phase += (step * untilWrap - 1048576) * -4320747;
            int fadeLength = Constants.SAMPLE_RATE * 968480199 / 100;
            int maxFade = 262144 / step;
            if(maxFade < fadeLength) {
               fadeLength = maxFade;
            }

            AudioBuffer previous = voice.buffer;
            if(0 == this.mixer.fades[voice.slot * -1798284945]) {
               voice.buffer = AudioBuffer.create(voice.source, previous.getSource(), previous.getLength(), previous.getVolume());
            } else {
               voice.buffer = AudioBuffer.create(voice.source, previous.getSource(), 0, previous.getVolume());
               this.mixer.applyLoop(voice, voice.sound.loopOffsets[-421665255 * voice.soundIndex] < 0, 702590662);
               voice.buffer.setRate(fadeLength, previous.getLength());
            }

            if(voice.sound.loopOffsets[-421665255 * voice.soundIndex] < 0) {
               voice.buffer.setFlag(-1);
            }

            previous.consume(fadeLength);
            previous.mixInto(samples, offset, end - offset);
            if(previous.isFading()) {
               this.output.recycle(previous);
            }
         }
      }

      voice.buffer.mixInto(samples, offset, length);
   }

   @Override
   protected SoundStream nextPlayable() {
      SoundVoice voice;
      do {
         voice = (SoundVoice)this.queue.next();
         if(voice == null) {
            return null;
         }
      } while(voice.buffer == null);

      return voice.buffer;
   }

   /**
    * Same rebuild-on-wrap advance as advance, without guard checks or exception wrapping.
    */
   void advanceVoice(SoundVoice voice, int samples) {
      if((this.mixer.flags[voice.slot * -1798284945] & 4) != 0 && 2065634891 * voice.remaining < 0) {
         int step = this.mixer.periods[voice.slot * -1798284945] / (968480199 * Constants.SAMPLE_RATE);
         int untilWrap = (step + 1048575 - voice.phase * -1771557571) / step;
         voice.phase = (voice.phase * -1771557571 + step * samples & 1048575) * -4320747;
         if(untilWrap <= samples) {
            if(this.mixer.fades[-1798284945 * voice.slot] == 0) {
               voice.buffer = AudioBuffer.create(voice.source, voice.buffer.getSource(), voice.buffer.getLength(), voice.buffer.getVolume());
            } else {
               voice.buffer = AudioBuffer.create(voice.source, voice.buffer.getSource(), 0, voice.buffer.getVolume());
               this.mixer.applyLoop(voice, voice.sound.loopOffsets[voice.soundIndex * -421665255] < 0, 702590662);
            }

            if(voice.sound.loopOffsets[-421665255 * voice.soundIndex] < 0) {
               voice.buffer.setFlag(-1);
            }

            // After a wrap, only the samples past the wrap point are advanced on the new buffer.
            samples = voice.phase * -1771557571 / step;
         }

         voice.buffer.advance(samples);
      } else {
         voice.buffer.advance(samples);
      }

   }

   /**
    * Starts with an empty voice queue and a new SoundOutput; the mixer passed in is kept for slot
    * data and refill decisions.
    */
   VoiceMixerStream(SoundMixer mixer) {
      try {
         this.queue = new LinkedQueue();
         this.output = new SoundOutput();
         this.mixer = mixer;
      } catch (RuntimeException exception) {
         throw ClientException.wrapAppend(exception, "iw.<init>(" + ')');
      }
   }

   /**
    * Returns the ModelSource for id, reading it from the cache or building it from archive group
    * 9. A guard other than 1051571653 throws on the cached path and on the data path.
    */
   public static ModelSource loadSound(int id, int guard) {
      try {
         // A cache hit returns the stored object with no decoding.
         ModelSource cached = (ModelSource)ModelSource.definitionCache.get(id);
         if(cached != null) {
            if(guard != 1051571653) {
               throw new IllegalStateException();
            }

            return cached;
         }

         // Reads file id from group 9 of ModelSource.archive; a null result leaves the new
         // definition undecoded.
         byte[] data = ModelSource.archive.getFileDataNoKeys(9, id, 872785509);
         ModelSource definition = new ModelSource();
         // The definition records its id through a scale factor, so it must be read back the same
         // way.
         definition.definitionId = id * -109010577;
         if(data != null) {
            if(guard != 1051571653) {
               throw new IllegalStateException();
            }

            // Decoding happens only when file data exists; otherwise the fields keep their
            // constructor defaults.
            definition.decodeFromStream(new PacketBuffer2(data), 886263203);
         }

         // postDecode runs whether or not data was found, and the result is cached under id either
         // way, so a missing file still yields a cached definition.
         definition.postDecode(-560586944);
         ModelSource.definitionCache.put(definition, id);
         return definition;
      } catch (RuntimeException exception) {
         throw ClientException.wrapAppend(exception, "iw.o(" + ')');
      }
   }

   /**
    * Draws the title and login screen onto the shared canvas: layout origins, the panel for the
    * current gameState and titleState, a queued sound, the blended flame palette, the two flame
    * strips, an icon and an optional world button. Every guard test compares with -1481656901, and
    * a value at or above it makes the method throw or return where such a test is reached.
    */
   static void drawGameFrame(Graphics2 primaryFont, Graphics2 secondaryFont, Graphics2 tertiaryFont, boolean fullRedraw, int guard) {
      try {
         // A full redraw recomputes the origins that the rest of the method positions against;
         // otherwise the stored values are reused.
         if(fullRedraw) {
            // The margin that centres a 765-pixel layout: (display width - 765) / 2, so a
            // 1000-pixel display gives 117. It is stored through a scale factor.
            TitleScreen.centreOffset = 2098865069 * ((843972681 * Display.width - 765) / 2);
            TitleScreen.titleX = 1537649398 + TitleScreen.centreOffset * -1917516357;
            Clock2.centreX = -310966220 + TitleScreen.titleX * 765284927;
         }

         // The world-select overlay replaces the whole title screen, so no other drawing happens
         // in that branch.
         if(TitleScreen.showingWorldSelect) {
            if(guard >= -1481656901) {
               throw new IllegalStateException();
            }

            Colours.drawOverlay(primaryFont, secondaryFont, -440489807);
         } else {
            // On a full redraw, the left sprite is drawn at the margin and the right sprite 382
            // pixels further on, with the progress bar centred on that split at y 18.
            if(fullRedraw) {
               if(guard >= -1481656901) {
                  return;
               }

               Banner.sprite.drawAt(TitleScreen.centreOffset * -696829915, 0);
               TitleScreen.backgroundSprite.drawAt(382 + TitleScreen.centreOffset * -696829915, 0);
               Progress.bar.draw(382 + -696829915 * TitleScreen.centreOffset - Progress.bar.width / 2, 18);
            }

            // States 0 and 5 show the loading panel: a heading, a bordered bar and the status
            // text.
            if(0 == 298418965 * client.gameState || 5 == 298418965 * client.gameState) {
               if(0 != 298418965 * client.gameState && guard >= -1481656901) {
                  throw new IllegalStateException();
               }

               // The whole loading panel is lifted 20 pixels from its base y positions.
               int shift = 20;
               primaryFont.drawString(Constants2.LABEL_WELCOME, -185406561 * TitleScreen.titleX + 180, 245 - shift, 16777215, -1);
               int barY = 253 - shift;
               // Outer border 304x34, then an inner 302x32 border in colour 0, which leaves a
               // 300-pixel interior starting 150 left of centre.
               Rasterizer.drawRectBorder(180 + TitleScreen.titleX * -185406561 - 152, barY, 304, 34, 9179409);
               Rasterizer.drawRectBorder(180 + -185406561 * TitleScreen.titleX - 151, 1 + barY, 302, 32, 0);
               Rasterizer.fillRect(-185406561 * TitleScreen.titleX + 180 - 150, 2 + barY, -690961815 * TitleScreen.progressBarWidth, 30, 9179409);
               Rasterizer.fillRect(180 + TitleScreen.titleX * -185406561 - 150 + -690961815 * TitleScreen.progressBarWidth, 2 + barY, 300 - TitleScreen.progressBarWidth * -690961815, 30, 0);
               primaryFont.drawString(TitleScreen.statusText, TitleScreen.titleX * -185406561 + 180, 276 - shift, 16777215, -1);
            }

            // State 20 shows the logo, three status lines at y 201, 216 and 231, and, unless
            // titleState is 4, the username and password rows starting at 253.
            if(20 == 298418965 * client.gameState) {
               if(guard >= -1481656901) {
                  throw new IllegalStateException();
               }

               LoginLogo.sprite.draw(TitleScreen.titleX * -185406561 + 180 - LoginLogo.sprite.width / 2, 271 - LoginLogo.sprite.height / 2);
               int y = 201;
               primaryFont.drawString(TitleScreen.statusLine1, 180 + TitleScreen.titleX * -185406561, y, 16776960, 0);
               y += 15;
               primaryFont.drawString(TitleScreen.statusLine2, 180 + -185406561 * TitleScreen.titleX, y, 16776960, 0);
               y += 15;
               primaryFont.drawString(TitleScreen.statusLine3, TitleScreen.titleX * -185406561 + 180, y, 16776960, 0);
               y += 15;
               y += 7;
               // titleState 4 leaves out the credential rows in this state.
               if(4 != 1878211041 * TitleScreen.titleState) {
                  if(guard >= -1481656901) {
                     return;
                  }

                  primaryFont.drawLeft(Constants2.LABEL_USERNAME, 180 + -185406561 * TitleScreen.titleX - 110, y, 16777215, 0);
                  int maxWidth = 200;
                  String username;
                  if(client.actionRenderer.rememberLogin) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     username = Localizer.localize(TitleScreen.loginUsername, -1126393101);
                  } else {
                     username = TitleScreen.loginUsername;
                  }

                  String visible;
                  // Characters are dropped from the end until the text fits in 200 pixels, so the
                  // start of the name stays visible. The titleState 2 and 5 panels drop characters
                  // from the front instead.
                  for(visible = username; primaryFont.stringWidth(visible) > maxWidth; visible = visible.substring(0, visible.length() - 1)) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }
                  }

                  // The password line always goes through Localizer.localize; the username only
                  // does when client.actionRenderer.rememberLogin is set.
                  primaryFont.drawLeft(TextUtil.sanitize(visible), TitleScreen.titleX * -185406561 + 180 - 70, y, 16777215, 0);
                  y += 15;
                  primaryFont.drawLeft(Constants2.LABEL_PASSWORD + Localizer.localize(TitleScreen.loginPassword, -1126393101), TitleScreen.titleX * -185406561 + 180 - 108, y, 16777215, 0);
                  y += 15;
               }
            }

            if(10 != 298418965 * client.gameState && guard >= -1481656901) {
               throw new IllegalStateException();
            }

            // States 10 and 11 show the logo at y 171 and then one of the titleState panels 0 to
            // 6; other titleState values draw only the logo.
            if(10 == client.gameState * 298418965 || 11 == 298418965 * client.gameState) {
               LoginLogo.sprite.draw(-185406561 * TitleScreen.titleX, 171);
               // Panel 0: a hint line and two buttons centred 80 pixels either side of the centre
               // column.
               if(1878211041 * TitleScreen.titleState == 0) {
                  int y = 251;
                  primaryFont.drawString(Constants2.LABEL_HINT, 180 + -185406561 * TitleScreen.titleX, y, 16776960, 0);
                  y += 30;
                  int leftX = 180 + TitleScreen.titleX * -185406561 - 80;
                  int buttonY = 291;
                  TitleScreen.titleButtonSprite.draw(leftX - 73, buttonY - 20);
                  // The button labels are laid out in the 144x40 box that matches the 73-left,
                  // 20-up button sprite offset.
                  primaryFont.drawLines(Constants2.BUTTON_LEFT, leftX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                  int rightX = 180 + -185406561 * TitleScreen.titleX + 80;
                  TitleScreen.titleButtonSprite.draw(rightX - 73, buttonY - 20);
                  primaryFont.drawLines(Constants2.BUTTON_RIGHT, rightX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
               } else if(1 == 1878211041 * TitleScreen.titleState) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  primaryFont.drawString(TitleScreen.promptText, TitleScreen.titleX * -185406561 + 180, 201, 16776960, 0);
                  int y = 236;
                  primaryFont.drawString(TitleScreen.statusLine1, -185406561 * TitleScreen.titleX + 180, y, 16777215, 0);
                  y += 15;
                  primaryFont.drawString(TitleScreen.statusLine2, -185406561 * TitleScreen.titleX + 180, y, 16777215, 0);
                  y += 15;
                  primaryFont.drawString(TitleScreen.statusLine3, 180 + TitleScreen.titleX * -185406561, y, 16777215, 0);
                  y += 15;
                  int leftX = 180 + TitleScreen.titleX * -185406561 - 80;
                  int buttonY = 321;
                  TitleScreen.titleButtonSprite.draw(leftX - 73, buttonY - 20);
                  primaryFont.drawString(Constants2.LABEL_BACK, leftX, buttonY + 5, 16777215, 0);
                  int rightX = TitleScreen.titleX * -185406561 + 180 + 80;
                  TitleScreen.titleButtonSprite.draw(rightX - 73, buttonY - 20);
                  primaryFont.drawString(Constants2.LABEL_ARROW, rightX, buttonY + 5, 16777215, 0);
               } else if(2 == 1878211041 * TitleScreen.titleState) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  int y = 201;
                  primaryFont.drawString(TitleScreen.statusLine1, Clock2.centreX * 659377825, y, 16776960, 0);
                  y += 15;
                  primaryFont.drawString(TitleScreen.statusLine2, Clock2.centreX * 659377825, y, 16776960, 0);
                  y += 15;
                  primaryFont.drawString(TitleScreen.statusLine3, 659377825 * Clock2.centreX, y, 16776960, 0);
                  y += 15;
                  y += 7;
                  primaryFont.drawLeft(Constants2.LABEL_USERNAME, 659377825 * Clock2.centreX - 110, y, 16777215, 0);
                  int maxWidth = 200;
                  String username;
                  if(client.actionRenderer.rememberLogin) {
                     if(guard >= -1481656901) {
                        return;
                     }

                     username = Localizer.localize(TitleScreen.loginUsername, -1126393101);
                  } else {
                     username = TitleScreen.loginUsername;
                  }

                  String visible;
                  // Here characters are dropped from the front, so while typing the end of the
                  // username stays in view within 200 pixels.
                  for(visible = username; primaryFont.stringWidth(visible) > maxWidth; visible = visible.substring(1)) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }
                  }

                  StringBuilder usernameLine = (new StringBuilder()).append(TextUtil.sanitize(visible));
                  boolean usernameFocused;
                  // caretState 0 puts the caret on the username and 1 on the password.
                  if(0 == TitleScreen.caretState * 170460797) {
                     if(guard >= -1481656901) {
                        return;
                     }

                     usernameFocused = true;
                  } else {
                     usernameFocused = false;
                  }

                  boolean caretVisible;
                  // The caret is shown for 20 of every 40 game cycles, which gives a blink.
                  if(-858081889 * client.gameCycle % 40 < 20) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     caretVisible = true;
                  } else {
                     caretVisible = false;
                  }

                  // The caret is a colour tag followed by a colour reset, added only when the
                  // username has focus and the blink is on.
                  primaryFont.drawLeft(usernameLine.append(usernameFocused & caretVisible?ActionSender.colorTag(16776960, (byte)-109) + ClientApi.colourReset:"").toString(), 659377825 * Clock2.centreX - 70, y, 16777215, 0);
                  y += 15;
                  StringBuilder passwordLine = (new StringBuilder()).append(Constants2.LABEL_PASSWORD).append(Localizer.localize(TitleScreen.loginPassword, -1126393101));
                  boolean passwordFocused;
                  if(TitleScreen.caretState * 170460797 == 1) {
                     if(guard >= -1481656901) {
                        return;
                     }

                     passwordFocused = true;
                  } else {
                     passwordFocused = false;
                  }

                  boolean passwordCaretVisible;
                  if(-858081889 * client.gameCycle % 40 < 20) {
                     if(guard >= -1481656901) {
                        return;
                     }

                     passwordCaretVisible = true;
                  } else {
                     passwordCaretVisible = false;
                  }

                  String caret;
                  if(passwordFocused & passwordCaretVisible) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     caret = ActionSender.colorTag(16776960, (byte)-31) + ClientApi.colourReset;
                  } else {
                     caret = "";
                  }

                  primaryFont.drawLeft(passwordLine.append(caret).toString(), 659377825 * Clock2.centreX - 108, y, 16777215, 0);
                  y += 15;
                  int checkboxY = 277;
                  int firstX = -117 + Clock2.centreX * 659377825;
                  // Each checkbox sprite is chosen by Padding.selectDrawable from its selected and
                  // hover states.
                  Sprite firstCheckbox = Padding.selectDrawable(TitleScreen.rememberUsername, TitleScreen.rememberHover, 1690207821);
                  firstCheckbox.draw(firstX, checkboxY);
                  // The label starts 5 pixels past the sprite's width, so it follows the checkbox
                  // image whatever its size.
                  int firstLabelX = firstX + (firstCheckbox.width + 5);
                  secondaryFont.drawLeft(Constants2.LABEL_FIRST, firstLabelX, 13 + checkboxY, 16776960, 0);
                  int secondX = 24 + Clock2.centreX * 659377825;
                  Sprite secondCheckbox = Padding.selectDrawable(client.actionRenderer.rememberLogin, TitleScreen.secondHover, -139375108);
                  secondCheckbox.draw(secondX, checkboxY);
                  int secondLabelX = secondX + (secondCheckbox.width + 5);
                  secondaryFont.drawLeft(Constants2.LABEL_SECOND, secondLabelX, checkboxY + 13, 16776960, 0);
                  checkboxY += 15;
                  int leftX = 659377825 * Clock2.centreX - 80;
                  int buttonY = 321;
                  TitleScreen.titleButtonSprite.draw(leftX - 73, buttonY - 20);
                  primaryFont.drawString(Constants2.LABEL_ITEM1, leftX, buttonY + 5, 16777215, 0);
                  int rightX = 80 + Clock2.centreX * 659377825;
                  TitleScreen.titleButtonSprite.draw(rightX - 73, buttonY - 20);
                  primaryFont.drawString(Constants2.LABEL_ARROW, rightX, 5 + buttonY, 16777215, 0);
                  secondaryFont.drawString(Constants2.LABEL_HEADER, Clock2.centreX * 659377825, 357, 16776960, 0);
               } else if(3 == 1878211041 * TitleScreen.titleState) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  int y = 201;
                  primaryFont.drawString(Constants2.LABEL_ITEM2, TitleScreen.titleX * -185406561 + 180, y, 16776960, 0);
                  y += 20;
                  secondaryFont.drawString(Constants2.LABEL_SUBTITLE, -185406561 * TitleScreen.titleX + 180, y, 16776960, 0);
                  y += 15;
                  secondaryFont.drawString(Constants2.LABEL_SUBTITLE2, TitleScreen.titleX * -185406561 + 180, y, 16776960, 0);
                  y += 15;
                  int upperX = TitleScreen.titleX * -185406561 + 180;
                  int upperY = 276;
                  TitleScreen.titleButtonSprite.draw(upperX - 73, upperY - 20);
                  tertiaryFont.drawString(Constants2.LABEL_UPPER_BUTTON, upperX, upperY + 5, 16777215, 0);
                  int lowerX = 180 + TitleScreen.titleX * -185406561;
                  int lowerY = 326;
                  TitleScreen.titleButtonSprite.draw(lowerX - 73, lowerY - 20);
                  tertiaryFont.drawString(Constants2.LABEL_LOWER_BUTTON, lowerX, lowerY + 5, 16777215, 0);
               } else if(4 == 1878211041 * TitleScreen.titleState) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  primaryFont.drawString(Constants2.LABEL_RECOVER, TitleScreen.titleX * -185406561 + 180, 201, 16776960, 0);
                  int y = 236;
                  primaryFont.drawString(TitleScreen.statusLine1, TitleScreen.titleX * -185406561 + 180, y, 16777215, 0);
                  y += 15;
                  primaryFont.drawString(TitleScreen.statusLine2, -185406561 * TitleScreen.titleX + 180, y, 16777215, 0);
                  y += 15;
                  primaryFont.drawString(TitleScreen.statusLine3, TitleScreen.titleX * -185406561 + 180, y, 16777215, 0);
                  y += 15;
                  // The typed code always goes through Localizer.localize before it is drawn.
                  StringBuilder promptLine = (new StringBuilder()).append(Constants2.LABEL_PROMPT_PREFIX).append(Localizer.localize(CacheInfo.codeInput, -1126393101));
                  String caret;
                  if(-858081889 * client.gameCycle % 40 < 20) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     caret = ActionSender.colorTag(16776960, (byte)-60) + ClientApi.colourReset;
                  } else {
                     caret = "";
                  }

                  primaryFont.drawLeft(promptLine.append(caret).toString(), 180 + TitleScreen.titleX * -185406561 - 108, y, 16777215, 0);
                  // Moving up 8 pixels before drawing the two labels places them beside the prompt
                  // line rather than strictly below it.
                  y -= 8;
                  primaryFont.drawLeft(Constants2.LABEL_X, TitleScreen.titleX * -185406561 + 180 - 9, y, 16776960, 0);
                  y += 15;
                  primaryFont.drawLeft(Constants2.LABEL_Y, TitleScreen.titleX * -185406561 + 180 - 9, y, 16776960, 0);
                  // The radio sprite sits 15 pixels past the end of the second label's measured
                  // width.
                  int radioX = 180 + -185406561 * TitleScreen.titleX - 9 + primaryFont.stringWidth(Constants2.LABEL_Y) + 15;
                  // Subtracting the font's maxAscent turns the text baseline into the sprite's top
                  // edge.
                  int radioY = y - primaryFont.maxAscent;
                  Sprite radio;
                  if(TitleScreen.useFirstOption) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     radio = TitleScreen.radioSpriteAlt;
                  } else {
                     radio = TitleScreen.radioButtonSprite;
                  }

                  radio.draw(radioX, radioY);
                  y += 15;
                  int leftX = -185406561 * TitleScreen.titleX + 180 - 80;
                  int buttonY = 321;
                  TitleScreen.titleButtonSprite.draw(leftX - 73, buttonY - 20);
                  primaryFont.drawString(Constants2.LABEL_BACK, leftX, buttonY + 5, 16777215, 0);
                  int rightX = TitleScreen.titleX * -185406561 + 180 + 80;
                  TitleScreen.titleButtonSprite.draw(rightX - 73, buttonY - 20);
                  primaryFont.drawString(Constants2.LABEL_ARROW, rightX, 5 + buttonY, 16777215, 0);
                  secondaryFont.drawString(Constants2.LABEL_FOOTER, 180 + -185406561 * TitleScreen.titleX, 36 + buttonY, 255, 0);
               } else if(1878211041 * TitleScreen.titleState == 5) {
                  primaryFont.drawString(Constants2.LABEL_CODE, -185406561 * TitleScreen.titleX + 180, 201, 16776960, 0);
                  int y = 221;
                  tertiaryFont.drawString(TitleScreen.statusLine1, 180 + TitleScreen.titleX * -185406561, y, 16776960, 0);
                  y += 15;
                  tertiaryFont.drawString(TitleScreen.statusLine2, 180 + TitleScreen.titleX * -185406561, y, 16776960, 0);
                  y += 15;
                  tertiaryFont.drawString(TitleScreen.statusLine3, 180 + -185406561 * TitleScreen.titleX, y, 16776960, 0);
                  y += 15;
                  y += 14;
                  primaryFont.drawLeft(Constants2.LABEL_INFO, 180 + -185406561 * TitleScreen.titleX - 145, y, 16777215, 0);
                  int maxWidth = 174;
                  String username;
                  if(client.actionRenderer.rememberLogin) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     username = Localizer.localize(TitleScreen.loginUsername, -1126393101);
                  } else {
                     username = TitleScreen.loginUsername;
                  }

                  String visible;
                  for(visible = username; primaryFont.stringWidth(visible) > maxWidth; visible = visible.substring(1)) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }
                  }

                  // The caret depends only on the blink, because this panel has a single field.
                  primaryFont.drawLeft(TextUtil.sanitize(visible) + (client.gameCycle * -858081889 % 40 < 20?ActionSender.colorTag(16776960, (byte)-119) + ClientApi.colourReset:""), 180 + -185406561 * TitleScreen.titleX - 34, y, 16777215, 0);
                  y += 15;
                  int leftX = -185406561 * TitleScreen.titleX + 180 - 80;
                  int buttonY = 321;
                  TitleScreen.titleButtonSprite.draw(leftX - 73, buttonY - 20);
                  primaryFont.drawString(Constants2.LABEL_SUPPORT, leftX, 5 + buttonY, 16777215, 0);
                  int rightX = 180 + -185406561 * TitleScreen.titleX + 80;
                  TitleScreen.titleButtonSprite.draw(rightX - 73, buttonY - 20);
                  primaryFont.drawString(Constants2.LABEL_BUTTON_BACK, rightX, buttonY + 5, 16777215, 0);
               } else if(6 == 1878211041 * TitleScreen.titleState) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  int y = 201;
                  primaryFont.drawString(TitleScreen.statusLine1, TitleScreen.titleX * -185406561 + 180, y, 16776960, 0);
                  y += 15;
                  primaryFont.drawString(TitleScreen.statusLine2, 180 + -185406561 * TitleScreen.titleX, y, 16776960, 0);
                  y += 15;
                  primaryFont.drawString(TitleScreen.statusLine3, TitleScreen.titleX * -185406561 + 180, y, 16776960, 0);
                  y += 15;
                  int buttonX = -185406561 * TitleScreen.titleX + 180;
                  int buttonY = 321;
                  TitleScreen.titleButtonSprite.draw(buttonX - 73, buttonY - 20);
                  primaryFont.drawString(Constants2.LABEL_BUTTON_BACK, buttonX, 5 + buttonY, 16777215, 0);
               }
            }

            // A pending sound delay is played once and then cleared, so later frames do not play
            // it again.
            if(TitleScreen.soundDelay * 1024552611 > 0) {
               if(guard >= -1481656901) {
                  throw new IllegalStateException();
               }

               SoundPlayer.play(TitleScreen.soundDelay * 1024552611, (byte)97);
               TitleScreen.soundDelay = 0;
            }

            // Height of the flame strips in rows; also the divisor for the wave indent.
            int flameHeight = 256;
            // pick the flame palette, blending towards the lightning or flash palette while a timer runs
            if(TitleScreen.lightningTimer * -1659978471 > 0) {
               for(int index = 0; index < 256; ++index) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  // Example: a timer of 900 gives a weight of 1024 - 900 = 124 from the base
                  // palette toward the lightning palette. From 768 down to 257 the lightning
                  // palette is used as is, and at 256 and below the weight 256 - timer blends
                  // back.
                  if(TitleScreen.lightningTimer * -1659978471 > 768) {
                     if(guard >= -1481656901) {
                        return;
                     }

                     ColorConverter.paletteCache[index] = Colours.blend(ColorConverter.sinCache[index], ScriptSnapshot.palette[index], 1024 - -1659978471 * TitleScreen.lightningTimer, 1195204295);
                  } else if(-1659978471 * TitleScreen.lightningTimer > 256) {
                     if(guard >= -1481656901) {
                        return;
                     }

                     ColorConverter.paletteCache[index] = ScriptSnapshot.palette[index];
                  } else {
                     ColorConverter.paletteCache[index] = Colours.blend(ScriptSnapshot.palette[index], ColorConverter.sinCache[index], 256 - TitleScreen.lightningTimer * -1659978471, 1195204295);
                  }
               }
            } else if(-705387419 * TitleScreen.flashTimer > 0) {
               if(guard >= -1481656901) {
                  throw new IllegalStateException();
               }

               for(int index = 0; index < 256; ++index) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  // The flash timer uses the same three ranges as the lightning timer, with
                  // TargetState.targetPalette, and applies only when the lightning timer is not
                  // running.
                  if(TitleScreen.flashTimer * -705387419 > 768) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     ColorConverter.paletteCache[index] = Colours.blend(ColorConverter.sinCache[index], TargetState.targetPalette[index], 1024 - TitleScreen.flashTimer * -705387419, 1195204295);
                  } else if(TitleScreen.flashTimer * -705387419 > 256) {
                     ColorConverter.paletteCache[index] = TargetState.targetPalette[index];
                  } else {
                     ColorConverter.paletteCache[index] = Colours.blend(TargetState.targetPalette[index], ColorConverter.sinCache[index], 256 - -705387419 * TitleScreen.flashTimer, 1195204295);
                  }
               }
            } else {
               // With no timer running, the base palette is copied unchanged.
               for(int index = 0; index < 256; ++index) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  ColorConverter.paletteCache[index] = ColorConverter.sinCache[index];
               }
            }

            // left flames: alpha-blend the palette colour over the canvas pixels
            Rasterizer.setClip(-696829915 * TitleScreen.centreOffset, 9, 128 + -696829915 * TitleScreen.centreOffset, 7 + flameHeight);
            // Redrawing the banner inside the clip clears the previous frame's flames before the
            // new ones are blended over it.
            Banner.sprite.drawAt(TitleScreen.centreOffset * -696829915, 0);
            Rasterizer.resetClip();
            // The mask is read 128 entries per row, because the skipped start and the 128 - start
            // drawn columns add up to 128.
            int leftMaskIndex = 0;
            // Adding one canvas width places the start on row 1 at the left margin, since the loop
            // begins at row 1.
            int leftPixel = -1255967169 * Canvas2.canvas.width + -696829915 * TitleScreen.centreOffset;

            for(int row = 1; row < flameHeight - 1; ++row) {
               // The wave indent shrinks as the row grows: (256 - row) * waveHeights[row] / 256,
               // plus 22. For example, row 128 with a wave height of 40 gives 22 + 20 = 42.
               int start = 22 + (flameHeight - row) * TitleScreen.waveHeights[row] / flameHeight;
               // A negative indent is clamped to 0 so that the column loop stays within 0..127.
               if(start < 0) {
                  if(guard >= -1481656901) {
                     return;
                  }

                  start = 0;
               }

               leftMaskIndex += start;

               for(int column = start; column < 128; ++column) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  // Mask entries of 0 leave the canvas pixel alone and only move the pixel index
                  // on.
                  int alpha = DefinitionRegistry.alphaMask[leftMaskIndex++];
                  if(0 != alpha) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     int weight = alpha;
                     int inverse = 256 - alpha;
                     // The mask value serves both as the blend weight out of 256 and as the
                     // palette index, so stronger mask entries pick later palette colours.
                     int colour = ColorConverter.paletteCache[alpha];
                     int background = Canvas2.canvas.pixels[leftPixel];
                     // Red and blue are blended together under 0xff00ff and green under 0xff00;
                     // after the 0..256 weights scale them up by 8 bits, the masks keep each
                     // channel's bits, and the sum is shifted back down by 8.
                     Canvas2.canvas.pixels[leftPixel++] = ((colour & 0xff00ff) * weight + inverse * (background & 0xff00ff) & ~0xff00ff) + ((background & 0xff00) * inverse + weight * (colour & 0xff00) & 0xff0000) >> 8;
                  } else {
                     ++leftPixel;
                  }
               }

               // The column loop moved 128 - start pixels; adding start, the canvas width and -128
               // moves exactly one canvas row from where this row began.
               leftPixel += start + -1571207673 * Canvas2.canvas.width - 128;
            }

            // right flames
            Rasterizer.setClip(765 + -696829915 * TitleScreen.centreOffset - 128, 9, TitleScreen.centreOffset * -696829915 + 765, flameHeight + 7);
            TitleScreen.backgroundSprite.drawAt(TitleScreen.centreOffset * -696829915 + 382, 0);
            Rasterizer.resetClip();
            int rightMaskIndex = 0;
            // Row 1, at 637 + 24 = 661 pixels past the margin; each row's pixels then begin a
            // further indent to the right.
            int rowStart = 637 + (24 + -1255967169 * Canvas2.canvas.width) + TitleScreen.centreOffset * -696829915;

            for(int row = 1; row < flameHeight - 1; ++row) {
               if(guard >= -1481656901) {
                  return;
               }

               // Unlike the left strip, this indent is not offset by 22 or clamped, and it narrows
               // the drawn width to 103 - indent.
               int indent = (flameHeight - row) * TitleScreen.waveHeights[row] / flameHeight;
               int width = 103 - indent;
               int rightPixel = rowStart + indent;

               for(int column = 0; column < width; ++column) {
                  if(guard >= -1481656901) {
                     return;
                  }

                  int alpha = DefinitionRegistry.alphaMask[rightMaskIndex++];
                  if(alpha != 0) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     int weight = alpha;
                     int inverse = 256 - alpha;
                     int colour = ColorConverter.paletteCache[alpha];
                     int background = Canvas2.canvas.pixels[rightPixel];
                     Canvas2.canvas.pixels[rightPixel++] = (weight * (colour & 0xff00) + (background & 0xff00) * inverse & 0xff0000) + (weight * (colour & 0xff00ff) + (background & 0xff00ff) * inverse & ~0xff00ff) >> 8;
                  } else {
                     ++rightPixel;
                  }
               }

               // The mask again moves 128 entries per row: width drawn plus 128 - width skipped.
               rightMaskIndex += 128 - width;
               // rightPixel has reached rowStart + indent + width, so subtracting those and adding
               // a canvas width gives the next row's start.
               rowStart = rightPixel + (Canvas2.canvas.width * -1571207673 - width - indent);
            }

            Sprite[] icons = ScriptLoaders.scriptLoaders;
            int iconIndex;
            // Icon 1 is drawn when actionRenderer is enabled and icon 0 otherwise, 40 pixels in
            // from the layout's right edge.
            if(client.actionRenderer.enabled) {
               if(guard >= -1481656901) {
                  throw new IllegalStateException();
               }

               iconIndex = 1;
            } else {
               iconIndex = 0;
            }

            icons[iconIndex].draw(-696829915 * TitleScreen.centreOffset + 765 - 40, 463);
            // The world button appears only past gameState 5 and while loadingState is 0.
            if(298418965 * client.gameState > 5) {
               if(guard >= -1481656901) {
                  throw new IllegalStateException();
               }

               if(client.loadingState * 1460381727 == 0) {
                  if(guard >= -1481656901) {
                     throw new IllegalStateException();
                  }

                  // The button sprite is loaded on demand: a frame that finds it null loads it
                  // instead of drawing, and later frames draw it.
                  if(null != CacheStore.buttonSprite) {
                     if(guard >= -1481656901) {
                        throw new IllegalStateException();
                     }

                     int buttonX = 5 + -696829915 * TitleScreen.centreOffset;
                     int buttonY = 463;
                     int buttonWidth = 100;
                     int buttonHeight = 35;
                     CacheStore.buttonSprite.draw(buttonX, buttonY);
                     // The label is centred in the 100x35 button at half its height minus 2; the
                     // status line below it sits 12 pixels lower.
                     primaryFont.drawString(Constants2.LABEL_WORLD + " " + client.localIndex * -2064296299, buttonWidth / 2 + buttonX, buttonY + buttonHeight / 2 - 2, 16777215, 0);
                     // The second line shows the OK label while ConnectionHolder.pending is
                     // non-null and the error label otherwise.
                     if(null != ConnectionHolder.pending) {
                        if(guard >= -1481656901) {
                           return;
                        }

                        secondaryFont.drawString(Constants2.LABEL_OK_ICON, buttonX + buttonWidth / 2, 12 + (buttonHeight / 2 + buttonY), 16777215, 0);
                     } else {
                        secondaryFont.drawString(Constants2.LABEL_ERROR_ICON, buttonWidth / 2 + buttonX, 12 + (buttonY + buttonHeight / 2), 16777215, 0);
                     }
                  } else {
                     // Loads the sprite named sl_button from CacheInfo2.cacheSource; nothing is
                     // drawn for the button this frame.
                     CacheStore.buttonSprite = CountUtil.loadSprite(CacheInfo2.cacheSource, "sl_button", "", 391049745);
                  }
               }
            }
         }

      } catch (RuntimeException exception) {
         throw ClientException.wrapAppend(exception, "iw.i(" + ')');
      }
   }
}
