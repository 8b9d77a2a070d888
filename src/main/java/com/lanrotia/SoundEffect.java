/*
 * Parses a sound effect's tone table from its archive file and renders it into signed 8-bit PCM.
 * load looks in the static cache first, then in the archive, and synthesizes at the output rate
 * once per id, so later calls return the same AudioSample. synthesize sizes the output to the end
 * of the latest tone and adds each tone into an int mix, so overlapping tones sum. It then clamps
 * the mix to the byte range and attaches loop points when the file gives a real loop.
 */
package com.lanrotia;

/**
 * A sound effect of the sound effects archive (group = id, file 0), synthesized into an
 * AudioSample at the output rate. Its file holds tones that sound together:
 * <pre>
 * u8 tone count, then per tone:
 *   u8 waveform (1 square, 2 sine, 3 saw, 4 noise), u16 start pitch and u16 end pitch (Hz, the
 *   pitch slides linearly), u8 volume (0-255), u16 start and u16 length (ms), u16 attack and
 *   u16 release (ms, linear ramps at both ends)
 * u16 loop start, u16 loop end (ms; equal values loop over the whole sound)
 * </pre>
 * The instruments of the music synthesizer use sound effects as their samples too.
 */
public class SoundEffect {

   /**
    * Synthesized samples keyed by sound id; filled by load, which is synchronized.
    */
   static final java.util.HashMap<Integer, AudioSample> cache = new java.util.HashMap<>();

   int[] waveforms;
   int[] startPitches;
   int[] endPitches;
   int[] volumes;
   int[] starts;
   int[] lengths;
   int[] attacks;
   int[] releases;
   int loopStart;
   int loopEnd;

   SoundEffect(PacketBuffer2 buffer) {
      // All eight per-tone arrays share this count, which synthesize relies on when it indexes
      // them by tone.
      int count = buffer.readUnsignedByte(0);
      this.waveforms = new int[count];
      this.startPitches = new int[count];
      this.endPitches = new int[count];
      this.volumes = new int[count];
      this.starts = new int[count];
      this.lengths = new int[count];
      this.attacks = new int[count];
      this.releases = new int[count];
      for(int tone = 0; tone < count; ++tone) {
         this.waveforms[tone] = buffer.readUnsignedByte(0);
         this.startPitches[tone] = buffer.readUnsignedShort((byte)0);
         this.endPitches[tone] = buffer.readUnsignedShort((byte)0);
         this.volumes[tone] = buffer.readUnsignedByte(0);
         this.starts[tone] = buffer.readUnsignedShort((byte)0);
         this.lengths[tone] = buffer.readUnsignedShort((byte)0);
         this.attacks[tone] = buffer.readUnsignedShort((byte)0);
         this.releases[tone] = buffer.readUnsignedShort((byte)0);
      }

      this.loopStart = buffer.readUnsignedShort((byte)0);
      this.loopEnd = buffer.readUnsignedShort((byte)0);
   }

   /**
    * The synthesized sound effect id of archive, cached; null while its group is not in the cache
    * yet (it is requested) or when the archive has no such sound.
    */
   static synchronized AudioSample load(ArchiveLoader archive, int id) {
      AudioSample sample = cache.get(id);
      // The archive is read only when it lists the id, so an unlisted id returns null without a
      // read. When getFileDataNoKeys gives null, nothing is cached and a later call tries again.
      if(sample == null && exists(archive, id)) {
         byte[] data = archive.getFileDataNoKeys(id, 0, 0);
         if(data != null) {
            sample = new SoundEffect(new PacketBuffer2(data)).synthesize(968480199 * Constants.SAMPLE_RATE);
            cache.put(id, sample);
         }
      }

      return sample;
   }

   /**
    * True when archive lists group id, whether it is in the cache yet or not.
    */
   static boolean exists(ArchiveLoader archive, int id) {
      // A null archive counts as listing nothing, which is how callers that pass null limit load
      // to the cache.
      return archive != null && id >= 0 && id < archive.files.length && archive.files[id] != null;
   }

   /**
    * Renders every tone at rate samples per second into signed 8-bit samples.
    */
   AudioSample synthesize(int rate) {
      // The output length is the latest tone end in ms. For example, tones ending at 300 and 500
      // ms at 22050 Hz give 500 * 22050 / 1000 = 11025 samples.
      int total = 0;
      for(int tone = 0; tone < this.waveforms.length; ++tone) {
         total = Math.max(total, this.starts[tone] + this.lengths[tone]);
      }

      int[] mixed = new int[total * rate / 1000];
      java.util.Random noise = new java.util.Random(0L);
      for(int tone = 0; tone < this.waveforms.length; ++tone) {
         int offset = this.starts[tone] * rate / 1000;
         // offset never passes mixed.length, because start <= start + length <= total, so length
         // is never negative and a tone never writes past the mix.
         int length = Math.min(this.lengths[tone] * rate / 1000, mixed.length - offset);
         // Both ramps are at least one sample, so the envelope below never divides by zero; 0 ms
         // gives a one-sample ramp.
         int attack = Math.max(1, this.attacks[tone] * rate / 1000);
         int release = Math.max(1, this.releases[tone] * rate / 1000);
         double phase = 0.0D;
         for(int index = 0; index < length; ++index) {
            // The pitch slides linearly over the tone. For example, a 200 to 400 Hz tone is at 300
            // Hz when index is length / 2.
            double pitch = this.startPitches[tone] + (double)(this.endPitches[tone] - this.startPitches[tone]) * index / length;
            // phase gains cycles per sample and is kept in [0, 1), so each waveform case reads it
            // as the position within one period.
            phase += pitch / rate;
            phase -= Math.floor(phase);
            double wave;
            switch(this.waveforms[tone]) {
               case 1:
                  wave = phase < 0.5D ? 1.0D : -1.0D;
                  break;
               case 2:
                  wave = Math.sin(phase * 2.0D * Math.PI);
                  break;
               case 3:
                  wave = phase * 2.0D - 1.0D;
                  break;
               case 4:
                  // The generator is seeded with 0 for each synthesis, so a given effect renders
                  // the same noise every time.
                  wave = noise.nextDouble() * 2.0D - 1.0D;
                  break;
               default:
                  wave = 0.0D;
            }

            // The envelope is the smaller of the attack and release ramps, capped at 1. With
            // attack 100 samples, index 50 gives 0.5, and the last samples fall toward 0.
            double envelope = Math.min(1.0D, Math.min((double)index / attack, (double)(length - index) / release));
            // Volume 255 maps the wave's ±1 to ±127. Tones add in int, so overlaps may exceed the
            // byte range until the clamp below.
            mixed[offset + index] += (int)(wave * envelope * this.volumes[tone] * 127.0D / 255.0D);
         }
      }

      byte[] data = new byte[mixed.length];
      for(int index = 0; index < data.length; ++index) {
         // Clamped rather than wrapped: a sum of 200 becomes 127 instead of turning negative.
         data[index] = (byte)Math.max(-128, Math.min(127, mixed[index]));
      }

      // Loop points in ms become sample indices capped at the data length. Equal or reversed
      // points use the constructor without loop points.
      if(this.loopEnd > this.loopStart) {
         return new AudioSample(data, Math.min(data.length, this.loopStart * rate / 1000), Math.min(data.length, this.loopEnd * rate / 1000));
      }

      return new AudioSample(data);
   }
}
