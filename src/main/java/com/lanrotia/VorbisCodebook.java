/*
 * Reads one Vorbis codebook from BitStream in its constructor and keeps what decoding needs: a
 * codeword length per entry, a binary decode tree built from those lengths, and, for nonzero
 * lookup types, a table of float vectors. The constructor reads, in order, a 24-bit field it
 * discards, the dimension and entry counts, the lengths in run or per-entry form, then the lookup
 * type and its quantised values. buildTree must run after the lengths are set and before any read
 * method, since the walks follow keys. Each read method consumes bits until it reaches a leaf and
 * returns that entry's index or its vector row.
 */
package com.lanrotia;

public class VorbisCodebook {
   int dimensions;
   int entries;
   float[][] vectors;
   /**
    * Codeword length per entry, from 1 to 32 bits, or 0 for an entry with no codeword, which then
    * gets no leaf in the tree.
    */
   int[] lengths;
   int[] multiplicands;
   /**
    * Flattened decode tree: at an inner node a 0 bit moves to the next slot and a 1 bit jumps to
    * the slot stored there, while a negative value is the complement of an entry index and marks a
    * leaf.
    */
   int[] keys;

   /**
    * Decodes one entry and returns its row of vectors; the row is the array held in the table, not
    * a copy.
    */
   float[] readVector() {
      return this.vectors[this.readEntry()];
   }

   VorbisCodebook() {
      BitStream.readBits(24);
      this.dimensions = BitStream.readBits(16);
      this.entries = BitStream.readBits(24);
      this.lengths = new int[this.entries];
      boolean ordered = (BitStream.readBit() != 0);
      int mode;
      int entry;
      int value;
      if(ordered) {
         mode = 0;
         // Ordered form: lengths come as runs, the first run at this length and each later run one
         // longer; e.g. with 4 entries, start 2 and counts 1 then 3 give lengths 2, 3, 3, 3.
         value = BitStream.readBits(5) + 1;

         for (entry = 0; entry < this.entries; ++value) {
            // The run count's width comes from IntMath.floorLog2Short of the entries still
            // unassigned.
            int count = BitStream.readBits(IntMath.floorLog2Short(this.entries - entry));

            for (int n = 0; n < count; ++n) {
               this.lengths[entry++] = value;
            }
         }
      } else {
         // Per-entry form: when this flag is set, each entry starts with a bit, and a 0 bit leaves
         // it unused with length 0.
         mode = (BitStream.readBit() != 0?1:0) & 1;

         for (entry = 0; entry < this.entries; ++entry) {
            if(mode != 0) {
               value = BitStream.readBit();
               if(value == 0) {
                  this.lengths[entry] = 0;
                  continue;
               }
            }

            // A 5-bit field plus one gives lengths 1 to 32, all within the 33-slot nextCodes table
            // of buildTree.
            this.lengths[entry] = BitStream.readBits(5) + 1;
         }
      }

      this.buildTree();
      // Lookup type: 0 leaves multiplicands and vectors unset; 1 reads a small value table shared
      // by all dimensions; any other value reads one value per component of every entry.
      mode = BitStream.readBits(4);
      if(mode > 0) {
         // Every component is a multiplicand times delta plus minimum, plus the previous component
         // when cumulative is set.
         float minimum = BitStream.unpackFloat(BitStream.readBits(32));
         float delta = BitStream.unpackFloat(BitStream.readBits(32));
         int valueBits = BitStream.readBits(4) + 1;
         boolean cumulative = (BitStream.readBit() != 0);
         int index;
         if(mode == 1) {
            // integerRootCeil gives the largest r whose power of dimensions does not exceed
            // entries; e.g. 81 entries in 4 dimensions give 3 values.
            index = integerRootCeil(this.entries, this.dimensions);
         } else {
            index = this.entries * this.dimensions;
         }

         this.multiplicands = new int[index];

         for (index = 0; index < this.multiplicands.length; ++index) {
            this.multiplicands[index] = BitStream.readBits(valueBits);
         }

         this.vectors = new float[this.entries][this.dimensions];
         if(mode == 1) {
            for (index = 0; index < this.entries; ++index) {
               float last = 0.0F;
               int divisor = 1;

               for (int dimension = 0; dimension < this.dimensions; ++dimension) {
                  // Type 1 reads the entry index as digits in base multiplicands.length, lowest
                  // digit first; e.g. with 3 values and 3 dimensions, entry 5 uses offsets 2, 1
                  // and 0.
                  int offset = index / divisor % this.multiplicands.length;
                  float component = (float)this.multiplicands[offset] * delta + minimum + last;
                  this.vectors[index][dimension] = component;
                  // Only cumulative books chain components, and last restarts at 0 for each entry,
                  // so vectors never depend on each other.
                  if(cumulative) {
                     last = component;
                  }

                  divisor *= this.multiplicands.length;
               }
            }
         } else {
            for (index = 0; index < this.entries; ++index) {
               float last = 0.0F;
               // Type 2 stores each entry's components contiguously from index * dimensions.
               int offset = index * this.dimensions;

               for (int dimension = 0; dimension < this.dimensions; ++offset) {
                  float component = (float)this.multiplicands[offset] * delta + minimum + last;
                  this.vectors[index][dimension] = component;
                  if(cumulative) {
                     last = component;
                  }

                  ++dimension;
               }
            }
         }
      }
   }

