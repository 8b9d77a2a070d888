/*
 * Loads, caches and builds models for definition records read from group 9 of a static archive:
 * model ids, a name, size and offset values, five action slots, recolor and retexture pairs,
 * shading and scale values, flags, a parameter table and an optional varbit or varp switch to
 * other definitions. The static loaders check an LRU cache; otherwise they read the bytes, run an
 * opcode loop that ends on a zero byte, call postDecode and cache the result under the raw id. The
 * model methods either follow the switch to another definition, or check and load every model
 * file, merge and recolor the parts, then build and cache the model per definition. They then
 * combine it with up to two ObjectDefinition3 arguments and apply a shade transform. Numeric
 * fields hold encoded values and are multiplied by a constant at each use, and both caches are
 * static, so every instance shares them.
 */
package com.lanrotia;

public class ModelSource extends BaseDefinition {

	static final int DEFAULT_VALUE = 48;

	/**
	 * Decoded definitions keyed by raw file id, capacity 64 from the static block; getDefinition,
	 * loadDefinition and fetchDefinition look up and fill it.
	 */
	static LruCache definitionCache;

	/**
	 * Built models, capacity 50; getModel and buildModelBasic look up and store under definitionId
	 * times 810016143, so the key depends on the definition and not on the per-call arguments.
	 */
	static LruCache modelCache;

	/**
	 * Archive holding the files named by modelIds and secondaryModelIds; each model method checks
	 * isFileAvailable here before calling ModelBuilder.load.
	 */
	public static ArchiveLoader modelIndex;

	/**
	 * Archive holding the definition records; the loaders read group 9 with the definition id as
	 * file.
	 */
	public static ArchiveLoader archive;

	/**
	 * Set by opcode 1: an unsigned-byte count followed by that many unsigned shorts, so at most
	 * 255 ids of 0 to 65535 each. Stays null when the record has no opcode 1.
	 */
	int[] modelIds;

	/**
	 * Set by opcode 60 in the same layout as modelIds; read by buildModelData and the
	 * buildBaseModel methods, which hand back an unbuilt ModelBuilder.
	 */
	int[] secondaryModelIds;

	public String name;

	/**
	 * Opcode 40 fills recolorFrom and recolorTo from one count, so both have the same length; the
	 * model methods loop over recolorTo's length and index recolorFrom with the same index.
	 */
	short[] recolorFrom;

	short[] recolorTo;

	/**
	 * Opcode 41 fills retextureFrom and retextureTo from one count in alternating reads; the loops
	 * use retextureFrom's length for both arrays.
	 */
	short[] retextureFrom;

	short[] retextureTo;

	public int sizeX;

	public int height;

	public int sizeY;

	public int backwardValue;

	public int sceneLayer;

	public int sideValue;

	public boolean blocksMovement;

	/**
	 * Five slots, one per opcode 30 to 34 at index opcode - 30; a slot stays null when not sent or
	 * when its string equals Constants2.d ignoring case.
	 */
	public String[] actions;

	public boolean clickable;

	public boolean hidden;

	/**
	 * Set by opcode 106 or 118. Length is count + 2: slots 0 to count hold definition ids from the
	 * stream and the last slot holds the fallback; an id of 65535 is stored as -1, meaning no
	 * definition. Null means the definition is used directly, with no switch.
	 */
	public int[] configChoices;

	public int contrast;

	/**
	 * resolveConfigDefinition reads varbitId through 354105725 and varpId through 450415395 and
	 * compares the result with -1 to decide whether each is set.
	 */
	int varbitId;

	int varpId;

	/**
	 * getModel reads ambientShade through 1777996525 and shadeContrast through 1857324877; when
	 * both read as 128 the shade transform is skipped.
	 */
	int ambientShade;

	int shadeContrast;

	public int ambientIntensity;

	/**
	 * getModel reads these through 869631619 and -1048367259 and adds them to 64 and 850 before
	 * build.
	 */
	int vertexScaleX;

	int vertexScaleY;

	public int decorationMode;

	public boolean castsShadow;

	public int definitionId;

	public int offsetX;

	public int offsetY;

	public boolean solid;

	/**
	 * Parameter table from opcode 249 via RegionBase.decodeRecord, which is handed the current
	 * table, so a later 249 passes the earlier result in. Null until such an opcode is read.
	 */
	NodeHashTable params;

	static {
		// Both caches are created once for the class and filled on demand; clearCaches and
		// clearAllCaches empty them.
		definitionCache = new LruCache(64);
		modelCache = new LruCache(50);
	}

