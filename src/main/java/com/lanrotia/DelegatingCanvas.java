/*
 * Forwards AWT paint and update calls from this canvas to a wrapped component. It also holds
 * static client routines that work on shared client state: picking the plane to show, switching
 * display mode and frame size, building the right-click menu from packed hover entries, drawing a
 * tree of interface components, and loading item definitions through a cache. setRenderMode sets
 * client.hasNewState, and drawEntities later reads that flag to decide whether components in slots
 * that are not dirty are redrawn. buildContextMenu looks up items through loadItemDefinition. Most
 * methods rethrow any RuntimeException through ClientException.wrapAppend, adding a short tag for
 * the method.
 */
package com.lanrotia;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A Canvas that draws nothing itself: every paint or update request it receives is handed to the
 * component given at construction.
 */
public final class DelegatingCanvas extends Canvas {

	static FontData cachedFont;
	static final int SPACING = 3;
	static final int MARGIN = 10;

	/**
	 * Receives every paint and update call. Nothing here checks it for null, so a null target
	 * fails on the first paint.
	 */
	Component target;

	/**
	 * Only stores the reference, so the canvas keeps the caller's component rather than a copy of
	 * it.
	 */
	DelegatingCanvas(Component target) {
		try {
			this.target = target;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "bl.<init>(" + ')');
		}
	}

	/**
	 * Calls the target's paint directly with the given graphics context. Unlike the paint
	 * override, a RuntimeException thrown here reaches the caller unwrapped.
	 */
	public final void paintTarget(Graphics graphics) {
		target.paint(graphics);
	}
	
	/**
	 * Forwards update instead of paint, with no exception wrapping, matching paintTarget in every
	 * other respect.
	 */
	public final void updateTarget(Graphics graphics) {
		target.update(graphics);
	}
	
	/**
	 * Also forwards to the target's paint rather than to a repaint call, so it behaves exactly
	 * like paintTarget.
	 */
	public final void repaintTarget(Graphics graphics) {
		target.paint(graphics);
	}

	/**
	 * Returns the plane that should be visible.
	 */
	static final int getVisiblePlane(int tier) {
		// There are three outcomes. The current plane is returned when roofs are hidden. It is
		// also returned when the ground under the mouse passes the height test and the tile's
		// settings carry bit 4. Every other case returns the fixed value 3.
		try {
			if (client.actionRenderer.roofsHidden) {
				return ClientState.plane * -1588895343;
			}
			
			// The terrain height sampled at the mouse's scene position on the current plane, less
			// the MovementState.loadCounter term, must be below 800 before the tile settings are
			// consulted. Higher ground goes straight to the fallback of 3. Passing tier 1468306153
			// throws once this test passes.
			if (PaletteBlur.sampleHeight(ActorEntity.mouseSceneX * 1089111841, ClientState2.mouseSceneY * -248590319, ClientState.plane * -1588895343, 1633011327) - -905114669 * MovementState.loadCounter < 800) {
				if (tier == 1468306153) {
					throw new IllegalStateException();
				}
				
				// Scene coordinates are shifted right by 7 to index the tile grid, so a mouse
				// scene X of 6500 lands in column 50. Only bit 4 of that tile's settings on the
				// current plane is tested.
				if (0 != (TileData.settings[ClientState.plane * -1588895343][ActorEntity.mouseSceneX * 1089111841 >> 7][ClientState2.mouseSceneY * -248590319 >> 7] & 4)) {
					return -1588895343 * ClientState.plane;
				}
			}
			
			return 3;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "bl.gk(" + ')');
		}
	}

	/**
	 * Applies the given display mode and resizes the game frame to match.
	 */
	static void setRenderMode(int displayMode, byte tier) {
		// Clears client.lastFrameTime and sets client.hasNewState for display modes 2 and above.
		// It then caps the game frame size by mode: modes 0 and 1 get the fixed 765 by 503 cap,
		// and mode 2 and higher get 7680 by 2160. Once the game state value is at least 25,
		// BrowserLauncher.revalidateLayout is also called. Every path through the method checks
		// that tier is 14 and throws otherwise.
		try {
			client.lastFrameTime = 0L;
			if (displayMode >= 2) {
				client.hasNewState = true;
			} else {
				client.hasNewState = false;
			}
			int mode;
			if (client.hasNewState) {
				if (tier != 14) {
					throw new IllegalStateException();
				}
				mode = 2;
			} else {
				mode = 1;
			}
			// mode and newMode always hold the same value: 2 when hasNewState was just set,
			// otherwise 1.
			int newMode = mode;
			if (1 == newMode) {
				if (tier != 14) {
					throw new IllegalStateException();
				}
				PlayerSync.gameFrame.setMaxSize(765, 503, 1281290674);
			} else {
				PlayerSync.gameFrame.setMaxSize(7680, 2160, 1725022741);
			}
			if (298418965 * client.gameState >= 25) {
				if (tier != 14) {
					throw new IllegalStateException();
				}
				BrowserLauncher.revalidateLayout((byte) 16);
			}
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "bl.ff(" + ')');
		}
	}

	/**
	 * Adds right-click menu entries for every packed entry in StringHasher.entries. It first adds
	 * the default option at the click point when nothing is being dragged and alt is not held.
	 * Each packed int holds the tile X in bits 0 to 6, tile Y in bits 7 to 13, an id in bits 14 to
	 * 28 and a kind in bits 29 to 30. Kind 0 is a player, 1 an NPC, 2 an ItemDefinition tested
	 * with fontCache.hitTest, and 3 the ground items on that tile. Every tier check throws or
	 * returns when tier is 8 or less, so callers must pass a larger value.
	 */
	static final void buildContextMenu(int x, int y, int relX, int relY, byte tier) {
		try {
			// The default option is offered only when dragState is 0 and alt is not held. Its
			// coordinates are the click point minus the relative offset, with opcode 23 and
			// identifier 0.
			if (0 == -1386896171 * client.dragState) {
				if (tier <= 8) {
					throw new IllegalStateException();
				}
				if (!client.altHeld) {
					if (tier <= 8) {
						return;
					}
					MenuHelper.addEntry(ClientConstants.defaultOption, "", 23, 0, x - relX, y - relY, 1968437350);
				}
			}
			// hover keeps the packed entry of the player in lastClickedSlot so that player's entry
			// is added after all others; -1 means no such player was seen. lastTile holds the
			// previous entry, so that only consecutive duplicates are skipped.
			int hover = -1;
			int lastTile = -1;
			for (int i = 0; i < -717740221 * StringHasher.count; i++) {
				if (tier <= 8) {
					throw new IllegalStateException();
				}
				int currentTile = StringHasher.entries[i];
				// Decoding example: the entry 1081935124 is 2<<29 plus 500<<14 plus 10<<7 plus 20.
				// That gives menuX 20, menuY 10, selectedItem 500 and menuOpcode 2. The id mask
				// 0x7FFF keeps 15 bits, so ids above 32767 cannot be packed.
				int menuX = currentTile & 0x7F;
				int menuY = currentTile >> 7 & 0x7F;
				int menuOpcode = currentTile >> 29 & 0x3;
				int selectedItem = currentTile >> 14 & 0x7FFF;
				// An entry equal to the one just before it adds nothing, so an object listed twice
				// in a row gets only one set of entries.
				if (currentTile == lastTile) {
					if (tier <= 8) {
						throw new IllegalStateException();
					}
				} else {
					lastTile = currentTile;
					// Item entries are offered only when hitTest on the current plane returns a
					// non-negative value for this tile and packed entry.
					if (menuOpcode == 2) {
						if (tier <= 8) {
							throw new IllegalStateException();
						}
						if (ClientConstants.fontCache.hitTest(-1588895343 * ClientState.plane, menuX, menuY, currentTile) >= 0) {
							if (tier <= 8) {
								throw new IllegalStateException();
							}
							ItemDefinition itemDef = loadItemDefinition(selectedItem, 455009002);
							// An item with alternateModel set is replaced by the result of
							// transform. loadItemDefinition always returns an object, so the null
							// check that follows only guards the transform result.
							if (null != itemDef.alternateModel) {
								if (tier <= 8) {
									return;
								}
								itemDef = itemDef.transform(1692414115);
							}
							if (itemDef == null) {
								if (tier <= 8) {
									throw new IllegalStateException();
								}
							} else {
								// The three modes exclude one another. With dragState 1, a single
								// use entry names the selected verb and this item, on opcode 1.
								// With alt held, an alternate action entry is added, on opcode 2,
								// but only if bit 4 of StackCounters.mask is set. Otherwise the
								// item's own actions are added, followed by an examine entry.
								if (1 == client.dragState * -1386896171) {
									if (tier <= 8) {
										return;
									}
									MenuHelper.addEntry(ClientConstants.useOption, client.selectedVerb + " " + ClientApi.targetSeparator + " " + ActionSender.colorTag(65535, (byte) -109) + itemDef.name, 1, currentTile, menuX, menuY, -721523863);
								} else if (client.altHeld) {
									if (tier <= 8) {
										throw new IllegalStateException();
									}
									if (4 == (StackCounters.mask * -1015503301 & 4)) {
										if (tier <= 8) {
											throw new IllegalStateException();
										}

										MenuHelper.addEntry(client.altActionVerb, client.altActionName + " " + ClientApi.targetSeparator + " " + ActionSender.colorTag(65535, (byte) -76) + itemDef.name, 2, currentTile, menuX, menuY, 504264694);
									}
								} else {
									String[] actions = itemDef.actions;
									if (actions != null) {
										if (tier <= 8) {
											throw new IllegalStateException();
										}
										// Actions are walked from slot 4 down to 0, so slot 4 is
										// added first and slot 0 last. Slots 0 through 4 map to
										// opcodes 3, 4, 5, 6 and 1001. A non-null actions array
										// must hold at least five entries, or indexing throws.
										for (int actionIndex = 4; actionIndex >= 0; actionIndex--) {
											if (tier <= 8) {
												throw new IllegalStateException();
											}
											if (actions[actionIndex] != null) {
												if (tier <= 8) {
													throw new IllegalStateException();
												}
												int opcode = 0;
												if (0 == actionIndex) {
													opcode = 3;
												}
												if (1 == actionIndex) {
													if (tier <= 8) {
														throw new IllegalStateException();
													}

													opcode = 4;
												}
												if (actionIndex == 2) {
													if (tier <= 8) {
														throw new IllegalStateException();
													}
													opcode = 5;
												}
												if (3 == actionIndex) {
													opcode = 6;
												}
												if (4 == actionIndex) {
													opcode = 1001;
												}
												MenuHelper.addEntry(actions[actionIndex], ActionSender.colorTag(65535, (byte) -30) + itemDef.name, opcode, currentTile, menuX, menuY, -842172580);
											}
										}
									}
									// Examine always follows the item's actions. It uses opcode
									// 1002, and its identifier is the definition id shifted left
									// by 14, the same position that ids take inside the packed
									// entries.
									MenuHelper.addEntry(ClientConstants.examineOption, ActionSender.colorTag(65535, (byte) -45) + itemDef.name, 1002, 1510932793 * itemDef.id << 14, menuX, menuY, 1781784770);
								}
							}
						}
					}
					// For an NPC, the other one-tile NPCs and the players standing at exactly the
					// same fine position are listed first, then the NPC itself. The stack check
					// runs only when the NPC is one tile wide and sits at the centre of its tile,
					// where the low seven bits of both fine coordinates equal 64. For example, a
					// tileX of 6464 is 50 * 128 + 64, so it qualifies.
					if (1 == menuOpcode) {
						NpcEntity npc = client.npcs[selectedItem];
						if (npc == null) {
							if (tier <= 8) {
								throw new IllegalStateException();
							}
						} else {
							if (npc.definition.sizeX * -1191741209 == 1 && (npc.tileX * -769054461 & 0x7F) == 64) {
								if (tier <= 8) {
									throw new IllegalStateException();
								}
								if ((npc.tileY * -1116788229 & 0x7F) == 64) {
									if (tier <= 8) {
										return;
									}
									// A match needs equal tileX and tileY values, not just the
									// same tile. The reference comparison keeps the NPC itself out
									// of the stack.
									for (int index = 0; index < client.trackedCount * -1341580853; index++) {
										NpcEntity otherNpc = client.npcs[client.npcIndices[index]];
										if (otherNpc != null) {
											if (tier <= 8) {
												throw new IllegalStateException();
											}
											if (npc != otherNpc) {
												if (tier <= 8) {
													return;
												}
												if (otherNpc.definition.sizeX * -1191741209 == 1) {
													if (tier <= 8) {
														throw new IllegalStateException();
													}
													if (-769054461 * npc.tileX == -769054461 * otherNpc.tileX) {
														if (tier <= 8) {
															throw new IllegalStateException();
														}
														if (otherNpc.tileY * -1116788229 == -1116788229 * npc.tileY) {
															if (tier <= 8) {
																throw new IllegalStateException();
															}

															NpcMenuHelper.addNpcEntry(otherNpc.definition, client.npcIndices[index], menuX, menuY, (byte) -30);
														}
													}
												}
											}
										}
									}
									// Players at the same fine position as the NPC get their own
									// entries through ActionRenderer.addPlayerEntry, indexed
									// through SceneArrays.indices.
									int count = 269820015 * SceneArrays.count;
									int[] indices = SceneArrays.indices;
									for (int j = 0; j < count; j++) {
										if (tier <= 8) {
											throw new IllegalStateException();
										}
										ActorEntity player = client.players[indices[j]];
										if (player != null) {
											if (tier <= 8) {
												throw new IllegalStateException();
											}
											if (-769054461 * player.tileX == -769054461 * npc.tileX) {
												if (tier <= 8) {
													throw new IllegalStateException();
												}
												if (player.tileY * -1116788229 == npc.tileY * -1116788229) {
													if (tier <= 8) {
														throw new IllegalStateException();
													}
													ActionRenderer.addPlayerEntry(player, indices[j], menuX, menuY, 1082010226);
												}
											}
										}
									}
								}
							}
							NpcMenuHelper.addNpcEntry(npc.definition, selectedItem, menuX, menuY, (byte) -96);
						}
					}

					// The player case mirrors the NPC case. When the player is centred on a tile,
					// one-tile NPCs and other players at the same fine position are listed before
					// the player. Unlike the NPC case, nothing tests the player's own width.
					if (0 == menuOpcode) {
						if (tier <= 8) {
							throw new IllegalStateException();
						}
						ActorEntity player = client.players[selectedItem];
						if (player == null) {
							if (tier <= 8) {
								return;
							}
						} else {
							if ((-769054461 * player.tileX & 0x7F) == 64) {
								if (tier <= 8) {
									throw new IllegalStateException();
								}
								if ((-1116788229 * player.tileY & 0x7F) == 64) {
									if (tier <= 8) {
										return;
									}
									for (int npcIndex = 0; npcIndex < -1341580853 * client.trackedCount; npcIndex++) {
										if (tier <= 8) {
											throw new IllegalStateException();
										}
										NpcEntity npc = client.npcs[client.npcIndices[npcIndex]];
										if (null != npc && 1 == npc.definition.sizeX * -1191741209 && npc.tileX * -769054461 == -769054461 * player.tileX) {
											if (tier <= 8) {
												throw new IllegalStateException();
											}
											if (npc.tileY * -1116788229 == player.tileY * -1116788229) {
												if (tier <= 8) {
													throw new IllegalStateException();
												}
												NpcMenuHelper.addNpcEntry(npc.definition, client.npcIndices[npcIndex], menuX, menuY, (byte) -128);
											}
										}
									}
									int count = 269820015 * SceneArrays.count;
									int[] indices = SceneArrays.indices;
									for (int j = 0; j < count; j++) {
										if (tier <= 8) {
											throw new IllegalStateException();
										}
										ActorEntity otherPlayer = client.players[indices[j]];
										if (null != otherPlayer) {
											if (tier <= 8) {
												throw new IllegalStateException();
											}
											if (player != otherPlayer && -769054461 * player.tileX == -769054461 * otherPlayer.tileX) {
												if (tier <= 8) {
													throw new IllegalStateException();
												}
												if (-1116788229 * player.tileY == otherPlayer.tileY * -1116788229) {
													if (tier <= 8) {
														throw new IllegalStateException();
													}
													ActionRenderer.addPlayerEntry(otherPlayer, indices[j], menuX, menuY, 1137670371);
												}
											}
										}
									}
								}
							}
							// The player in lastClickedSlot is not added here. Instead, hover
							// records the packed entry, so that player is added once, after the
							// whole list, at the same menu coordinates.
							if (client.lastClickedSlot * 519565977 != selectedItem) {
								if (tier <= 8) {
									throw new IllegalStateException();
								}

								ActionRenderer.addPlayerEntry(player, selectedItem, menuX, menuY, 1333955964);
							} else {
								hover = lastTile;
							}
						}
					}
					// Each ground item in the current plane's queue for this tile gets entries,
					// and a tile with no queue adds nothing. Ids are read from each ConfigTable
					// node and loaded through LocLoader as an ItemType.
					if (3 == menuOpcode) {
						if (tier <= 8) {
							throw new IllegalStateException();
						}
						LinkedQueue queue = client.groundItems[-1588895343 * ClientState.plane][menuX][menuY];
						if (null != queue) {
							if (tier <= 8) {
								throw new IllegalStateException();
							}
							for (ConfigTable object = (ConfigTable) queue.first(); object != null; object = (ConfigTable) queue.next()) {
								if (tier <= 8) {
									throw new IllegalStateException();
								}
								ItemType def = LocLoader.load(object.id * -880558037, 1341141102);
								// Ground items use the same three modes as items, with opcode 16
								// for use and opcode 17 for the alternate action. Here the
								// alternate action needs bit 1 of the mask instead of bit 4.
								if (client.dragState * -1386896171 == 1) {
									if (tier <= 8) {
										return;
									}
									MenuHelper.addEntry(ClientConstants.useOption, client.selectedVerb + " " + ClientApi.targetSeparator + " " + ActionSender.colorTag(16748608, (byte) -121) + def.name, 16, object.id * -880558037, menuX, menuY, 185461040);
								} else if (client.altHeld) {
									if (tier <= 8) {
										throw new IllegalStateException();
									}
									if (1 == (-1015503301 * StackCounters.mask & 1)) {
										if (tier <= 8) {
											throw new IllegalStateException();
										}

										MenuHelper.addEntry(client.altActionVerb, client.altActionName + " " + ClientApi.targetSeparator + " " + ActionSender.colorTag(16748608, (byte) -22) + def.name, 17, object.id * -880558037, menuX, menuY, -885965430);
									}
								} else {
									String[] actions = def.actions;
									// Slots 4 down to 0 map to opcodes 22 down to 18. If slot 2 is
									// missing, or the whole actions array is missing, a take
									// option is still added on opcode 20, the same opcode a
									// defined slot 2 uses.
									for (int actionIndex = 4; actionIndex >= 0; actionIndex--) {
										if (tier <= 8) {
											throw new IllegalStateException();
										}
										if (actions != null && actions[actionIndex] != null) {
											int opcode = 0;
											if (0 == actionIndex) {
												if (tier <= 8) {
													throw new IllegalStateException();
												}
												opcode = 18;
											}
											if (actionIndex == 1) {
												if (tier <= 8) {
													throw new IllegalStateException();
												}
												opcode = 19;
											}
											if (2 == actionIndex) {
												if (tier <= 8) {
													return;
												}
												opcode = 20;
											}
											if (3 == actionIndex) {
												if (tier <= 8) {
													return;
												}
												opcode = 21;
											}
											if (actionIndex == 4) {
												if (tier <= 8) {
													throw new IllegalStateException();
												}
												opcode = 22;
											}

											MenuHelper.addEntry(actions[actionIndex], ActionSender.colorTag(16748608, (byte) -14) + def.name, opcode, -880558037 * object.id, menuX, menuY, -1522888636);
										} else if (2 == actionIndex) {
											if (tier <= 8) {
												throw new IllegalStateException();
											}
											MenuHelper.addEntry(ClientConstants.takeOption, ActionSender.colorTag(16748608, (byte) -7) + def.name, 20, -880558037 * object.id, menuX, menuY, 1724210513);
										}
									}
									// Examine uses opcode 1004 with the plain ground item id,
									// without the shift used for the kind 2 examine.
									MenuHelper.addEntry(ClientConstants.examineOption, ActionSender.colorTag(16748608, (byte) -83) + def.name, 1004, -880558037 * object.id, menuX, menuY, -882731029);
								}
							}
						}
					}
				}
			}
			// Adds the deferred lastClickedSlot player last. Its menu coordinates are unpacked
			// from hover with the same bit layout as the other entries.
			if (-1 != hover) {
				if (tier <= 8) {
					return;
				}
				ActionRenderer.addPlayerEntry(client.players[519565977 * client.lastClickedSlot], client.lastClickedSlot * 519565977, hover & 0x7F, hover >> 7 & 0x7F, 1658972569);
			}
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "bl.hf(" + ')');
		}
	}

	/**
	 * Canvas.update normally clears the area before painting. Because this override replaces it,
	 * the canvas never clears anything itself and the target's update decides what happens.
	 */
	@Override
	public final void update(Graphics graphics) {
		try {
			target.update(graphics);
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "bl.update(" + ')');
		}
	}
	
	/**
	 * AWT calls this method when the canvas needs repainting. The drawing is done by the target's
	 * paint, and any RuntimeException is wrapped with this method's tag.
	 */
	@Override
	public final void paint(Graphics graphics) {
		try {
			target.paint(graphics);
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "bl.paint(" + ')');
		}
	}

	/**
	 * Draws the components whose parent matches the given index, together with their children, clipped to the given rectangle.
	 */
	static final void drawEntities(InterfaceComponent[] components, int index, int clipRectLeft, int clipRectTop, int clipRectRight, int clipRectBottom, int offsetX, int offsetY, int slotIndex, int tier) {
		// Draws every component in the array whose parent value equals index. For each container,
		// it recurses with the container's hashKey as the new index, offsets shifted by the
		// container's scroll, and the clip narrowed to the container's visible box. Top-level
		// calls pass slotIndex -1, so each matching component claims a new region slot; nested
		// calls reuse their container's slot. Components are drawn in array order, so later ones
		// paint over earlier ones. Every tier check compares against 1831460697, and the recursive
		// calls pass larger values.
		try {
			// The clip and the 3D state are reset first, so nothing left from an earlier call
			// affects this pass.
			Rasterizer.setClip(clipRectLeft, clipRectTop, clipRectRight, clipRectBottom);
			Rasterizer3D.reset();
			for (int compIndex = 0; compIndex < components.length; compIndex++) {
				InterfaceComponent component = components[compIndex];
				if (null != component) {
					// A component belonging to another parent is skipped. The exception is the
					// special index value -1412584499: in that pass, only the currently dragged
					// component is drawn, wherever it sits in the tree.
					if (index != component.id * 1576854845) {
						if (tier <= 1831460697) {
							return;
						}

						if (-1412584499 != index) {
							continue;
						}

						if (tier <= 1831460697) {
							throw new IllegalStateException();
						}

						if (client.draggedComponent != component) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
							continue;
						}
					}

					int drawSlot;
					// At the top level, each drawn component records its screen rectangle in the
					// region arrays at the current menuCount index, and the counter is advanced.
					// drawSlot is taken from the advanced count minus one. Children receive
					// drawSlot, so a whole subtree shares one slot.
					if (-1 == slotIndex) {
						if (tier <= 1831460697) {
							throw new IllegalStateException();
						}
						client.regionX[-299381207 * client.menuCount] = offsetX + component.x * 230864345;
						client.regionY[-299381207 * client.menuCount] = offsetY + 1361377805 * component.y;
						client.regionWidth[-299381207 * client.menuCount] = component.width * 286211849;
						client.regionHeight[client.menuCount * -299381207] = (-1766963359 * component.height);
						drawSlot = (client.menuCount += 632663577) * -299381207 - 1;
					} else {
						drawSlot = slotIndex;
					}

					// slot and lastSeen are set even for components that are hidden and
					// interactable and therefore draw nothing.
					component.slot = drawSlot * 363163095;
					component.lastSeen = client.gameCycle * -2044452269;
					// A component that is both hidden and interactable is never drawn, and none of
					// its children are visited.
					if (component.hidden && component.interactable) {
						if (tier <= 1831460697) {
							throw new IllegalStateException();
						}
					} else {
						// Positive action types get an extra SceneRenderer.drawComponent call
						// before anything is positioned. Specific action type values are handled
						// again further down.
						if (component.actionType * 333990767 > 0) {
							SceneRenderer.drawComponent(component, -1994717479);
						}

						int x = offsetX + 230864345 * component.x;
						int y = offsetY + 1361377805 * component.y;
						int alpha = 787623165 * component.alpha;

						// When canDrag is false and this is not the special dragged pass, the
						// component is not drawn here. Instead, its array and offsets are stored
						// in SelectionState, TileState and TargetState. In the special pass, the
						// same component is drawn with alpha 128.
						if (component == client.draggedComponent) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}

							if (-1412584499 != index && !component.canDrag) {
								if (tier <= 1831460697) {
									return;
								}

								SelectionState.components = components;
								TileState.mouseX = -718460215 * offsetX;
								TargetState.mouseY = -1017016193 * offsetY;
								continue;
							}

							// While a drag is active and ready, the component follows the mouse
							// minus the grab offset, clamped inside dropTarget's box, which starts
							// at client.minX and client.minY. Example: a mouse X of 300 with a
							// grab offset of 20 gives 280. With minX 50, a drop target 200 wide
							// and a component 40 wide, the right limit is 50 + 200 - 40 = 210, so
							// X becomes 210.
							if (client.dragActive) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								if (client.dragReady) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									int mouseX = CursorState.mouseX * 505374563;
									int mouseY = -199746931 * CursorState.mouseY;
									int minX = mouseX - -629047013 * client.dragOffsetX;
									int minY = mouseY - client.dragOffsetY * -905027443;

									if (minX < -100852741 * client.minX) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										minX = -100852741 * client.minX;
									}

									if (minX + 286211849 * component.width > client.dropTarget.width * 286211849 + -100852741 * client.minX) {
										minX = 286211849 * client.dropTarget.width + -100852741 * client.minX - component.width * 286211849;
									}

									if (minY < 1591600079 * client.minY) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										minY = 1591600079 * client.minY;
									}

									if (minY + -1766963359 * component.height > -1766963359 * client.dropTarget.height + 1591600079 * client.minY) {
										if (tier <= 1831460697) {
											return;
										}
										minY = client.minY * 1591600079 + client.dropTarget.height * -1766963359 - component.height * -1766963359;
									}
									x = minX;
									y = minY;
								}
							}

							if (!component.canDrag) {
								if (tier <= 1831460697) {
									return;
								}
								alpha = 128;
							}
						}

						// left, top, right and bottom form the clip passed to children: the
						// component's box intersected with the incoming clip.
						int left;
						int top;
						int right;
						int bottom;

						// Type 2 keeps the incoming clip unchanged.
						if (2 == 1486359903 * component.type) {
							if (tier <= 1831460697) {
								return;
							}
							left = clipRectLeft;
							top = clipRectTop;
							right = clipRectRight;
							bottom = clipRectBottom;
						} else if (9 == 1486359903 * component.type) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
							int x1 = x;
							int y1 = y;
							int x2 = 286211849 * component.width + x;
							int y2 = component.height * -1766963359 + y;

							if (x2 < x1) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}

								int tmp = x1;
								x1 = x2;
								x2 = tmp;
							}

							if (y2 < y1) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								int tmp = y1;
								y1 = y2;
								y2 = tmp;
							}
							
							x2++;
							y2++;

							if (x1 > clipRectLeft) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								left = x1;
							} else {
								left = clipRectLeft;
							}

							if (y1 > clipRectTop) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								top = y1;
							} else {
								top = clipRectTop;
							}

							if (x2 < clipRectRight) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								right = x2;
							} else {
								right = clipRectRight;
							}

							if (y2 < clipRectBottom) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								bottom = y2;
							} else {
								bottom = clipRectBottom;
							}
						} else {
							// All other types simply intersect the component's box with the
							// incoming clip.
							int rightBound = component.width * 286211849 + x;
							int bottomBound = y + component.height * -1766963359;
							if (x > clipRectLeft) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								left = x;
							} else {
								left = clipRectLeft;
							}

							top = y > clipRectTop ? y : clipRectTop;

							if (rightBound < clipRectRight) {
								if (tier <= 1831460697) {
									return;
								}
								right = rightBound;
							} else {
								right = clipRectRight;
							}

							bottom = bottomBound < clipRectBottom ? bottomBound : clipRectBottom;
						}

						// Only hidden components are dropped when their clip is empty. Visible
						// components go on even when their box lies entirely outside the clip.
						if (component.hidden) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
							if (left >= right) {
								continue;
							}
							if (top >= bottom) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								continue;
							}
						}

						// Action types 1336 to 1339 draw special content and then skip the regular
						// type drawing. Types 1400 and 1401 draw the world map or its overview and
						// then fall through to it.
						if (333990767 * component.actionType != 0) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
							if (1336 == 333990767 * component.actionType) {
								if (tier <= 1831460697) {
									return;
								}
								// The debug overlay shows frames per second and then memory in use
								// in kilobytes. Each line is right-aligned at the component's
								// right edge, and the lines are 15 pixels apart. Used memory is
								// total heap minus free heap, divided by 1024, so 400 MiB in use
								// shows as 409600k.
								if (client.showDebugFps) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									y += 15;
									ClientState2.smallFont.drawRight("Fps:" + 2089018307 * client.fps, x + 286211849 * component.width, y, 16776960, -1);
									y += 15;
									Runtime runtime = Runtime.getRuntime();
									int used = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
									int color = 16776960;

									// Above 327680k, which is 320 MiB, the memory line switches to
									// the second colour unless lowMemory is set.
									if (used > 327680) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										if (!client.lowMemory) {
											if (tier <= 1831460697) {
												return;
											}
											color = 16711680;
										}
									}

									ClientState2.smallFont.drawRight("Mem:" + used + "k", x + 286211849 * component.width, y, color, -1);
									y += 15;
								}
								continue;
							} else if (1337 == 333990767 * component.actionType) {
								// The 3D scene is drawn into the component's box. The box origin
								// is stored in dragX and dragY, the component's slot is flagged in
								// sceneDrawnSlots, and the incoming clip is restored before the
								// next component.
								client.dragX = x * -1334712209;
								client.dragY = y * 1967676981;
								TileScene.setViewportBounds(x, y, 286211849 * component.width, -1766963359 * component.height, true, 978144869);
								RegionLoader.drawViewport();
								client.sceneDrawnSlots[1083889127 * component.slot] = true;
								Rasterizer.setClip(clipRectLeft, clipRectTop, clipRectRight, clipRectBottom);
								continue;
							} else if (333990767 * component.actionType == 1338) {
								if (tier <= 1831460697) {
									return;
								}
								// For the minimap, cached models are released first. Without a
								// widget node nothing is drawn and the slot is not flagged. When a
								// node exists, the clip is narrowed to the node's size.
								MenuRenderer.releaseCachedModels((byte) 12);
								WidgetNode node = component.getWidget(false, 836272754);
								if (node == null) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
								} else {
									Rasterizer.setClip(x, y, x + node.width * 1168007567, node.height * -2137087845 + y);
									// View modes 2 and 5 blank the map by filling the node's
									// scanlines with 0. Every other mode draws the map and its
									// markers.
									if (-391075689 * client.viewMode != 2) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										if (client.viewMode * -391075689 != 5) {
											if (tier <= 1831460697) {
												throw new IllegalStateException();
											}
											// The map is rotated by the camera yaw, masked to 0
											// through 2047, and centred on the local player. Fine
											// coordinates divided by 32 give map pixels, so a
											// tileX of 6464 puts localX at 48 + 202 = 250. The Y
											// axis is flipped by subtracting from 464.
											int angle = client.cameraYaw * -1181284281 & 0x7ff;
											int localX = 48 + -769054461 * ModelLoader.localPlayer.tileX / 32;
											int localY = 464 - -1116788229 * ModelLoader.localPlayer.tileY / 32;

											MenuRenderer.pendingScene.drawSprite(x, y, 1168007567 * node.width, -2137087845 * node.height, localX, localY, angle, 256, node.xScanlines, node.yScanlines);
											for (int index2 = 0; index2 < -1341333607 * client.spriteCount; index2++) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												// Markers sit at tile * 4 + 2, relative to the
												// player's fine position divided by 32. A tile
												// centre has fine coordinate tile * 128 + 64, and
												// dividing that by 32 gives the same 4 * tile + 2,
												// so a marker on the player's own tile lands at
												// offset 0.
												int dstX = 2 + 4 * client.spriteX[index2] - ModelLoader.localPlayer.tileX * -769054461 / 32;
												int dstY = 2 + 4 * client.spriteY[index2] - ModelLoader.localPlayer.tileY * -1116788229 / 32;
												MinimapRenderer.drawMarker(x, y, dstX, dstY, client.spriteIds[index2], node, (byte) -35);
											}
											// Ground items are found by scanning the whole 104 by
											// 104 grid of the current plane. Each non-null queue
											// draws marker 0 at its tile.
											for (int bound = 0; bound < 104; bound++) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												for (int bound2 = 0; bound2 < 104; bound2++) {
													if (client.groundItems[-1588895343 * ClientState.plane][bound][bound2] != null) {
														if (tier <= 1831460697) {
															throw new IllegalStateException();
														}
														MinimapRenderer.drawMarker(x, y, 2 + 4 * bound - -769054461 * ModelLoader.localPlayer.tileX / 32, 2 + 4 * bound2 - ModelLoader.localPlayer.tileY * -1116788229 / 32, ActiveRequest.markers[0], node, (byte) 13);
													}
												}
											}
											for (int index2 = 0; index2 < -1341580853 * client.trackedCount; index2++) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												NpcEntity npc = client.npcs[client.npcIndices[index2]];
												if (npc != null) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													// An NPC gets marker 1 only if it is renderable and
													// its definition is both solid and clickable. The
													// definition is first resolved through configChoices
													// when those are present, and a null result draws
													// nothing.
													if (npc.isRenderable(-1204510929)) {
														if (tier <= 1831460697) {
															return;
														}
														ModelSource def = npc.definition;
														if (null != def) {
															if (tier <= 1831460697) {
																throw new IllegalStateException();
															}
															if (null != def.configChoices) {
																if (tier <= 1831460697) {
																	throw new IllegalStateException();
																}
																def = def.resolveConfigDefinition((byte) 24);
															}
														}
														if (def != null) {
															if (tier <= 1831460697) {
																throw new IllegalStateException();
															}
															if (def.solid) {
																if (tier <= 1831460697) {
																	throw new IllegalStateException();
																}
																if (def.clickable) {
																	if (tier <= 1831460697) {
																		throw new IllegalStateException();
																	}

																	MinimapRenderer.drawMarker(x, y, npc.tileX * -769054461 / 32 - ModelLoader.localPlayer.tileX * -769054461 / 32, -1116788229 * npc.tileY / 32 - -1116788229 * ModelLoader.localPlayer.tileY / 32, ActiveRequest.markers[1], node, (byte) 20);
																}
															}
														}
													}
												}
											}
											int count = 269820015 * SceneArrays.count;
											int[] indices = SceneArrays.indices;
											for (int index3 = 0; index3 < count; index3++) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												ActorEntity entity = client.players[indices[index3]];
												if (entity != null) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													if (entity.isRenderable(-1204510929)) {
														if (tier <= 1831460697) {
															throw new IllegalStateException();
														}
														if (!entity.invisible) {
															if (tier <= 1831460697) {
																return;
															}
															// Other visible players are checked in order: marker
															// 3 when attacking, marker 4 when on the local
															// player's non-zero team, marker 5 when busy, and
															// marker 2 otherwise. Team 0 on either side never
															// counts as a match.
															if (entity != ModelLoader.localPlayer) {
																int dstX = entity.tileX * -769054461 / 32 - -769054461 * ModelLoader.localPlayer.tileX / 32;
																int dstY = -1116788229 * entity.tileY / 32 - -1116788229 * ModelLoader.localPlayer.tileY / 32;
																boolean inTeam = false;
																if (ModelLoader.localPlayer.team * 1094800739 != 0) {
																	if (tier <= 1831460697) {
																		return;
																	}
																	if (entity.team * 1094800739 != 0) {
																		if (tier <= 1831460697) {
																			throw new IllegalStateException();
																		}
																		if (ModelLoader.localPlayer.team * 1094800739 == entity.team * 1094800739) {
																			if (tier <= 1831460697) {
																				throw new IllegalStateException();
																			}
																			inTeam = true;
																		}
																	}
																}
																if (entity.isAttacking(1140422871)) {
																	if (tier <= 1831460697) {
																		return;
																	}
																	MinimapRenderer.drawMarker(x, y, dstX, dstY, ActiveRequest.markers[3], node, (byte) 81);
																} else if (inTeam) {
																	if (tier <= 1831460697) {
																		throw new IllegalStateException();
																	}
																	MinimapRenderer.drawMarker(x, y, dstX, dstY, ActiveRequest.markers[4], node, (byte) 66);
																} else if (entity.isBusy((byte) 0)) {
																	if (tier <= 1831460697) {
																		throw new IllegalStateException();
																	}

																	MinimapRenderer.drawMarker(x, y, dstX, dstY, ActiveRequest.markers[5], node, (byte) 52);
																} else {
																	MinimapRenderer.drawMarker(x, y, dstX, dstY, ActiveRequest.markers[2], node, (byte) -48);
																}
															}
														}
													}
												}
											}
											// Hint arrows flash: they are drawn only while the
											// game cycle modulo 20 is below 10, so they show for
											// 10 cycles out of every 20. Type 1 points at an NPC,
											// type 2 at a tile and type 10 at a player. Indexes
											// outside the NPC or player arrays are ignored.
											if (-450655845 * client.hintType != 0) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												if (-858081889 * client.gameCycle % 20 < 10) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													if (-450655845 * client.hintType == 1) {
														if (tier <= 1831460697) {
															throw new IllegalStateException();
														}
														if (-236953905 * client.hintIndex >= 0) {
															if (tier <= 1831460697) {
																throw new IllegalStateException();
															}
															if (client.hintIndex * -236953905 < client.npcs.length) {
																NpcEntity entity = client.npcs[-236953905 * client.hintIndex];
																if (null != entity) {
																	if (tier <= 1831460697) {
																		return;
																	}
																	CurrentBuffer.drawHint(x, y, entity.tileX * -769054461 / 32 - -769054461 * ModelLoader.localPlayer.tileX / 32, entity.tileY * -1116788229 / 32 - -1116788229 * ModelLoader.localPlayer.tileY / 32, KeyComparator.sortBuckets[1], node, 1964580549);
																}
															}
														}
													}
													if (client.hintType * -450655845 == 2) {
														if (tier <= 1831460697) {
															throw new IllegalStateException();
														}
														int drawX = 2 + (942931132 * client.hintTileX - 2116349900 * Vars.baseTileX) - -769054461 * ModelLoader.localPlayer.tileX / 32;
														int drawY = client.hintTileY * -1222390388 - -1950474804 * Player.baseTileY + 2 - ModelLoader.localPlayer.tileY * -1116788229 / 32;
														CurrentBuffer.drawHint(x, y, drawX, drawY, KeyComparator.sortBuckets[1], node, 1964580549);
													}
													if (-450655845 * client.hintType == 10) {
														if (tier <= 1831460697) {
															return;
														}
														if (1269496963 * client.hintPlayer >= 0) {
															if (tier <= 1831460697) {
																throw new IllegalStateException();
															}
															if (client.hintPlayer * 1269496963 < client.players.length) {
																if (tier <= 1831460697) {
																	return;
																}
																ActorEntity entity = client.players[client.hintPlayer * 1269496963];
																if (entity != null) {
																	if (tier <= 1831460697) {
																		throw new IllegalStateException();
																	}
																	CurrentBuffer.drawHint(x, y, -769054461 * entity.tileX / 32 - -769054461 * ModelLoader.localPlayer.tileX / 32, entity.tileY * -1116788229 / 32 - ModelLoader.localPlayer.tileY * -1116788229 / 32, KeyComparator.sortBuckets[1], node, 1964580549);
																}
															}
														}
													}
												}
											}
											// A non-zero crossX draws the sortBuckets[0] sprite at
											// that tile. Afterwards, unless the local player is
											// invisible, a 3 by 3 square marks the centre of the
											// map.
											if (819559807 * client.crossX != 0) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												MinimapRenderer.drawMarker(x, y, 2 + client.crossX * -1016728068 - ModelLoader.localPlayer.tileX * -769054461 / 32, 1921263452 * client.crossY + 2 - ModelLoader.localPlayer.tileY * -1116788229 / 32, KeyComparator.sortBuckets[0], node, (byte) 8);
											}
											if (!ModelLoader.localPlayer.invisible) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												Rasterizer.fillRect(x + node.width * 1168007567 / 2 - 1, y + -2137087845 * node.height / 2 - 1, 3, 3, 16777215);
											}
										} else {
											Rasterizer.fillScanlines(x, y, 0, node.xScanlines, node.yScanlines);
										}
									} else {
										Rasterizer.fillScanlines(x, y, 0, node.xScanlines, node.yScanlines);
									}
									// The slot is marked as drawn whether the map was drawn or
									// blanked.
									client.minimapDrawnSlots[drawSlot] = true;
								}
								Rasterizer.setClip(clipRectLeft, clipRectTop, clipRectRight, clipRectBottom);
								continue;
							} else if (1339 == component.actionType * 333990767) {
								// Type 1339 hands the component, its position and its slot to
								// ObjectRenderer, then restores the incoming clip.
								ObjectRenderer.renderComponent(component, x, y, drawSlot, 2109013568);
								Rasterizer.setClip(clipRectLeft, clipRectTop, clipRectRight, clipRectBottom);
								continue;
							} else if (1400 == component.actionType * 333990767) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								WorldMapHolder.worldMap.draw(x, y, 286211849 * component.width, -1766963359 * component.height, client.gameCycle * -858081889, 145957979);
							}
							if (component.actionType * 333990767 == 1401) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								WorldMapHolder.worldMap.drawOverview(x, y, 286211849 * component.width, -1766963359 * component.height, (short) -23317);
							}
						}

						// A visible, interactable container is drawn only while it is
						// SelectedEntityHolder.selected. Otherwise the container and all its
						// children are skipped.
						if (1486359903 * component.type == 0) {
							if (!component.hidden) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								if (component.interactable) {
									if (tier <= 1831460697) {
										return;
									}
									if (SelectedEntityHolder.selected != component) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										continue;
									}
								}
							}

							if (!component.hidden) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								// Before children are offset by the scroll position, a value
								// beyond scrollHeight minus height is pulled back to that limit,
								// and a negative value is set to 0.
								if (368029535 * component.scrollPos > component.scrollHeight * -249990123 - component.height * -1766963359) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}

									component.scrollPos = -1318456053 * component.scrollHeight - 162873663 * component.height;
								}
								if (component.scrollPos * 368029535 < 0) {
									if (tier <= 1831460697) {
										return;
									}
									component.scrollPos = 0;
								}
							}
							// Children are drawn by recursing twice. The first call covers
							// components in the same array whose parent is this container's
							// hashKey; the second covers the container's own children array. Both
							// are shifted by scrollX and scrollPos and clipped to this container's
							// box. An open sub-interface keyed by the same hashKey is then drawn
							// as an overlay on top of them.
							drawEntities(components, 1531551039 * component.hashKey, left, top, right, bottom, x - component.scrollX * -915809371, y - component.scrollPos * 368029535, drawSlot, 1865367020);
							if (component.children != null) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								drawEntities(component.children, 1531551039 * component.hashKey, left, top, right, bottom, x - component.scrollX * -915809371, y - 368029535 * component.scrollPos, drawSlot, 2096600417);
							}
							GameResetter subInterface = (GameResetter) client.openChildren.find(component.hashKey * 1531551039);
							if (null != subInterface) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								SceneRenderer.drawOverlay(subInterface.slotIndex * -291936541, left, top, right, bottom, x, y, drawSlot, 1673670332);
							}
							// Clip and 3D state are restored because the nested calls narrowed
							// them.
							Rasterizer.setClip(clipRectLeft, clipRectTop, clipRectRight, clipRectBottom);
							Rasterizer3D.reset();
						}
						// When hasNewState is false, a component whose slot is not dirty skips
						// everything from here on, unless redrawCount is above 1. Its children
						// have already been drawn by this point. setRenderMode sets hasNewState
						// for display modes 2 and above.
						if (!client.hasNewState) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
							if (!client.regionDirty[drawSlot]) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								if (client.redrawCount * -1013102711 <= 1) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									continue;
								}
							}
						}
						if (component.type * 1486359903 == 0) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
							if (!component.hidden) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								// A scrollbar is drawn just right of the box when the content is
								// taller than the component.
								if (component.scrollHeight * -249990123 > component.height * -1766963359) {
									KvSizeComparator.drawScrollBar(x + component.width * 286211849, y, component.scrollPos * 368029535, component.height * -1766963359, component.scrollHeight * -249990123, -2146234650);
								}
							}
						}
						// Type 1 draws nothing.
						if (1 == component.type * 1486359903) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
						} else if (component.type * 1486359903 == 2) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
							// For inventory grids, cells are read row by row, so itemIndex is row
							// * cols + col. Each cell is 32 pixels plus the gap, so with a gap of
							// 10 the cell in column 2 starts 84 pixels right of x. Only the first
							// 20 cells take per-item offsets.
							int itemIndex = 0;
							for (int row = 0; row < component.rows * 1860058713; row++) {
								for (int col = 0; col < component.cols * -1002386437; col++) {
									if (tier <= 1831460697) {
										return;
									}
									int itemX = col * (32 + component.gridGapX * -483485189) + x;
									int itemY = (32 + 191858229 * component.gridGapY) * row + y;

									if (itemIndex < 20) {
										itemX += component.itemOffsetX[itemIndex];
										itemY += component.itemOffsetY[itemIndex];
									}
									drawItem: {
										// itemSprites holds id + 1, so 0 marks an empty cell and a
										// stored 501 means id 500.
										if (component.itemSprites[itemIndex] > 0) {
											if (tier <= 1831460697) {
												return;
											}

											int atlasOffsetX = 0;
											int atlasOffsetY = 0;
											int spriteId = component.itemSprites[itemIndex] - 1;
											// Items outside the clip are skipped unless they are being dragged.
											checkVisible: {
												if (itemX + 32 > clipRectLeft) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													if (itemX < clipRectRight && 32 + itemY > clipRectTop) {
														if (tier <= 1831460697) {
															throw new IllegalStateException();
														}
														if (itemY < clipRectBottom) {
															break checkVisible;
														}
														if (tier <= 1831460697) {
															throw new IllegalStateException();
														}
													}
												}
												// The hovered item of the hover component is still
												// drawn when it is outside the clip, because the
												// code below can scroll its container to follow it.
												if (component != InteractionState.hoverComponent || -1387762031 * client.hoverItem != itemIndex) {
													break drawItem;
												}
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
											}
											Model model;
											// While dragState is 1, the cell matching
											// SceneIndexHolder.index in the widget
											// WorldState.selectedWidgetId is loaded with the
											// arguments 2 and 0 instead of 1 and 3153952. Every
											// other case makes the same call.
											if (client.dragState * -1386896171 == 1) {
												if (tier <= 1831460697) {
													return;
												}
												if (itemIndex == -730105281 * SceneIndexHolder.index) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}

													if (1779836391 * WorldState.selectedWidgetId == 1531551039 * component.hashKey) {
														if (tier <= 1831460697) {
															throw new IllegalStateException();
														}
														model = ModelSize.load(spriteId, component.spriteIds[itemIndex], 2, 0, 2, false, -717116517);
													} else {
														model = ModelSize.load(spriteId, component.spriteIds[itemIndex], 1, 3153952, 2, false, -717116517);
													}
												} else {
													model = ModelSize.load(spriteId, component.spriteIds[itemIndex], 1, 3153952, 2, false, -717116517);
												}
											} else {
												model = ModelSize.load(spriteId, component.spriteIds[itemIndex], 1, 3153952, 2, false, -717116517);
											}
											if (null != model) {
												if (tier <= 1831460697) {
													return;
												}
												if (InteractionState.hoverComponent == component) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													if (-1387762031 * client.hoverItem == itemIndex) {
														if (tier <= 1831460697) {
															return;
														}
														// The hovered item follows the mouse, measured from
														// the drag start. Each axis has a dead zone: a delta
														// strictly between -5 and 5 becomes 0. Both deltas
														// also stay 0 while dragDistance is under 5, so
														// small jitter leaves the item in place. The item is
														// then drawn with alpha value 128.
														int dragDeltaX = CursorState.mouseX * 505374563 - client.dragStartX * -1174515377;
														int dragDeltaY = -199746931 * CursorState.mouseY - -675831127 * client.dragStartY;
														
														if (dragDeltaX < 5) {
															if (tier <= 1831460697) {
																return;
															}
															if (dragDeltaX > -5) {
																if (tier <= 1831460697) {
																	throw new IllegalStateException();
																}
																dragDeltaX = 0;
															}
														}

														if (dragDeltaY < 5) {
															if (tier <= 1831460697) {
																return;
															}
															if (dragDeltaY > -5) {
																if (tier <= 1831460697) {
																	return;
																}
																dragDeltaY = 0;
															}
														}

														if (1926743265 * client.dragDistance < 5) {
															if (tier <= 1831460697) {
																return;
															}

															dragDeltaY = 0;
															dragDeltaX = 0;
														}

														model.drawTransparent(itemX + dragDeltaX, itemY + dragDeltaY, 128);
														// When a parent index is given, the container at
														// index & 0xFFFF scrolls while the item is dragged
														// past the current clip. Above the top edge, the
														// step is the overshoot times the scroll speed
														// divided by 3, capped by the speed limit and by the
														// current scroll. A 12-pixel overshoot at speed 5
														// gives 20. dragStartY moves by the same amount, so
														// the item stays under the mouse, and the container
														// is queued.
														if (-1 != index) {
															if (tier <= 1831460697) {
																throw new IllegalStateException();
															}

															InterfaceComponent scrollable = components[index & 0xFFFF];
															if (itemY + dragDeltaY < Rasterizer.clipMinY && 368029535 * scrollable.scrollPos > 0) {
																if (tier <= 1831460697) {
																	throw new IllegalStateException();
																}

																int scroll = (Rasterizer.clipMinY - itemY - dragDeltaY) * (client.scrollSpeed * -1637986591) / 3;
																if (scroll > 800003274 * client.scrollSpeed) {
																	if (tier <= 1831460697) {
																		throw new IllegalStateException();
																	}

																	scroll = client.scrollSpeed * 800003274;
																}

																if (scroll > 368029535 * scrollable.scrollPos) {
																	if (tier <= 1831460697) {
																		throw new IllegalStateException();
																	}
																	scroll = 368029535 * scrollable.scrollPos;
																}

																scrollable.scrollPos -= 496659615 * scroll;
																client.dragStartY += scroll * 34087321;
																EntityQueueOps.enqueue(scrollable, -771426395);
															}

															// The bottom edge works the same way, scrolling down
															// by at most the remaining range: scrollHeight -
															// height - scrollPos.
															if (32 + (dragDeltaY + itemY) > Rasterizer.clipMaxY) {
																if (tier <= 1831460697) {
																	throw new IllegalStateException();
																}
																if (scrollable.scrollPos * 368029535 < -249990123 * scrollable.scrollHeight - -1766963359 * scrollable.height) {
																	if (tier <= 1831460697) {
																		throw new IllegalStateException();
																	}
																	int scroll = (dragDeltaY + itemY + 32 - Rasterizer.clipMaxY) * (-1637986591 * client.scrollSpeed) / 3;
																	if (scroll > client.scrollSpeed * 800003274) {
																		if (tier <= 1831460697) {
																			throw new IllegalStateException();
																		}

																		scroll = client.scrollSpeed * 800003274;
																	}

																	if (scroll > scrollable.scrollHeight * -249990123 - scrollable.height * -1766963359 - scrollable.scrollPos * 368029535) {
																		scroll = -249990123 * scrollable.scrollHeight - scrollable.height * -1766963359 - scrollable.scrollPos * 368029535;
																	}

																	scrollable.scrollPos += scroll * 496659615;
																	client.dragStartY -= scroll * 34087321;
																	EntityQueueOps.enqueue(scrollable, -771426395);
																}
															}
														}
														break drawItem;
													}
												}

												// Outside a drag, the cell matching hoverIndex in
												// Tile.hoverLayer is drawn with alpha 128, and every
												// other cell is drawn normally.
												if (Tile.hoverLayer == component) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													if (client.hoverIndex * 1197792015 == itemIndex) {
														if (tier <= 1831460697) {
															return;
														}
														model.drawTransparent(itemX, itemY, 128);
													} else {
														model.draw(itemX, itemY);
													}
												} else {
													model.draw(itemX, itemY);
												}
											} else {
												// A null model queues the component with
												// EntityQueueOps instead of drawing it.
												EntityQueueOps.enqueue(component, -771426395);
											}
										} else if (null != component.dynamicSprite) {
											if (tier <= 1831460697) {
												throw new IllegalStateException();
											}
											if (itemIndex < 20) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												Model model = component.getSprite(itemIndex, -1398253561);
												if (null != model) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													model.draw(itemX, itemY);
												} else if (InterfaceComponent.selectable) {
													EntityQueueOps.enqueue(component, -771426395);
												}
											}
										}
									}
									itemIndex++;
								}
							}
						} else if (3 == 1486359903 * component.type) {
							if (tier <= 1831460697) {
								return;
							}
							int fillColor;
							// For rectangles, the isVisible branch picks tintA, or tintB when the
							// component is selected and tintB is non-zero. The other branch picks
							// tintC, or tintD under the same rule. Text components choose their
							// colours the same way.
							if (VisibilityCheck.isVisible(component, (byte) -50)) {
								if (tier <= 1831460697) {
									return;
								}

								fillColor = 305926703 * component.tintA;
								if (SelectedEntityHolder.selected == component && component.tintB * 1970660429 != 0) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									fillColor = 1970660429 * component.tintB;
								}
							} else {
								fillColor = component.tintC * -1477615429;
								if (component == SelectedEntityHolder.selected) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									if (-13394049 * component.tintD != 0) {
										fillColor = component.tintD * -13394049;
									}
								}
							}
							if (component.filled) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								// Fill modes 1 to 4 pass tintC and tintA, with both alphas turned
								// into opacity as 256 minus the low byte: alpha 0 gives 256 and
								// alpha 64 gives 192. The default mode fills with fillColor and is
								// opaque when alpha is 0.
								switch (-1688724763 * component.fillMode.value) {
								case 1:
									Rasterizer.fillGradientAlpha(x, y, component.width * 286211849, component.height * -1766963359, component.tintC * -1477615429, component.tintA * 305926703, 256 - (component.alpha * 787623165 & 0xFF), 256 - (-1326602027 * component.alphaB & 0xFF));
									break;
								case 2:
									Rasterizer.fillBrightnessGradient(x, y, 286211849 * component.width, -1766963359 * component.height, component.tintC * -1477615429, 305926703 * component.tintA, 256 - (component.alpha * 787623165 & 0xFF), 256 - (-1326602027 * component.alphaB & 0xFF));
									break;
								case 3:
									Rasterizer.fillGradientMix(x, y, component.width * 286211849, component.height * -1766963359, -1477615429 * component.tintC, component.tintA * 305926703, 256 - (component.alpha * 787623165 & 0xFF), 256 - (-1326602027 * component.alphaB & 0xFF));
									break;
								case 4:
									Rasterizer.fillGradientMinimum(x, y, component.width * 286211849, component.height * -1766963359, -1477615429 * component.tintC, 305926703 * component.tintA, 256 - (component.alpha * 787623165 & 0xFF), 256 - (component.alphaB * -1326602027 & 0xFF));
									break;
								default:
									if (0 == alpha) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										Rasterizer.fillRect(x, y, 286211849 * component.width, -1766963359 * component.height, fillColor);
										break;
									}
									Rasterizer.fillRectAlpha(x, y, 286211849 * component.width, -1766963359 * component.height, fillColor, 256 - (alpha & 0xFF));
									break;
								}
							} else if (alpha == 0) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}

								Rasterizer.drawRectBorder(x, y, 286211849 * component.width, component.height * -1766963359, fillColor);
							} else {
								Rasterizer.drawRoundedBorder(x, y, 286211849 * component.width, -1766963359 * component.height, fillColor, 256 - (alpha & 0xFF));
							}
						} else if (component.type * 1486359903 == 4) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
							// For text, a missing font means nothing is drawn; the component is
							// queued only when selectable is set.
							Graphics2 text = component.getFont(1540624389);
							if (text == null) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								if (InterfaceComponent.selectable) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									EntityQueueOps.enqueue(component, -771426395);
								}
							} else {
								String label = component.label;
								int fillColor;
								if (VisibilityCheck.isVisible(component, (byte) 55)) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}

									fillColor = component.tintA * 305926703;
									if (component == SelectedEntityHolder.selected) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										if (0 != 1970660429 * component.tintB) {
											if (tier <= 1831460697) {
												throw new IllegalStateException();
											}
											fillColor = component.tintB * 1970660429;
										}
									}
									// A non-empty altText replaces the label only on the isVisible
									// branch.
									if (component.altText.length() > 0) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										label = component.altText;
									}
								} else {
									fillColor = -1477615429 * component.tintC;
									if (component == SelectedEntityHolder.selected) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										if (component.tintD * -13394049 != 0) {
											if (tier <= 1831460697) {
												return;
											}
											fillColor = component.tintD * -13394049;
										}
									}
								}
								// Hidden text bound to an item shows the item's name, falling back
								// to ClientConstants.nullName. A count suffix is appended when
								// modelAnim is not -1 and either the item's actionCount is 1 or
								// the count is not 1. So an item with a different actionCount and
								// a count of 1 shows only its name.
								if (component.hidden && -1 != component.modelId * 191731293) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									ItemType def = LocLoader.load(191731293 * component.modelId, 2009433320);
									label = def.name;
									if (null == label) {
										label = ClientConstants.nullName;
									}
									if ((-1497658515 * def.actionCount == 1 || -1248761781 * component.modelAnim != 1) && -1 != component.modelAnim * -1248761781) {
										label = ActionSender.colorTag(16748608, (byte) -39) + label + ClientApi.nameSuffix + " " + 'x' + PlayerAppearance.formatColoredNumber(-1248761781 * component.modelAnim, -43531897);
									}
								}
								// The component in client.leftComponent shows pendingLabel in
								// tintC, overriding the text and colour chosen above.
								if (client.leftComponent == component) {
									if (tier <= 1831460697) {
										return;
									}
									label = ClientConstants.pendingLabel;
									fillColor = -1477615429 * component.tintC;
								}
								// Placeholders are expanded only for visible components, once the
								// label text is final.
								if (!component.hidden) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									label = GameResetter.formatPlaceholders(label, component, -1381280743);
								}
								String s = label;
								int xx = x;
								int yy = y;
								int w = component.width * 286211849;
								int h = -1766963359 * component.height;
								int fillColor2 = fillColor;
								int shadow;

								// A shadowed component passes 0 as the shadow colour; -1 means no
								// shadow.
								if (component.shadowed) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									shadow = 0;
								} else {
									shadow = -1;
								}
								text.drawLines(s, xx, yy, w, h, fillColor2, shadow, -1741327221 * component.align, 1894676433 * component.valign, component.lineSpacing * -2113608037);
							}
						} else if (component.type * 1486359903 == 5) {
							if (tier <= 1831460697) {
								throw new IllegalStateException();
							}
							// A visible component draws the getModel result chosen by isVisible at
							// its top-left corner. A hidden one loads an item model when modelId
							// is set, and otherwise uses getModel(false).
							if (!component.hidden) {
								if (tier <= 1831460697) {
									return;
								}
								Model model = component.getModel(VisibilityCheck.isVisible(component, (byte) -8), 1541087271);

								if (null != model) {
									if (tier <= 1831460697) {
										return;
									}
									model.draw(x, y);
								} else if (InterfaceComponent.selectable) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									EntityQueueOps.enqueue(component, -771426395);
								}
							} else {
								Model model;
								if (191731293 * component.modelId != -1) {
									if (tier <= 1831460697) {
										return;
									}
									model = ModelSize.load(191731293 * component.modelId, component.modelAnim * -1248761781, -1499926199 * component.itemBorder, component.itemShadowColor * -1218994597, component.itemQuantityMode * -1927013875, false, -717116517);
								} else {
									model = component.getModel(false, 1541087271);
								}
								if (null != model) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									int modelWidth = model.width;
									int modelHeight = model.height;
									// Tiled drawing repeats the model over the box, rounding up: a
									// box 100 wide with a 32-pixel model gives (31 + 100) / 32 = 4
									// columns. The clip is narrowed to the box during the loop and
									// restored afterwards. A model width or height of 0 throws
									// ArithmeticException, which is wrapped like any other
									// RuntimeException.
									if (component.tiled) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}

										Rasterizer.intersectClip(x, y, x + 286211849 * component.width, y + component.height * -1766963359);
										int horizontalRepeats = (modelWidth - 1 + component.width * 286211849) / modelWidth;
										int verticalRepeats = (component.height * -1766963359 + (modelHeight - 1)) / modelHeight;

										for (int repeatX = 0; repeatX < horizontalRepeats; repeatX++) {
											if (tier <= 1831460697) {
												throw new IllegalStateException();
											}
											for (int repeatY = 0; repeatY < verticalRepeats; repeatY++) {
												// Rotation takes precedence over alpha: rotated
												// tiles are drawn centred with scale 4096 and ignore
												// alpha.
												if (0 != 736045261 * component.rotation) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													model.drawScaled(x + modelWidth * repeatX + modelWidth / 2, modelHeight / 2 + (y + repeatY * modelHeight), 736045261 * component.rotation, 4096);
												} else if (alpha != 0) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}

													model.drawTransparent(modelWidth * repeatX + x, modelHeight * repeatY + y, 256 - (alpha & 0xFF));
												} else {
													model.draw(x + modelWidth * repeatX, y + repeatY * modelHeight);
												}
											}
										}
										Rasterizer.setClip(clipRectLeft, clipRectTop, clipRectRight, clipRectBottom);
									} else {
										int zoom2 = -202338304 * component.width / modelWidth;

										// Without tiling, a rotated model is drawn at the box
										// centre and an alpha model is stretched to the box. A
										// model that exactly matches the box size is drawn
										// unscaled; any other size is scaled to the box.
										if (0 != 736045261 * component.rotation) {
											model.drawScaled(x + 286211849 * component.width / 2, -1766963359 * component.height / 2 + y, 736045261 * component.rotation, zoom2);
										} else if (alpha != 0) {
											if (tier <= 1831460697) {
												return;
											}
											model.drawAlphaRect(x, y, component.width * 286211849, -1766963359 * component.height, 256 - (alpha & 0xFF));
										} else {
											if (modelWidth == 286211849 * component.width) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												if (component.height * -1766963359 == modelHeight) {
													model.draw(x, y);
													continue;
												}
											}
											model.draw(x, y, component.width * 286211849, -1766963359 * component.height);
										}
									}
								} else {
									if (InterfaceComponent.selectable) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										EntityQueueOps.enqueue(component, -771426395);
									}
								}
							}
						} else if (component.type * 1486359903 == 6) {
							if (tier <= 1831460697) {
								return;
							}
							// For 3D models, isVisible picks seqA or seqB as the animation; -1
							// means no animation.
							boolean visibility = VisibilityCheck.isVisible(component, (byte) 37);

							int sequence;
							if (visibility) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								sequence = component.seqA * 1540624389;
							} else {
								sequence = component.seqB * 2099523325;
							}

							ConditionNode animator = null;
							int heightOffset = 0;

							// The model source is chosen in this order. First, an item's layer for
							// the count in modelAnim, whose chainState / 2 becomes a height
							// offset. Next, modelType 5, which uses a player appearance.
							// Otherwise, the component's own animated model, with an animation
							// definition and frame when sequence is not -1.
							if (-1 != component.modelId * 191731293) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								ItemType def = LocLoader.load(191731293 * component.modelId, 1023564315);
								if (null != def) {
									if (tier <= 1831460697) {
										return;
									}
									animator = def.getLayer(-1248761781 * component.modelAnim, -991544374).toModel(1, (byte) 24);
									if (null != animator) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										animator.computeBounds();
										heightOffset = -1062304309 * animator.chainState / 2;
									} else {
										EntityQueueOps.enqueue(component, -771426395);
									}
								}
							} else if (component.modelType * 833868583 == 5) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}

								if (0 == component.modelTypeArg * -1760422313) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									// modelTypeArg 0 uses client.appearance; any other value uses
									// the local player's model.
									animator = client.appearance.getModel(null, -1, null, -1, 1757698166);
								} else {
									animator = ModelLoader.localPlayer.getModel(1329079562);
								}
							} else if (-1 == sequence) {
								animator = component.getAnimatedModel(null, -1, visibility, ModelLoader.localPlayer.appearance, -1439500467);
								if (null == animator) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									if (InterfaceComponent.selectable) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										EntityQueueOps.enqueue(component, -771426395);
									}
								}
							} else {
								animator = component.getAnimatedModel(ObjectDefinition3.getDefinition(sequence), component.animationFrame * -374502719, visibility, ModelLoader.localPlayer.appearance, -1439500467);
								if (animator == null && InterfaceComponent.selectable) {
									EntityQueueOps.enqueue(component, -771426395);
								}
							}
							// The 3D origin is the centre of the box. The translation is the sine
							// or cosine table entry at rotationBase, multiplied by rotationScale
							// and shifted right by 16. For example, a table value of 16384 with
							// scale 512 gives 16384 * 512 >> 16 = 128.
							Rasterizer3D.setOrigin(component.width * 286211849 / 2 + x, y + -1766963359 * component.height / 2);
							int xTrans = TrigTable.sinTable[-1845187995 * component.rotationBase] * (component.rotationScale * 1411471335) >> 16;
							int yTrans = TrigTable.cosTable[-1845187995 * component.rotationBase] * (component.rotationScale * 1411471335) >> 16;

							if (animator != null) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								// Visible models render with only offsetYBase, rotationBase and
								// the translation. Hidden ones first compute bounds, then add
								// offsetZ, heightBase, gap and the item height offset. flagB
								// selects the scaled render, which also takes rotationScale.
								if (!component.hidden) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									animator.render(0, -2014168321 * component.offsetYBase, 0, component.rotationBase * -1845187995, 0, xTrans, yTrans);
								} else {
									animator.computeBounds();
									if (component.flagB) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										animator.renderScaled(0, component.offsetYBase * -2014168321, component.offsetZ * 237697679, -1845187995 * component.rotationBase, 289647105 * component.heightBase, xTrans + heightOffset + -360261819 * component.gap, yTrans + component.gap * -360261819, component.rotationScale * 1411471335);
									} else {
										animator.render(0, component.offsetYBase * -2014168321, 237697679 * component.offsetZ, -1845187995 * component.rotationBase, component.heightBase * 289647105, xTrans + heightOffset + component.gap * -360261819, yTrans + component.gap * -360261819);
									}
								}
							}
							// Restores the 3D state changed by setOrigin, even when no model was
							// found.
							Rasterizer3D.restore();
						} else {
							// For the item text grid, each non-empty cell prints the item name
							// with the suffix, plus a count unless the item's actionCount is not 1
							// and the count is exactly 1. Cells are 115 pixels plus gapX wide and
							// 12 pixels plus gapY tall. Align 0 places text left, 1 centres it,
							// and any other value aligns it right.
							if (7 == component.type * 1486359903) {
								if (tier <= 1831460697) {
									return;
								}
								Graphics2 text = component.getFont(1540624389);

								if (null == text) {
									if (tier <= 1831460697) {
										return;
									}
									if (InterfaceComponent.selectable) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										EntityQueueOps.enqueue(component, -771426395);
									}
									continue;
								}
								int itemIndex = 0;
								for (int rows = 0; rows < component.rows * 1860058713; rows++) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									for (int cols = 0; cols < component.cols * -1002386437; cols++) {
										if (component.itemSprites[itemIndex] > 0) {
											if (tier <= 1831460697) {
												return;
											}
											ItemType def = LocLoader.load(component.itemSprites[itemIndex] - 1, 1190856658);

											String text2;
											buildText: {
												if (1 != def.actionCount * -1497658515) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													if (1 == component.spriteIds[itemIndex]) {
														text2 = ActionSender.colorTag(16748608, (byte) -125) + def.name + ClientApi.nameSuffix;
														break buildText;
													}
												}
												text2 = ActionSender.colorTag(16748608, (byte) -124) + def.name + ClientApi.nameSuffix + " " + 'x' + PlayerAppearance.formatColoredNumber(component.spriteIds[itemIndex], -351468750);
											}

											int textX = (component.gridGapX * -483485189 + 115) * cols + x;
											int textY = y + rows * (191858229 * component.gridGapY + 12);
											if (0 == -1741327221 * component.align) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												String s1 = text2;
												int h2 = -1477615429 * component.tintC;
												int shadow2;

												if (component.shadowed) {
													if (tier <= 1831460697) {
														return;
													}
													shadow2 = 0;
												} else {
													shadow2 = -1;
												}
												text.drawLeft(s1, textX, textY, h2, shadow2);
											} else if (-1741327221 * component.align == 1) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												String s1 = text2;
												// Centred text is anchored half the component width
												// from the cell's left edge, and right-aligned text
												// ends one pixel inside that width.
												int h2 = component.width * 286211849 / 2 + textX;
												int v2 = -1477615429 * component.tintC;
												int shadow2;

												if (component.shadowed) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													shadow2 = 0;
												} else {
													shadow2 = -1;
												}
												text.drawString(s1, h2, textY, v2, shadow2);
											} else {
												String s1 = text2;
												int h2 = 286211849 * component.width + textX - 1;
												int v2 = -1477615429 * component.tintC;
												int shadow2;

												if (component.shadowed) {
													if (tier <= 1831460697) {
														throw new IllegalStateException();
													}
													shadow2 = 0;
												} else {
													shadow2 = -1;
												}
												text.drawRight(s1, h2, textY, v2, shadow2);
											}
										}
										itemIndex++;
									}
								}
							}
							if (1486359903 * component.type == 8) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								// The tooltip is drawn only for the hovered component, and only
								// while tipStart equals tipEnd.
								if (ActionTargetHolder.hovered == component) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									if (client.tipStart * 1103759249 == client.tipEnd * -568759773) {
										if (tier <= 1831460697) {
											throw new IllegalStateException();
										}
										int boxWidth = 0;
										int boxHeight = 0;
										Graphics2 text = ClientState2.smallFont;
										String label = GameResetter.formatPlaceholders(component.label, component, 328245530);
										while (label.length() > 0) {
											if (tier <= 1831460697) {
												throw new IllegalStateException();
											}
											int col = label.indexOf(ClientApi.lineBreak);
											String s1;

											if (-1 != col) {
												if (tier <= 1831460697) {
													throw new IllegalStateException();
												}
												s1 = label.substring(0, col);
												label = label.substring(4 + col);
											} else {
												s1 = label;
												label = "";
											}

											int width = text.stringWidth(s1);
											if (width > boxWidth) {
												boxWidth = width;
											}
											boxHeight += 1 + text.lineHeight;
										}
										boxWidth += 6;
										boxHeight += 7;
										// The box is right-aligned 5 pixels inside the component
										// and placed 5 pixels below it. It is then kept at least 5
										// pixels from the component's left edge and pulled back
										// inside the clip's right and bottom edges. Those last two
										// adjustments take precedence over the left limit.
										int tooltipX = 286211849 * component.width + x - 5 - boxWidth;
										int tooltipY = 5 + (component.height * -1766963359 + y);
										if (tooltipX < x + 5) {
											tooltipX = 5 + x;
										}

										if (boxWidth + tooltipX > clipRectRight) {
											if (tier <= 1831460697) {
												throw new IllegalStateException();
											}
											tooltipX = clipRectRight - boxWidth;
										}

										if (boxHeight + tooltipY > clipRectBottom) {
											tooltipY = clipRectBottom - boxHeight;
										}

										// Lines are drawn in colour 0, 3 pixels in from the box
										// edge. The first line sits a line height plus 2 below the
										// top, and each following line steps down by line height
										// plus 1, matching the measuring pass.
										Rasterizer.fillRect(tooltipX, tooltipY, boxWidth, boxHeight, 16777120);
										Rasterizer.drawRectBorder(tooltipX, tooltipY, boxWidth, boxHeight, 0);
										String tooltipLabel = component.label;
										int textY = text.lineHeight + tooltipY + 2;
										String s2 = GameResetter.formatPlaceholders(tooltipLabel, component, -2054415162);
										while (s2.length() > 0) {
											if (tier <= 1831460697) {
												throw new IllegalStateException();
											}
											int breakIndex = s2.indexOf(ClientApi.lineBreak);
											String s3;

											if (-1 != breakIndex) {
												s3 = s2.substring(0, breakIndex);
												s2 = s2.substring(breakIndex + 4);
											} else {
												s3 = s2;
												s2 = "";
											}

											text.drawLeft(s3, 3 + tooltipX, textY, 0, -1);
											textY += 1 + text.lineHeight;
										}
									}
								}
							}
							if (1486359903 * component.type == 9) {
								if (tier <= 1831460697) {
									throw new IllegalStateException();
								}
								int x1;
								int y1;
								int x2;
								int y2;

								// Lines run corner to corner across the box: flagLine chooses
								// bottom-left to top-right, otherwise top-left to bottom-right. A
								// line width of 1 uses the simple line call; any other width uses
								// the thick line.
								if (component.flagLine) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									x1 = x;
									y1 = y + -1766963359 * component.height;
									x2 = x + 286211849 * component.width;
									y2 = y;
								} else {
									x1 = x;
									y1 = y;
									x2 = component.width * 286211849 + x;
									y2 = y + -1766963359 * component.height;
								}

								if (1 == -91096869 * component.lineWidth) {
									if (tier <= 1831460697) {
										throw new IllegalStateException();
									}
									Rasterizer.drawLineAlt(x1, y1, x2, y2, -1477615429 * component.tintC);
								} else {
									ProjectileRenderer.drawThickLine(x1, y1, x2, y2, -1477615429 * component.tintC, -91096869 * component.lineWidth, 2130338158);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "bl.iw(" + ')');
		}
	}

	/** Loads the item definition with the given ID from the cache, otherwise decodes it from the archive. */
	public static ItemDefinition loadItemDefinition(int id, int tag) {
		// Returns the cached definition when one exists. Otherwise it reads the file for this id
		// from group 6 of ItemDefinition.archive and decodes it if the file exists. It runs
		// postDecode either way and caches the result, so a missing file still yields and caches a
		// definition whose only value set here is its id. Members-only items get cost 0 and
		// membersShown cleared before caching. On the paths that check it, tag must be 455009002
		// or the call throws. A null is never returned.
		try {
			ItemDefinition definition = (ItemDefinition) ItemDefinition.cache.get(id);

			if (null != definition) {
				if (tag != 455009002) {
					throw new IllegalStateException();
				}
				return definition;
			}
			
			byte[] data = ItemDefinition.archive.getFileDataNoKeys(6, id, 512293647);
			definition = new ItemDefinition();
			definition.id = id * 612474121;
			
			if (data != null) {
				if (tag != 455009002) {
					throw new IllegalStateException();
				}
				definition.decode(new PacketBuffer2(data), 1273085813);
			}

			// postDecode runs even when no file data was found, so the default values are
			// processed too.
			definition.postDecode(251492888);
			
			if (definition.membersOnly) {
				if (tag != 455009002) {
					throw new IllegalStateException();
				}

				definition.cost = 0;
				definition.membersShown = false;
			}

			ItemDefinition.cache.put(definition, id);
			
			return definition;
		} catch (RuntimeException ex) {
			throw ClientException.wrapAppend(ex, "bl.k(" + ')');
		}
	}
}
