package com.lanrotia;

/**
 * Definition holding one value taken from opcode 5 in group 16, cached by id.
 */
public class ConfigDefinition extends BaseDefinition {

	public static Archive config;

	void decodeOpcode(final PacketBuffer buf, final int code, final int dummy) {
		try {
			// Only opcode 5 reads data, which is an unsigned short. Other opcodes consume no
			// bytes.
			if (5 == code) {
				value = buf.readUnsignedShort((byte) 14) * -521464853;
			}
		} catch (RuntimeException e) {
			throw ClientStatics.wrapException(e, new StringBuilder().append("js.d(").append(')').toString());
		}
	}

	public static LruCache loaded = new LruCache(64);

	public void decode(final PacketBuffer buf, final byte dummy) {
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
			throw ClientStatics.wrapException(e, new StringBuilder().append("js.t(").append(')').toString());
		}
	}

	public void read(final PacketBuffer buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-264831633);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, 934805943);
		}
	}

	public int value = 0;

	public static void setArchive(final Archive idx) {
		ConfigDefinition.config = idx;
		// Setting the archive also refreshes the definition count from the file count of group 16.
		// Assigning config directly would leave that count stale.
		DefinitionCounts.configCount = ConfigDefinition.config.getFileCount(16, -1296106563) * 1076123285;
	}

	public static ConfigDefinition lookupPrimary(final int id_) {
		ConfigDefinition result = (ConfigDefinition) loaded.get(id_);

		if (null != result) {
			return result;
		} else {
			// A missing file still produces a cached instance with value 0.
			final byte[] val = ConfigDefinition.config.getFileDataNoKeys(16, id_, 1525935540);
			result = new ConfigDefinition();

			if (val != null) {
				result.decode(new PacketBuffer(val), (byte) -91);
			}

			loaded.put(result, id_);

			return result;
		}
	}

	public static void clearCache() {
		loaded.clear();
	}

	public static ConfigDefinition lookupSecondary(final int id_) {
		ConfigDefinition result = (ConfigDefinition) loaded.get(id_);

		if (null != result) {
			return result;
		} else {
			final byte[] val = ConfigDefinition.config.getFileDataNoKeys(16, id_, 215508235);
			result = new ConfigDefinition();

			if (val != null) {
				result.decode(new PacketBuffer(val), (byte) -121);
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
				result.decode(new PacketBuffer(val), (byte) -97);
			}

			loaded.put(result, id_);

			return result;
		}
	}

	public void readFrom(final PacketBuffer buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-1340961773);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, 1434119788);
		}
	}

	public void parse(final PacketBuffer buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-1786926476);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, 238581336);
		}
	}

	public void load(final PacketBuffer buf) {
		while (true) {
			final int code = buf.readUnsignedByte(-916816583);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, -486498199);
		}
	}

	public void consume(final PacketBuffer buf) {
		while (true) {
			final int code = buf.readUnsignedByte(58344606);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buf, code, -1149596908);
		}
	}

	void applyOpcode(final PacketBuffer buf, final int code) {
		if (5 == code) {
			this.value = buf.readUnsignedShort((byte) 14) * -521464853;
		}
	}

	void handleOpcode(final PacketBuffer buf, final int code) {
		if (5 == code) {
			this.value = buf.readUnsignedShort((byte) 14) * -521464853;
		}

	}

	/* drops cached data, runs the garbage collector and resets related state */
	static final void unloadCaches(final int dummy) {
		try {
			// Clears the scene, then every definition cache, then the cached file data of each
			// archive. The per-plane data and the world map data are reset as well.
			client.scene.reset((byte) -62);
			KitDefinition.cache.clear();
			ItemDefinition.cache.clear();
			NpcDefinition.cache.clear();
			SequenceDefinition.clearCaches((byte) 3);
			SpotAnimation.clearCaches((byte) -87);
			FontCaches.primary.clear();
			FontCaches.secondary.clear();
			FontCaches.tertiary.clear();
			VarbitDefinition.clearCache(1642597799);
			VarpDefinition.clearCache(1165451474);
			ScriptDefinition.cache.clear();
			AreaDefinition.clearCaches((byte) -6);
			HealthBarDefinition.cache.clear();
			HealthBarDefinition.spriteCache.clear();
			HealthBarDefinition.imageCache.clear();
			HitsplatDefinition.cache.clear();
			HitsplatDefinition.spriteCache.clear();
			InventoryDefinition.cache.clear();
			ParamDefinition.clearCache(1155056210);
			EnumDefinition.clearCache((byte) 1);
			WidgetCaches.clear((short) 20643);
			PlayerAppearance.clearCache((byte) -114);
			((TextureStore) Rasterizer.textureLoader).clear(1165770312);
			Script.cache.clear();
			SkeletonStore.archive.clearFiles(-958203873);
			SkinStore.archive.clearFiles(-1800984445);
			AreaDefinition.archive.clearFiles(-1928119519);
			InterfaceStore.archive.clearFiles(158096724);
			SoundStore.archive.clearFiles(-1048327387);
			MapStore.archive.clearFiles(450158779);
			MusicStore.archive.clearFiles(-1884583655);
			ModelStore.archive.clearFiles(1547210386);
			SpriteStore.archive.clearFiles(-831603501);
			TextureArchiveStore.archive.clearFiles(-573418032);
			BinaryStore.archive.clearFiles(360380623);
			JingleStore.archive.clearFiles(78224686);
			WorldMapStore.data.reset();

			// Resets exactly four planes, so planeData needs at least four entries.
			for (int plane = 0; plane < 4; ++plane) {
				// A dummy of 1220830800 throws before the first plane is reset.
				if (dummy == 1220830800) {
					throw new IllegalStateException();
				}
				client.planeData[plane].reset(-1090021289);
			}

			// Runs only after every reference above has been dropped, so the released data can be
			// collected.
			System.gc();
			SelectionState.selectedIndex = 598791365;
			CursorState.target = null;
			MenuState.hoveredIndex = -605923089;
			DragState.dragIndex = 1520945499;
			ClickState.clickCount = 0;
			SelectionState.selected = false;
			FocusState.focusIndex = 1628453598;
			client.lastActionIndex = -131636501;
			client.actionPending = false;
			AudioControl.stop(-2003676519);
			// The game state switches last, after the caches and the menu, drag, click and focus
			// state have been reset and audio has stopped.
			GameStateControl.setGameState(10, -1813637756);
		} catch (RuntimeException e) {
			throw ClientStatics.wrapException(e, new StringBuilder().append("js.fg(").append(')').toString());
		}
	}
}