	void postDecode(int value) {
		// Returns without touching any field; the catch only adds the method tag to a runtime
		// exception and rethrows it.
		try {
			return;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "jr.k(" + ')');
		}
	}

	void decodeFromStream(PacketBuffer2 buffer, int guard) {
		try {
			// Each pass reads one unsigned byte as an opcode; 0 ends the record and any other
			// value goes to decodeOpcodeWithFlag, which reads that opcode's payload. The mode
			// passed there is not 1278034205, so no branch returns early or throws on the mode
			// test.
			while (true) {
				int opcode = buffer.readUnsignedByte(-496499641);
				if (0 == opcode) {
					// With guard -145665001 the terminator raises IllegalStateException instead of
					// returning; the three loaders pass other values and finish normally.
					if (guard == -145665001) {
						throw new IllegalStateException();
					}
					return;
				}

				this.decodeOpcodeWithFlag(buffer, opcode, -348981362);
			}
		} catch (RuntimeException ex) {
			// Runtime failures inside the loop are rethrown through ClientException.wrapAppend
			// with the method tag appended.
			throw ClientException.wrapAppend(ex, "jr.t(" + ')');
		}
	}

	// Defaults are stored in their encoded (multiplied) form.
	ModelSource() {
		// Fields the record does not set keep these values: solid, clickable and movement-blocking
		// on, hidden and shadow off.
		try {
			name = Constants2.u;
			sizeX = 1691228887;
			height = 1617069921;
			offsetX = 1599986575;
			offsetY = -1348674259;
			sizeY = -1863845811;
			backwardValue = 1926066631;
			sceneLayer = -1081649723;
			sideValue = -427784565;
			actions = new String[5];
			solid = true;
			contrast = -352396661;
			ambientShade = -494046592;
			shadeContrast = -1576746368;
			castsShadow = false;
			// Zero stays zero under any multiplier, so an unset scale pair reads as 0 in the model
			// methods and getModel's build receives 64 and 850.
			vertexScaleX = 0;
			vertexScaleY = 0;
			decorationMode = 1550568981;
			ambientIntensity = 1241738336;
			// decodeOpcodeWithFlag writes these same encoded values back when it reads a varbit or
			// varp id of 65535, so an absent id and an all-ones id end up identical.
			varbitId = -698206165;
			varpId = -2083830923;
			clickable = true;
			blocksMovement = true;
			hidden = false;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "jr.<init>(" + ')');
		}
	}

	/**
	 * Returns null while any model file is unavailable, when the definition has no models (no
	 * opcode 1, or no file), or when the config switch resolves to no definition. A non-zero guard
	 * throws.
	 */
	public final ConditionNode getModel(ObjectDefinition3 first, int firstValue, ObjectDefinition3 second, int secondValue, byte guard) {
		try {
			// With a switch present this definition's own model ids are not used; the resolved
			// definition builds the model and its result is returned as is.
			if (null != this.configChoices) {
				if (guard != 0) {
					throw new IllegalStateException();
				} else {
					// The byte 15 is above 1, so resolveConfigDefinition does not throw on its
					// guard.
					ModelSource transformed = this.resolveConfigDefinition((byte) 15);
					if (transformed == null) {
						if (guard != 0) {
							throw new IllegalStateException();
						} else {
							return null;
						}
					} else {
						// Recurses with guard 0; if the target also has configChoices, it is
						// resolved again in the same way.
						return transformed.getModel(first, firstValue, second, secondValue, (byte) 0);
					}
				}
			} else {
				// The key is definitionId times 810016143, the same expression the put below uses,
				// so a later call for this definition skips loading and building.
				ConditionNode model = (ConditionNode) modelCache.get(this.definitionId * 810016143);
				if (null == model) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					// No opcode 1 and nothing cached: there is nothing to build.
					if (this.modelIds == null) {
						return null;
					}

					// Every id is checked before any is loaded, so one missing file means nothing
					// is loaded and null is returned; a model is produced once all files are
					// available.
					boolean missing = false;

					int index;
					for (index = 0; index < this.modelIds.length; ++index) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						if (!modelIndex.isFileAvailable(this.modelIds[index], 0, -1393321801)) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							missing = true;
						}
					}

					if (missing) {
						return null;
					}

					ModelBuilder[] builders = new ModelBuilder[this.modelIds.length];

					ModelBuilder builder;
					for (index = 0; index < this.modelIds.length; ++index) {
						builder = ModelBuilder.load(modelIndex, this.modelIds[index], 0);
						builders[index] = builder;
					}

					// One part is used directly; any other count, including an empty modelIds from
					// a count of 0, goes to the merging constructor with the part count.
					if (builders.length == 1) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						builder = builders[0];
					} else {
						builder = new ModelBuilder(builders, builders.length);
					}

					int colorIndex;
					if (null != this.recolorTo) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						for (colorIndex = 0; colorIndex < this.recolorTo.length; ++colorIndex) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							// Index i of recolorTo is paired with index i of recolorFrom; both
							// came from the same opcode 40 entry, so the indices line up.
							builder.recolor(this.recolorTo[colorIndex], this.recolorFrom[colorIndex]);
						}
					}

					if (this.retextureFrom != null) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						for (colorIndex = 0; colorIndex < this.retextureFrom.length; ++colorIndex) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							// Retexture pairs are applied after all recolors, each pair by the
							// same index in both arrays.
							builder.retexture(this.retextureFrom[colorIndex], this.retextureTo[colorIndex]);
						}
					}

					// The arguments are 64 plus the decoded vertexScaleX, 850 plus the decoded
					// vertexScaleY, then the fixed values -30, -50 and -30. With both fields at
					// their default 0, build gets 64 and 850.
					model = builder.build(64 + 869631619 * this.vertexScaleX, 850 + this.vertexScaleY * -1048367259, -30, -50, -30);
					// The cached value is the one build returned, stored before the per-call step
					// below, so the ObjectDefinition3 arguments of this call do not choose the
					// cache entry.
					modelCache.put(model, 810016143 * this.definitionId);
				}

				ConditionNode result;

				// Four cases: both ObjectDefinition3 given calls checkLink with both values; only
				// one given calls its evaluate with its own value; none given calls finish(true)
				// on the model.
				label167: {
					if (null != first) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						if (second != null) {
							if (guard != 0) {
								throw new IllegalStateException();
							}

							result = first.checkLink(model, firstValue, second, secondValue, -264937213);
							break label167;
						}
					}

					if (first != null) {
						result = first.evaluate(model, firstValue, 548528508);
					} else if (null != second) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						result = second.evaluate(model, secondValue, 548528508);
					} else {
						// With no ObjectDefinition3, finish(true) is applied to the cached model
						// directly.
						result = model.finish(true);
					}
				}

				// Decoded ambientShade and shadeContrast both equal to 128 return the result
				// unchanged; any other pair goes to applyTransform. The guard test between the two
				// checks fires only for a non-zero guard.
				if (1777996525 * this.ambientShade == 128) {
					if (128 == 1857324877 * this.shadeContrast) {
						return result;
					}

					if (guard != 0) {
						throw new IllegalStateException();
					}
				}

				// ambientShade is passed as first and third argument, shadeContrast as the second.
				result.applyTransform(this.ambientShade * 1777996525, this.shadeContrast * 1857324877, this.ambientShade * 1777996525);
				return result;
			}
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "jr.h(" + ')');
		}
	}

	/**
	 * Same steps as getModel without guard checks, but modelIds is read with no null check, so
	 * with no switch, no opcode 1 and no cached model the availability loop throws
	 * NullPointerException.
	 */
	public final ConditionNode buildModelFast(ObjectDefinition3 first, int firstValue, ObjectDefinition3 second, int secondValue) {
		if (null != this.configChoices) {
			ModelSource transformed = this.resolveConfigDefinition((byte) 98);
			if (transformed == null) {
				return null;
			} else {
				// The switch case runs getModel on the resolved definition with guard 0.
				return transformed.getModel(first, firstValue, second, secondValue, (byte) 0);
			}
		} else {
			ConditionNode model = (ConditionNode) modelCache.get(this.definitionId * -679858034);
			if (null == model) {
				boolean missing = false;

				int index;
				for (index = 0; index < this.modelIds.length; ++index) {
					if (!modelIndex.isFileAvailable(this.modelIds[index], 0, 1210761074)) {
						missing = true;
					}
				}

				if (missing) {
					return null;
				}

				ModelBuilder[] builders = new ModelBuilder[this.modelIds.length];

				ModelBuilder builder;
				for (index = 0; index < this.modelIds.length; ++index) {
					builder = ModelBuilder.load(modelIndex, this.modelIds[index], 0);
					builders[index] = builder;
				}

				if (builders.length == 1) {
					builder = builders[0];
				} else {
					builder = new ModelBuilder(builders, builders.length);
				}

				int colorIndex;
				if (null != this.recolorTo) {
					for (colorIndex = 0; colorIndex < this.recolorTo.length; ++colorIndex) {
						builder.recolor(this.recolorTo[colorIndex], this.recolorFrom[colorIndex]);
					}
				}

				if (this.retextureFrom != null) {
					for (colorIndex = 0; colorIndex < this.retextureFrom.length; ++colorIndex) {
						builder.retexture(this.retextureFrom[colorIndex], this.retextureTo[colorIndex]);
					}
				}

				model = builder.build(64 + -1259779625 * this.vertexScaleX, -546004859 + this.vertexScaleY * -53366128, -1031034786, 117913592, -30);
				modelCache.put(model, 810016143 * this.definitionId);
			}

			ConditionNode result;
			// Both present: checkLink with both; otherwise whichever one is present calls evaluate
			// with its own value; neither: finish(true).
			if (null != first && second != null) {
				result = first.checkLink(model, firstValue, second, secondValue, -264937213);
			} else if (first != null) {
				result = first.evaluate(model, firstValue, 548528508);
			} else if (null != second) {
				result = second.evaluate(model, secondValue, 548528508);
			} else {
				result = model.finish(true);
			}

			if (1777996525 * this.ambientShade != -1228021594 || -598126089 != 1857324877 * this.shadeContrast) {
				result.applyTransform(-459258225 * this.ambientShade, this.shadeContrast * 1857324877, this.ambientShade * 515750988);
			}

			return result;
		}
	}

	/**
	 * Reads opcodes until a zero byte, passing each to decodeOpcodeWithFlag; unlike
	 * decodeFromStream it has no guard and no exception wrapping.
	 */
	void decodeOpcodes(PacketBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-2083732003);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcodeWithFlag(buffer, opcode, -572558296);
		}
	}

	/**
	 * Reports whether the switch currently points at a definition: true with no switch, otherwise
	 * whether the selected slot holds something other than -1. Guard 1659864947 throws at the
	 * first guard test reached.
	 */
	public boolean isVisible(int guard) {
		try {
			if (null == this.configChoices) {
				if (guard == 1659864947) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				// Stays -1 when neither a varbit nor a varp is set, and the last slot then
				// decides.
				int choice = -1;
				if (-1 != 354105725 * this.varbitId) {
					if (guard == 1659864947) {
						throw new IllegalStateException();
					}
					// A varbit takes priority; the varp value is read only when no varbit is set.
					choice = VarBits.getVarbitPacked(354105725 * this.varbitId);
				} else if (-1 != 450415395 * this.varpId) {
					if (guard == 1659864947) {
						throw new IllegalStateException();
					}

					choice = VarBits.varpValues[this.varpId * 450415395];
				}

				if (choice >= 0) {
					if (guard == 1659864947) {
						throw new IllegalStateException();
					}
					// Example: count 2 gives length 4; choice 1 tests slot 1, choice 3 tests the
					// fallback slot 3, and choice 7 falls through to the last-slot test below,
					// which is slot 3 again.
					if (choice < this.configChoices.length) {
						if (this.configChoices[choice] != -1) {
							if (guard == 1659864947) {
								throw new IllegalStateException();
							}
							return true;
						}
						return false;
					}

					if (guard == 1659864947) {
						throw new IllegalStateException();
					}
				}

				if (this.configChoices[this.configChoices.length - 1] != -1) {
					if (guard == 1659864947) {
						throw new IllegalStateException();
					}
					return true;
				}
				return false;
			}
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "jr.i(" + ')');
		}
	}

	/**
	 * Looks id up in params and returns the stored value; def comes back when params is null (no
	 * opcode 249) or lacks the id. A guard of 4 or more throws, but only on the two default paths.
	 */
	public int getParamInt(int id, int def, byte guard) {
		try {
			NodeHashTable record = this.params;
			int result;
			if (record == null) {
				if (guard >= 4) {
					throw new IllegalStateException();
				}
				result = def;
			} else {
				SwitchCase entry = (SwitchCase) record.find(id);
				if (entry == null) {
					if (guard >= 4) {
						throw new IllegalStateException();
					}
					result = def;
				} else {
					result = entry.value;
				}
			}

			return result;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "jr.u(" + ')');
		}
	}

	public String getParamString(int id, String def, int guard) {
		try {
			// params is passed as stored, null when no opcode 249 was read; the lookup itself
			// happens in StringFormatter.format.
			return StringFormatter.format(this.params, id, def, (byte) -38);
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "jr.x(" + ')');
		}
	}

	/**
	 * A cache hit returns the shared instance, so changes to it are seen by every caller. On a
	 * miss the record is read from group 9, decoded and cached, while definitionId keeps the id in
	 * encoded form.
	 */
	public static ModelSource getDefinition(int id) {
		ModelSource definition = (ModelSource) definitionCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archive.getFileDataNoKeys(9, id, 1359981634);
			definition = new ModelSource();
			definition.definitionId = id * -109010577;
			// A null file leaves the constructor defaults; that default definition is still cached
			// and returned, so this method never returns null.
			if (data != null) {
				definition.decodeFromStream(new PacketBuffer2(data), -846413372);
			}

			definition.postDecode(-560586944);
			// The cache key is the plain id, not the encoded definitionId.
			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Same steps and cache as getDefinition; only the numeric arguments to getFileDataNoKeys and
	 * decodeFromStream differ, and the guard passed is not the one that throws.
	 */
	public static ModelSource loadDefinition(int id) {
		ModelSource definition = (ModelSource) definitionCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archive.getFileDataNoKeys(9, id, -623555226);
			definition = new ModelSource();
			definition.definitionId = id * -109010577;
			if (data != null) {
				definition.decodeFromStream(new PacketBuffer2(data), 2064103620);
			}

			definition.postDecode(-560586944);
			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Picks a slot of configChoices from the current varbit or varp value and loads that
	 * definition. configChoices must be non-null, or the slot reads throw NullPointerException.
	 */
	public final ModelSource resolveChildDefinition() {
		int choice = -1;
		if (354105725 * this.varbitId != -1) {
			choice = VarBits.getVarbitPacked(354105725 * this.varbitId);
		} else if (1738936600 * this.varpId != -1) {
			choice = VarBits.varpValues[-541862660 * this.varpId];
		}

		int fileId;
		// Choices from 0 to length - 2 index their own slot; negative or larger ones use the last
		// slot, the fallback. With length 4, choice 2 picks slot 2 and choice 3 takes the else
		// branch to slot 3.
		if (choice >= 0 && choice < this.configChoices.length - 1) {
			fileId = this.configChoices[choice];
		} else {
			fileId = this.configChoices[this.configChoices.length - 1];
		}

		// A -1 slot gives null; any other id goes through getDefinition, which caches.
		return -1 != fileId ? ModelSource.getDefinition(fileId) : null;
	}

	/**
	 * Same steps and cache as getDefinition, with its own numeric arguments to the archive read
	 * and the decoder.
	 */
	public static ModelSource fetchDefinition(int id) {
		ModelSource definition = (ModelSource) definitionCache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archive.getFileDataNoKeys(9, id, -449093619);
			definition = new ModelSource();
			definition.definitionId = id * -109010577;
			if (data != null) {
				definition.decodeFromStream(new PacketBuffer2(data), -1268186127);
			}

			definition.postDecode(-560586944);
			definitionCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * preload, postload and unload have empty bodies here, so calling any of them changes nothing.
	 */
	void preload() {
	}

	void postload() {
	}

	void unload() {
	}

	/**
	 * Same loop as decodeOpcodes: a zero byte stops it and each other opcode is decoded by
	 * decodeOpcodeWithFlag.
	 */
	void decodeOpcodesUntilEnd(PacketBuffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1149601403);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcodeWithFlag(buffer, opcode, -605860872);
		}
	}

	/**
	 * Drops every cached definition and model; later lookups read the archive again and rebuild
	 * models.
	 */
	public static void clearCaches() {
		definitionCache.clear();
		modelCache.clear();
	}

	/**
	 * A second opcode table writing the same fields as decodeOpcodeWithFlag; an opcode no branch
	 * matches reads nothing, so the next byte is taken as the following opcode.
	 */
	void decodeOpcode(PacketBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			// The count is one unsigned byte, so at most 255 ids; a new array replaces any earlier
			// list.
			int count = buffer.readUnsignedByte(-304604243);
			this.modelIds = new int[count];
			for (int idx = 0; idx < count; idx++) {
				this.modelIds[idx] = buffer.readUnsignedShort((byte) 14);
			}
		} else if (opcode == 2) {
			this.name = buffer.readStringUtf8(1676938508);
		} else if (opcode == 12) {
			this.sizeX = buffer.readUnsignedByte(-590931152) * 1691228887;
		} else if (13 == opcode) {
			this.height = buffer.readUnsignedShort((byte) 14) * -1617069921;
		} else if (14 == opcode) {
			this.sizeY = buffer.readUnsignedShort((byte) 14) * 436839007;
		} else if (15 == opcode) {
			this.offsetX = buffer.readUnsignedShort((byte) 14) * -1599986575;
		} else if (16 == opcode) {
			this.offsetY = buffer.readUnsignedShort((byte) 14) * 1348674259;
		} else if (opcode == 17) {
			this.sizeY = buffer.readUnsignedShort((byte) 14) * 1863845811;
			this.backwardValue = buffer.readUnsignedShort((byte) 14) * 1034734363;
			this.sceneLayer = buffer.readUnsignedShort((byte) 14) * 1081649723;
			this.sideValue = buffer.readUnsignedShort((byte) 14) * 127368513;
		} else if (opcode >= 30 && opcode < 35) {
			// Opcodes 30 to 34 land in actions[0] to actions[4]; a string equal to Constants2.d
			// ignoring case clears the slot.
			this.actions[opcode - 30] = buffer.readStringUtf8(1525562872);
			if (this.actions[opcode - 30].equalsIgnoreCase(Constants2.d)) {
				this.actions[opcode - 30] = null;
			}
		} else if (40 == opcode) {
			// Both arrays get the same count and are filled in alternating reads, recolorTo then
			// recolorFrom for each entry.
			int count = buffer.readUnsignedByte(-1403769665);
			this.recolorTo = new short[count];
			this.recolorFrom = new short[count];
			for (int idx = 0; idx < count; idx++) {
				this.recolorTo[idx] = (short) buffer.readUnsignedShort((byte) 14);
				this.recolorFrom[idx] = (short) buffer.readUnsignedShort((byte) 14);
			}
		} else if (1765755226 == opcode) {
			int count = buffer.readUnsignedByte(-2116511946);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int idx = 0; idx < count; idx++) {
				this.retextureFrom[idx] = (short) buffer.readUnsignedShort((byte) 14);
				this.retextureTo[idx] = (short) buffer.readUnsignedShort((byte) 14);
			}
		} else if (opcode == 60) {
			int count = buffer.readUnsignedByte(-599943723);
			this.secondaryModelIds = new int[count];
			for (int idx = 0; idx < count; idx++) {
				this.secondaryModelIds[idx] = buffer.readUnsignedShort((byte) 14);
			}
		} else if (opcode == 1041758448) {
			this.solid = false;
		} else if (746236634 == opcode) {
			this.contrast = buffer.readUnsignedShort((byte) 14) * 352396661;
		} else if (opcode == 97) {
			this.ambientShade = buffer.readUnsignedShort((byte) 14) * -1849353499;
		} else if (-896379999 == opcode) {
			this.shadeContrast = buffer.readUnsignedShort((byte) 14) * -318555887;
		} else if (99 == opcode) {
			this.castsShadow = true;
		} else if (opcode == -296713112) {
			this.vertexScaleX = buffer.readCheckedByte(-1788496677) * -1727483848;
		} else if (101 == opcode) {
			this.vertexScaleY = buffer.readCheckedByte(1028062415) * -384042607;
		} else if (-1212586048 == opcode) {
			this.decorationMode = buffer.readUnsignedShort((byte) 14) * -1550568981;
		} else if (-610866668 == opcode) {
			this.ambientIntensity = buffer.readUnsignedShort((byte) 14) * -498066589;
		} else if (opcode != 106 && 118 != opcode) {
			if (opcode == 1379074548) {
				this.clickable = false;
			} else if (opcode == 109) {
				this.blocksMovement = false;
			} else if (opcode == 111) {
				this.hidden = true;
			} else if (-1309204421 == opcode) {
				this.params = RegionBase.decodeRecord(buffer, this.params, -2001528985);
			}
		} else {
			// Reached for 106 and 118; the stream holds a varbit short, a varp short, for 118 an
			// extra fallback short, then a byte count and count + 1 ids.
			this.varbitId = buffer.readUnsignedShort((byte) 14) * 731455332;
			if (-1424703028 == this.varbitId * 392157194) {
				this.varbitId = -698206165;
			}

			this.varpId = buffer.readUnsignedShort((byte) 14) * 2083830923;
			if (-25009947 * this.varpId == 2115772737) {
				this.varpId = -2083830923;
			}

			int fallback = -1;
			if (118 == opcode) {
				fallback = buffer.readUnsignedShort((byte) 14);
				if (fallback == 799724346) {
					fallback = -1;
				}
			}

			int count = buffer.readUnsignedByte(-268955439);
			// The loop runs idx 0 to count inclusive and the last slot receives fallback; a count
			// of 0 reads one id into slot 0 and puts fallback in slot 1.
			this.configChoices = new int[2 + count];
			for (int idx = 0; idx <= count; idx++) {
				this.configChoices[idx] = buffer.readUnsignedShort((byte) 14);
				if (1921933538 == this.configChoices[idx]) {
					this.configChoices[idx] = -1;
				}
			}

			this.configChoices[count + 1] = fallback;
		}

	}

	/**
	 * Same lookup as getParamInt without the guard: def when params is null or lacks id, otherwise
	 * the stored value.
	 */
	public int getParamIntOrDefault(int id, int def) {
		NodeHashTable record = this.params;
		int result;
		if (record == null) {
			result = def;
		} else {
			SwitchCase entry = (SwitchCase) record.find(id);
			if (entry == null) {
				result = def;
			} else {
				result = entry.value;
			}
		}
		return result;
	}

	/**
	 * Same flow as buildModelFast: switch redirect to getModel, availability check, merge,
	 * recolor, retexture, build, cache, per-call step, shade transform. It also reads modelIds
	 * without a null check.
	 */
	public final ConditionNode buildModelAlt(ObjectDefinition3 first, int firstValue, ObjectDefinition3 second, int secondValue) {
		if (null != this.configChoices) {
			ModelSource transformed = this.resolveConfigDefinition((byte) 31);
			if (transformed == null) {
				return null;
			} else {
				return transformed.getModel(first, firstValue, second, secondValue, (byte) 0);
			}
		} else {
			ConditionNode model = (ConditionNode) modelCache.get(this.definitionId * -1483672134);
			if (null == model) {
				boolean missing = false;

				int index;
				for (index = 0; index < this.modelIds.length; ++index) {
					if (!modelIndex.isFileAvailable(this.modelIds[index], 0, 1427487790)) {
						missing = true;
					}
				}

				if (missing) {
					return null;
				}

				ModelBuilder[] builders = new ModelBuilder[this.modelIds.length];

				ModelBuilder builder;
				for (index = 0; index < this.modelIds.length; ++index) {
					builder = ModelBuilder.load(modelIndex, this.modelIds[index], 0);
					builders[index] = builder;
				}

				if (builders.length == 1) {
					builder = builders[0];
				} else {
					builder = new ModelBuilder(builders, builders.length);
				}

				int colorIndex;
				if (null != this.recolorTo) {
					for (colorIndex = 0; colorIndex < this.recolorTo.length; ++colorIndex) {
						builder.recolor(this.recolorTo[colorIndex], this.recolorFrom[colorIndex]);
					}
				}

				if (this.retextureFrom != null) {
					for (colorIndex = 0; colorIndex < this.retextureFrom.length; ++colorIndex) {
						builder.retexture(this.retextureFrom[colorIndex], this.retextureTo[colorIndex]);
					}
				}

				model = builder.build(620530483 + 1206709056 * this.vertexScaleX, 850 + this.vertexScaleY * -1048367259, -496563439, -50, 674514311);
				modelCache.put(model, 1369914304 * this.definitionId);
			}

			ConditionNode result;
			if (null != first && second != null) {
				result = first.checkLink(model, firstValue, second, secondValue, -264937213);
			} else if (first != null) {
				result = first.evaluate(model, firstValue, 548528508);
			} else if (null != second) {
				result = second.evaluate(model, secondValue, 548528508);
			} else {
				result = model.finish(true);
			}

			if (1777996525 * this.ambientShade != 128 || -326421798 != -132365740 * this.shadeContrast) {
				result.applyTransform(1777996525 * this.ambientShade, this.shadeContrast * 1857324877, this.ambientShade * -941078278);
			}

			return result;
		}
	}

	/**
	 * Uses the same cache key, build arguments and shade test as getModel, without guard checks
	 * and without the modelIds null check.
	 */
	public final ConditionNode buildModelBasic(ObjectDefinition3 first, int firstValue, ObjectDefinition3 second, int secondValue) {
		if (null != this.configChoices) {
			ModelSource transformed = this.resolveConfigDefinition((byte) 97);
			if (transformed == null) {
				return null;
			} else {
				return transformed.getModel(first, firstValue, second, secondValue, (byte) 0);
			}
		} else {
			ConditionNode model = (ConditionNode) modelCache.get(this.definitionId * 810016143);
			if (null == model) {
				boolean missing = false;

				int index;
				for (index = 0; index < this.modelIds.length; ++index) {
					if (!modelIndex.isFileAvailable(this.modelIds[index], 0, 521715261)) {
						missing = true;
					}
				}

				if (missing) {
					return null;
				}

				ModelBuilder[] builders = new ModelBuilder[this.modelIds.length];

				ModelBuilder builder;
				for (index = 0; index < this.modelIds.length; ++index) {
					builder = ModelBuilder.load(modelIndex, this.modelIds[index], 0);
					builders[index] = builder;
				}

				if (builders.length == 1) {
					builder = builders[0];
				} else {
					builder = new ModelBuilder(builders, builders.length);
				}

				int colorIndex;
				if (null != this.recolorTo) {
					for (colorIndex = 0; colorIndex < this.recolorTo.length; ++colorIndex) {
						builder.recolor(this.recolorTo[colorIndex], this.recolorFrom[colorIndex]);
					}
				}

				if (this.retextureFrom != null) {
					for (colorIndex = 0; colorIndex < this.retextureFrom.length; ++colorIndex) {
						builder.retexture(this.retextureFrom[colorIndex], this.retextureTo[colorIndex]);
					}
				}

				model = builder.build(64 + 869631619 * this.vertexScaleX, 850 + this.vertexScaleY * -1048367259, -30, -50, -30);
				modelCache.put(model, 810016143 * this.definitionId);
			}

			ConditionNode result;
			if (null != first && second != null) {
				result = first.checkLink(model, firstValue, second, secondValue, -264937213);
			} else if (first != null) {
				result = first.evaluate(model, firstValue, 548528508);
			} else if (null != second) {
				result = second.evaluate(model, secondValue, 548528508);
			} else {
				result = model.finish(true);
			}

			if (1777996525 * this.ambientShade != 128 || 128 != 1857324877 * this.shadeContrast) {
				result.applyTransform(1777996525 * this.ambientShade, this.shadeContrast * 1857324877, this.ambientShade * 1777996525);
			}

			return result;
		}
	}

	/**
	 * Same slot test as isVisible without the guard: no switch gives true; a choice below length
	 * picks its slot, otherwise the last slot does; the result is whether that slot is not -1.
	 */
	public boolean hasVisibleModels() {
		if (null == this.configChoices) {
			return true;
		} else {
			int choice = -1;
			if (-1 != 354105725 * this.varbitId) {
				choice = VarBits.getVarbitPacked(354105725 * this.varbitId);
			} else if (-1 != 450415395 * this.varpId) {
				choice = VarBits.varpValues[this.varpId * 450415395];
			}

			if (choice >= 0) {
				if (choice < this.configChoices.length) {
					return this.configChoices[choice] != -1;
				}
			}

			return this.configChoices[this.configChoices.length - 1] != -1;
		}
	}

	/**
	 * Same structure as hasVisibleModels: varbit first, then varp, then the chosen or last slot
	 * compared with -1.
	 */
	public boolean hasVisibleModelsAlt() {
		if (null == this.configChoices) {
			return true;
		} else {
			int choice = -1;
			if (-1 != 714041170 * this.varbitId) {
				choice = VarBits.getVarbitPacked(354105725 * this.varbitId);
			} else if (-1 != 1891590787 * this.varpId) {
				choice = VarBits.varpValues[this.varpId * 450415395];
			}

			if (choice >= 0) {
				if (choice < this.configChoices.length) {
					return this.configChoices[choice] != -1;
				}
			}

			return this.configChoices[this.configChoices.length - 1] != -1;
		}
	}

	/**
	 * Builds a ModelBuilder from secondaryModelIds with recolors and retextures applied, without
	 * calling build and without caching, so each call loads the parts again. Null when the switch
	 * slot is -1, when there is no opcode 60, or when any file is unavailable.
	 */
	public final ModelBuilder buildBaseModel() {
		if (this.configChoices != null) {
			ModelSource transformed = this.resolveConfigDefinition((byte) 22);
			// The switch case delegates to buildModelData with -19, the one guard value that does
			// not throw there.
			return null == transformed ? null : transformed.buildModelData((byte) -19);
		} else if (null == this.secondaryModelIds) {
			return null;
		} else {
			boolean missing = false;

			int index;
			for (index = 0; index < this.secondaryModelIds.length; ++index) {
				if (!modelIndex.isFileAvailable(this.secondaryModelIds[index], 0, 1939624150)) {
					missing = true;
				}
			}

			if (missing) {
				return null;
			} else {
				ModelBuilder[] builders = new ModelBuilder[this.secondaryModelIds.length];

				ModelBuilder builder;
				for (index = 0; index < this.secondaryModelIds.length; ++index) {
					builder = ModelBuilder.load(modelIndex, this.secondaryModelIds[index], 0);
					builders[index] = builder;
				}

				if (1 == builders.length) {
					builder = builders[0];
				} else {
					builder = new ModelBuilder(builders, builders.length);
				}

				int colorIndex;
				if (null != this.recolorTo) {
					for (colorIndex = 0; colorIndex < this.recolorTo.length; ++colorIndex) {
						builder.recolor(this.recolorTo[colorIndex], this.recolorFrom[colorIndex]);
					}
				}

				if (null != this.retextureFrom) {
					for (colorIndex = 0; colorIndex < this.retextureFrom.length; ++colorIndex) {
						builder.retexture(this.retextureFrom[colorIndex], this.retextureTo[colorIndex]);
					}
				}

				return builder;
			}
		}
	}

	/**
	 * Same steps as buildBaseModel, including the redirect through buildModelData and the null
	 * cases.
	 */
	public final ModelBuilder buildBaseModelAlt() {
		if (this.configChoices != null) {
			ModelSource transformed = this.resolveConfigDefinition((byte) 127);
			return null == transformed ? null : transformed.buildModelData((byte) -19);
		} else if (null == this.secondaryModelIds) {
			return null;
		} else {
			boolean missing = false;

			int index;
			for (index = 0; index < this.secondaryModelIds.length; ++index) {
				if (!modelIndex.isFileAvailable(this.secondaryModelIds[index], 0, 793008569)) {
					missing = true;
				}
			}

			if (missing) {
				return null;
			} else {
				ModelBuilder[] builders = new ModelBuilder[this.secondaryModelIds.length];

				ModelBuilder builder;
				for (index = 0; index < this.secondaryModelIds.length; ++index) {
					builder = ModelBuilder.load(modelIndex, this.secondaryModelIds[index], 0);
					builders[index] = builder;
				}

				if (1 == builders.length) {
					builder = builders[0];
				} else {
					builder = new ModelBuilder(builders, builders.length);
				}

				int colorIndex;
				if (null != this.recolorTo) {
					for (colorIndex = 0; colorIndex < this.recolorTo.length; ++colorIndex) {
						builder.recolor(this.recolorTo[colorIndex], this.recolorFrom[colorIndex]);
					}
				}

				if (null != this.retextureFrom) {
					for (colorIndex = 0; colorIndex < this.retextureFrom.length; ++colorIndex) {
						builder.retexture(this.retextureFrom[colorIndex], this.retextureTo[colorIndex]);
					}
				}

				return builder;
			}
		}
	}

	/**
	 * Maps the current varbit or varp value to a slot of configChoices and returns that
	 * definition, or null for a -1 slot. A guard of 1 or less throws on the varp path and whenever
	 * a choice is found; each caller in this class passes a larger byte.
	 */
	public final ModelSource resolveConfigDefinition(byte guard) {
		try {
			int choice = -1;
			int fileId;
			// A varbit wins over a varp; with neither set, choice stays -1 and the fallback slot
			// is used.
			if (354105725 * this.varbitId != -1) {
				choice = VarBits.getVarbitPacked(354105725 * this.varbitId);
			} else if (450415395 * this.varpId != -1) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				choice = VarBits.varpValues[450415395 * this.varpId];
			}

			if (choice >= 0) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				// Example: opcode 118 with count 2 and fallback F gives {a, b, c, F}. Choices 0 to
				// 2 pick a, b or c; choice 3, 10 or -1 picks F. Under opcode 106 the last slot is
				// -1, so those choices give null.
				if (choice < this.configChoices.length - 1) {
					fileId = this.configChoices[choice];
				} else {
					if (guard <= 1) {
						throw new IllegalStateException();
					}

					fileId = this.configChoices[this.configChoices.length - 1];
				}
			} else {
				fileId = this.configChoices[this.configChoices.length - 1];
			}

			// getDefinition never returns null, so null here comes only from a -1 slot.
			return -1 != fileId ? ModelSource.getDefinition(fileId) : null;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "jr.z(" + ')');
		}
	}

	/**
	 * Same flow as buildModelFast, with its own cache lookup, build arguments and shade test.
	 */
	public final ConditionNode buildModelTransformed(ObjectDefinition3 first, int firstValue, ObjectDefinition3 second, int secondValue) {
		if (null != this.configChoices) {
			ModelSource transformed = this.resolveConfigDefinition((byte) 52);
			if (transformed == null) {
				return null;
			} else {
				return transformed.getModel(first, firstValue, second, secondValue, (byte) 0);
			}
		} else {
			ConditionNode model = (ConditionNode) modelCache.get(this.definitionId * 1198794108);
			if (null == model) {
				boolean missing = false;

				int index;
				for (index = 0; index < this.modelIds.length; ++index) {
					if (!modelIndex.isFileAvailable(this.modelIds[index], 0, 855088685)) {
						missing = true;
					}
				}

				if (missing) {
					return null;
				}

				ModelBuilder[] builders = new ModelBuilder[this.modelIds.length];

				ModelBuilder builder;
				for (index = 0; index < this.modelIds.length; ++index) {
					builder = ModelBuilder.load(modelIndex, this.modelIds[index], 0);
					builders[index] = builder;
				}

				if (builders.length == 1) {
					builder = builders[0];
				} else {
					builder = new ModelBuilder(builders, builders.length);
				}

				int colorIndex;
				if (null != this.recolorTo) {
					for (colorIndex = 0; colorIndex < this.recolorTo.length; ++colorIndex) {
						builder.recolor(this.recolorTo[colorIndex], this.recolorFrom[colorIndex]);
					}
				}

				if (this.retextureFrom != null) {
					for (colorIndex = 0; colorIndex < this.retextureFrom.length; ++colorIndex) {
						builder.retexture(this.retextureFrom[colorIndex], this.retextureTo[colorIndex]);
					}
				}

				model = builder.build(-438659295 + 869631619 * this.vertexScaleX, -2119391856 + this.vertexScaleY * -557844730, -30, -1153556121, -1457575724);
				modelCache.put(model, 810016143 * this.definitionId);
			}

			ConditionNode result;
			if (null != first && second != null) {
				result = first.checkLink(model, firstValue, second, secondValue, -264937213);
			} else if (first != null) {
				result = first.evaluate(model, firstValue, 548528508);
			} else if (null != second) {
				result = second.evaluate(model, secondValue, 548528508);
			} else {
				result = model.finish(true);
			}

			if (-705555500 * this.ambientShade != -1063881668 || 128 != 1857324877 * this.shadeContrast) {
				result.applyTransform(1777996525 * this.ambientShade, this.shadeContrast * 1857324877, this.ambientShade * -2041512112);
			}

			return result;
		}
	}

	/**
	 * Reads the payload of one opcode into the matching field. The decode loops pass a mode other
	 * than 1278034205; that value makes many branches return or throw before reading. Opcodes no
	 * branch handles read nothing.
	 */
	void decodeOpcodeWithFlag(PacketBuffer2 buffer, int opcode, int mode) {
		try {
			// Opcode 1: a byte count, then that many unsigned shorts into a new modelIds that
			// replaces any earlier list.
			if (opcode == 1) {
				int count = buffer.readUnsignedByte(169379893);
				this.modelIds = new int[count];
				for (int idx = 0; idx < count; idx++) {
					if (mode == 1278034205) {
						return;
					}
					this.modelIds[idx] = buffer.readUnsignedShort((byte) 14);
				}
			} else if (opcode == 2) {
				if (mode == 1278034205) {
					throw new IllegalStateException();
				}
				this.name = buffer.readStringUtf8(1981744911);
			} else if (opcode == 12) {
				if (mode == 1278034205) {
					throw new IllegalStateException();
				}
				// sizeX comes from one unsigned byte; height, sizeY and the offsets come from
				// unsigned shorts.
				this.sizeX = buffer.readUnsignedByte(-2146887448) * 1691228887;
			} else if (13 == opcode) {
				if (mode == 1278034205) {
					throw new IllegalStateException();
				}
				this.height = buffer.readUnsignedShort((byte) 14) * -1617069921;
			} else if (14 == opcode) {
				this.sizeY = buffer.readUnsignedShort((byte) 14) * 1863845811;
			} else if (15 == opcode) {
				if (mode == 1278034205) {
					throw new IllegalStateException();
				}
				this.offsetX = buffer.readUnsignedShort((byte) 14) * -1599986575;
			} else if (16 == opcode) {
				if (mode == 1278034205) {
					throw new IllegalStateException();
				}
				this.offsetY = buffer.readUnsignedShort((byte) 14) * 1348674259;
			} else if (opcode == 17) {
				if (mode == 1278034205) {
					return;
				}
				this.sizeY = buffer.readUnsignedShort((byte) 14) * 1863845811;
				this.backwardValue = buffer.readUnsignedShort((byte) 14) * -1926066631;
				this.sceneLayer = buffer.readUnsignedShort((byte) 14) * 1081649723;
				this.sideValue = buffer.readUnsignedShort((byte) 14) * 427784565;
			} else {
				// Opcodes 30 to 34 are handled here and return; 35 and above fall through to the
				// later tests.
				if (opcode >= 30) {
					if (mode == 1278034205) {
						return;
					}
					if (opcode < 35) {
						if (mode == 1278034205) {
							throw new IllegalStateException();
						}
						this.actions[opcode - 30] = buffer.readStringUtf8(882435784);
						if (this.actions[opcode - 30].equalsIgnoreCase(Constants2.d)) {
							if (mode == 1278034205) {
								throw new IllegalStateException();
							}
							this.actions[opcode - 30] = null;
						}
						return;
					}
				}
				// Per entry the stream holds the recolorTo value, then the recolorFrom value; the
				// short cast turns values above 32767 negative, so 65535 is stored as -1.
				if (40 == opcode) {
					if (mode == 1278034205) {
						return;
					}
					int count = buffer.readUnsignedByte(-697652875);
					this.recolorTo = new short[count];
					this.recolorFrom = new short[count];
					for (int idx = 0; idx < count; idx++) {
						this.recolorTo[idx] = (short) buffer.readUnsignedShort((byte) 14);
						this.recolorFrom[idx] = (short) buffer.readUnsignedShort((byte) 14);
					}
				} else if (41 == opcode) {
					if (mode == 1278034205) {
						return;
					}
					// Same layout as opcode 40: one count, then retextureFrom and retextureTo read
					// in turn for each entry.
					int count = buffer.readUnsignedByte(-737933697);
					this.retextureFrom = new short[count];
					this.retextureTo = new short[count];
					for (int idx = 0; idx < count; idx++) {
						if (mode == 1278034205) {
							throw new IllegalStateException();
						}
						this.retextureFrom[idx] = (short) buffer.readUnsignedShort((byte) 14);
						this.retextureTo[idx] = (short) buffer.readUnsignedShort((byte) 14);
					}
				} else if (opcode == 60) {
					if (mode == 1278034205) {
						throw new IllegalStateException();
					}
					// Opcode 60 uses the same layout as opcode 1 but fills secondaryModelIds.
					int count = buffer.readUnsignedByte(-1433576037);
					this.secondaryModelIds = new int[count];
					for (int idx = 0; idx < count; idx++) {
						this.secondaryModelIds[idx] = buffer.readUnsignedShort((byte) 14);
					}
				} else if (opcode == 93) {
					if (mode == 1278034205) {
						return;
					}
					// Opcodes 93 and 99 carry no payload; they only set a flag.
					this.solid = false;
				} else if (95 == opcode) {
					this.contrast = buffer.readUnsignedShort((byte) 14) * 352396661;
				} else if (opcode == 97) {
					if (mode == 1278034205) {
						throw new IllegalStateException();
					}
					this.ambientShade = buffer.readUnsignedShort((byte) 14) * -1849353499;
				} else if (98 == opcode) {
					if (mode == 1278034205) {
						throw new IllegalStateException();
					}
					this.shadeContrast = buffer.readUnsignedShort((byte) 14) * 2135165317;
				} else if (99 == opcode) {
					if (mode == 1278034205) {
						throw new IllegalStateException();
					}
					this.castsShadow = true;
				} else if (opcode == 100) {
					if (mode == 1278034205) {
						throw new IllegalStateException();
					}
					// Opcodes 100 and 101 read one byte through readCheckedByte, unlike the
					// unsigned reads used for the other numeric fields.
					this.vertexScaleX = buffer.readCheckedByte(1364871582) * -1752729557;
				} else if (101 == opcode) {
					if (mode == 1278034205) {
						return;
					}
					this.vertexScaleY = buffer.readCheckedByte(-799524241) * -567864287;
				} else if (102 == opcode) {
					if (mode == 1278034205) {
						throw new IllegalStateException();
					}
					this.decorationMode = buffer.readUnsignedShort((byte) 14) * -1550568981;
				} else if (103 == opcode) {
					if (mode == 1278034205) {
						throw new IllegalStateException();
					}
					this.ambientIntensity = buffer.readUnsignedShort((byte) 14) * -498066589;
				} else {
					// Control for 106 and 118 skips the inner block and reaches the switch
					// decoding below; 107, 109, 111 and 249 are handled inside and return, and any
					// other opcode returns without reading.
					if (opcode != 106) {
						if (mode == 1278034205) {
							return;
						}
						if (118 != opcode) {
							if (opcode == 107) {
								this.clickable = false;
								return;
							}
							if (opcode == 109) {
								if (mode == 1278034205) {
									throw new IllegalStateException();
								}
								this.blocksMovement = false;
								return;
							}
							if (opcode == 111) {
								this.hidden = true;
								return;
							}
							if (249 == opcode) {
								if (mode == 1278034205) {
									throw new IllegalStateException();
								}
								// The earlier table is passed in, so repeated 249 opcodes build on
								// the same record.
								this.params = RegionBase.decodeRecord(buffer, this.params, -1934515670);
							}

							return;
						}
					}
					// Stream layout for 106 and 118: varbit short, varp short, for 118 a fallback
					// short, a count byte, then count + 1 shorts. A decoded varbit id of 65535 is
					// replaced with the constructor's default encoded value.
					this.varbitId = buffer.readUnsignedShort((byte) 14) * 698206165;
					if (65535 == 354105725 * this.varbitId) {
						if (mode == 1278034205) {
							throw new IllegalStateException();
						}
						this.varbitId = -698206165;
					}

					// The varp id follows the same rule: 65535 is replaced with the constructor's
					// default encoded value.
					this.varpId = buffer.readUnsignedShort((byte) 14) * 2083830923;
					if (this.varpId * 450415395 == 65535) {
						if (mode == 1278034205) {
							throw new IllegalStateException();
						}
						this.varpId = -2083830923;
					}

					// Opcode 106 leaves fallback at -1, so its last slot never names a definition;
					// 118 reads it, and 65535 also becomes -1.
					int fallback = -1;
					if (118 == opcode) {
						if (mode == 1278034205) {
							throw new IllegalStateException();
						}
						fallback = buffer.readUnsignedShort((byte) 14);
						if (fallback == 65535) {
							if (mode == 1278034205) {
								throw new IllegalStateException();
							}
							fallback = -1;
						}
					}

					int count = buffer.readUnsignedByte(-1065261673);
					// count + 2 slots: idx 0 to count inclusive come from the stream, then
					// fallback goes to count + 1. Count 2 reads three ids into slots 0 to 2 and
					// puts fallback in slot 3.
					this.configChoices = new int[2 + count];
					for (int idx = 0; idx <= count; idx++) {
						if (mode == 1278034205) {
							return;
						}
						this.configChoices[idx] = buffer.readUnsignedShort((byte) 14);
						// 65535 marks an empty choice and becomes -1, which the switch methods
						// treat as no definition.
						if (65535 == this.configChoices[idx]) {
							if (mode == 1278034205) {
								throw new IllegalStateException();
							}
							this.configChoices[idx] = -1;
						}
					}

					this.configChoices[count + 1] = fallback;
				}
			}
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "jr.d(" + ')');
		}

	}

	/**
	 * Slot choice like resolveChildDefinition: a choice from 0 to length - 2 indexes its slot,
	 * anything else uses the last; a -1 slot gives null. configChoices must be non-null.
	 */
	public final ModelSource resolveChildDefinitionAlt() {
		int choice = -1;
		int fileId;
		if (354105725 * this.varbitId != -1) {
			choice = VarBits.getVarbitPacked(-991179398 * this.varbitId);
		} else if (1479862767 * this.varpId != -1) {
			choice = VarBits.varpValues[-357189543 * this.varpId];
		}

		if (choice >= 0 && choice < this.configChoices.length - 1) {
			fileId = this.configChoices[choice];
		} else {
			fileId = this.configChoices[this.configChoices.length - 1];
		}

		return -1 != fileId ? ModelSource.getDefinition(fileId) : null;
	}

	/**
	 * Slot test like hasVisibleModels without a guard: true with no switch, otherwise whether the
	 * chosen or last slot differs from -1.
	 */
	public boolean isVisibleAlt() {
		if (null == this.configChoices) {
			return true;
		} else {
			int choice = -1;
			if (-1 != 354105725 * this.varbitId) {
				choice = VarBits.getVarbitPacked(354105725 * this.varbitId);
			} else if (-1 != 450415395 * this.varpId) {
				choice = VarBits.varpValues[this.varpId * 128438023];
			}

			if (choice >= 0) {
				if (choice < this.configChoices.length) {
					return this.configChoices[choice] != -1;
				}
			}

			return this.configChoices[this.configChoices.length - 1] != -1;
		}
	}

	/**
	 * Guarded form of buildBaseModel: builds an unbuilt, recolored and retextured ModelBuilder
	 * from secondaryModelIds. Any guard other than -19 throws at the first test reached; with -19,
	 * null comes back for a -1 switch slot, no opcode 60 or any unavailable file.
	 */
	public final ModelBuilder buildModelData(byte guard) {
		try {
			if (this.configChoices != null) {
				if (guard != -19) {
					throw new IllegalStateException();
				} else {
					ModelSource transformed = this.resolveConfigDefinition((byte) 62);
					if (null == transformed) {
						if (guard != -19) {
							throw new IllegalStateException();
						}
						return null;
					}
					// Recurses on the resolved definition with -19, so a target that has its own
					// switch is resolved again.
					return transformed.buildModelData((byte) -19);
				}
			} else if (null == this.secondaryModelIds) {
				if (guard != -19) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				boolean missing = false;

				int index;
				// Every file is checked before any is loaded, so one missing part means nothing is
				// loaded.
				for (index = 0; index < this.secondaryModelIds.length; ++index) {
					if (guard != -19) {
						throw new IllegalStateException();
					}

					if (!modelIndex.isFileAvailable(this.secondaryModelIds[index], 0, -78867572)) {
						missing = true;
					}
				}

				if (missing) {
					if (guard != -19) {
						throw new IllegalStateException();
					} else {
						return null;
					}
				} else {
					ModelBuilder[] builders = new ModelBuilder[this.secondaryModelIds.length];

					ModelBuilder builder;
					for (index = 0; index < this.secondaryModelIds.length; ++index) {
						builder = ModelBuilder.load(modelIndex, this.secondaryModelIds[index], 0);
						builders[index] = builder;
					}

					// One part is used directly; any other count goes to the merging constructor.
					if (1 == builders.length) {
						if (guard != -19) {
							throw new IllegalStateException();
						}

						builder = builders[0];
					} else {
						builder = new ModelBuilder(builders, builders.length);
					}

					int colorIndex;
					if (null != this.recolorTo) {
						if (guard != -19) {
							throw new IllegalStateException();
						}

						for (colorIndex = 0; colorIndex < this.recolorTo.length; ++colorIndex) {
							if (guard != -19) {
								throw new IllegalStateException();
							}

							builder.recolor(this.recolorTo[colorIndex], this.recolorFrom[colorIndex]);
						}
					}

					if (null != this.retextureFrom) {
						if (guard != -19) {
							throw new IllegalStateException();
						}

						for (colorIndex = 0; colorIndex < this.retextureFrom.length; ++colorIndex) {
							if (guard != -19) {
								throw new IllegalStateException();
							}

							builder.retexture(this.retextureFrom[colorIndex], this.retextureTo[colorIndex]);
						}
					}

					// No build call and no cache here: the builder is returned with only recolor
					// and retexture applied.
					return builder;
				}
			}
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "jr.m(" + ')');
		}
	}

	/**
	 * Same lookup as getParamIntOrDefault: def when params is null or lacks id.
	 */
	public int getParamIntOrDefaultAlt(int id, int def) {
		NodeHashTable record = this.params;
		int result;
		if (record == null) {
			result = def;
		} else {
			SwitchCase entry = (SwitchCase) record.find(id);
			if (entry == null) {
				result = def;
			} else {
				result = entry.value;
			}
		}
		return result;
	}

	public String getParamStringOrDefault(int id, String def) {
		// params passes through as stored, null when no opcode 249 was read, with def handed to
		// StringFormatter.format.
		return StringFormatter.format(this.params, id, def, (byte) -62);
	}

	public String getParamStringAlt(int id, String def) {
		// Same call as getParamStringOrDefault with a different byte argument.
		return StringFormatter.format(this.params, id, def, (byte) -104);
	}

	/**
	 * Same effect as clearCaches: both static caches are emptied.
	 */
	public static void clearAllCaches() {
		definitionCache.clear();
		modelCache.clear();
	}

	/**
	 * Another opcode table with the same payload layout for opcodes 1, 2, 12 to 17, 40, 41 and 60;
	 * opcodes 106 and 118 reach the switch block at the end, and unmatched opcodes read nothing.
	 */
	void decodeOpcodeLegacy(PacketBuffer2 buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readUnsignedByte(190749182);
			this.modelIds = new int[count];
			for (int idx = 0; idx < count; idx++) {
				this.modelIds[idx] = buffer.readUnsignedShort((byte) 14);
			}
		} else if (opcode == 2) {
			this.name = buffer.readStringUtf8(1402027933);
		} else if (opcode == 12) {
			this.sizeX = buffer.readUnsignedByte(-2108219941) * -979152687;
		} else if (13 == opcode) {
			this.height = buffer.readUnsignedShort((byte) 14) * -1800427285;
		} else if (14 == opcode) {
			this.sizeY = buffer.readUnsignedShort((byte) 14) * 1874523472;
		} else if (15 == opcode) {
			this.offsetX = buffer.readUnsignedShort((byte) 14) * -1599986575;
		} else if (16 == opcode) {
			this.offsetY = buffer.readUnsignedShort((byte) 14) * 1348674259;
		} else if (opcode == 17) {
			this.sizeY = buffer.readUnsignedShort((byte) 14) * 892325186;
			this.backwardValue = buffer.readUnsignedShort((byte) 14) * -1579981918;
			this.sceneLayer = buffer.readUnsignedShort((byte) 14) * 1596666046;
			this.sideValue = buffer.readUnsignedShort((byte) 14) * -2138204231;
		} else if (opcode >= 30 && opcode < 355008604) {
			this.actions[opcode - 30] = buffer.readStringUtf8(1337664617);
			if (this.actions[opcode - 30].equalsIgnoreCase(Constants2.d)) {
				this.actions[opcode - 30] = null;
			}
		} else if (40 == opcode) {
			int count = buffer.readUnsignedByte(-972573193);
			this.recolorTo = new short[count];
			this.recolorFrom = new short[count];
			for (int idx = 0; idx < count; idx++) {
				this.recolorTo[idx] = (short) buffer.readUnsignedShort((byte) 14);
				this.recolorFrom[idx] = (short) buffer.readUnsignedShort((byte) 14);
			}
		} else if (41 == opcode) {
			int count = buffer.readUnsignedByte(-853275524);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int idx = 0; idx < count; idx++) {
				this.retextureFrom[idx] = (short) buffer.readUnsignedShort((byte) 14);
				this.retextureTo[idx] = (short) buffer.readUnsignedShort((byte) 14);
			}
		} else if (opcode == 60) {
			int count = buffer.readUnsignedByte(-666447745);
			this.secondaryModelIds = new int[count];
			for (int idx = 0; idx < count; idx++) {
				this.secondaryModelIds[idx] = buffer.readUnsignedShort((byte) 14);
			}
		} else if (opcode == 93) {
			this.solid = false;
		} else if (1451740591 == opcode) {
			this.contrast = buffer.readUnsignedShort((byte) 14) * 138300264;
		} else if (opcode == -1181213278) {
			this.ambientShade = buffer.readUnsignedShort((byte) 14) * 747866711;
		} else if (-1125292489 == opcode) {
			this.shadeContrast = buffer.readUnsignedShort((byte) 14) * -2093766796;
		} else if (-1525752506 == opcode) {
			this.castsShadow = true;
		} else if (opcode == 100) {
			this.vertexScaleX = buffer.readCheckedByte(-976013835) * 1295578630;
		} else if (-88353774 == opcode) {
			this.vertexScaleY = buffer.readCheckedByte(-1418729524) * -567864287;
		} else if (658009760 == opcode) {
			this.decorationMode = buffer.readUnsignedShort((byte) 14) * -1550568981;
		} else if (103 == opcode) {
			this.ambientIntensity = buffer.readUnsignedShort((byte) 14) * 147236555;
		} else if (opcode != 106 && 118 != opcode) {
			if (opcode == 107) {
				this.clickable = false;
			} else if (opcode == -453186440) {
				this.blocksMovement = false;
			} else if (opcode == -1100536123) {
				this.hidden = true;
			} else if (566853082 == opcode) {
				this.params = RegionBase.decodeRecord(buffer, this.params, -1783935802);
			}
		} else {
			this.varbitId = buffer.readUnsignedShort((byte) 14) * 1230023362;
			if (65535 == 354105725 * this.varbitId) {
				this.varbitId = 1409234637;
			}

			this.varpId = buffer.readUnsignedShort((byte) 14) * 1558877810;
			if (450415395 * this.varpId == -1238203761) {
				this.varpId = 1536324265;
			}

			int fallback = -1;
			if (-1133013057 == opcode) {
				fallback = buffer.readUnsignedShort((byte) 14);
				if (fallback == 2026560745) {
					fallback = -1;
				}
			}

			// As in decodeOpcodeWithFlag, count + 1 ids fill slots 0 to count and the final slot
			// takes fallback.
			int count = buffer.readUnsignedByte(-2070578136);
			this.configChoices = new int[2 + count];
			for (int idx = 0; idx <= count; idx++) {
				this.configChoices[idx] = buffer.readUnsignedShort((byte) 14);
				if (-1841136440 == this.configChoices[idx]) {
					this.configChoices[idx] = -1;
				}
			}

			this.configChoices[count + 1] = fallback;
		}

	}
}
