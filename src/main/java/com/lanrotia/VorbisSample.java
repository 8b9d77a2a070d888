/*
 * load returns a cached AudioSample, or fetches the file and runs decode. decode reads the fixed
 * header, points the shared static BitStream cursor at the setup bits for readSetup, realigns its
 * own buffer to the next whole byte, and then feeds each audio packet to readMode. readSetup must
 * run first, because readMode uses only the tables it fills in. readMode decodes one packet
 * through readFloor, with renderPoint and renderLine, and through readResidue. It turns the
 * spectrum into windowed time samples and leaves them in lastSize and lastBlock for decode to
 * overlap-add into one pcm buffer, which is finally resampled linearly and quantised to signed
 * bytes.
 */
package com.lanrotia;

/**
 * A recorded sample of the samples archive (group = id, file 0), coded as one Vorbis I channel
 * and decoded into an AudioSample at the output rate. The file holds:
 * <pre>
 * int sample rate, int sample count, int loop start, int loop end (samples; loop end at or
 *   below loop start loops over the whole sample)
 * u8 log2 of the short block size, u8 log2 of the long block size
 * the Vorbis setup header from its codebook count on (codebooks as VorbisCodebook reads them,
 *   time domain transforms, floors of type 1, residues of types 0 to 2, mappings, modes, the
 *   framing bit), then from the next whole byte:
 * u16 packet count, then per audio packet: u16 length, its bytes
 * </pre>
 */
public class VorbisSample {

   /**
    * Keyed by sample id alone. load fills it under the class lock, and a fetch that returns no
    * data leaves no entry, so a later call tries again.
    */
   static final java.util.HashMap<Integer, AudioSample> cache = new java.util.HashMap<>();
   // The floor's amplitudes by index, from about -140 dB (0) to 0 dB (255) in equal steps.
   static final float[] INVERSE_DB = new float[256];

   static {
      for(int index = 0; index < 256; ++index) {
         // Index 255 gives exp(0) = 1 and index 0 gives 1.0649863E-7; each step up multiplies the
         // amplitude by the same ratio.
         INVERSE_DB[index] = (float)Math.exp((index - 255) * Math.log(1.0D / 1.0649863E-7D) / 255.0D);
      }
   }

   /**
    * The short block size, then the long one, in samples, taken from the two log2 bytes: 8 and 11
    * give 256 and 2048.
    */
   int[] blockSizes = new int[2];
   VorbisCodebook[] codebooks;
   // Floors (type 1): partition classes, class dimensions, subclass bits, master books, subclass
   // books, multiplier and the posts' x positions.
   int[][] floorPartitions;
   int[][] floorDimensions;
   int[][] floorSubclasses;
   int[][] floorMasterBooks;
   int[][][] floorSubBooks;
   int[] floorMultipliers;
   /**
    * floorX[f][0] stays 0 and floorX[f][1] is 1 << rangeBits; the other posts' positions follow in
    * partition order.
    */
   int[][] floorX;
   // Residues: type, begin, end, partition size, classifications, class book and books per class
   // and pass.
   int[] residueTypes;
   int[] residueBegins;
   int[] residueEnds;
   int[] residuePartitionSizes;
   int[] residueClassifications;
   int[] residueClassBooks;
   /**
    * Holds one book per classification and pass, with -1 where that pass codes nothing for the
    * classification.
    */
   int[][][] residueBooks;
   // Mappings: the floor and residue of the channel's submap.
   int[] mappingFloors;
   /**
    * There is one entry per mapping. When a mapping lists several submaps, each one overwrites
    * these, so the last submap read is kept.
    */
   int[] mappingResidues;
   // Modes: block flag and mapping.
   int[] modeBlockFlags;
   int[] modeMappings;

   /**
    * The decoded sample id of archive, cached; null while its group is not in the cache yet or
    * when the archive has no such sample.
    */
   static synchronized AudioSample load(ArchiveLoader archive, int id) {
      AudioSample sample = cache.get(id);
      if(sample == null && SoundEffect.exists(archive, id)) {
         byte[] data = archive.getFileDataNoKeys(id, 0, 0);
         if(data != null) {
            // Any exception from decode, such as a floor of another type, leaves this id out of
            // the cache.
            sample = decode(data, 968480199 * Constants.SAMPLE_RATE);
            cache.put(id, sample);
         }
      }

      return sample;
   }

