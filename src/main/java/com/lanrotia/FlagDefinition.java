/*
 * Decodes flag records from group 19 of the config archive. In each record's opcode stream, opcode
 * 2 marks the flag active and a zero byte ends it. All five lookup variants share one 64-entry LRU
 * cache. On a miss they fetch the file and decode it, and they cache a default, inactive
 * definition when the archive has no data. The three setters store the same archive field. repeat
 * is a standalone helper that fills a string with one character.
 */
package com.lanrotia;

public class FlagDefinition extends BaseDefinition {

	public static final int DEFAULT_LIMIT = 4;
	static final int DEFAULT_SIZE = 4;
	public boolean active;

	static ArchiveLoader config;

	static LruCache loaded = new LruCache(64);

	FlagDefinition() {
		active = false;
	}

	/**
	 * Opcode 2 carries no payload. This throws IllegalStateException unless dummy is 1325185739,
	 * the value decode and read pass.
	 */
	void decodeOpcode(final PacketBuffer2 buf, final int code, final int dummy) {
		try {
			if (2 == code) {
				if (dummy != 1325185739) {
					throw new IllegalStateException();
				}
				active = true;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jm.d(").append(')').toString());
		}
	}

	/**
	 * Reads codes until the zero byte; no code other than 2 consumes bytes.
	 */
	void decode(final PacketBuffer2 buf, final int dummy) {
		try {
			while (true) {
				final int code = buf.readUnsignedByte(-1947409390);
				if (code == 0) {
					if (dummy == -2001058937) {
						throw new IllegalStateException();
					}
					break;
				} else {
					this.decodeOpcode(buf, code, 1325185739);
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jm.t(").append(')').toString());
		}
	}

	/**
	 * Same effect as opcode 2 in decodeOpcode, without the dummy check; handleOpcode is identical.
	 */
	void applyOpcode(final PacketBuffer2 buf, final int code) {
		if (code == 2) {
			active = true;
		}
	}

	void handleOpcode(final PacketBuffer2 buf, final int code) {
		if (code == 2) {
			active = true;
		}
	}

	void read(final PacketBuffer2 buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-1477333242);
			if (code == 0) {
				return;
			}
			this.decodeOpcode(buf, code, 1325185739);
		}
	}

	/**
	 * setConfig, setArchive and useArchive all assign the same field, and lookups use whichever
	 * archive was set last.
	 */
	public static void setConfig(final ArchiveLoader archive) {
		FlagDefinition.config = archive;
	}

	public static void setArchive(final ArchiveLoader archive) {
		FlagDefinition.config = archive;
	}

	public static void useArchive(final ArchiveLoader archive) {
		FlagDefinition.config = archive;
	}

	public static FlagDefinition lookupPrimary(final int id_) {
		// A hit returns the shared cached instance without touching the archive.
		FlagDefinition result = (FlagDefinition) loaded.get(id_);
		if (null != result) {
			return result;
		}
		// Null data leaves the new definition inactive.
		final byte[] val = config.getFileDataNoKeys(19, id_, -1129846855);
		result = new FlagDefinition();
		if (val != null) {
			result.decode(new PacketBuffer2(val), 1846902203);
		}
		// Misses are cached as well, so ids without a file are fetched once.
		loaded.put(result, id_);
		return result;
	}

	/**
	 * Same behaviour as lookupPrimary, using the same cache; the tertiary, quaternary and quinary
	 * variants match it too.
	 */
	public static FlagDefinition lookupSecondary(final int id_) {
		FlagDefinition result = (FlagDefinition) loaded.get(id_);
		if (null != result) {
			return result;
		}
		final byte[] val = config.getFileDataNoKeys(19, id_, 1704842317);
		result = new FlagDefinition();
		if (val != null) {
			result.decode(new PacketBuffer2(val), 297168335);
		}
		loaded.put(result, id_);
		return result;
	}

	public static FlagDefinition lookupTertiary(final int id_) {
		FlagDefinition result = (FlagDefinition) loaded.get(id_);
		if (null != result) {
			return result;
		}
		final byte[] val = config.getFileDataNoKeys(19, id_, 1252508302);
		result = new FlagDefinition();
		if (val != null) {
			result.decode(new PacketBuffer2(val), 394299069);
		}
		loaded.put(result, id_);
		return result;
	}

	public static FlagDefinition lookupQuaternary(final int id_) {
		FlagDefinition result = (FlagDefinition) loaded.get(id_);
		if (null != result) {
			return result;
		}
		final byte[] val = config.getFileDataNoKeys(19, id_, 832888977);
		result = new FlagDefinition();
		if (val != null) {
			result.decode(new PacketBuffer2(val), -1011198099);
		}
		loaded.put(result, id_);
		return result;
	}

	public static FlagDefinition lookupQuinary(final int id_) {
		FlagDefinition result = (FlagDefinition) loaded.get(id_);
		if (null != result) {
			return result;
		}
		final byte[] val = config.getFileDataNoKeys(19, id_, 73341031);
		result = new FlagDefinition();
		if (val != null) {
			result.decode(new PacketBuffer2(val), -1042977295);
		}
		loaded.put(result, id_);
		return result;
	}

	/* builds a string of the given character repeated length times */
	static String repeat(final char c, final int length, final int dummy) {
		try {
			// A length of 0 gives an empty string, and a negative length fails at array creation.
			// For example, ('-', 3) builds "---".
			final char[] chars = new char[length];
			for (int index = 0; index < length; index++) {
				if (dummy <= 1150811661) {
					throw new IllegalStateException();
				}
				chars[index] = c;
			}
			return new String(chars);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jm.u(").append(')').toString());
		}
	}
}