   // Largest root whose power-th power does not exceed value, counting down from the floating-point estimate.
   static int integerRoot(int value, int power) {
      // Starting one above the truncated Math.pow estimate covers rounding error; the loop then
      // steps down until the power fits.
      int root = (int)Math.pow((double) value, 1.0D / (double) power) + 1;

      while (true) {
         int base = root;
         int exponent = power;
         int product;
         int result;
         // Exponentiation by squaring: each set bit of the exponent multiplies product by the
         // current base, and the loop stops with the exponent at 1 so that last factor is applied
         // below; e.g. power 3 gives root times root squared, and power 0 leaves 1.
         for (product = 1; exponent > 1; exponent >>= 1) {
            if ((exponent & 1) != 0) {
               product *= base;
            }

            base *= base;
         }

         if (exponent == 1) {
            result = product * base;
         } else {
            result = product;
         }

         if(result <= value) {
            return root;
         }

         --root;
      }
   }

   /**
    * Reads one bit per level until the walk reaches a leaf; e.g. with keys 2, ~0, ~1, a 0 bit
    * stops at node 1 and returns entry 0, and a 1 bit jumps to node 2 and returns entry 1.
    */
   int readEntry() {
      int node = 0;

      while (this.keys[node] >= 0) {
         if(BitStream.readBit() != 0) {
            node = this.keys[node];
         } else {
            ++node;
         }
      }

      return ~this.keys[node];
   }

   /**
    * Same walk as readEntry.
    */
   int decodeEntry() {
      int node = 0;

      while (this.keys[node] >= 0) {
         if(BitStream.readBit() != 0) {
            node = this.keys[node];
         } else {
            ++node;
         }
      }

      return ~this.keys[node];
   }

   /**
    * Same search as integerRoot.
    */
   static int integerRootAlt(int value, int power) {
      int root = (int)Math.pow((double) value, 1.0D / (double) power) + 1;

      while (true) {
         int base = root;
         int exponent = power;
         int product;
         int result;
         for (product = 1; exponent > 1; exponent >>= 1) {
            if ((exponent & 1) != 0) {
               product *= base;
            }

            base *= base;
         }

         if (exponent == 1) {
            result = product * base;
         } else {
            result = product;
         }

         if(result <= value) {
            return root;
         }

         --root;
      }
   }

   /**
    * Same walk as readEntry.
    */
   int nextEntry() {
      int node = 0;

      while (this.keys[node] >= 0) {
         if(BitStream.readBit() != 0) {
            node = this.keys[node];
         } else {
            ++node;
         }
      }

      return ~this.keys[node];
   }

   /**
    * Same search as integerRoot.
    */
   static int integerRootBitwise(int value, int power) {
      int root = (int)Math.pow((double) value, 1.0D / (double) power) + 1;

      while (true) {
        int base = root;
        int exponent = power;
        int product;
        int result;
        for (product = 1; exponent > 1; exponent >>= 1) {
          if ((exponent & 1) != 0) {
            product *= base;
          }

          base *= base;
        }

        if (exponent == 1) {
          result = product * base;
        } else {
          result = product;
        }

        if(result <= value) {
          return root;
        }

        --root;
        }
   }