   /**
    * Decodes a sample file and resamples it to rate samples per second, as signed 8-bit samples.
    */
   static AudioSample decode(byte[] data, int rate) {
      PacketBuffer2 buffer = new PacketBuffer2(data);
      int sampleRate = buffer.readInt(0);
      int count = buffer.readInt(0);
      int loopStart = buffer.readInt(0);
      int loopEnd = buffer.readInt(0);
      VorbisSample decoder = new VorbisSample();
      decoder.blockSizes[0] = 1 << buffer.readUnsignedByte(0);
      decoder.blockSizes[1] = 1 << buffer.readUnsignedByte(0);
      // The fixed header is four ints and two bytes, so the setup bits start 18 bytes in. buffer's
      // position is stored scaled and is unscaled here.
      BitStream.setData(data, 692266189 * buffer.position);
      decoder.readSetup();
      // The setup can end mid-byte, so the position is rounded up: byte 40 with a bit offset of 3
      // gives byte 41, which is stored back in buffer's scaled form.
      buffer.position = (BitStream.position + (BitStream.bitOffset > 0 ? 1 : 0)) * 1571907589;
      int packets = buffer.readUnsignedShort((byte)0);
      // Two long blocks of slack keep the last blocks' tails, and the pcm[low + 1] read during
      // interpolation, inside the array.
      float[] pcm = new float[count + decoder.blockSizes[1] * 2];
      // The start of the previous block in pcm (from the first block's centre on) and its size.
      int previousStart = 0;
      int previousSize = 0;
      for(int packet = 0; packet < packets; ++packet) {
         int length = buffer.readUnsignedShort((byte)0);
         int offset = 692266189 * buffer.position;
         // buffer skips the whole packet by its length, so the next length is read correctly
         // however many bits readMode used.
         buffer.position += length * 1571907589;
         BitStream.setData(data, offset);
         // The packet type bit, 0 for an audio packet.
         BitStream.readBit();
         decoder.readMode();
         int size = decoder.lastSize;
         // Each block starts so that its left-half centre meets the previous block's right-half
         // centre. After a 2048 block at -1024, a 2048 block starts at 0 and a 256 block starts at
         // 448. The first block starts at -size/2, so its leading half falls before pcm and is
         // dropped.
         int start = packet == 0 ? -size / 2 : previousStart + previousSize * 3 / 4 - size / 4;
         float[] block = decoder.lastBlock;
         for(int index = 0; index < size; ++index) {
            int at = start + index;
            if(at >= 0 && at < pcm.length) {
               pcm[at] += block[index];
            }
         }

         previousStart = start;
         previousSize = size;
      }

      // Computed in long so count * rate cannot overflow: 11025 samples at 22050 Hz become 22050
      // samples at 44100.
      int length = (int)((long)count * rate / sampleRate);
      byte[] samples = new byte[length];
      for(int index = 0; index < length; ++index) {
         double at = (double)index * sampleRate / rate;
         int low = (int)at;
         // Interpolates linearly between neighbouring pcm samples. With those rates, output index
         // 3 sits at 1.5, halfway between pcm[1] and pcm[2].
         double value = pcm[low] + (pcm[low + 1] - pcm[low]) * (at - low);
         // Full scale 1.0 maps to 127, and anything louder is clamped: 1.2 gives 152, stored as
         // 127.
         samples[index] = (byte)Math.max(-128, Math.min(127, (int)Math.round(value * 127.0D)));
      }

      if(loopEnd > loopStart) {
         // The loop points move to the output rate like the length, and the end is held within the
         // sample.
         return new AudioSample(samples, (int)((long)loopStart * rate / sampleRate), Math.min(length, (int)((long)loopEnd * rate / sampleRate)));
      }

      return new AudioSample(samples);
   }

   // The size and the windowed samples of the last packet decodeMode read.
   int lastSize;
   float[] lastBlock;

