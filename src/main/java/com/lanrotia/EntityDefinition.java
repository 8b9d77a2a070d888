/*
 * Holds an entity definition decoded from an opcode stream, where each non-zero code selects one
 * attribute and code 0 ends the record, and resolves its two model file ids into Model objects.
 * Decoded definitions are cached by id in instanceCache, and models are cached by file id in
 * definitionCache, which every instance shares. Both caches read from static archives that one of
 * the archive setters must install before any lookup. The class also hosts two static helpers:
 * updateActor, which applies a flag-driven update block from a BitBuffer to an ActorEntity, and
 * loadDefinition, which loads and caches a TextDefinition.
 */
package com.lanrotia;

public class EntityDefinition extends BaseDefinition {

	public int animationId;
	public int overrideIndex;
	/**
	 * Decoded definitions keyed by id, at most 64, filled by getDefinition; an id with no file is
	 * cached too.
	 */
	public static LruCache instanceCache;
	public int sizeFactor;
	public int heightOffset;
	static final int DEFAULT_SIZE = 30;
	/**
	 * Model source handed to ModelLoader.load by every model getter; it stays null until an
	 * archive setter runs, so model lookups before that fail.
	 */
	static ArchiveLoader archive;
	public int moveSpeed;
	public int renderPriority;
	/**
	 * Models keyed by file id and shared by all instances, so definitions naming the same file get
	 * one Model object; it holds at most 64 entries.
	 */
	public static LruCache definitionCache;
	/**
	 * Config source that getDefinition reads from group 37; it must be set before the first
	 * getDefinition call.
	 */
	public static ArchiveLoader indexStore;
	/**
	 * Stored times a constant and read back through a multiplier; a negative read value means the
	 * definition has no primary model.
	 */
	int fileId;
	int secondaryFileId;
	public int flags;
	public int colorOverride;

	/**
	 * Looks in definitionCache before loading. A null load is not cached, so a missing file is
	 * requested again on every call.
	 */
	public Model getPrimaryModel() {
		if(this.fileId * 1973229510 < 0) {
			return null;
		} else {
			Model model = (Model)definitionCache.get(this.fileId * 286785815);
			if(null != model) {
				return model;
			} else {
				model = ModelLoader.load(archive, this.fileId * 1140037733, 0, (byte) 87);
				if(null != model) {
					definitionCache.put(model, 1232014383 * this.fileId);
				}

				return model;
			}
		}
	}

