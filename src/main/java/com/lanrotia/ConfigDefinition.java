/*
 * Decodes the record for one id in group 16 of the config archive and keeps decoded records in a
 * 64-entry LRU cache. A record is an opcode stream ended by a zero byte, and opcode 5 is the only
 * code that sets anything: it reads an unsigned short into value. Each lookup variant returns the
 * cached instance if present; otherwise it fetches the file, decodes it and caches the result,
 * even when the archive returned no data. setArchive must therefore run before any lookup. The
 * class also holds bindArchives, which points each definition kind at its archives, and
 * unloadCaches, which empties those caches and resets client state.
 */
package com.lanrotia;

public class ConfigDefinition extends BaseDefinition {

	/**
	 * Null until setArchive runs, and every lookup dereferences it on a cache miss.
	 */
	public static ArchiveLoader config;

	/**
	 * Opcode 5 consumes two bytes; any other code consumes nothing, so a stream may only carry
	 * opcode 5 with a payload.
	 */
	void decodeOpcode(final PacketBuffer2 buf, final int code, final int dummy) {
		try {
			if (5 == code) {
				// The short is stored multiplied by a fixed constant, so value does not hold the
				// raw number read from the buffer.
				value = buf.readUnsignedShort((byte) 14) * -521464853;
			}
		} catch (RuntimeException e) {
			// Rethrows with a method tag appended, so the failure can be traced to this decode
			// step.
			throw ClientException.wrapAppend(e, new StringBuilder().append("js.d(").append(')').toString());
		}
	}

	/**
	 * Keyed by id and shared by all three lookup variants; clearCache and unloadCaches empty it.
	 */
	public static LruCache loaded = new LruCache(64);