   /**
    * Reads the setup header from BitStream.
    */
   void readSetup() {
      this.codebooks = new VorbisCodebook[BitStream.readBits(8) + 1];
      for(int book = 0; book < this.codebooks.length; ++book) {
         this.codebooks[book] = new VorbisCodebook();
      }

      // Time domain transforms: a count, then 16 bits each, all skipped unchecked.
      for(int count = BitStream.readBits(6) + 1; count > 0; --count) {
         BitStream.readBits(16);
      }

      int floors = BitStream.readBits(6) + 1;
      this.floorPartitions = new int[floors][];
      this.floorDimensions = new int[floors][];
      this.floorSubclasses = new int[floors][];
      this.floorMasterBooks = new int[floors][];
      this.floorSubBooks = new int[floors][][];
      this.floorMultipliers = new int[floors];
      this.floorX = new int[floors][];
      for(int floor = 0; floor < floors; ++floor) {
         // Only floor type 1 is decoded; any other type stops decoding with an exception.
         if(BitStream.readBits(16) != 1) {
            throw new IllegalStateException("floor type");
         }

         int[] partitions = this.floorPartitions[floor] = new int[BitStream.readBits(5)];
         int classes = 0;
         for(int partition = 0; partition < partitions.length; ++partition) {
            partitions[partition] = BitStream.readBits(4);
            // The class count is one more than the highest class any partition uses: partitions 0,
            // 2 and 2 give 3 classes.
            classes = Math.max(classes, partitions[partition] + 1);
         }

         int[] dimensions = this.floorDimensions[floor] = new int[classes];
         int[] subclasses = this.floorSubclasses[floor] = new int[classes];
         int[] masterBooks = this.floorMasterBooks[floor] = new int[classes];
         int[][] subBooks = this.floorSubBooks[floor] = new int[classes][];
         for(int type = 0; type < classes; ++type) {
            dimensions[type] = BitStream.readBits(3) + 1;
            subclasses[type] = BitStream.readBits(2);
            if(subclasses[type] != 0) {
               masterBooks[type] = BitStream.readBits(8);
            }

            subBooks[type] = new int[1 << subclasses[type]];
            for(int sub = 0; sub < subBooks[type].length; ++sub) {
               // Each book is stored minus one, so a coded 0 becomes -1 (no book), and its posts
               // then read as 0.
               subBooks[type][sub] = BitStream.readBits(8) - 1;
            }
         }

         // Two bits plus one gives a multiplier of 1 to 4, which readFloor later uses to index its
         // range table.
         this.floorMultipliers[floor] = BitStream.readBits(2) + 1;
         int rangeBits = BitStream.readBits(4);
         int values = 2;
         for(int partition = 0; partition < partitions.length; ++partition) {
            // There are two fixed posts plus one per class dimension of each partition: partitions
            // whose classes have 2 and 3 dimensions give 7 posts.
            values += dimensions[partitions[partition]];
         }

         int[] x = this.floorX[floor] = new int[values];
         x[1] = 1 << rangeBits;
         values = 2;
         for(int partition = 0; partition < partitions.length; ++partition) {
            for(int dimension = 0; dimension < dimensions[partitions[partition]]; ++dimension) {
               x[values++] = BitStream.readBits(rangeBits);
            }
         }
      }

      int residues = BitStream.readBits(6) + 1;
      this.residueTypes = new int[residues];
      this.residueBegins = new int[residues];
      this.residueEnds = new int[residues];
      this.residuePartitionSizes = new int[residues];
      this.residueClassifications = new int[residues];
      this.residueClassBooks = new int[residues];
      this.residueBooks = new int[residues][][];
      for(int residue = 0; residue < residues; ++residue) {
         // readResidue treats type 0 as interleaved and every other type as consecutive, which
         // with one channel covers types 1 and 2 alike.
         this.residueTypes[residue] = BitStream.readBits(16);
         this.residueBegins[residue] = BitStream.readBits(24);
         this.residueEnds[residue] = BitStream.readBits(24);
         this.residuePartitionSizes[residue] = BitStream.readBits(24) + 1;
         int classifications = this.residueClassifications[residue] = BitStream.readBits(6) + 1;
         this.residueClassBooks[residue] = BitStream.readBits(8);
         int[] cascades = new int[classifications];
         for(int type = 0; type < classifications; ++type) {
            int low = BitStream.readBits(3);
            // Three low bits, then an optional five high bits, form an 8-bit mask of passes: low 5
            // with high 1 gives 13, meaning passes 0, 2 and 3.
            cascades[type] = (BitStream.readBit() != 0 ? BitStream.readBits(5) << 3 : 0) | low;
         }

         int[][] books = this.residueBooks[residue] = new int[classifications][8];
         for(int type = 0; type < classifications; ++type) {
            for(int pass = 0; pass < 8; ++pass) {
               books[type][pass] = (cascades[type] & 1 << pass) != 0 ? BitStream.readBits(8) : -1;
            }
         }
      }

      int mappings = BitStream.readBits(6) + 1;
      this.mappingFloors = new int[mappings];
      this.mappingResidues = new int[mappings];
      for(int mapping = 0; mapping < mappings; ++mapping) {
         // The mapping type, skipped unchecked.
         BitStream.readBits(16);
         int submaps = BitStream.readBit() != 0 ? BitStream.readBits(4) + 1 : 1;
         if(BitStream.readBit() != 0) {
            // Coupling steps need two channels; with one, each names channel 0 twice in no bits.
            BitStream.readBits(8);
         }

         BitStream.readBits(2);
         if(submaps > 1) {
            // With several submaps, this is the one channel's 4-bit submap number.
            BitStream.readBits(4);
         }

         for(int submap = 0; submap < submaps; ++submap) {
            // The submap's time configuration byte, skipped.
            BitStream.readBits(8);
            this.mappingFloors[mapping] = BitStream.readBits(8);
            this.mappingResidues[mapping] = BitStream.readBits(8);
         }
      }

      int modes = BitStream.readBits(6) + 1;
      this.modeBlockFlags = new int[modes];
      this.modeMappings = new int[modes];
      for(int mode = 0; mode < modes; ++mode) {
         this.modeBlockFlags[mode] = BitStream.readBit();
         // Window type and transform type, both skipped unchecked.
         BitStream.readBits(16);
         BitStream.readBits(16);
         this.modeMappings[mode] = BitStream.readBits(8);
      }

      // The framing bit, read but not checked.
      BitStream.readBit();
   }