	/**
	 * Reads one opcode byte at a time until a 0. Codes that readAttribute does not handle consume
	 * no payload, so any bytes they carry would be read as the next opcode. A RuntimeException is
	 * rethrown wrapped with a method tag.
	 */
	public void decode(PacketBuffer2 buffer, int guard) {
		try {
			while(true) {
				int code = buffer.readUnsignedByte(167574132);
				if(code == 0) {
					return;
				}

				// 1621287024 is above readAttribute's threshold of -442327868, so none of its
				// guard branches fire and every known opcode is read.
				this.readAttribute(buffer, code, 1621287024);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jj.k(" + ')');
		}
	}

	/**
	 * Installs both static sources. getDefinition dereferences indexStore and the model getters
	 * pass archive on, so this, or an equivalent setter, must run before either.
	 */
	public static void setArchives(ArchiveLoader index, ArchiveLoader archive) {
		indexStore = index;
		EntityDefinition.archive = archive;
	}

	/**
	 * Negative file id gives null. A cache hit is returned as is, and a miss is loaded and cached
	 * only when non-null. A guard at or below -202338304 throws instead of returning null or
	 * caching a loaded model.
	 */
	public Model getModel(int guard) {
		try {
			if(this.fileId * 1140037733 < 0) {
				if(guard <= -202338304) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Model model = (Model)definitionCache.get(this.fileId * 1140037733);
				if(null != model) {
					return model;
				} else {
					model = ModelLoader.load(archive, this.fileId * 1140037733, 0, (byte) 101);
					if(null != model) {
						if(guard <= -202338304) {
							throw new IllegalStateException();
						}

						definitionCache.put(model, 1140037733 * this.fileId);
					}

					return model;
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jj.d(" + ')');
		}
	}

	/**
	 * Same lookup as getModel for the second file id, but a guard of 578686143 or more throws on
	 * every path that finds a model, including a cache hit.
	 */
	public Model loadSecondaryModel(int guard) {
		try {
			if(-1451462111 * this.secondaryFileId < 0) {
				if(guard >= 578686143) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Model model = (Model)definitionCache.get(this.secondaryFileId * -1451462111);
				if(model != null) {
					if(guard >= 578686143) {
						throw new IllegalStateException();
					} else {
						return model;
					}
				} else {
					model = ModelLoader.load(archive, this.secondaryFileId * -1451462111, 0, (byte) 20);
					if(model != null) {
						if(guard >= 578686143) {
							throw new IllegalStateException();
						}

						definitionCache.put(model, this.secondaryFileId * -1451462111);
					}

					return model;
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jj.h(" + ')');
		}
	}

	/**
	 * Defaults are stored in the same multiplied form that the decoders write, so reading through
	 * the multipliers yields the default values. sizeFactor starts at 0.
	 */
	public EntityDefinition() {
		this.colorOverride = -932701237;
		this.moveSpeed = -1591727395;
		this.overrideIndex = 1162769497;
		this.renderPriority = 1631106569;
		this.animationId = 1323356450;
		this.fileId = -852056429;
		this.secondaryFileId = -328962529;
		this.flags = 1078451194;
		this.sizeFactor = 0;
	}

	static {
		// Both caches are created once for the class and sized to 64 entries.
		instanceCache = new LruCache(64);
		definitionCache = new LruCache(64);
	}

	/**
	 * Same effect as setArchives; whichever setter runs last decides both sources.
	 */
	public static void initArchives(ArchiveLoader index, ArchiveLoader archive) {
		indexStore = index;
		EntityDefinition.archive = archive;
	}

	/**
	 * Same effect as setArchives; whichever setter runs last decides both sources.
	 */
	public static void bindArchives(ArchiveLoader index, ArchiveLoader archive) {
		indexStore = index;
		EntityDefinition.archive = archive;
	}

	/**
	 * Cache-then-load path for the primary file id with no guard; null results are not cached.
	 */
	public Model loadPrimaryModel() {
		if(this.fileId * 1140037733 < 0) {
			return null;
		} else {
			Model model = (Model)definitionCache.get(this.fileId * 1140037733);
			if(null != model) {
				return model;
			} else {
				model = ModelLoader.load(archive, this.fileId * 1140037733, 0, (byte) 12);
				if(null != model) {
					definitionCache.put(model, 1140037733 * this.fileId);
				}

				return model;
			}
		}
	}

	/**
	 * Same terminator loop as decode but without the exception wrapping. readAttribute receives
	 * 928116157, which is above its threshold, so every opcode is read.
	 */
	public void readOpcodesA(PacketBuffer2 buffer) {
		while(true) {
			int code = buffer.readUnsignedByte(-1666926081);
			if(code == 0) {
				return;
			}

			this.readAttribute(buffer, code, 928116157);
		}
	}

	/**
	 * Identical loop to readOpcodesA. The guard passed on, 1154698036, is also above
	 * readAttribute's threshold.
	 */
	public void readOpcodesB(PacketBuffer2 buffer) {
		while(true) {
			int code = buffer.readUnsignedByte(-417447629);
			if(code == 0) {
				return;
			}

			this.readAttribute(buffer, code, 1154698036);
		}
	}

	/**
	 * Reads update blocks from one buffer in a fixed order of flag bits: 4, 0x40, 0x10, 0x80,
	 * 0x800, 1, 0x100, 8, 0x200, 0x400, 0x1000, 2. Each block is read only when its bit is set, so
	 * this order must match the writer's. For flags 0x44 it reads the text block, then the 16-bit
	 * hit value, and nothing else. A guard of 1114036345 or more aborts at the first check
	 * reached.
	 */
	static final void updateActor(BitBuffer buffer, int modelIndex, ActorEntity actor, int flags, int guard) {
		try {
			// -1 means no step flag arrived in this update, in which case the step uses the stored
			// SceneArrays.moveTypes entry.
			byte moveFlag = -1;
			if((flags & 4) != 0) {
				if (guard >= 1114036345) throw new IllegalStateException();
				actor.text = buffer.readString(2044747877);
				// A leading '~' is stripped and the text is logged on channel 2 for any actor.
				// Text without the tilde is logged only for the local player.
				if(actor.text.charAt(0) == '~') {
					if (guard >= 1114036345) throw new IllegalStateException();
					actor.text = actor.text.substring(1);

					BrowserLauncher.invokeLogger(2, actor.nameRef.getText(433645522), actor.text, (short) 304);
				} else if(actor == ModelLoader.localPlayer) {
					if (guard >= 1114036345) throw new IllegalStateException();
					BrowserLauncher.invokeLogger(2, actor.nameRef.getText(1988366416), actor.text, (short) 304);
				}

				// Overhead text set by this block always gets the plain style, with no duration
				// and the default colour.
				actor.textFlag = false;
				actor.textStyle = 0;
				actor.textDuration = 0;
				actor.textColor = -330330894;
			}

			if((flags & 0x40) != 0) {
				if (guard >= 1114036345) throw new IllegalStateException();
				int value = buffer.readUnsignedShort((byte) 14);
				actor.hitValue = value * 955583971;
				// 65535 means no value and is stored as the negated write multiplier, that is, -1
				// in encoded form.
				if(actor.hitValue * 857382859 == 65535) {
					actor.hitValue = -955583971;
				}
			}

			if((flags & 0x10) != 0) {
				int hitpoints = buffer.readShortValue(-604863720);
				actor.targetIndex = hitpoints * -34846825;
				// With path length 0 the facing is taken into orientation now, and targetIndex is reset to -1
				// (34846825 is -1 times the write multiplier).
				if(-1572892415 * actor.pathLength == 0) {
					if (guard >= 1114036345) throw new IllegalStateException();
					actor.orientation = 459415385 * actor.targetIndex;
					actor.targetIndex = 34846825;
				}
			}

			if(0 != (flags & 0x80)) {
				if (guard >= 1114036345) throw new IllegalStateException();
				// First list: a byte count of entries. Each entry starts with a smart short: 32767
				// escapes to four more smart shorts, 32766 means hitValue -1 with the other fields
				// left at -1, and any other value is followed by one marker. Every entry then ends
				// with maxValue and is added at the current game cycle. Example: a first value of
				// 5 reads a marker, then maxValue, giving addHit(5, marker, -1, -1, cycle,
				// maxValue).
				int primaryCount = buffer.readUnsignedByte(-1779887956);

				int i;
				int marker;
				int hitVariant;
				int maxValue;
				if(primaryCount > 0) {
					if (guard >= 1114036345) return;
					for(i = 0; i < primaryCount; ++i) {
						if (guard >= 1114036345) return;
						marker = -1;
						int secondaryHitValue = -1;
						hitVariant = -1;
						int hitValue = buffer.readSmartShort(-2074204460);
						if(32767 == hitValue) {
							if (guard >= 1114036345) throw new IllegalStateException();
							hitValue = buffer.readSmartShort(-1909820857);
							marker = buffer.readSmartShort(-1784959356);
							secondaryHitValue = buffer.readSmartShort(-2130909110);
							hitVariant = buffer.readSmartShort(-2100694645);
						} else if(32766 == hitValue) {
							hitValue = -1;
						} else {
							if (guard >= 1114036345) return;
							marker = buffer.readSmartShort(-1477825711);
						}

						maxValue = buffer.readSmartShort(-1628496462);
						actor.addHit(hitValue, marker, secondaryHitValue, hitVariant, client.gameCycle * -858081889, maxValue, 1600365055);
					}
				}

				// Second list: a smart-byte count. Each entry reads a marker and a delay. A delay
				// of 32767 removes the entry with that marker and reads nothing more. Otherwise a
				// variant and a smart byte follow, plus a further length value only when the delay
				// is positive; with a delay of 0 or less the point equals maxValue.
				primaryCount = buffer.readSmartByte(868780125);
				if(primaryCount > 0) {
					if (guard >= 1114036345) throw new IllegalStateException();
					for(i = 0; i < primaryCount; ++i) {
						if (guard >= 1114036345) return;
						marker = buffer.readSmartShort(-1439926565);
						int delay = buffer.readSmartShort(-1566017993);
						if(32767 != delay) {
							if (guard >= 1114036345) throw new IllegalStateException();
							hitVariant = buffer.readSmartShort(-1813892114);
							maxValue = buffer.readSmartByte(978311169);
							int maxHit;
							if(delay > 0) {
								if (guard >= 1114036345) throw new IllegalStateException();
								maxHit = buffer.readLength(1863736038);
							} else {
								maxHit = maxValue;
							}

							int point = maxHit;
							actor.addHitExt(marker, -858081889 * client.gameCycle, delay, hitVariant, maxValue, point, (byte) -32);
						} else {
							actor.removeHit(marker, (byte) -33);
						}
					}
				}
			}

			if((flags & 0x800) != 0) {
				if (guard >= 1114036345) throw new IllegalStateException();
				// Exactly three option strings are read into slots 0 to 2, replacing the previous
				// ones.
				for(int index = 0; index < 3; ++index) {
					if (guard >= 1114036345) throw new IllegalStateException();
					actor.options[index] = buffer.readString(2044033625);
				}
			}

			if(0 != (flags & 1)) {
				if (guard >= 1114036345) throw new IllegalStateException();
				int target = buffer.readUnsignedShort((byte) 14);
				// 65535 becomes -1 before the target and type are handed to
				// MovementState.setPathTarget.
				if(65535 == target) {
					if (guard >= 1114036345) throw new IllegalStateException();
					target = -1;
				}

				int type = buffer.readSmartByte(1407832633);

				MovementState.setPathTarget(actor, target, type, -841453657);
			}

			if((flags & 0x100) != 0) {
				actor.animStart = buffer.readShortLE((short) -11264) * -128424449;
				// The high 16 bits give the delay, and the low 16 bits are added to the current
				// cycle to give the end. Example: packed 0x00030010 at cycle 100 gives delay 3 and
				// end 116, so animFlag is set because 116 is later than 100.
				int packed = buffer.readIntValue(1697574755);
				actor.animDelay = 1056470415 * (packed >> 16);
				actor.animEnd = ((packed & 65535) + client.gameCycle * -858081889) * -1925378049;
				actor.animFlag = 0;
				actor.animCounter = 0;
				if(actor.animEnd * -775753729 > -858081889 * client.gameCycle) {
					actor.animFlag = 325242509;
				}

				// A start of 65535 is replaced by the negated write multiplier, that is, -1 in
				// encoded form.
				if(65535 == 1728289279 * actor.animStart) {
					actor.animStart = 128424449;
				}
			}

			if(0 != (flags & 8)) {
				if (guard >= 1114036345) throw new IllegalStateException();
				// High byte of colourData is the text style and the low byte is the duration. The
				// next value picks one of six EnumLookup types, then one bit sets textFlag, then a
				// smart byte gives the text length.
				int colourData = buffer.readShortLE((short) 14515);
				EnumLookup colourEnum = EnumLookup.findByIndex(new EnumLookup[] { EnumLookup.PRIMARY, EnumLookup.SECONDARY, EnumLookup.TERTIARY, EnumLookup.QUATERNARY, EnumLookup.QUINARY, EnumLookup.SENARY }, buffer.readLength(-461388665), (byte) 90);
				boolean textFlag = false;
				if(buffer.readBit(199901610) == 1) {
					if (guard >= 1114036345) return;
					textFlag = true;
				}

				int textLen = buffer.readSmartByte(-1123983698);
				// Records where the text bytes begin, so the position can be moved past them
				// however many checks below skip reading them.
				int textStart = 692266189 * buffer.position;
				if(actor.nameRef != null) {
					if (guard >= 1114036345) return;
					if(actor.overhead != null) {
						boolean isFriend = false;
						// The friend lookup only runs for filterable types; a friend's message on
						// such a type is then not shown or logged.
						if(colourEnum.filterable) {
							if (guard >= 1114036345) return;
							if(ArchiveCodec.friendList.hasKeyChecked(actor.nameRef, 598346158)) {
								if (guard >= 1114036345) return;
								isFriend = true;
							}
						}

						if(!isFriend) {
							if (guard >= 1114036345) throw new IllegalStateException();
							// Text is shown only when chatMode reads 0 and the actor is not muted.
							// The bytes are copied into the shared SceneArrays.textBuffer,
							// decoded, sentence-cased and sanitized.
							if(0 == client.chatMode * -674130997 && !actor.muted) {
								SceneArrays.textBuffer.position = 0;
								buffer.readBytes(SceneArrays.textBuffer.data, 0, textLen, -1095607455);
								SceneArrays.textBuffer.position = 0;
								String stringValue = TextUtil.sanitize(TextCase.toSentenceCase(TextCodec.decode(SceneArrays.textBuffer, -811199669), (byte) 7));
								actor.text = stringValue.trim();
								actor.textStyle = 1957922599 * (colourData >> 8);
								actor.textDuration = -1056972763 * (colourData & 255);
								actor.textColor = -330330894;
								actor.textFlag = textFlag;
								boolean isFiltered;
								if(actor != ModelLoader.localPlayer) {
									if (guard >= 1114036345) return;
									if(colourEnum.filterable) {
										if (guard >= 1114036345) return;
										if("" != client.filterText) {
											if (guard >= 1114036345) throw new IllegalStateException();
											// Filtered means the lower-cased message does not
											// contain client.filterText. The local player and
											// non-filterable types are never filtered.
											isFiltered = stringValue.toLowerCase().indexOf(client.filterText) == -1;
											if(isFiltered) {
												if (guard >= 1114036345) throw new IllegalStateException();
											}
										} else {
											isFiltered = false;
										}
									} else {
										isFiltered = false;
									}
								} else {
									isFiltered = false;
								}

								actor.filtered = isFiltered;
								int key;
								// Log channel: private types use 1, or 91 with textFlag; the
								// others use 2, or 90 with textFlag.
								if(colourEnum.isPrivate) {
									if (guard >= 1114036345) return;
									if(textFlag) {
										if (guard >= 1114036345) throw new IllegalStateException();
										key = 91;
									} else {
										key = 1;
									}
								} else if(textFlag) {
									if (guard >= 1114036345) return;
									key = 90;
								} else {
									key = 2;
								}

								// When the type has an icon, an <img=n> tag is put before the
								// sender's name in the logged line.
								if(colourEnum.iconId * 464821425 != -1) {
									if (guard >= 1114036345) return;
									int tagChannel = key;
									int hitVariant = 464821425 * colourEnum.iconId;
									String prefix = "<img=" + hitVariant + ">";
									BrowserLauncher.invokeLogger(tagChannel, prefix + actor.nameRef.getText(1260025813), stringValue, (short) 304);
								} else {
									BrowserLauncher.invokeLogger(key, actor.nameRef.getText(1308399295), stringValue, (short) 304);
								}
							}
						}
					}
				}

				// Position is always set to textStart + textLen, so the text is skipped even when
				// it was not read, and the next block starts at the right byte.
				buffer.position = 1571907589 * (textStart + textLen);
			}

			if((flags & 0x200) != 0) {
				if (guard >= 1114036345) return;
				// Signed step flag, applied at the end only to moving actors; 127 selects
				// setMoveStepAlt.
				moveFlag = buffer.readSignedByte(-1178888665);
			}

			if(0 != (flags & 0x400)) {
				// Reads seven values in a fixed order, two of which are offsets added to the
				// current game cycle. For a moving actor the four coordinates are shifted by
				// moveDx and moveDy and pathLength becomes 0. Otherwise they are shifted by
				// pathX[0] and pathY[0] and pathLength gets the encoded constant. moveTick
				// restarts in both cases.
				actor.forceMoveStartX = buffer.readUnsignedByteChecked(-1920390313) * 740846531;
				actor.forceMoveStartY = buffer.readSignedByteMixed((byte) -128) * -2097471705;
				actor.pathZ = buffer.readSignedByte(-1907561276) * 871039959;
				actor.pathW = buffer.readUnsignedShortAlt(2075762023) * 624667503;
				actor.pathA = (buffer.readShortLE((short) -27923) + -858081889 * client.gameCycle) * 820633479;
				actor.pathB = (buffer.readShortOffset((byte) 3) + client.gameCycle * -858081889) * 1639167765;
				actor.pathC = buffer.readShortValue(-868739720) * -297708089;
				if(actor.moving) {
					if (guard >= 1114036345) return;
					actor.forceMoveStartX += 398203701 * actor.moveDx;
					actor.forceMoveStartY += 682716417 * actor.moveDy;
					actor.pathZ += -1900432319 * actor.moveDx;
					actor.pathW += actor.moveDy * -807386247;
					actor.pathLength = 0;
				} else {
					actor.forceMoveStartX += actor.pathX[0] * 740846531;
					actor.forceMoveStartY += actor.pathY[0] * -2097471705;
					actor.pathZ += actor.pathX[0] * 871039959;
					actor.pathW += actor.pathY[0] * 624667503;
					actor.pathLength = 1558277889;
				}

				actor.moveTick = 0;
			}

			if((flags & 0x1000) != 0) {
				if (guard >= 1114036345) throw new IllegalStateException();
				// Stored per modelIndex and kept across updates, so later updates without a step
				// flag fall back to it.
				SceneArrays.moveTypes[modelIndex] = buffer.readUnsignedShortAlt(1981725568);
			}

			if(0 != (flags & 2)) {
				if (guard >= 1114036345) return;
				// Length-prefixed bytes are copied into their own PacketBuffer2. It is kept in
				// SceneArrays.bufferArray for this index and then read by actor.readUpdate, so the
				// outer buffer is left positioned after the block.
				int bufferLength = buffer.readLength(114230391);
				byte[] charArray = new byte[bufferLength];
				PacketBuffer2 packetBuf = new PacketBuffer2(charArray);
				buffer.readBytesInto(charArray, 0, bufferLength, -2097803722);
				SceneArrays.bufferArray[modelIndex] = packetBuf;
				actor.readUpdate(packetBuf, 438364212);
			}

			// Only moving actors take a step. The step uses this update's flag when one was read,
			// otherwise the stored move type for modelIndex.
			if (actor.moving) {
				if (guard >= 1114036345) throw new IllegalStateException();
				if (127 == moveFlag) {
					if (guard >= 1114036345) throw new IllegalStateException();
					actor.setMoveStepAlt(actor.moveDx * -427752025, actor.moveDy * 721791895, 1534311509);

				} else {
					byte stepFlag;
					if (-1 != moveFlag) {
						stepFlag = moveFlag;
					} else {
						stepFlag = SceneArrays.moveTypes[modelIndex];
					}
					actor.setMoveStep(actor.moveDx * -427752025, 721791895 * actor.moveDy, stepFlag, 370801132);
				}
			}

		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jj.h(" + ')');
		}
	}

	/**
	 * Same opcode table as readAttribute, without guard checks or exception wrapping: codes 1 and
	 * 6 are read and discarded, code 4 zeroes overrideIndex, and codes 7 and 8 use
	 * readSmartNullable.
	 */
	void readAttributes(PacketBuffer2 buffer, int id) {
		if(id == 1) {
			buffer.readUnsignedShort((byte) 14);
		} else if(2 == id) {
			this.colorOverride = buffer.readUnsignedByte(-1852101573) * -1452961978;
		} else if(3 == id) {
			this.moveSpeed = buffer.readUnsignedByte(-337569847) * 920123427;
		} else if(id == 4) {
			this.overrideIndex = 0;
		} else if(5 == id) {
			this.animationId = buffer.readUnsignedShort((byte) 14) * 442001797;
		} else if(6 == id) {
			buffer.readUnsignedByte(-1103617139);
		} else if(id == 7) {
			this.fileId = buffer.readSmartNullable(-1942898799) * 1717255035;
		} else if(8 == id) {
			this.secondaryFileId = buffer.readSmartNullable(-2054250818) * -1221935046;
		} else if(id == 11) {
			this.overrideIndex = buffer.readUnsignedShort((byte) 14) * -529920297;
		} else if(14 == id) {
			this.flags = buffer.readUnsignedByte(-270513068) * 450960207;
		} else if(id == 15) {
			this.sizeFactor = buffer.readUnsignedByte(-107485845) * -634881951;
		}
	}

	/**
	 * Another copy of the same opcode table, again without guard or wrapping.
	 */
	void readAttributesAlt(PacketBuffer2 buffer, int id) {
		if(id == 1) {
			buffer.readUnsignedShort((byte) 14);
		} else if(2 == id) {
			this.colorOverride = buffer.readUnsignedByte(-1410768034) * -391046859;
		} else if(3 == id) {
			this.moveSpeed = buffer.readUnsignedByte(-1770603233) * 920123427;
		} else if(id == 4) {
			this.overrideIndex = 0;
		} else if(5 == id) {
			this.animationId = buffer.readUnsignedShort((byte) 14) * 939255227;
		} else if(6 == id) {
			buffer.readUnsignedByte(-891060644);
		} else if(id == 7) {
			this.fileId = buffer.readSmartNullable(-2078323811) * 852056429;
		} else if(8 == id) {
			this.secondaryFileId = buffer.readSmartNullable(-2134719888) * 328962529;
		} else if(id == 11) {
			this.overrideIndex = buffer.readUnsignedShort((byte) 14) * -1162769497;
		} else if(14 == id) {
			this.flags = buffer.readUnsignedByte(-2123445007) * 1610769715;
		} else if(id == 15) {
			this.sizeFactor = buffer.readUnsignedByte(-485541466) * -1151814791;
		}
	}

	/**
	 * Another copy of the same opcode table; unknown codes consume nothing here either.
	 */
	void readAttributesB(PacketBuffer2 buffer, int id) {
		if(id == 1) {
			buffer.readUnsignedShort((byte) 14);
		} else if(2 == id) {
			this.colorOverride = buffer.readUnsignedByte(-263206723) * -391046859;
		} else if(3 == id) {
			this.moveSpeed = buffer.readUnsignedByte(-1220482039) * 1573013048;
		} else if(id == 4) {
			this.overrideIndex = 0;
		} else if(5 == id) {
			this.animationId = buffer.readUnsignedShort((byte) 14) * -2064956394;
		} else if(6 == id) {
			buffer.readUnsignedByte(-1586598590);
		} else if(id == 7) {
			this.fileId = buffer.readSmartNullable(-1767160699) * 852056429;
		} else if(8 == id) {
			this.secondaryFileId = buffer.readSmartNullable(-1833538491) * 328962529;
		} else if(id == 11) {
			this.overrideIndex = buffer.readUnsignedShort((byte) 14) * -1162769497;
		} else if(14 == id) {
			this.flags = buffer.readUnsignedByte(-1981632715) * -61153142;
		} else if(id == 15) {
			this.sizeFactor = buffer.readUnsignedByte(-281028768) * 346348803;
		}
	}

	/**
	 * Opcode dispatcher used by decode and both readOpcodes loops. It must consume exactly each
	 * opcode's payload. A guard at or below -442327868 makes codes 2, 3, 4 and 6 return without
	 * reading and the rest throw.
	 */
	void readAttribute(PacketBuffer2 buffer, int id, int guard) {
		try {
			if(id == 1) {
				if(guard <= -442327868) {
					throw new IllegalStateException();
				}

				buffer.readUnsignedShort((byte) 14);
			} else if(2 == id) {
				if(guard <= -442327868) {
					return;
				}

				this.colorOverride = buffer.readUnsignedByte(-2128469468) * -391046859;
			} else if(3 == id) {
				if(guard <= -442327868) {
					return;
				}

				this.moveSpeed = buffer.readUnsignedByte(-1112626204) * 920123427;
			} else if(id == 4) {
				if(guard <= -442327868) {
					return;
				}

				this.overrideIndex = 0;
			} else if(5 == id) {
				if(guard <= -442327868) {
					throw new IllegalStateException();
				}

				this.animationId = buffer.readUnsignedShort((byte) 14) * 939255227;
			} else if(6 == id) {
				if(guard <= -442327868) {
					return;
				}

				buffer.readUnsignedByte(-1578820277);
			} else if(id == 7) {
				if(guard <= -442327868) {
					throw new IllegalStateException();
				}

				// Smart nullable value, stored multiplied; getModel and loadPrimaryModel treat a
				// negative read value as no model.
				this.fileId = buffer.readSmartNullable(-1689033141) * 852056429;
			} else if(8 == id) {
				if(guard <= -442327868) {
					throw new IllegalStateException();
				}

				this.secondaryFileId = buffer.readSmartNullable(-1908419369) * 328962529;
			} else if(id == 11) {
				if(guard <= -442327868) {
					throw new IllegalStateException();
				}

				this.overrideIndex = buffer.readUnsignedShort((byte) 14) * -1162769497;
			} else if(14 == id) {
				if(guard <= -442327868) {
					throw new IllegalStateException();
				}

				this.flags = buffer.readUnsignedByte(-621552927) * 1610769715;
			} else if(id == 15) {
				if(guard <= -442327868) {
					throw new IllegalStateException();
				}

				this.sizeFactor = buffer.readUnsignedByte(-206993566) * -1151814791;
			}

		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jj.t(" + ')');
		}
	}

	public static void attachArchives(ArchiveLoader index, ArchiveLoader archive) {
		indexStore = index;
		EntityDefinition.archive = archive;
	}

	/**
	 * Another copy of the same opcode table, without guard or wrapping.
	 */
	void readAttributesC(PacketBuffer2 buffer, int id) {
		if(id == 1) {
			buffer.readUnsignedShort((byte) 14);
		} else if(2 == id) {
			this.colorOverride = buffer.readUnsignedByte(205443589) * -391046859;
		} else if(3 == id) {
			this.moveSpeed = buffer.readUnsignedByte(-1023868871) * 70294438;
		} else if(id == 4) {
			this.overrideIndex = 0;
		} else if(5 == id) {
			this.animationId = buffer.readUnsignedShort((byte) 14) * 939255227;
		} else if(6 == id) {
			buffer.readUnsignedByte(-1205462318);
		} else if(id == 7) {
			this.fileId = buffer.readSmartNullable(-2089769363) * 852056429;
		} else if(8 == id) {
			this.secondaryFileId = buffer.readSmartNullable(-2015421263) * 328962529;
		} else if(id == 11) {
			this.overrideIndex = buffer.readUnsignedShort((byte) 14) * -987835428;
		} else if(14 == id) {
			this.flags = buffer.readUnsignedByte(-340151104) * -2068704332;
		} else if(id == 15) {
			this.sizeFactor = buffer.readUnsignedByte(-91792291) * -1151814791;
		}
	}

	/**
	 * Cache-then-load path for the second file id with no guard; null results are not cached.
	 */
	public Model getSecondaryModel() {
		if(-1451462111 * this.secondaryFileId < 0) {
			return null;
		} else {
			Model model = (Model)definitionCache.get(this.secondaryFileId * -1224154815);
			if(model != null) {
				return model;
			} else {
				model = ModelLoader.load(archive, this.secondaryFileId * -629648523, 0, (byte) 4);
				if(model != null) {
					definitionCache.put(model, this.secondaryFileId * -1011539549);
				}

				return model;
			}
		}
	}

	/**
	 * Returns the TextDefinition cached in TextDefinition.loaded, or decodes it from config group
	 * 11. A missing file still yields a finished definition with its defaults, which is cached. A
	 * guard other than 0 throws on a cache hit and when data exists.
	 */
	public static TextDefinition loadDefinition(int index, byte guard) {
		try {
			TextDefinition definition = (TextDefinition)TextDefinition.loaded.get(index);
			if(definition != null) {
				if(guard == 0) {
					return definition;
				} else {
					throw new IllegalStateException();
				}
			} else {
				byte[] data = TextDefinition.config.getFileDataNoKeys(11, index, -1586530366);
				definition = new TextDefinition();
				if(data != null) {
					if(guard == 0) {
						definition.decode(new PacketBuffer2(data), 1568600660);
					} else {
						throw new IllegalStateException();
					}
				}

				// finish runs whether or not data was decoded, so cached definitions are always
				// finished.
				definition.finish(-1602218120);
				TextDefinition.loaded.put(definition, index);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "jj.o(" + ')');
		}
	}

	/**
	 * Another copy of the same opcode table, without guard or wrapping.
	 */
	void readAttributesD(PacketBuffer2 buffer, int id) {
		if(id == 1) {
			buffer.readUnsignedShort((byte) 14);
		} else if(2 == id) {
			this.colorOverride = buffer.readUnsignedByte(-1581608729) * -391046859;
		} else if(3 == id) {
			this.moveSpeed = buffer.readUnsignedByte(-1348531519) * 920123427;
		} else if(id == 4) {
			this.overrideIndex = 0;
		} else if(5 == id) {
			this.animationId = buffer.readUnsignedShort((byte) 14) * 939255227;
		} else if(6 == id) {
			buffer.readUnsignedByte(-334458139);
		} else if(id == 7) {
			this.fileId = buffer.readSmartNullable(-1723808169) * 852056429;
		} else if(8 == id) {
			this.secondaryFileId = buffer.readSmartNullable(-1749289686) * 328962529;
		} else if(id == 11) {
			this.overrideIndex = buffer.readUnsignedShort((byte) 14) * -1162769497;
		} else if(14 == id) {
			this.flags = buffer.readUnsignedByte(-1539775402) * 1610769715;
		} else if(id == 15) {
			this.sizeFactor = buffer.readUnsignedByte(75809315) * -1151814791;
		}
	}

	/**
	 * The health bar definition with this id, from config group 37 of indexStore, decoded and
	 * cached on first use. An id without a file still gives a cached definition holding the
	 * defaults.
	 */
	public static EntityDefinition getDefinition(int id) {
		EntityDefinition definition = (EntityDefinition)instanceCache.get(id);
		if(definition != null) {
			return definition;
		}
		// Guard 0 passed to decode keeps it past readAttribute's threshold of -442327868, so every
		// known opcode is read.
		byte[] data = indexStore.getFileDataNoKeys(37, id, 0);
		definition = new EntityDefinition();
		if(data != null) {
			definition.decode(new PacketBuffer2(data), 0);
		}
		// Caching even a definition built only from defaults stops later calls from querying
		// indexStore again for an id with no file.
		instanceCache.put(definition, id);
		return definition;
	}
}