	/**
	 * Reads codes until the zero terminator. For example, bytes 05 00 2A 00 give opcode 5, which
	 * reads 0x002A (42), then 0 stops the loop.
	 */
	public void decode(final PacketBuffer2 buf, final byte dummy) {
		try {
			while (true) {
				final int code = buf.readUnsignedByte(55131170);
				if (code == 0) {
					break;
				} else {
					this.decodeOpcode(buf, code, -1135051668);
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("js.t(").append(')').toString());
		}
	}

	/**
	 * Same loop as decode but without wrapping, so exceptions reach the caller unchanged;
	 * readFrom, parse, load and consume behave the same way.
	 */
	public void read(final PacketBuffer2 buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-264831633);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, 934805943);
		}
	}

	/**
	 * Stays 0 when the record has no opcode 5 or the archive returned no file.
	 */
	public int value = 0;

	public static void setArchive(final ArchiveLoader idx) {
		ConfigDefinition.config = idx;
		// Besides storing the archive, this records the number of files in group 16 in a shared
		// count, scaled by a constant; that count is only set here.
		DefinitionCounts.configCount = ConfigDefinition.config.getFileCount(16, -1296106563) * 1076123285;
	}

	public static ConfigDefinition lookupPrimary(final int id_) {
		// A hit returns the very instance cached earlier, so changes made to it are seen by later
		// callers.
		ConfigDefinition result = (ConfigDefinition) loaded.get(id_);

		if (null != result) {
			return result;
		} else {
			final byte[] val = ConfigDefinition.config.getFileDataNoKeys(16, id_, 1525935540);
			result = new ConfigDefinition();

			// Null data still yields a definition, with value 0.
			if (val != null) {
				result.decode(new PacketBuffer2(val), (byte) -91);
			}

			// Default definitions are cached too, so a repeated lookup of an id with no file does
			// not go back to the archive.
			loaded.put(result, id_);

			return result;
		}
	}

	/**
	 * Later lookups decode again from the archive; instances handed out earlier keep their state.
	 */
	public static void clearCache() {
		loaded.clear();
	}

	/**
	 * Behaves the same as lookupPrimary and shares its cache, so either one can satisfy the
	 * other's later hits.
	 */
	public static ConfigDefinition lookupSecondary(final int id_) {
		ConfigDefinition result = (ConfigDefinition) loaded.get(id_);

		if (null != result) {
			return result;
		} else {
			final byte[] val = ConfigDefinition.config.getFileDataNoKeys(16, id_, 215508235);
			result = new ConfigDefinition();

			if (val != null) {
				result.decode(new PacketBuffer2(val), (byte) -121);
			}

			loaded.put(result, id_);

			return result;
		}
	}

	public static ConfigDefinition lookupTertiary(final int id_) {
		ConfigDefinition result = (ConfigDefinition) loaded.get(id_);

		if (null != result) {
			return result;
		} else {
			final byte[] val = ConfigDefinition.config.getFileDataNoKeys(16, id_, 1570659334);
			result = new ConfigDefinition();

			if (val != null) {
				result.decode(new PacketBuffer2(val), (byte) -97);
			}

			loaded.put(result, id_);

			return result;
		}
	}

	public void readFrom(final PacketBuffer2 buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-1340961773);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, 1434119788);
		}
	}

	public void parse(final PacketBuffer2 buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-1786926476);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, 238581336);
		}
	}

	public void load(final PacketBuffer2 buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-916816583);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, -486498199);
		}
	}

	public void consume(final PacketBuffer2 buf) {
		while (true) {
			final int code = buf.readUnsignedByte(58344606);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, -1149596908);
		}
	}

	/**
	 * Same decoding as decodeOpcode, without the exception wrapping; handleOpcode below is
	 * identical.
	 */
	void applyOpcode(final PacketBuffer2 buf, final int code) {
		if (5 == code) {
			this.value = buf.readUnsignedShort((byte) 14) * -521464853;
		}
	}

	void handleOpcode(final PacketBuffer2 buf, final int code) {
		if (5 == code) {
			this.value = buf.readUnsignedShort((byte) 14) * -521464853;
		}

	}

	/* drops cached data, runs the garbage collector and resets related state */
	static final void unloadCaches(final int dummy) {
		try {
			// Definition caches are emptied first, then the loaded file data held by each archive,
			// then the world map and plane data.
			ClientConstants.fontCache.reset((byte) -62);
			KitDefinition.cache.clear();
			ItemDefinition.cache.clear();
			ModelSource.definitionCache.clear();
			ObjectDefinition3.clearCaches();
			SpotAnimation.clearCaches((byte) -87);
			FlagDefinition.loaded.clear();
			ToggleDefinition.loaded.clear();
			OverlayDefinition.cache.clear();
			ScriptDefinition.cache.clear();
			ConfigDefinition.clearCache();
			ScriptDefinition.cache.clear();
			ObjectDefinition2.clearCache();
			ObjectDefinition.configCache.clear();
			ObjectDefinition.modelCache.clear();
			ObjectDefinition.spriteCache.clear();
			EntityDefinition.instanceCache.clear();
			EntityDefinition.definitionCache.clear();
			CacheReader.cache.clear();
			TextDefinition.clearCache();
			EnumDefinition.clearCache((byte) 1);
			WidgetCaches.clear((short) 20643);
			PlayerAppearance.clearModelCache();
			Viewport.textureProvider.clear(1165770312);
			Script.cache.clear();
			ObjectDefinition3.indexArchive.clearAllFiles(-958203873);
			ObjectDefinition3.fileArchive.clearAllFiles(-1800984445);
			ObjectDefinition2.archive.clearAllFiles(-1928119519);
			CacheIndex.archive.clearAllFiles(158096724);
			ArchiveHolder.sounds.clearAllFiles(-1048327387);
			ArchiveHolder.maps.clearAllFiles(450158779);
			BitBuffer.musicArchive.clearAllFiles(-1884583655);
			ItemDefinition.modelArchive.clearAllFiles(1547210386);
			ArchiveHolder.archive.clearAllFiles(-831603501);
			ItemDefinition.textureArchive.clearAllFiles(-573418032);
			ArchiveHolder.binary.clearAllFiles(360380623);
			ArchiveHolder.jingles.clearAllFiles(78224686);
			WorldMapHolder.worldMap.reset();

			// Assumes client.planeData has at least four entries.
			for (int plane = 0; plane < 4; ++plane) {
				if (dummy == 1220830800) {
					throw new IllegalStateException();
				}
				client.planeData[plane].reset(-1090021289);
			}

			// Runs only after the references above are dropped, so the memory they held can be
			// reclaimed.
			System.gc();
			SettingsHolder.revision = 598791365;
			ArchiveRef.archive = null;
			Padding.instanceCount = -605923089;
			IndexHolder.index = 1520945499;
			ClientApi.limit = 0;
			SettingsHolder.enabled = false;
			LineRenderer.scrollX = 1628453598;
			client.currentSong = -131636501;
			client.songChanging = false;
			KvIdComparator.resetSharedState(-2003676519);
			// The game state is switched last, after every shared field has been reset.
			GameStateControl.setGameState(10, -1813637756);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("js.fg(").append(')').toString());
		}
	}

	/**
	 * Binds every definition kind to the archives it is read from, at start-up: definitions come
	 * from config, their models, sprites, fonts, animation frames, skeletons and textures from
	 * the other archives. Groups load on first use.
	 */
	static void bindArchives(final ArchiveLoader config, final ArchiveLoader models, final ArchiveLoader sprites, final ArchiveLoader fonts, final ArchiveLoader frames, final ArchiveLoader skeletons, final ArchiveLoader textures) {
		// Goes through setArchive instead of assigning the field so that the config file count is
		// refreshed as well.
		ConfigDefinition.setArchive(config);
		FlagDefinition.setArchive(config);
		ToggleDefinition.setArchive(config);
		TextDefinition.config = config;
		OverlayDefinition.setArchive(config);
		ObjectDefinition.setArchives(config, sprites, fonts);
		ObjectDefinition2.archive = sprites;
		ObjectDefinition3.setArchives(config, frames, skeletons);
		EntityDefinition.setArchives(config, sprites);
		ModelSource.archive = config;
		ModelSource.modelIndex = models;
		ScriptDefinition.config = config;
		CacheReader.setFileStore(config);
		CachedDefinition.archive = config;
		ItemDefinition.archive = config;
		IntMath.setCallbacks(models, textures, ItemDefinition.members, (short) 0);
		ItemType.setArchives(config, models);
		KitDefinition.setArchives(config, models);
		EnumDefinition.archive = config;
		SpotAnimation.archive = config;
	}
}
