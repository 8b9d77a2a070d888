/*
 * Parses an instrument into per-note tables (sample source and id, playback rate, loop flag) plus
 * volume, envelope steps and release, which SoundMixer reads when it starts and steps a voice.
 * load caches one instance per id. sampleFor finds a note's sample in the sound effect or Vorbis
 * cache, loading from the archives only when asked. isSampleReady is the check used before a song
 * plays.
 */
package com.lanrotia;

/**
 * An instrument of the music synthesizer. loopOffsets holds one entry per note of the
 * instrument; a negative entry makes that note's sample loop for as long as the note sounds.
 * The instruments archive holds one per group (file 0):
 * <pre>
 * u8 region count, then per region (in rising order): u8 highest note of the region, u8 source
 *   (0 a sound effect of the sound effects archive, 1 a sample of the samples archive), u16 its
 *   id, u8 root note (the note at which the sample plays at its own pitch), u8 loop (1 = loops)
 * u8 volume (0-255)
 * u8 envelope step count, then per step: u16 length (ms), u8 level (0-255) reached at its end;
 *   the last level holds while the note is held
 * u16 release (ms)
 * </pre>
 */
public class SoundPatch {
   int[] loopOffsets;

   static final java.util.HashMap<Integer, SoundPatch> cache = new java.util.HashMap<>();

   // Per note: the sample's source and id, and the playback rate (256 = the sample's own pitch).
   int[] sources;
   int[] sampleIds;
   int[] rates;
   int volume;
   int[] envelopeLengths;
   int[] envelopeLevels;
   int release;

   SoundPatch(PacketBuffer2 buffer) {
      // The tables cover notes 0-127. sampleIds start at -1, so a note outside every region has no
      // sample.
      this.loopOffsets = new int[128];
      this.sources = new int[128];
      this.sampleIds = new int[128];
      this.rates = new int[128];
      java.util.Arrays.fill(this.sampleIds, -1);
      int note = 0;
      // Regions fill notes upward from where the last region stopped: tops 40 and 80 give notes
      // 0-40 to the first region and 41-80 to the second. A top below the current note adds
      // nothing, and notes above the last top have no sample.
      for(int count = buffer.readUnsignedByte(0); count > 0; --count) {
         int top = buffer.readUnsignedByte(0);
         int source = buffer.readUnsignedByte(0);
         int id = buffer.readUnsignedShort((byte)0);
         int root = buffer.readUnsignedByte(0);
         int loop = buffer.readUnsignedByte(0);
         for(; note <= top && note < 128; ++note) {
            this.sources[note] = source;
            this.sampleIds[note] = id;
            // The rate is 256 at the root and doubles per octave. With root 60, note 72 gives 512,
            // note 48 gives 128, and note 67 gives 256 * 2^(7/12), about 383.
            this.rates[note] = (int)(256.0D * Math.pow(2.0D, (note - root) / 12.0D));
            // Looping notes are marked -1, the negative value that noteOn tests.
            this.loopOffsets[note] = loop == 1 ? -1 : 0;
         }
      }

      this.volume = buffer.readUnsignedByte(0);
      int steps = buffer.readUnsignedByte(0);
      this.envelopeLengths = new int[steps];
      this.envelopeLevels = new int[steps];
      for(int step = 0; step < steps; ++step) {
         this.envelopeLengths[step] = buffer.readUnsignedShort((byte)0);
         this.envelopeLevels[step] = buffer.readUnsignedByte(0);
      }

      this.release = buffer.readUnsignedShort((byte)0);
   }

   /**
    * Instrument id of archive, cached; null while it is not in the cache yet or when the archive
    * has none. A null archive only looks in the cache (the sound thread reads no archive).
    */
   static synchronized SoundPatch load(int id, ArchiveLoader archive) {
      SoundPatch patch = cache.get(id);
      // exists counts a null archive as listing nothing, so load(id, null) never reads an archive.
      if(patch == null && SoundEffect.exists(archive, id)) {
         byte[] data = archive.getFileDataNoKeys(id, 0, 0);
         if(data != null) {
            patch = new SoundPatch(new PacketBuffer2(data));
            cache.put(id, patch);
         }
      }

      return patch;
   }

   /**
    * The sample of note; null while it is not in the cache yet or when the note has none. Without
    * load it only looks in the cache.
    */
   AudioSample sampleFor(int note, boolean load) {
      if(this.sampleIds[note] < 0) {
         return null;
      }

      if(this.sources[note] == 1) {
         // Source 1 is a Vorbis sample of thirdArchive; any other source is a sound effect of
         // firstArchive.
         return VorbisSample.load(load ? AudioArchives.thirdArchive : null, this.sampleIds[note]);
      }

      return SoundEffect.load(load ? AudioArchives.firstArchive : null, this.sampleIds[note]);
   }

   /**
    * True when the sample of note is in the cache, or is listed in no archive.
    */
   boolean isSampleReady(int note) {
      ArchiveLoader archive = this.sources[note] == 1 ? AudioArchives.thirdArchive : AudioArchives.firstArchive;
      // Calls sampleFor with load true, so the check also starts loading. A sample listed in no
      // archive counts as ready because it can never arrive; this includes a note with no sample,
      // whose id -1 is never listed.
      return this.sampleFor(note, true) != null || !SoundEffect.exists(archive, this.sampleIds[note]);
   }
}