   /**
    * Same two passes as buildTree, differing only in the nextCodes size and the constant tested at
    * each depth.
    */
   void buildKeys() {
      int next = 0;
      int[] codes = new int[this.entries];
      int[] nextCodes = new int[73928045];

      int entry;
      int length;
      for (entry = 0; entry < this.entries; ++entry) {
         length = this.lengths[entry];
         if(length != 0) {
            int bit = 1 << 32 - length;
            int code = nextCodes[length];
            codes[entry] = code;
            int following;
            if((code & bit) == 0) {
               following = code | bit;

               int shorter;
               for (shorter = length - 1; shorter >= 1; --shorter) {
                  int prefix = nextCodes[shorter];
                  if(prefix != code) {
                     break;
                  }

                  int prefixBit = 1 << 32 - shorter;
                  if((prefix & prefixBit) != 0) {
                     nextCodes[shorter] = nextCodes[shorter - 1];
                     break;
                  }

                  nextCodes[shorter] = prefix | prefixBit;
               }
            } else {
               following = nextCodes[length - 1];
            }

            nextCodes[length] = following;

            for (int longer = length + 1; longer <= 32; ++longer) {
               if(nextCodes[longer] == code) {
                  nextCodes[longer] = following;
               }
            }
         }
      }

      this.keys = new int[8];

      for (entry = 0; entry < this.entries; ++entry) {
         length = this.lengths[entry];
         if(length != 0) {
            int code = codes[entry];
            int node = 0;

            int depth;
            int mask;
            for (depth = 0; depth < length; ++depth) {
               mask = -1529299246 >>> depth;
               if((code & mask) != 0) {
                  if(this.keys[node] == 0) {
                     this.keys[node] = next;
                  }

                  node = this.keys[node];
               } else {
                  ++node;
               }

               if(node >= this.keys.length) {
                  int[] grown = new int[this.keys.length * 2];

                  for (int n = 0; n < this.keys.length; ++n) {
                     grown[n] = this.keys[n];
                  }

                  this.keys = grown;
               }

               mask >>>= 1;
            }

            this.keys[node] = ~entry;
            if(node >= next) {
               next = node + 1;
            }
         }
      }

   }

   /**
    * Same two passes as buildTree, differing only in the constant tested at each depth.
    */
   void buildDecodeTree() {
      int next = 0;
      int[] codes = new int[this.entries];
      int[] nextCodes = new int[33];

      int entry;
      int length;
      for (entry = 0; entry < this.entries; ++entry) {
         length = this.lengths[entry];
         if(length != 0) {
            int bit = 1 << 32 - length;
            int code = nextCodes[length];
            codes[entry] = code;
            int following;
            if((code & bit) == 0) {
               following = code | bit;

               int shorter;
               for (shorter = length - 1; shorter >= 1; --shorter) {
                  int prefix = nextCodes[shorter];
                  if(prefix != code) {
                     break;
                  }

                  int prefixBit = 1 << 32 - shorter;
                  if((prefix & prefixBit) != 0) {
                     nextCodes[shorter] = nextCodes[shorter - 1];
                     break;
                  }

                  nextCodes[shorter] = prefix | prefixBit;
               }
            } else {
               following = nextCodes[length - 1];
            }

            nextCodes[length] = following;

            for (int longer = length + 1; longer <= 32; ++longer) {
               if(nextCodes[longer] == code) {
                  nextCodes[longer] = following;
               }
            }
         }
      }

      this.keys = new int[8];

      for (entry = 0; entry < this.entries; ++entry) {
         length = this.lengths[entry];
         if(length != 0) {
            int code = codes[entry];
            int node = 0;

            int depth;
            int mask;
            for (depth = 0; depth < length; ++depth) {
               mask = -873951144 >>> depth;
               if((code & mask) != 0) {
                  if(this.keys[node] == 0) {
                     this.keys[node] = next;
                  }

                  node = this.keys[node];
               } else {
                  ++node;
               }

               if(node >= this.keys.length) {
                  int[] grown = new int[this.keys.length * 2];

                  for (int n = 0; n < this.keys.length; ++n) {
                     grown[n] = this.keys[n];
                  }

                  this.keys = grown;
               }

               mask >>>= 1;
            }

            this.keys[node] = ~entry;
            if(node >= next) {
               next = node + 1;
            }
         }
      }

   }