   /**
    * Decodes the audio packet that BitStream holds, after its packet type bit: its mode, window
    * flags, floor and residue, into the windowed samples of lastBlock (lastSize of them). Returns
    * the mode.
    */
   int readMode() {
      int mode = BitStream.readBits(IntMath.floorLog2Short(this.modeBlockFlags.length - 1));
      int flag = this.modeBlockFlags[mode];
      int size = this.blockSizes[flag];
      boolean previousLong = false;
      boolean nextLong = false;
      // Only long blocks carry the two neighbour flags. A short block's window overlaps over its
      // own half, the same as a long block between two long ones.
      if(flag != 0) {
         previousLong = BitStream.readBit() != 0;
         nextLong = BitStream.readBit() != 0;
      }

      int mapping = this.modeMappings[mode];
      float[] spectrum = new float[size / 2];
      int[] curve = this.readFloor(this.mappingFloors[mapping], size / 2);
      // When the floor is unused, the residue is not read and the block stays silent, but decode
      // still places it so later blocks keep their timing.
      if(curve != null) {
         this.readResidue(this.mappingResidues[mapping], spectrum);
         for(int index = 0; index < spectrum.length; ++index) {
            spectrum[index] *= INVERSE_DB[Math.max(0, Math.min(255, curve[index]))];
         }
      }

      float[] block = new float[size];
      int half = size / 2;
      for(int index = 0; index < size; ++index) {
         double sum = 0.0D;
         for(int bin = 0; bin < half; ++bin) {
            if(spectrum[bin] != 0.0F) {
               // A direct inverse MDCT: every output sample sums over all non-zero bins, which is
               // about two million terms for a 2048 block with a full spectrum.
               sum += spectrum[bin] * Math.cos(2.0D * Math.PI / size * (index + 0.5D + size / 4.0D) * (bin + 0.5D));
            }
         }

         // A short block passes true for both sides, so window overlaps it over half its size on
         // each side.
         block[index] = (float)(sum * this.window(index, size, flag == 0 || previousLong, flag == 0 || nextLong));
      }

      this.lastSize = size;
      // The result goes back through fields that decode reads straight after the call; decode does
      // not use the returned mode.
      this.lastBlock = block;
      return mode;
   }

