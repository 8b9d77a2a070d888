/*
 * Holds static routines that reorder the client's entry list, test a settings bit, fill numeric
 * placeholders into text, and return client-wide state to its starting values. It also defines a
 * Node subclass whose instances sit in client.openChildren. sortParallelArrays and resetGameState
 * both work on client's parallel entry arrays and entry count. The reset walks openChildren,
 * casting each node to GameResetter, before replacing that table, so every open child reaches
 * BrowserLauncher.clearEntityState first. resetGameState covers connection, scene, interface,
 * config and cache state in one pass and ends with fresh allocators and no session cache.
 */
package com.lanrotia;

public class GameResetter extends Node {

	static final int MAX_SLOTS_UNUSED = 3;

	int slotIndex;

	int pageIndex;

	static final int FLAG_MASK_A = 83;

	static final int FLAG_MASK_B = 64;

	boolean ready;

	static int counterA;
	static int counterB;
	static SharedData sharedDataHolder;

	GameResetter() {
		try {
			ready = false;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("bt.<init>(").append(')').toString());
		}
	}

	// Bubbles entries whose type is above 1000 ahead of entries below 1000, keeping all parallel arrays aligned.
	static final void sortParallelArrays(int rev) {
		try {
			boolean sorted = false;
			// Passes repeat until one pass makes no swap. A pair swaps only when a type below 1000
			// is followed by a type above 1000, so each group keeps its internal order and a type
			// of exactly 1000 never moves. Example: types [5, 1200, 1500] become [1200, 5, 1500]
			// and then [1200, 1500, 5] in the first pass; the second pass swaps nothing and the
			// loop ends.
			while (!sorted) {
				if (rev != -1023679584) {
					throw new IllegalStateException();
				}
				sorted = true;
				for (int index = 0; index < (client.entryCount * 1938402333 - 1); index++) {
					if (client.entryTypes[index] < 1000) {
						if (rev != -1023679584) {
							throw new IllegalStateException();
						}
						if (client.entryTypes[1 + index] > 1000) {
							if (rev != -1023679584) {
								throw new IllegalStateException();
							}
							// All seven arrays swap together, so index i still describes one entry
							// across actions, targets, types, the three params and flags.
							String si = client.entryActions[index];
							client.entryActions[index] = client.entryActions[1 + index];
							client.entryActions[1 + index] = si;
							String ss = client.entryTargets[index];
							client.entryTargets[index] = client.entryTargets[1 + index];
							client.entryTargets[1 + index] = ss;
							int sio = client.entryTypes[index];
							client.entryTypes[index] = client.entryTypes[1 + index];
							client.entryTypes[1 + index] = sio;
							int sib = client.entryParams0[index];
							client.entryParams0[index] = client.entryParams0[1 + index];
							client.entryParams0[1 + index] = sib;
							int tempParam1 = client.entryParams1[index];
							client.entryParams1[index] = client.entryParams1[1 + index];
							client.entryParams1[1 + index] = tempParam1;
							int tempParam2 = client.entryParams2[index];
							client.entryParams2[index] = client.entryParams2[1 + index];
							client.entryParams2[1 + index] = tempParam2;
							boolean isPrefix = client.entryFlags[index];
							client.entryFlags[index] = client.entryFlags[1 + index];
							client.entryFlags[1 + index] = isPrefix;
							sorted = false;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("bt.hb(").append(')').toString());
		}
	}

	static boolean isMembersFlagSet(int rev) {
		try {
			// Tests the bit worth 4 in the scaled settingFlags value; no other bit affects the
			// result.
			if (0 != (client.settingFlags * 1160745695 & 4)) {
				if (rev == 1285493801) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("bt.gf(").append(')').toString());
		}
	}

	// Replaces %1 to %5 with computed values; values of 999999999 or more are shown as "*".
	static String formatPlaceholders(String text, InterfaceComponent definition, int rev) {
		try {
			// Text without a '%' is returned as given, and computeValue is never called.
			if (text.indexOf("%") != -1) {
				for (int placeholder = 1; placeholder <= 5; placeholder++) {
					if (rev == -540072005) {
						throw new IllegalStateException();
					}
					while (true) {
						// The search restarts from the start of the text after each replacement.
						// It ends because a replacement is only digits, a minus sign or '*', which
						// cannot form a new marker.
						int index = text.indexOf("%" + placeholder);
						if (index == -1) {
							if (rev == -540072005) {
								throw new IllegalStateException();
							}
							break;
						}
						String prefix = text.substring(0, index);
						// computeValue gets the zero-based slot, so %1 reads slot 0; it is called
						// again for each repeated occurrence of the same marker.
						int value = ScriptRunner.computeValue(definition, placeholder - 1, (byte) 0);
						String replacement;
						if (value < 999999999) {
							if (rev == -540072005) {
								throw new IllegalStateException();
							}
							replacement = Integer.toString(value);
						} else {
							replacement = "*";
						}
						text = prefix + replacement + text.substring(index + 2);
					}
				}
			}
			return text;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("bt.ik(").append(')').toString());
		}
	}

	/**
	 * Returns client-wide state to its starting values in one pass. Data that is still needed,
	 * namely the open children and the root interface's components, is used before the fields
	 * pointing to it are overwritten.
	 */
	static void resetGameState(byte rev) {
		try {
			client.lastCycleTime = -3608156661984760777L;
			client.cycleCounter = -1846131655;
			ClientState.tracker.count = 0;
			PlayerAppearance.initialized = true;
			client.needsRedraw = true;
			client.lastInputTime = -3704237081006741915L;
			ByteArrayClearer.clearAll((byte) 122);
			// The queue, scratch position, the four packet references, mode and counter are reset
			// together, so no partly read packet survives.
			client.connection.clearQueue(-514874421);
			client.connection.scratch.position = 0;
			client.connection.currentPacket = null;
			client.connection.lastPacket = null;
			client.connection.pendingPacket = null;
			client.connection.tempPacket = null;
			client.connection.mode = 0;
			client.connection.counter = 0;
			client.tickCounter = 0;
			client.idleCounter = 0;
			client.flashCounter = 0;
			// With the count at zero, the loop bound in sortParallelArrays becomes -1 and its loop
			// body does not run.
			client.entryCount = 0;
			client.entryListOpen = false;
			ObjectRenderer.resetState(0, 2027649947);
			ColorTable.entries.clear();
			ColorTable.cache.clear();
			ColorTable.queue.clear();
			ColorTable.count = 0;
			client.selectedSlot = 0;
			client.selectionActive = false;
			client.hintType = 0;
			client.cameraCounter = 0;
			client.cameraOffset = 0;
			RenderState.activeTarget = null;
			client.destinationX = 0;
			client.destinationId = -469964805;
			client.destinationY = 0;
			client.flagCounter = 0;
			client.playerAttackOption = AttackOption.defaultOption;
			client.npcAttackOption = AttackOption.defaultOption;
			client.modeCounter = 0;
			SceneArrays.count = 0;
			client.trackedCount = 0;

			int index;
			// Covers 2048 slots, the same count as the players array cleared next; every move type
			// returns to 1.
			for (index = 0; index < 2048; index++) {
				SceneArrays.bufferArray[index] = null;
				SceneArrays.moveTypes[index] = 1;
			}

			for (index = 0; index < 2048; index++) {
				client.players[index] = null;
			}

			// All 32768 npc slots are emptied.
			for (index = 0; index < 32768; index++) {
				if (rev == 0) {
					throw new IllegalStateException();
				}
				client.npcs[index] = null;
			}

			client.lastClickedSlot = -846741929;
			client.primaryList.clear();
			client.secondaryList.clear();

			// Ground items are cleared over 4 by 104 by 104 cells, 43264 in all.
			for (index = 0; index < 4; index++) {
				if (rev == 0) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < 104; x++) {
					if (rev == 0) {
						throw new IllegalStateException();
					}
					for (int y = 0; y < 104; y++) {
						if (rev == 0) {
							throw new IllegalStateException();
						}
						client.groundItems[index][x][y] = null;
					}
				}
			}

			client.pendingSpawns = new LinkedQueue();
			ArchiveCodec.instance.reset((short) 14326);

			// Clear every config value that has a definition, loading missing definitions into the cache.
			for (index = 0; index < -1193622339 * DefinitionCounts.configCount; index++) {
				ConfigDefinition definition = (ConfigDefinition) ConfigDefinition.loaded.get(index);
				if (null == definition) {
					// A missing definition is read from the config archive with 16 and this index.
					// When no data comes back, an undecoded default definition is still cached, so
					// the read is not repeated for that index.
					byte[] data = ConfigDefinition.config.getFileDataNoKeys(16, index, 809770288);
					definition = new ConfigDefinition();
					if (data != null) {
						if (rev == 0) {
							throw new IllegalStateException();
						}
						definition.decode(new PacketBuffer2(data), (byte) -48);
					}
					ConfigDefinition.loaded.put(definition, index);
				} else if (rev == 0) {
					throw new IllegalStateException();
				}

				// definition is non-null on every path here, so both value arrays are zeroed for
				// every index below the count.
				if (null != definition) {
					if (rev == 0) {
						throw new IllegalStateException();
					}
					VarBits.varps[index] = 0;
					VarBits.varpValues[index] = 0;
				}
			}

			Engine.instance.refresh(-452151402);
			client.focusedId = 137384467;
			// The root interface is unloaded only when one is set and its loaded flag is true.
			if (-1366454627 * client.rootInterfaceId != -1) {
				if (rev == 0) {
					throw new IllegalStateException();
				}
				int rootId = -1366454627 * client.rootInterfaceId;
				if (rootId != -1 && LoadedFlags.loaded[rootId]) {
					CacheIndex.archive.clearGroupFiles(rootId, (byte) 69);
					if (DefinitionCache.components[rootId] == null) {
						if (rev == 0) {
							throw new IllegalStateException();
						}
					} else {
						boolean canUnload = true;

						// Children of type 2 are kept and stop the group array from being freed;
						// all other children are dropped. Example: types [0, 2, 5] leave only the
						// type-2 child and keep the array, while types [0, 5] free the whole
						// array.
						for (int child = 0; child < DefinitionCache.components[rootId].length; child++) {
							if (rev == 0) {
								throw new IllegalStateException();
							}
							if (null != DefinitionCache.components[rootId][child]) {
								if (2 != 1486359903 * DefinitionCache.components[rootId][child].type) {
									if (rev == 0) {
										throw new IllegalStateException();
									}
									DefinitionCache.components[rootId][child] = null;
								} else {
									canUnload = false;
								}
							}
						}

						if (canUnload) {
							if (rev == 0) {
								throw new IllegalStateException();
							}
							DefinitionCache.components[rootId] = null;
						}

						// The flag is cleared even when the array was kept, so the interface
						// counts as not loaded.
						LoadedFlags.loaded[rootId] = false;
					}
				}
			}

			// Every open child is passed to clearEntityState before the table is replaced below;
			// swapping these two steps would drop those nodes without clearing them.
			for (GameResetter node = (GameResetter) client.openChildren.first(); node != null; node = (GameResetter) client.openChildren.next()) {
				if (rev == 0) {
					return;
				}
				BrowserLauncher.clearEntityState(node, true, (byte) 0);
			}

			client.rootInterfaceId = -1423796149;
			client.openChildren = new NodeHashTable(8);
			client.selectedNode = null;
			client.entryCount = 0;
			client.entryListOpen = false;
			client.appearance.setLooksChecked(null, new int[]{0, 0, 0, 0, 0}, false, -1, -1588895343);

			// Each of the eight option slots loses its label and its priority flag.
			for (index = 0; index < 8; index++) {
				if (rev == 0) {
					throw new IllegalStateException();
				}
				client.optionLabels[index] = null;
				client.optionPriorities[index] = false;
			}

			InterfaceState.reset(-2145909354);
			client.fullRedraw = true;

			// All 100 region flags are marked dirty, alongside fullRedraw being set above.
			for (index = 0; index < 100; index++) {
				if (rev == 0) {
					return;
				}
				client.regionDirty[index] = true;
			}

			BrowserLauncher.revalidateLayout((byte) 16);
			Decompressor.lastResult = null;

			// Eight new allocators replace the old ones instead of the old ones being cleared.
			for (index = 0; index < 8; index++) {
				if (rev == 0) {
					throw new IllegalStateException();
				}
				client.allocators[index] = new ByteArrayAllocator();
			}

			SessionCache.current = null;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("bt.eg(").append(')').toString());
		}
	}


	// Base tile of the zone that zone packets address; stored encoded, zoneX * 327530869 and
	// zoneY * 1277506421 give the tile.
	static int zoneX;
	static int zoneY;
}