   // Builds the Huffman decode tree in keys from the codeword lengths; leaves hold the inverted entry index.
   void buildTree() {
      int next = 0;
      int[] codes = new int[this.entries];
      // The first pass gives each used entry a canonical code, left-aligned in 32 bits;
      // nextCodes[n] holds the next free code of length n.
      int[] nextCodes = new int[33];

      int entry;
      int length;
      // e.g. lengths 1, 2, 2 get codes 0, 10 and 11 in the top bits: after 0, the next free code
      // is 1 at length 1 and 10 at length 2, and taking 10 sends length 1 back to nextCodes[0].
      for (entry = 0; entry < this.entries; ++entry) {
         length = this.lengths[entry];
         if(length != 0) {
            int bit = 1 << 32 - length;
            int code = nextCodes[length];
            codes[entry] = code;
            int following;
            // If the code ends in 0, its sibling ending in 1 is next at this length, and shorter
            // lengths whose next code was this same value move on too; if it ends in 1, the length
            // falls back to the next free code one bit shorter.
            if((code & bit) == 0) {
               following = code | bit;

               int shorter;
               for (shorter = length - 1; shorter >= 1; --shorter) {
                  int prefix = nextCodes[shorter];
                  if(prefix != code) {
                     break;
                  }

                  int prefixBit = 1 << 32 - shorter;
                  if((prefix & prefixBit) != 0) {
                     nextCodes[shorter] = nextCodes[shorter - 1];
                     break;
                  }

                  nextCodes[shorter] = prefix | prefixBit;
               }
            } else {
               following = nextCodes[length - 1];
            }

            nextCodes[length] = following;

            // Longer lengths whose next free code was exactly this value, meaning this code
            // followed by zeros, move past it, so no later code has it as a prefix.
            for (int longer = length + 1; longer <= 32; ++longer) {
               if(nextCodes[longer] == code) {
                  nextCodes[longer] = following;
               }
            }
         }
      }

      // The second pass builds the tree in keys, which starts with 8 slots and doubles whenever a
      // step lands past the end.
      this.keys = new int[8];

      for (entry = 0; entry < this.entries; ++entry) {
         length = this.lengths[entry];
         if(length != 0) {
            int code = codes[entry];
            int node = 0;

            int depth;
            int mask;
            for (depth = 0; depth < length; ++depth) {
               mask = -2147483648 >>> depth;
               if((code & mask) != 0) {
                  // A zero link means the 1-child does not exist yet; it gets next, the first slot
                  // after every node used so far.
                  if(this.keys[node] == 0) {
                     this.keys[node] = next;
                  }

                  node = this.keys[node];
               } else {
                  ++node;
               }

               if(node >= this.keys.length) {
                  int[] grown = new int[this.keys.length * 2];

                  for (int n = 0; n < this.keys.length; ++n) {
                     grown[n] = this.keys[n];
                  }

                  this.keys = grown;
               }

               mask >>>= 1;
            }

            // The leaf stores ~entry, negative for every entry index, which is what stops the read
            // walks.
            this.keys[node] = ~entry;
            if(node >= next) {
               next = node + 1;
            }
         }
      }

   }

   /**
    * Same search as integerRoot; the constructor uses it to size the type-1 value table.
    */
   static int integerRootCeil(int value, int power) {
      int root = (int)Math.pow((double) value, 1.0D / (double) power) + 1;

      while (true) {
         int base = root;
         int exponent = power;
         int product;
         int result;
         for (product = 1; exponent > 1; exponent >>= 1) {
            if ((exponent & 1) != 0) {
               product *= base;
            }

            base *= base;
         }

         if (exponent == 1) {
            result = product * base;
         } else {
            result = product;
         }

         if(result <= value) {
            return root;
         }

         --root;
      }
   }

   /**
    * Same walk as readEntry.
    */
   int readCodeword() {
      int node = 0;

      while (this.keys[node] >= 0) {
         if(BitStream.readBit() != 0) {
            node = this.keys[node];
         } else {
            ++node;
         }
      }

      return ~this.keys[node];
   }

   /**
    * Same steps as readVector; nextVector, readVectorValues and lookupVector match it too.
    */
   float[] decodeVector() {
      return this.vectors[this.readEntry()];
   }

   float[] nextVector() {
      return this.vectors[this.readEntry()];
   }

   float[] readVectorValues() {
      return this.vectors[this.readEntry()];
   }

   float[] lookupVector() {
      return this.vectors[this.readEntry()];
   }
}
