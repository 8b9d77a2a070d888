package com.lanrotia;

public class TextDefinition extends BaseDefinition {
	public static ArchiveLoader config;

	public String label;

	boolean shadowed;

	public int width;

	char character;

	static int pendingCount;

	static LruCache loaded = new LruCache(64);

	TextDefinition() {
		shadowed = true;
	}

	void decodeOpcode(final PacketBuffer2 buffer, final int opcode, final int dummy) {
		try {
			if (1 == opcode) {
				if (dummy >= 584068050) {
					throw new IllegalStateException();
				}
				int character = buffer.readCheckedByte(855210539) & 0xFF;
				if (character == 0) {
					throw new IllegalArgumentException("");
				}

				if (character >= 128) {
					if (dummy >= 584068050) {
						throw new IllegalStateException();
					}
					if (character < 160) {
						final char remappedChar = CharTable2.extendedChars[character - 128];
						if ('\u0000' == remappedChar) {
							if (dummy >= 584068050) {
								return;
							}
							character = 63;
						} else {
							character = remappedChar;
						}
					}
				}

				this.character = (char) character;
			} else if (2 == opcode) {
				if (dummy >= 584068050) {
					throw new IllegalStateException();
				}
				this.width = buffer.readInt(1431231119) * -2045662763;
			} else if (4 == opcode) {
				if (dummy >= 584068050) {
					throw new IllegalStateException();
				}
				this.shadowed = false;
			} else if (5 == opcode) {
				if (dummy >= 584068050) {
					throw new IllegalStateException();
				}
				this.label = buffer.readStringUtf8(1942177215);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jp.d(").append(')').toString());
		}
	}

	void decode(final PacketBuffer2 buffer, final int dummy) {
		try {
			while (true) {
				final int code = buffer.readUnsignedByte(-111083184);
				if (code == 0) {
					break;
				}

				this.decodeOpcode(buffer, code, -1537853184);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jp.t(").append(')').toString());
		}
	}

	void read(final PacketBuffer2 buffer) {
		while (true) {
			final int code = buffer.readUnsignedByte(-1526368896);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buffer, code, -1573729765);
		}
	}

	void applyOpcode(final PacketBuffer2 buffer, final int opcode) {
		if (1 == opcode) {
			int character = buffer.readCheckedByte(-585309692) & 0xFF;
			if (character == 0) {
				throw new IllegalArgumentException("");
			}

			if (character >= 128 && character < 160) {
				final char remappedChar = CharTable2.extendedChars[character - 128];
				if ('\u0000' == remappedChar) {
					character = 63;
				} else {
					character = remappedChar;
				}
			}

			this.character = (char) character;
		} else if (2 == opcode) {
			this.width = buffer.readInt(1564222580) * -2045662763;
		} else if (4 == opcode) {
			this.shadowed = false;
		} else if (5 == opcode) {
			this.label = buffer.readStringUtf8(1472665819);
		}
	}

	void handleOpcode(final PacketBuffer2 buffer, final int opcode) {
		if (1 == opcode) {
			int character = buffer.readCheckedByte(-2010656284) & 0xFF;
			if (character == 0) {
				throw new IllegalArgumentException("");
			}

			if (character >= 128 && character < 160) {
				final char remappedChar = CharTable2.extendedChars[character - 128];
				if ('\u0000' == remappedChar) {
					character = 63;
				} else {
					character = remappedChar;
				}
			}

			this.character = (char) character;
		} else if (2 == opcode) {
			this.width = buffer.readInt(1530923275) * -2045662763;
		} else if (4 == opcode) {
			this.shadowed = false;
		} else if (5 == opcode) {
			this.label = buffer.readStringUtf8(1673004482);
		}
	}

	public boolean isSentinel() {
		return -1343341567 == this.character;
	}

	public boolean isSymbolFlagged(final byte dummy) {
		try {
			if ('s' == this.character) {
				if (dummy >= 0) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jp.h(").append(')').toString());
		}
	}

	public boolean isSymbol() {
		return 's' == this.character;
	}

	public static TextDefinition lookupPrimary(final int id_) {
		TextDefinition result = (TextDefinition) loaded.get(id_);

		if (result != null) {
			return result;
		} else {
			final byte[] val = TextDefinition.config.getFileDataNoKeys(11, id_, -757093805);
			result = new TextDefinition();

			if (val != null) {
				result.decode(new PacketBuffer2(val), 1568600660);
			}

			result.finish(-1396248730);
			loaded.put(result, id_);

			return result;
		}
	}

	public static void flushCache() {
		loaded.clear();
	}

	public static void clearCache() {
		loaded.clear();
	}

	public boolean isSymbolAlt() {
		return 's' == this.character;
	}

	void finish(final int dummy) {
	}

	public static TextDefinition lookupSecondary(final int id_) {
		TextDefinition result = (TextDefinition) loaded.get(id_);
		if (result != null) {
			return result;
		} else {
			final byte[] val = TextDefinition.config.getFileDataNoKeys(11, id_, -589961736);
			result = new TextDefinition();

			if (val != null) {
				result.decode(new PacketBuffer2(val), 1568600660);
			}
			result.finish(-1368710699);
			loaded.put(result, id_);

			return result;
		}
	}

	public static TextDefinition lookupTertiary(final int id_) {
		TextDefinition result = (TextDefinition) loaded.get(id_);
		if (result != null) {
			return result;
		} else {
			final byte[] val = TextDefinition.config.getFileDataNoKeys(11, id_, -1528646991);
			result = new TextDefinition();

			if (val != null) {
				result.decode(new PacketBuffer2(val), 1568600660);
			}
			result.finish(-1981626701);
			loaded.put(result, id_);

			return result;
		}
	}

	/* queues the sound packed at the given index (id, loop count, range) at the given tile */
	static void queueAreaSound(final ObjectDefinition3 object, final int index, final int playerX, final int playerY, final int dummy) {
		try {
			if (client.soundEffectCount * -614511355 < 50) {
				if (dummy >= 683062740) {
					throw new IllegalStateException();
				}
				if (client.areaSoundVolume * -290223619 != 0 && object.extraValues != null) {
					if (dummy >= 683062740) {
						throw new IllegalStateException();
					}
					if (index < object.extraValues.length) {
						final int packed = object.extraValues[index];
						if (0 != packed) {
							final int soundId = packed >> 8;
							final int loops = packed >> 4 & 7;
							final int range = packed & 15;
							client.soundEffectIds[-614511355 * client.soundEffectCount] = soundId;
							client.soundEffectLoops[client.soundEffectCount * -614511355] = loops;
							client.soundEffectDelays[-614511355 * client.soundEffectCount] = 0;
							client.soundEffects[-614511355 * client.soundEffectCount] = null;
							final int tileX = (playerX - 64) / 128;
							final int tileY = (playerY - 64) / 128;
							client.soundLocations[client.soundEffectCount * -614511355] = range + (tileX << 16) + (tileY << 8);
							client.soundEffectCount += 1576695757;
						}
						return;
					}
					if (dummy >= 683062740) {
						throw new IllegalStateException();
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jp.fj(").append(')').toString());
		}
	}

	void onInit() {
	}

	void onStart() {
	}

	void onReady() {
	}

	void onLoad() {
	}

	void onFinish() {
	}
}
