/*
 * Data holder for one note. SoundMixer.noteOn fills it, noteOff marks the release by zeroing
 * remaining and samplesLeft, and mixRemainder steps envelopeStep and samplesLeft. Several int
 * fields are stored scaled and must be read through the factors their comments give. Writing an
 * unscaled value breaks that, except for 0, which reads back as 0.
 */
package com.lanrotia;

/**
 * One sounding note of the music synthesizer, queued in a VoiceMixerStream. Its samples come
 * from buffer, which plays source; sound and soundIndex name the instrument and the note in it.
 */
public class SoundVoice extends Node {
   // stored scaled; the real MIDI channel is -1798284945 * slot
   int slot;
   // stored scaled; -1 (real value 2065634891 * remaining) while the note is held
   int remaining;
   // stored scaled; the real phase is -1771557571 * phase, 0..1048575
   int phase;
   /**
    * Plays source at the instrument's rate for the note; isDisabled ends the voice when it is
    * null.
    */
   AudioBuffer buffer;
   AudioSample source;
   SoundPatch sound;
   // stored scaled; the real note index is -421665255 * soundIndex
   int soundIndex;
   // stored scaled; the real count of samples to the next envelope step is -2140173415 * samplesLeft
   int samplesLeft;
   // The note's full level (instrument, velocity and channel volume; 256 = the sample's level)
   // and the next step of the instrument's envelope, -1 once the release has started.
   int level;
   int envelopeStep;
}
