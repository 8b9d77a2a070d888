/*
 * Builds object definitions from archive data. A static loader first checks that the definition
 * archive is fully loaded. It then reads each file, creates a definition, decodes its opcode
 * stream and computes a bounding box from the decoded coordinate pairs. Decoding reads an
 * unsigned-byte opcode and its payload until it meets a zero opcode; some payloads set fields and
 * others are read only to move the buffer past them. Models are looked up by id in a shared
 * 256-entry LruCache and loaded on a miss from the static archive, which only the loaders assign.
 * A separate static routine unpacks a table of indexed-pixel images into static arrays on
 * ModelTable, ModelIndex and ModelSize.
 */
package com.lanrotia;

public class ObjectDefinition2 extends BaseDefinition {

   public int ambientOffset;
   public int height;
   /**
    * Set by opcode 17; stays null when the stream has no opcode 17.
    */
   public String description;
   public ColorLevel category;
   /**
    * Five slots filled by opcodes 10 to 14; slots with no matching opcode stay null.
    */
   public String[] actions;
   public ShapeType shape;
   public String name;
   public int scale;
   /**
    * Shared by all instances and replaced on every successful load; a slot whose file had no data
    * stays null.
    */
   static ObjectDefinition2[] definitions;
   /**
    * minX, maxX, minY and maxY hold scaled values: stores multiply the coordinate by one constant
    * and comparisons multiply the field by another. Always compare them through those expressions,
    * not as raw ints.
    */
   int minX;
   int maxX;
   int alternateId;
   int maxY;
   int minY;
   /**
    * Holds the constructor argument multiplied by a constant; every getter multiplies by another
    * constant before returning, so read the id only through a getter.
    */
   public final int id;
   /**
    * Interleaved x,y pairs from opcode 15: even indices hold x and odd indices hold y. The length
    * is always twice that of boundsTypes, so index i + 1 stays in range when i steps by two.
    */
   int[] boundsCoords;
   int modelId;
   byte[] boundsTypes;
   int[] modelIndices;
   /**
    * The data archive that model loading reads from. Each loader assigns it before the readiness
    * check, so it changes even when that loader returns false.
    */
   static ArchiveLoader archive;
   /**
    * Shared by every instance, so a model loaded for one definition is returned to any other
    * definition that asks for the same model file id.
    */
   static LruCache cache;


   /**
    * Returns false and leaves definitions unchanged when the archive is not fully loaded.
    * Otherwise it rebuilds the whole array and returns true. The file count is kept in
    * Counters.sortCounter in scaled form and multiplied back where it serves as the array size and
    * the loop bound.
    */
   public static boolean loadDefinitions(ArchiveLoader file, ArchiveLoader dataFile) {
      archive = dataFile;
      if(!file.isFullyLoadedAt(-848408441)) {
         return false;
      } else {
         Counters.sortCounter = file.getFileCount(35, -1296106563) * 1015187779;
         definitions = new ObjectDefinition2[-750892181 * Counters.sortCounter];

         for(int i = 0; i < Counters.sortCounter * -750892181; ++i) {
            byte[] data = file.getFileDataNoKeys(35, i, 868148552);
            // Files with no data leave their slot null, so anything that indexes definitions has
            // to handle null entries.
            if(null != data) {
               definitions[i] = new ObjectDefinition2(i);
               // Decoding has to come before the bounds step, because only opcode 15 fills
               // boundsCoords. Without opcode 15 the bounds keep the defaults set in the
               // constructor.
               definitions[i].readOpcodes(new PacketBuffer2(data), (byte)61);
               definitions[i].recomputeBoundsChecked(-1565969213);
            }
         }

         return true;
      }
   }

