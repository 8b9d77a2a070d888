/*
 * Decodes toggle records from group 36 of the config archive. In each record's opcode stream,
 * opcode 2 sets active and a zero byte ends it. lookup decodes a record on first use and keeps it
 * in a shared 64-entry LRU cache, which unloadCaches empties. The five setters all store the one
 * archive field that lookup reads, so one of them must run before the first lookup.
 */
package com.lanrotia;

public class ToggleDefinition extends BaseDefinition {

	public static ArchiveLoader config;

	public static LruCache loaded = new LruCache(64);

	public boolean active = false;

	/**
	 * Opcode 2 has no payload. This throws IllegalStateException unless dummy is below 230080899,
	 * and every shown caller passes a negative value.
	 */
	void decodeOpcode(final PacketBuffer2 buf, final int code, final int dummy) {
		try {
			if (2 == code) {
				if (dummy >= 230080899) {
					throw new IllegalStateException();
				}
				this.active = true;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jq.t(").append(')').toString());
		}
	}

	/**
	 * Same effect as opcode 2 without the dummy check; handleOpcode matches it.
	 */
	void applyOpcode(final PacketBuffer2 buf, final int code) {
		if (2 == code) {
			this.active = true;
		}
	}

	void handleOpcode(final PacketBuffer2 buf, final int code) {
		if (2 == code) {
			this.active = true;
		}
	}

	/**
	 * Reads codes until a zero byte; codes other than 2 consume no bytes.
	 */
	public void decode(final PacketBuffer2 buf, final int dummy) {
		try {
			while (true) {
				final int code = buf.readUnsignedByte(-1196247594);
				if (0 == code) {
					break;
				}

				this.decodeOpcode(buf, code, -26927667);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jq.k(").append(')').toString());
		}
	}

	/**
	 * Same loop as decode but without wrapping, so exceptions reach the caller unchanged; readFrom
	 * and parse match it.
	 */
	public void read(final PacketBuffer2 buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-332219383);
			if (0 == code) {
				return;
			}

			this.decodeOpcode(buf, code, -647550772);
		}
	}

	public void readFrom(final PacketBuffer2 buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-1025365466);
			if (0 == code) {
				return;
			}

			this.decodeOpcode(buf, code, -1263708409);
		}
	}

	public void parse(final PacketBuffer2 buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-1202058656);
			if (0 == code) {
				return;
			}

			this.decodeOpcode(buf, code, -368018297);
		}
	}

	/**
	 * All five setters assign the same field, so the last call wins.
	 */
	public static void setConfig(final ArchiveLoader archive) {
		ToggleDefinition.config = archive;
	}

	public static void setArchive(final ArchiveLoader archive) {
		ToggleDefinition.config = archive;
	}

	public static void useArchive(final ArchiveLoader archive) {
		ToggleDefinition.config = archive;
	}

	public static void assignArchive(final ArchiveLoader archive) {
		ToggleDefinition.config = archive;
	}

	public static void bindArchive(final ArchiveLoader archive) {
		ToggleDefinition.config = archive;
	}

	/**
	 * The definition with this id, from config group 36, decoded and cached on first use. An id
	 * without a file still gives a cached definition (inactive).
	 */
	public static ToggleDefinition lookup(final int id) {
		ToggleDefinition result = (ToggleDefinition) loaded.get(id);
		if (result != null) {
			return result;
		}
		// Null data leaves the new definition inactive.
		final byte[] val = config.getFileDataNoKeys(36, id, 0);
		result = new ToggleDefinition();
		if (val != null) {
			result.decode(new PacketBuffer2(val), 0);
		}
		// Caching the default as well means an id without a file is fetched only once until the
		// cache is cleared.
		loaded.put(result, id);
		return result;
	}
}