   /**
    * The window at index of a block of size: its left half slopes over the previous block's
    * overlap and its right half over the next block's (a long block next to a short one overlaps
    * it over the short one's half only).
    */
   double window(int index, int size, boolean previousLong, boolean nextLong) {
      int shortSize = this.blockSizes[0];
      int leftSize = previousLong ? size / 2 : shortSize / 2;
      int leftStart = size / 4 - leftSize / 2;
      int rightSize = nextLong ? size / 2 : shortSize / 2;
      // For a 2048 block with 256 short blocks, a short left neighbour gives a 128-sample rise
      // from 448 and ones from 576. Two long neighbours give a rise over 0 to 1023 and a fall over
      // 1024 to 2047, with no flat part.
      int rightStart = size * 3 / 4 - rightSize / 2;
      if(index < leftStart || index >= rightStart + rightSize) {
         return 0.0D;
      }

      if(index < leftStart + leftSize) {
         double sine = Math.sin((index - leftStart + 0.5D) / leftSize * Math.PI / 2.0D);
         // The slope is sin(pi/2 * s^2) for a rising sine s. With the mirrored falling half, the
         // squares of the two overlapping values add to 1, so overlapped blocks keep their power.
         return Math.sin(Math.PI / 2.0D * sine * sine);
      }

      if(index < rightStart) {
         return 1.0D;
      }

      // The phase is shifted by pi/2, so this slope falls where the left one rose.
      double sine = Math.sin((index - rightStart + 0.5D) / rightSize * Math.PI / 2.0D + Math.PI / 2.0D);
      return Math.sin(Math.PI / 2.0D * sine * sine);
   }

   /**
    * Reads floor's posts and renders its curve (indices into INVERSE_DB) over length bins; null
    * when the floor is unused in this packet (silence).
    */
   int[] readFloor(int floor, int length) {
      // The leading bit marks whether the floor is used in this packet.
      if(BitStream.readBit() == 0) {
         return null;
      }

      int multiplier = this.floorMultipliers[floor];
      // Multipliers 1 to 4 give ranges 256, 128, 86 and 64, so range times multiplier stays near
      // the 256 entries of INVERSE_DB.
      int range = new int[] {256, 128, 86, 64}[multiplier - 1];
      int bits = IntMath.floorLog2Short(range - 1);
      int[] x = this.floorX[floor];
      int[] y = new int[x.length];
      y[0] = BitStream.readBits(bits);
      y[1] = BitStream.readBits(bits);
      int offset = 2;
      for(int partition = 0; partition < this.floorPartitions[floor].length; ++partition) {
         int type = this.floorPartitions[floor][partition];
         int subclassBits = this.floorSubclasses[floor][type];
         // The master entry holds one sub-book choice per dimension, subclassBits each, low bits
         // first: with 2 bits, entry 13 picks book 1 and then book 3.
         int value = subclassBits > 0 ? this.codebooks[this.floorMasterBooks[floor][type]].readEntry() : 0;
         for(int dimension = 0; dimension < this.floorDimensions[floor][type]; ++dimension) {
            int book = this.floorSubBooks[floor][type][value & (1 << subclassBits) - 1];
            value >>>= subclassBits;
            y[offset++] = book >= 0 ? this.codebooks[book].readEntry() : 0;
         }
      }

      // The posts after the first two are predicted from their neighbours and coded as
      // differences from the prediction.
      boolean[] used = new boolean[x.length];
      used[0] = used[1] = true;
      for(int post = 2; post < x.length; ++post) {
         int low = 0;
         int high = 1;
         for(int other = 0; other < post; ++other) {
            // Among the posts before this one, low and high become its nearest neighbours on each
            // side; they start at posts 0 and 1, which bound the whole x range.
            if(x[other] < x[post] && x[other] > x[low]) {
               low = other;
            }

            if(x[other] > x[post] && x[other] < x[high]) {
               high = other;
            }
         }

         // Predicts along the line between the two neighbours: from (0, 10) to (128, 30), x 64
         // predicts 20.
         int predicted = renderPoint(x[low], y[low], x[high], y[high], x[post]);
         int value = y[post];
         int highRoom = range - predicted;
         int lowRoom = predicted;
         int room = Math.min(highRoom, lowRoom) * 2;
         if(value == 0) {
            y[post] = predicted;
         } else {
            // A non-zero value makes the post and both its neighbours end points of the drawn
            // line; a zero leaves their status as it was.
            used[low] = used[high] = used[post] = true;
            if(value >= room) {
               y[post] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
            } else {
               // room is twice the distance to the nearer edge of the range. With predicted 20 and
               // range 256, room is 40: value 5 (odd) gives 17, value 6 gives 23, and value 50,
               // past room, gives 50 because more room lies above.
               y[post] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
            }
         }
      }

      Integer[] order = new Integer[x.length];
      for(int post = 0; post < order.length; ++post) {
         order[post] = post;
      }

      // Posts are drawn left to right by x, whatever order they were coded in.
      java.util.Arrays.sort(order, (a, b) -> x[a] - x[b]);
      int[] curve = new int[length];
      int lowX = 0;
      // Scaling by the multiplier brings y into the INVERSE_DB index range: multiplier 2 and y 100
      // give index 200.
      int lowY = y[order[0]] * multiplier;
      for(int index = 1; index < order.length; ++index) {
         int post = order[index];
         if(used[post]) {
            int highY = y[post] * multiplier;
            renderLine(lowX, lowY, x[post], highY, curve);
            lowX = x[post];
            lowY = highY;
         }
      }

      // renderLine stops before each segment's end, so the tail after the last used post is filled
      // with that post's value.
      for(int index = lowX; index < length; ++index) {
         curve[index] = lowY;
      }

      return curve;
   }