   /**
    * Sets the defaults that opcodes later overwrite: category TERTIARY, shape DEFAULT, an empty
    * five-slot action array and scale 0. maxX and maxY start at Integer.MIN_VALUE and the other
    * scaled fields start at constants. Any RuntimeException is rethrown wrapped by
    * ClientException.wrapAppend with a tag for this constructor.
    */
   ObjectDefinition2(int id) {
      try {
         this.modelId = -509708993;
         this.alternateId = -246322365;
         this.scale = 0;
         this.actions = new String[5];
         this.minX = -404338131;
         this.minY = -777336257;
         this.maxX = Integer.MIN_VALUE;
         this.maxY = Integer.MIN_VALUE;
         this.category = ColorLevel.TERTIARY;
         this.shape = ShapeType.DEFAULT;
         this.ambientOffset = -803084217;
         this.id = id * 424686571;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "jw.<init>(" + ')');
      }
   }

   /**
    * Decodes the payload of one opcode into this definition. readOpcodes always passes 1406 as
    * check. With any other value, many branches return or throw IllegalStateException before
    * reading anything. Opcodes with no branch here, such as 9, 20, 26 or 27, read no payload, so
    * the byte after them is taken as the next opcode.
    */
   void decodeOpcode(PacketBuffer2 buffer, int opcode, short check) {
      try {
         if(1 == opcode) {
            if(check != 1406) {
               return;
            }

            // A nullable smart value, stored scaled; getModelForState and getModelSelected turn it
            // back into a model file id.
            this.modelId = buffer.readSmartNullable(-1931153626) * 509708993;
         } else if(opcode == 2) {
            if(check != 1406) {
               throw new IllegalStateException();
            }

            this.alternateId = buffer.readSmartNullable(-2010985976) * 246322365;
         } else if(opcode == 3) {
            if(check != 1406) {
               return;
            }

            this.name = buffer.readStringUtf8(1986847269);
         } else if(opcode == 4) {
            if(check != 1406) {
               throw new IllegalStateException();
            }

            // Reads a three-byte medium; the result is kept scaled in height.
            this.height = buffer.readMedium(-1246086826) * 1930446679;
         } else if(5 == opcode) {
            if(check != 1406) {
               return;
            }

            // The payload of opcode 5 is discarded; it is read only so that the next opcode starts
            // at the right byte.
            buffer.readMedium(-1246086826);
         } else if(opcode == 6) {
            if(check != 1406) {
               return;
            }

            // Reads an unsigned byte (0 to 255) and stores it scaled.
            this.scale = buffer.readUnsignedByte(-989322389) * -1824520695;
         } else if(opcode == 7) {
            if(check != 1406) {
               return;
            }

            // The flag byte is always consumed. Its low bit only decides whether the check is
            // tested again; no field is set.
            if(0 == (buffer.readUnsignedByte(-926983146) & 1)) {
               if(check != 1406) {
                  throw new IllegalStateException();
               }
            }
         } else if(opcode == 8) {
            if(check != 1406) {
               return;
            }

            buffer.readUnsignedByte(-615402397);
         } else {
            // Opcodes above 14 pass this block and fall through to the branches below. For
            // example, opcode 17 skips the actions write and reaches the description branch.
            if(opcode >= 10) {
               if(check != 1406) {
                  throw new IllegalStateException();
               }

               if(opcode <= 14) {
                  if(check != 1406) {
                     throw new IllegalStateException();
                  }

                  // Opcode 10 fills actions[0] and opcode 14 fills actions[4]. For example, opcode
                  // 12 stores its string in actions[2]; a repeated opcode overwrites the slot.
                  this.actions[opcode - 10] = buffer.readStringUtf8(687762837);
                  return;
               }
            }

            if(opcode == 15) {
               // The layout is a count byte, then count x,y pairs of signed shorts, then an int
               // that is skipped. A byte n follows, then n ints for modelIndices, then count bytes
               // for boundsTypes. For example, count 2 with one model index takes 1 + 8 + 4 + 1 +
               // 4 + 2 = 20 bytes. A repeated opcode 15 replaces all three arrays.
               int count = buffer.readUnsignedByte(-1336824909);
               this.boundsCoords = new int[2 * count];

               for(int i = 0; i < count * 2; ++i) {
                  this.boundsCoords[i] = buffer.readSignedShortChecked(1548423162);
               }

               // This int is consumed and ignored, and it sits between the coordinates and the
               // model index count.
               buffer.readInt(2007130140);
               this.modelIndices = new int[buffer.readUnsignedByte(29282677)];

               int j;
               for(j = 0; j < this.modelIndices.length; ++j) {
                  if(check != 1406) {
                     throw new IllegalStateException();
                  }

                  this.modelIndices[j] = buffer.readInt(1622029667);
               }

               // boundsTypes has one byte per coordinate pair, not one per short, so its length
               // matches count rather than boundsCoords.length.
               this.boundsTypes = new byte[count];

               for(j = 0; j < count; ++j) {
                  if(check != 1406) {
                     throw new IllegalStateException();
                  }

                  this.boundsTypes[j] = buffer.readCheckedByte(34206918);
               }
            } else if(opcode == 16) {
               // Opcode 16 has no payload, so nothing is read.
               if(check != 1406) {
                  return;
               }
            } else if(17 == opcode) {
               this.description = buffer.readStringUtf8(1143356164);
            } else if(18 == opcode) {
               // Opcodes 18, 21, 22, 23, 24, 25 and 28 only advance the buffer by their payload
               // sizes; no field is changed.
               buffer.readSmartNullable(-2087800225);
            } else if(opcode == 19) {
               // Reads an unsigned short (0 to 65535) and stores it scaled.
               this.ambientOffset = buffer.readUnsignedShort((byte)14) * 803084217;
            } else if(21 == opcode) {
               if(check != 1406) {
                  throw new IllegalStateException();
               }

               buffer.readInt(1652077653);
            } else if(opcode == 22) {
               buffer.readInt(1464455443);
            } else if(opcode == 23) {
               if(check != 1406) {
                  throw new IllegalStateException();
               }

               // Opcode 23 carries three single bytes, all discarded.
               buffer.readUnsignedByte(131629281);
               buffer.readUnsignedByte(136558035);
               buffer.readUnsignedByte(227020956);
            } else if(opcode == 24) {
               if(check != 1406) {
                  throw new IllegalStateException();
               }

               // Opcode 24 carries two signed shorts, all discarded.
               buffer.readSignedShortChecked(1904170695);
               buffer.readSignedShortChecked(1980483243);
            } else if(25 == opcode) {
               if(check != 1406) {
                  throw new IllegalStateException();
               }

               buffer.readSmartNullable(-1947852595);
            } else if(opcode == 28) {
               if(check != 1406) {
                  return;
               }

               buffer.readUnsignedByte(-1728454490);
            } else if(opcode == 29) {
               if(check != 1406) {
                  throw new IllegalStateException();
               }

               // The byte selects from the three values in the order TERTIARY, SECONDARY, PRIMARY.
               // The mapping for values outside that range is left to ConfigLoader.
               this.category = (ColorLevel)ConfigLoader.findById(new ColorLevel[]{ColorLevel.TERTIARY, ColorLevel.SECONDARY, ColorLevel.PRIMARY}, buffer.readUnsignedByte(92027190));
            } else if(opcode == 30) {
               if(check != 1406) {
                  return;
               }

               // The byte is passed with the InteractionTypes values to ConfigLoader.findById, and
               // the result is cast to ShapeType.
               this.shape = (ShapeType)ConfigLoader.findById(InteractionTypes.getValues((byte)111), buffer.readUnsignedByte(-1526116591));
            }

         }
      } catch (RuntimeException e) {
         // Wrapping adds a tag for this method to the exception, so decode failures can be traced
         // to opcode decoding.
         throw ClientException.wrapAppend(e, "jw.t(" + ')');
      }
   }

   /**
    * Widens the box over every x,y pair. Because of the else-if, one coordinate can update at most
    * one of its min and max in each step. When no opcode 15 was decoded, boundsCoords is null and
    * the bounds are left as they are.
    */
   void recomputeBounds() {
      if(null != this.boundsCoords) {
         for(int i = 0; i < this.boundsCoords.length; i += 2) {
            if(this.boundsCoords[i] < 88173147 * this.minX) {
               this.minX = -1743145517 * this.boundsCoords[i];
            } else if(this.boundsCoords[i] > this.maxX * -55347267) {
               this.maxX = boundsCoords[i] * -175506539;
            }

            if(this.boundsCoords[i + 1] < -396895679 * this.minY) {
               this.minY = boundsCoords[i + 1] * -1370147391;
            } else if(this.boundsCoords[i + 1] > -2059483887 * this.maxY) {
               this.maxY = boundsCoords[i + 1] * -547042319;
            }
         }
      }

   }

   /**
    * Same pair walk as recomputeBounds. The check has to be below -948155191, or the method throws
    * when there are coordinates. Every loader in this class passes such a value, for example
    * -1565969213.
    */
   void recomputeBoundsChecked(int check) {
      try {
         if(null != this.boundsCoords) {
            if(check >= -948155191) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < this.boundsCoords.length; i += 2) {
               if(check >= -948155191) {
                  return;
               }

               // A coordinate that sets a new minimum is not tested against the maximum in the
               // same step.
               if(this.boundsCoords[i] < 88173147 * this.minX) {
                  if(check >= -948155191) {
                     throw new IllegalStateException();
                  }

                  this.minX = -1743145517 * this.boundsCoords[i];
               } else if(this.boundsCoords[i] > this.maxX * -55347267) {
                  if(check >= -948155191) {
                     throw new IllegalStateException();
                  }

                  this.maxX = boundsCoords[i] * -175506539;
               }

               if(this.boundsCoords[i + 1] < -396895679 * this.minY) {
                  if(check >= -948155191) {
                     throw new IllegalStateException();
                  }

                  this.minY = boundsCoords[i + 1] * -1370147391;
               } else if(this.boundsCoords[i + 1] > -2059483887 * this.maxY) {
                  this.maxY = boundsCoords[i + 1] * -547042319;
               }
            }
         }

      } catch (RuntimeException e) {
         // Any failure while walking the bounds is rethrown with this method's tag added.
         throw ClientException.wrapAppend(e, "jw.d(" + ')');
      }
   }

   /**
    * Resolves a model file id to a Model. Negative ids give null without touching the cache. A hit
    * is returned directly; a miss is loaded from archive and cached only when it is non-null, so a
    * failed load is tried again on the next call. The check must equal -1236671096, which every
    * caller in this class passes.
    */
   Model loadModel(int modelFileId, int check) {
      try {
         if(modelFileId < 0) {
            if(check != -1236671096) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Model model = (Model)cache.get(modelFileId);
            if(null != model) {
               if(check != -1236671096) {
                  throw new IllegalStateException();
               } else {
                  return model;
               }
            } else {
               // Reads from the static archive. Only the loaders assign archive, so one of them
               // has to run before a model is requested.
               model = ModelLoader.load(archive, modelFileId, 0, (byte)96);
               if(model != null) {
                  if(check != -1236671096) {
                     throw new IllegalStateException();
                  }

                  // The cache takes the value first and the key second.
                  cache.put(model, modelFileId);
               }

               return model;
            }
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "jw.m(" + ')');
      }
   }

   /**
    * Returns the same value as getId; the scaled id field is multiplied back before it is
    * returned.
    */
   public int getIdChecked(int check) {
      try {
         return this.id * -1614783293;
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "jw.z(" + ')');
      }
   }

   /**
    * Same flow as loadDefinitions: readiness check, rebuild of definitions, then for each file a
    * decode and bounds pass. Its file count, array size and loop bound each use their own
    * constants applied to Counters.sortCounter.
    */
   public static boolean loadDefinitionsWithIds(ArchiveLoader file, ArchiveLoader dataFile) {
      archive = dataFile;
      if(!file.isFullyLoadedAt(-848408441)) {
         return false;
      } else {
         Counters.sortCounter = file.getFileCount(-88744121, -1296106563) * -833289539;
         definitions = new ObjectDefinition2[Counters.sortCounter * 1424881937];

         for(int i = 0; i < Counters.sortCounter * 1180334545; ++i) {
            // Always reads files from group 35 and index i, whatever the count came from.
            byte[] data = file.getFileDataNoKeys(35, i, 1130796897);
            if(null != data) {
               definitions[i] = new ObjectDefinition2(i);
               definitions[i].readOpcodes(new PacketBuffer2(data), (byte)76);
               definitions[i].recomputeBoundsChecked(-1534573344);
            }
         }

         return true;
      }
   }

   /**
    * Same flow as loadDefinitions, with its own constants for the file count and the array size.
    * The decode still runs eagerly for every file inside the loop.
    */
   public static boolean loadDefinitionsLazy(ArchiveLoader file, ArchiveLoader dataFile) {
      archive = dataFile;
      if(!file.isFullyLoadedAt(-848408441)) {
         return false;
      } else {
         Counters.sortCounter = file.getFileCount(854863264, -1296106563) * 1015187779;
         definitions = new ObjectDefinition2[884319392 * Counters.sortCounter];

         for(int i = 0; i < Counters.sortCounter * -750892181; ++i) {
            byte[] data = file.getFileDataNoKeys(35, i, 1023659544);
            if(null != data) {
               definitions[i] = new ObjectDefinition2(i);
               definitions[i].readOpcodes(new PacketBuffer2(data), (byte)52);
               definitions[i].recomputeBoundsChecked(-1055159795);
            }
         }

         return true;
      }
   }

   /**
    * Walks the coordinate pairs like recomputeBounds, but several comparisons and stores use their
    * own scaling constants.
    */
   void recomputeBoundsAlt() {
      if(null != this.boundsCoords) {
         for(int i = 0; i < this.boundsCoords.length; i += 2) {
            if(this.boundsCoords[i] < -48820879 * this.minX) {
               this.minX = -1292203238 * this.boundsCoords[i];
            } else if(this.boundsCoords[i] > this.maxX * -55347267) {
               this.maxX = boundsCoords[i] * -175506539;
            }

            if(this.boundsCoords[i + 1] < -396895679 * this.minY) {
               this.minY = boundsCoords[i + 1] * -189652517;
            } else if(this.boundsCoords[i + 1] > -2046268795 * this.maxY) {
               this.maxY = boundsCoords[i + 1] * 1654036007;
            }
         }
      }

   }

   /**
    * Unpacks an image table. The trailer holds the entry count in the last two bytes. Before the
    * count come maxWidth, maxHeight and a palette-size byte, then the per-entry tables of type
    * ids, frame ids, widths and heights, each an unsigned short per entry. The palette sits before
    * that header, and the pixel data starts at offset 0. The results replace static arrays on
    * ModelTable, ModelIndex and ModelSize. check must be -416768259, or the method throws or
    * returns early.
    */
   static void decodeModelLists(byte[] data, int check) {
      try {
         PacketBuffer2 buffer = new PacketBuffer2(data);
         // The entry count and per-entry tables are stored at the end of the data
         buffer.position = 1571907589 * (data.length - 2);
         ModelTable.count = buffer.readUnsignedShort((byte)14) * -844959871;
         ModelTable.typeIds = new int[-1936895871 * ModelTable.count];
         ModelIndex.frameIds = new int[ModelTable.count * -1936895871];
         ModelSize.widths = new int[ModelTable.count * -1936895871];
         ModelTable.heights = new int[-1936895871 * ModelTable.count];
         ModelTable.pixelData = new byte[-1936895871 * ModelTable.count][];
         // The 7 covers the two-byte count plus the five header bytes read next (two shorts and
         // one byte); the other term steps back over the per-entry tables.
         buffer.position = (data.length - 7 - ModelTable.count * 1684702216) * 1571907589;
         ModelTable.maxWidth = buffer.readUnsignedShort((byte)14) * -391474761;
         ModelTable.maxHeight = buffer.readUnsignedShort((byte)14) * -214858281;
         // The stored byte is the palette size minus one. For example, a byte of 3 gives
         // paletteSize 4, meaning three stored colours and 9 palette bytes.
         int paletteSize = (buffer.readUnsignedByte(-1877077577) & 255) + 1;

         int index;
         for(index = 0; index < ModelTable.count * -1936895871; ++index) {
            if(check != -416768259) {
               throw new IllegalStateException();
            }

            ModelTable.typeIds[index] = buffer.readUnsignedShort((byte)14);
         }

         for(index = 0; index < ModelTable.count * -1936895871; ++index) {
            if(check != -416768259) {
               throw new IllegalStateException();
            }

            ModelIndex.frameIds[index] = buffer.readUnsignedShort((byte)14);
         }

         for(index = 0; index < ModelTable.count * -1936895871; ++index) {
            if(check != -416768259) {
               throw new IllegalStateException();
            }

            ModelSize.widths[index] = buffer.readUnsignedShort((byte)14);
         }

         for(index = 0; index < -1936895871 * ModelTable.count; ++index) {
            if(check != -416768259) {
               throw new IllegalStateException();
            }

            ModelTable.heights[index] = buffer.readUnsignedShort((byte)14);
         }

         // The palette lies directly before the header, with (paletteSize - 1) three-byte colours.
         buffer.position = 1571907589 * (data.length - 7 - ModelTable.count * 1684702216 - (paletteSize - 1) * 3);
         ModelTable.paletteColors = new int[paletteSize];

         // Index 0 is skipped and keeps the array default of 0. A stored colour of 0 is changed to
         // 1, so only index 0 holds 0 and a pixel byte of 0 can be told apart from colour index
         // values.
         for(index = 1; index < paletteSize; ++index) {
            if(check != -416768259) {
               throw new IllegalStateException();
            }

            ModelTable.paletteColors[index] = buffer.readMedium(-1246086826);
            if(ModelTable.paletteColors[index] == 0) {
               if(check != -416768259) {
                  throw new IllegalStateException();
               }

               ModelTable.paletteColors[index] = 1;
            }
         }

         // Pixel data is read from the start of the buffer; the tables read above came from the
         // end.
         buffer.position = 0;

         for(index = 0; index < ModelTable.count * -1936895871; ++index) {
            if(check != -416768259) {
               throw new IllegalStateException();
            }

            int width = ModelSize.widths[index];
            int height = ModelTable.heights[index];
            int pixelCount = width * height;
            // A zero width or height gives an empty array and reads no pixel bytes beyond the
            // encoding byte.
            byte[] pixels = new byte[pixelCount];
            ModelTable.pixelData[index] = pixels;
            // Encoding 0 is row-major and encoding 1 is column-major. Any other value reads no
            // pixel bytes and leaves the array all zero, so the next entry's encoding byte follows
            // right away.
            int encoding = buffer.readUnsignedByte(35711968);
            if(0 == encoding) {
               if(check != -416768259) {
                  return;
               }

               for(int i = 0; i < pixelCount; ++i) {
                  if(check != -416768259) {
                     throw new IllegalStateException();
                  }

                  pixels[i] = buffer.readCheckedByte(1453457105);
               }
            } else if(encoding == 1) {
               if(check != -416768259) {
                  return;
               }

               for(int x = 0; x < width; ++x) {
                  if(check != -416768259) {
                     return;
                  }

                  for(int y = 0; y < height; ++y) {
                     if(check != -416768259) {
                        return;
                     }

                     // Bytes come in column order but are stored row-major. For width 2 and height
                     // 3, the reads fill indices 0, 2, 4, then 1, 3, 5.
                     pixels[y * width + x] = buffer.readCheckedByte(-838414888);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         // Any failure during unpacking is rethrown with this method's tag added.
         throw ClientException.wrapAppend(e, "jw.y(" + ')');
      }
   }

   /**
    * Same flow as loadDefinitions, with its own constants for the array size.
    */
   public static boolean loadDefinitionsFromArchive(ArchiveLoader file, ArchiveLoader dataFile) {
      archive = dataFile;
      if(!file.isFullyLoadedAt(-848408441)) {
         return false;
      } else {
         Counters.sortCounter = file.getFileCount(-2081690826, -1296106563) * 1015187779;
         definitions = new ObjectDefinition2[-814396140 * Counters.sortCounter];

         for(int i = 0; i < Counters.sortCounter * -750892181; ++i) {
            byte[] data = file.getFileDataNoKeys(35, i, -687254636);
            if(null != data) {
               definitions[i] = new ObjectDefinition2(i);
               definitions[i].readOpcodes(new PacketBuffer2(data), (byte)-26);
               definitions[i].recomputeBoundsChecked(-1130307098);
            }
         }

         return true;
      }
   }

   /**
    * Decodes opcodes until the zero terminator, passing 1406 so decodeOpcode takes its reading
    * branches. The terminator is consumed; a stream without one reads until the buffer fails.
    */
   void readOpcodesLoop(PacketBuffer2 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1925504503);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (short)1406);
      }
   }

   /**
    * Same opcode layout as decodeOpcode, without the check argument. modelId, scale and
    * ambientOffset use their own scaling constants, and the opcode 7 byte is read but has no
    * effect.
    */
   void decodeOpcodeV1(PacketBuffer2 buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readSmartNullable(-1762157919) * -152137700;
      } else if(opcode == 2) {
         this.alternateId = buffer.readSmartNullable(-2072493509) * 246322365;
      } else if(opcode == 3) {
         this.name = buffer.readStringUtf8(789787747);
      } else if(opcode == 4) {
         this.height = buffer.readMedium(-1246086826) * 1930446679;
      } else if(5 == opcode) {
         buffer.readMedium(-1246086826);
      } else if(opcode == 6) {
         this.scale = buffer.readUnsignedByte(-226021277) * 1205185623;
      } else if(opcode == 7) {
         if(2 == (buffer.readUnsignedByte(-1372702279) & 2)) {
            ;
         }
      } else if(opcode == 8) {
         buffer.readUnsignedByte(-213102582);
      } else if(opcode >= 10 && opcode <= 14) {
         // The range test maps opcodes 10 to 14 onto actions slots 0 to 4.
         this.actions[opcode - 10] = buffer.readStringUtf8(1603516003);
      } else if(opcode == 15) {
         int count = buffer.readUnsignedByte(-15269816);
         this.boundsCoords = new int[2 * count];

         for(int i = 0; i < count * 2; ++i) {
            this.boundsCoords[i] = buffer.readSignedShortChecked(1504437700);
         }

         buffer.readInt(1517907499);
         this.modelIndices = new int[buffer.readUnsignedByte(-1652284836)];

         int j;
         for(j = 0; j < this.modelIndices.length; ++j) {
            this.modelIndices[j] = buffer.readInt(2067896701);
         }

         this.boundsTypes = new byte[count];

         for(j = 0; j < count; ++j) {
            this.boundsTypes[j] = buffer.readCheckedByte(-1691707812);
         }
      } else if(opcode != 16) {
         if(17 == opcode) {
            this.description = buffer.readStringUtf8(1613792609);
         } else if(18 == opcode) {
            buffer.readSmartNullable(-1883156559);
         } else if(opcode == 19) {
            this.ambientOffset = buffer.readUnsignedShort((byte)14) * 3799719;
         } else if(21 == opcode) {
            buffer.readInt(1269302614);
         } else if(opcode == 22) {
            buffer.readInt(1681340735);
         } else if(opcode == 23) {
            buffer.readUnsignedByte(-625428979);
            buffer.readUnsignedByte(-157007340);
            buffer.readUnsignedByte(56662188);
         } else if(opcode == 24) {
            buffer.readSignedShortChecked(1533688835);
            buffer.readSignedShortChecked(2000149129);
         } else if(25 == opcode) {
            buffer.readSmartNullable(-2096530990);
         } else if(opcode == 28) {
            buffer.readUnsignedByte(-596811942);
         } else if(opcode == 29) {
            this.category = (ColorLevel)ConfigLoader.findById(new ColorLevel[]{ColorLevel.TERTIARY, ColorLevel.SECONDARY, ColorLevel.PRIMARY}, buffer.readUnsignedByte(-1375291381));
         } else if(opcode == 30) {
            this.shape = (ShapeType)ConfigLoader.findById(InteractionTypes.getValues((byte)94), buffer.readUnsignedByte(-227470233));
         }
      }

   }

   /**
    * Same opcode layout and scaling constants as decodeOpcode, without the check argument; the
    * opcode 7 byte is read and discarded.
    */
   void decodeOpcodeV2(PacketBuffer2 buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readSmartNullable(-2036390440) * 509708993;
      } else if(opcode == 2) {
         this.alternateId = buffer.readSmartNullable(-1861019790) * 246322365;
      } else if(opcode == 3) {
         this.name = buffer.readStringUtf8(1808942707);
      } else if(opcode == 4) {
         this.height = buffer.readMedium(-1246086826) * 1930446679;
      } else if(5 == opcode) {
         buffer.readMedium(-1246086826);
      } else if(opcode == 6) {
         this.scale = buffer.readUnsignedByte(-1678734877) * -1824520695;
      } else if(opcode == 7) {
         buffer.readUnsignedByte(-1905608623);
      } else if(opcode == 8) {
         buffer.readUnsignedByte(-658727301);
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readStringUtf8(1434642418);
      } else if(opcode == 15) {
         int count = buffer.readUnsignedByte(-1588209324);
         this.boundsCoords = new int[2 * count];

         for(int i = 0; i < count * 2; ++i) {
            this.boundsCoords[i] = buffer.readSignedShortChecked(1713674887);
         }

         buffer.readInt(2077349999);
         this.modelIndices = new int[buffer.readUnsignedByte(-616338821)];

         int j;
         for(j = 0; j < this.modelIndices.length; ++j) {
            this.modelIndices[j] = buffer.readInt(1488261178);
         }

         this.boundsTypes = new byte[count];

         for(j = 0; j < count; ++j) {
            this.boundsTypes[j] = buffer.readCheckedByte(1675424972);
         }
      } else if(opcode != 16) {
         if(17 == opcode) {
            this.description = buffer.readStringUtf8(1282841456);
         } else if(18 == opcode) {
            buffer.readSmartNullable(-1805191626);
         } else if(opcode == 19) {
            this.ambientOffset = buffer.readUnsignedShort((byte)14) * 803084217;
         } else if(21 == opcode) {
            buffer.readInt(1933620048);
         } else if(opcode == 22) {
            buffer.readInt(2135846863);
         } else if(opcode == 23) {
            buffer.readUnsignedByte(-164711259);
            buffer.readUnsignedByte(-926894853);
            buffer.readUnsignedByte(-287971727);
         } else if(opcode == 24) {
            buffer.readSignedShortChecked(1667162594);
            buffer.readSignedShortChecked(1667300392);
         } else if(25 == opcode) {
            buffer.readSmartNullable(-2083401697);
         } else if(opcode == 28) {
            buffer.readUnsignedByte(-735439133);
         } else if(opcode == 29) {
            this.category = (ColorLevel)ConfigLoader.findById(new ColorLevel[]{ColorLevel.TERTIARY, ColorLevel.SECONDARY, ColorLevel.PRIMARY}, buffer.readUnsignedByte(-593129722));
         } else if(opcode == 30) {
            this.shape = (ShapeType)ConfigLoader.findById(InteractionTypes.getValues((byte)74), buffer.readUnsignedByte(-1246898018));
         }
      }

   }

   /**
    * Same layout and constants as decodeOpcodeV2, except that the opcode 7 byte is tested and then
    * dropped.
    */
   void decodeOpcodeV3(PacketBuffer2 buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readSmartNullable(-1896974663) * 509708993;
      } else if(opcode == 2) {
         this.alternateId = buffer.readSmartNullable(-1979963291) * 246322365;
      } else if(opcode == 3) {
         this.name = buffer.readStringUtf8(2050859569);
      } else if(opcode == 4) {
         this.height = buffer.readMedium(-1246086826) * 1930446679;
      } else if(5 == opcode) {
         buffer.readMedium(-1246086826);
      } else if(opcode == 6) {
         this.scale = buffer.readUnsignedByte(-691350849) * -1824520695;
      } else if(opcode == 7) {
         if(2 == (buffer.readUnsignedByte(-1651049158) & 2)) {
            ;
         }
      } else if(opcode == 8) {
         buffer.readUnsignedByte(-1550753477);
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readStringUtf8(2119762175);
      } else if(opcode == 15) {
         int count = buffer.readUnsignedByte(-1744307115);
         this.boundsCoords = new int[2 * count];

         for(int i = 0; i < count * 2; ++i) {
            this.boundsCoords[i] = buffer.readSignedShortChecked(1524811244);
         }

         buffer.readInt(2030922362);
         this.modelIndices = new int[buffer.readUnsignedByte(-571015960)];

         int j;
         for(j = 0; j < this.modelIndices.length; ++j) {
            this.modelIndices[j] = buffer.readInt(1795752731);
         }

         this.boundsTypes = new byte[count];

         for(j = 0; j < count; ++j) {
            this.boundsTypes[j] = buffer.readCheckedByte(-1771849926);
         }
      } else if(opcode != 16) {
         if(17 == opcode) {
            this.description = buffer.readStringUtf8(1766614386);
         } else if(18 == opcode) {
            buffer.readSmartNullable(-1864064464);
         } else if(opcode == 19) {
            this.ambientOffset = buffer.readUnsignedShort((byte)14) * 803084217;
         } else if(21 == opcode) {
            buffer.readInt(1313042262);
         } else if(opcode == 22) {
            buffer.readInt(1619054041);
         } else if(opcode == 23) {
            buffer.readUnsignedByte(-1856546754);
            buffer.readUnsignedByte(62441571);
            buffer.readUnsignedByte(-729726009);
         } else if(opcode == 24) {
            buffer.readSignedShortChecked(1926850653);
            buffer.readSignedShortChecked(1880360834);
         } else if(25 == opcode) {
            buffer.readSmartNullable(-1849141496);
         } else if(opcode == 28) {
            buffer.readUnsignedByte(-1043210907);
         } else if(opcode == 29) {
            this.category = (ColorLevel)ConfigLoader.findById(new ColorLevel[]{ColorLevel.TERTIARY, ColorLevel.SECONDARY, ColorLevel.PRIMARY}, buffer.readUnsignedByte(-1585990380));
         } else if(opcode == 30) {
            this.shape = (ShapeType)ConfigLoader.findById(InteractionTypes.getValues((byte)61), buffer.readUnsignedByte(-395321666));
         }
      }

   }

   /**
    * Same opcode layout as decodeOpcode, but modelId, alternateId and scale use their own scaling
    * constants.
    */
   void decodeOpcodeV4(PacketBuffer2 buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readSmartNullable(-1981147720) * 904290910;
      } else if(opcode == 2) {
         this.alternateId = buffer.readSmartNullable(-1695100279) * 1883890653;
      } else if(opcode == 3) {
         this.name = buffer.readStringUtf8(1500421437);
      } else if(opcode == 4) {
         this.height = buffer.readMedium(-1246086826) * 1930446679;
      } else if(5 == opcode) {
         buffer.readMedium(-1246086826);
      } else if(opcode == 6) {
         this.scale = buffer.readUnsignedByte(137026439) * 91508037;
      } else if(opcode == 7) {
         buffer.readUnsignedByte(-347878930);
      } else if(opcode == 8) {
         buffer.readUnsignedByte(149902258);
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readStringUtf8(2098998404);
      } else if(opcode == 15) {
         int count = buffer.readUnsignedByte(-1608397545);
         this.boundsCoords = new int[2 * count];

         for(int i = 0; i < count * 2; ++i) {
            this.boundsCoords[i] = buffer.readSignedShortChecked(1701608782);
         }

         buffer.readInt(1481058478);
         this.modelIndices = new int[buffer.readUnsignedByte(-1791108296)];

         int j;
         for(j = 0; j < this.modelIndices.length; ++j) {
            this.modelIndices[j] = buffer.readInt(1292764717);
         }

         this.boundsTypes = new byte[count];

         for(j = 0; j < count; ++j) {
            this.boundsTypes[j] = buffer.readCheckedByte(-1820980765);
         }
      } else if(opcode != 16) {
         if(17 == opcode) {
            this.description = buffer.readStringUtf8(931181481);
         } else if(18 == opcode) {
            buffer.readSmartNullable(-1854838588);
         } else if(opcode == 19) {
            this.ambientOffset = buffer.readUnsignedShort((byte)14) * 803084217;
         } else if(21 == opcode) {
            buffer.readInt(1873250765);
         } else if(opcode == 22) {
            buffer.readInt(1835389284);
         } else if(opcode == 23) {
            buffer.readUnsignedByte(-1367526526);
            buffer.readUnsignedByte(-634372218);
            buffer.readUnsignedByte(152625326);
         } else if(opcode == 24) {
            buffer.readSignedShortChecked(1842641494);
            buffer.readSignedShortChecked(1593833283);
         } else if(25 == opcode) {
            buffer.readSmartNullable(-1789935413);
         } else if(opcode == 28) {
            buffer.readUnsignedByte(-1091034634);
         } else if(opcode == 29) {
            this.category = (ColorLevel)ConfigLoader.findById(new ColorLevel[]{ColorLevel.TERTIARY, ColorLevel.SECONDARY, ColorLevel.PRIMARY}, buffer.readUnsignedByte(-322342032));
         } else if(opcode == 30) {
            this.shape = (ShapeType)ConfigLoader.findById(InteractionTypes.getValues((byte)8), buffer.readUnsignedByte(-1467593882));
         }
      }

   }

   /**
    * The main decode loop used by every loader. It stops at opcode 0 and rethrows failures with a
    * tag. check must be non-zero, or IllegalStateException is thrown at the terminator after all
    * fields are already set. The loaders pass values such as 61 or -26.
    */
   void readOpcodes(PacketBuffer2 buffer, byte check) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte(136492424);
            if(0 == opcode) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.decodeOpcode(buffer, opcode, (short)1406);
         }
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "jw.k(" + ')');
      }
   }

   /**
    * Another pair walk with its own constants on the minX test and store and on the maxY test and
    * store.
    */
   void recomputeBoundsLate() {
      if(null != this.boundsCoords) {
         for(int i = 0; i < this.boundsCoords.length; i += 2) {
            if(this.boundsCoords[i] < 693961776 * this.minX) {
               this.minX = -2003181523 * this.boundsCoords[i];
            } else if(this.boundsCoords[i] > this.maxX * -55347267) {
               this.maxX = boundsCoords[i] * -175506539;
            }

            if(this.boundsCoords[i + 1] < -396895679 * this.minY) {
               this.minY = boundsCoords[i + 1] * -1370147391;
            } else if(this.boundsCoords[i + 1] > this.maxY * 1917561287) {
               this.maxY = boundsCoords[i + 1] * 1043135556;
            }
         }
      }

   }

   /**
    * Multiplies the scaled field back to give the id the definition was built with.
    */
   public int getId() {
      return this.id * -1614783293;
   }

   /**
    * Same flow as loadDefinitions, with its own constants for the file count and for the group
    * passed to getFileDataNoKeys.
    */
   public static boolean loadDefinitionsAlt(ArchiveLoader file, ArchiveLoader dataFile) {
      archive = dataFile;
      if(!file.isFullyLoadedAt(-848408441)) {
         return false;
      } else {
         Counters.sortCounter = file.getFileCount(35, -1296106563) * -590060722;
         definitions = new ObjectDefinition2[-750892181 * Counters.sortCounter];

         for(int i = 0; i < Counters.sortCounter * -750892181; ++i) {
            byte[] data = file.getFileDataNoKeys(-255449414, i, -1562052192);
            if(null != data) {
               definitions[i] = new ObjectDefinition2(i);
               definitions[i].readOpcodes(new PacketBuffer2(data), (byte)62);
               definitions[i].recomputeBoundsChecked(-1555174968);
            }
         }

         return true;
      }
   }

   /**
    * Loads alternateId when alternate is true, and modelId otherwise. If the resolved id is
    * negative, loadModel returns null.
    */
   public Model getModelForState(boolean alternate) {
      return this.loadModel(alternate?this.alternateId * 2087913109:modelId * 1627784513, -1236671096);
   }

   /**
    * Same choice as getModelForState, but both ids are resolved with their own constants before
    * loadModel is called.
    */
   public Model getModelForStateAlt(boolean alternate) {
      return this.loadModel(alternate?this.alternateId * -476342462:modelId * -424737576, -1236671096);
   }

   /**
    * Same cache-then-archive lookup as loadModel, without the check argument. Negative ids give
    * null and a failed load is not cached.
    */
   Model getCachedModel(int modelFileId) {
      if(modelFileId < 0) {
         return null;
      } else {
         Model model = (Model)cache.get(modelFileId);
         if(null != model) {
            return model;
         } else {
            model = ModelLoader.load(archive, modelFileId, 0, (byte)80);
            if(model != null) {
               cache.put(model, modelFileId);
            }

            return model;
         }
      }
   }

   /**
    * Returns the same value as getId.
    */
   public int getSceneId() {
      return this.id * -1614783293;
   }

   public int getObjectId() {
      return this.id * -1614783293;
   }

   public int getRawId() {
      return this.id * -1614783293;
   }

   /**
    * Same loop as readOpcodesLoop: it stops on opcode 0 and passes 1406 for every other opcode.
    */
   void readOpcodesAlt(PacketBuffer2 buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-715920255);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (short)1406);
      }
   }

   /**
    * Empties the shared cache for all definitions; later requests load from archive again.
    */
   public static void clearCache() {
      cache.clear();
   }

   public static void clearCacheAlt() {
      cache.clear();
   }

   public static void clearCacheFast() {
      cache.clear();
   }

   static {
      // Runs once when the class loads, so the cache exists before any model request.
      cache = new LruCache(256);
   }

   /**
    * Resolves the id with the same constants as getModelForState. When alternate is true, check
    * must be -1751574029 or IllegalStateException is thrown; it is not tested otherwise.
    */
   public Model getModelSelected(boolean alternate, int check) {
      try {
         int resolvedId;
         if(alternate) {
            if(check != -1751574029) {
               throw new IllegalStateException();
            }

            resolvedId = this.alternateId * 2087913109;
         } else {
            resolvedId = modelId * 1627784513;
         }

         int selectedId = resolvedId;
         return this.loadModel(selectedId, -1236671096);
      } catch (RuntimeException e) {
         throw ClientException.wrapAppend(e, "jw.h(" + ')');
      }
   }
}