   static int renderPoint(int x0, int y0, int x1, int y1, int x) {
      // Integer division truncates, so the prediction rounds towards y0; x1 must differ from x0.
      int offset = Math.abs(y1 - y0) * (x - x0) / (x1 - x0);
      return y1 < y0 ? y0 - offset : y0 + offset;
   }

   static void renderLine(int x0, int y0, int x1, int y1, int[] curve) {
      int dy = y1 - y0;
      int dx = x1 - x0;
      int base = dy / dx;
      int step = dy < 0 ? base - 1 : base + 1;
      // base is the whole part of the slope, step is one more in dy's direction, and remainder is
      // the part left over. error adds remainder at each x and takes step instead of base whenever
      // it reaches dx.
      int remainder = Math.abs(dy) - Math.abs(base) * dx;
      int error = 0;
      int y = y0;
      for(int x = x0; x < x1 && x < curve.length; ++x) {
         if(x > x0) {
            error += remainder;
            if(error >= dx) {
               error -= dx;
               y += step;
            } else {
               y += base;
            }
         }

         // From (0, 10) to (4, 17), base 1, step 2 and remainder 3 give 10, 11, 13 and 15. x1
         // itself is left to the next segment or the tail fill.
         curve[x] = y;
      }

   }

   /**
    * Reads residue's vectors for the one channel and adds them into spectrum.
    */
   void readResidue(int residue, float[] spectrum) {
      int type = this.residueTypes[residue];
      int begin = Math.min(this.residueBegins[residue], spectrum.length);
      int end = Math.min(this.residueEnds[residue], spectrum.length);
      int partitionSize = this.residuePartitionSizes[residue];
      int classifications = this.residueClassifications[residue];
      VorbisCodebook classBook = this.codebooks[this.residueClassBooks[residue]];
      // Only whole partitions are coded; a shorter remainder before end is left untouched.
      int partitions = (end - begin) / partitionSize;
      int perWord = classBook.dimensions;
      // Padding by one word's length lets the last word's classes land past the final partition
      // without overflowing the array.
      int[] classes = new int[partitions + perWord];
      for(int pass = 0; pass < 8; ++pass) {
         for(int partition = 0; partition < partitions; ) {
            // Classifications are read only on pass 0 and reused for the later passes.
            if(pass == 0) {
               int word = classBook.readEntry();
               for(int index = perWord - 1; index >= 0; --index) {
                  classes[partition + index] = word % classifications;
                  // The word's digits are taken in base classifications, with the first partition
                  // most significant: with 3 classes and 2 per word, word 5 gives 1 and then 2.
                  word /= classifications;
               }
            }

            // partition advances here rather than in the outer loop, so each class word covers up
            // to perWord partitions.
            for(int index = 0; index < perWord && partition < partitions; ++index, ++partition) {
               int book = this.residueBooks[residue][classes[partition]][pass];
               if(book >= 0) {
                  VorbisCodebook codebook = this.codebooks[book];
                  int offset = begin + partition * partitionSize;
                  if(type == 0) {
                     int step = partitionSize / codebook.dimensions;
                     for(int at = 0; at < step; ++at) {
                        float[] vector = codebook.readVector();
                        for(int dimension = 0; dimension < codebook.dimensions; ++dimension) {
                           // Type 0 interleaves: with partitionSize 8 and 2 dimensions, step is 4
                           // and vector k fills bins k and k + 4.
                           spectrum[offset + at + dimension * step] += vector[dimension];
                        }
                     }
                  } else {
                     for(int at = 0; at < partitionSize; ) {
                        float[] vector = codebook.readVector();
                        for(int dimension = 0; dimension < codebook.dimensions && at < partitionSize; ++dimension) {
                           // Other types fill consecutive bins, cutting the last vector off at the
                           // end of the partition.
                           spectrum[offset + at++] += vector[dimension];
                        }
                     }
                  }
               }
            }
         }
      }

   }
}
