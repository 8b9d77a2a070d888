package com.lanrotia;

import java.applet.Applet;
import java.net.URL;

public class BrowserLauncher
{
	public static final int MODE_EXEC_CMD = 0;
	public static final int NIBBLE_MASK = 15;
	static final int PLANE_COUNT = 4;
	public static final int MODE_JS_CALL = 1;

	public static final int MODE_BLANK_WINDOW = 2;
	static Sprite[] scriptLoaders;
	static final int MAX_SCENE_COORD = 103;

	public static final int MODE_TOP_WINDOW = 3;
	static Applet applet = null;
	public static String osName = "";
	public static void setAppletAndOs(Applet applet, String osName) {
		BrowserLauncher.applet = applet;
		if (osName != null) {
			BrowserLauncher.osName = osName;
		}

	}

	public static void setAppletAndOsName(Applet applet, String osName) {
		BrowserLauncher.applet = applet;
		if (osName != null) {
			BrowserLauncher.osName = osName;
		}

	}

	public static boolean openJsLink(String url, int mode) {
		return openUrl(url, mode, "openjs");
	}

	public static boolean openJsLinkAlt(String url, int mode) {
		return openUrl(url, mode, "openjs");
	}

	public static boolean openJsLinkPlain(String url, int mode) {
		return openUrl(url, mode, "openjs");
	}

	// Mode 0 starts the system browser through cmd, 1 calls a page script, 2 and 3 open the page in a new or the top window.
	public static boolean openUrlWithMode(String url, int mode, String action) {
		if (0 == mode) {
			try {
				if (!osName.startsWith("win")) {
					throw new Exception();
				}

				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				}

				String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

				for (int index = 0; index < url.length(); ++index) {
					if (-1 == allowedChars.indexOf(url.charAt(index))) {
						throw new Exception();
					}
				}

				Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
				return true;
			} catch (Throwable e) {
				return false;
			}
		} else if (1 == mode) {
			try {
				return null != JsBridge.call(applet, action, new Object[]{new URL(applet.getCodeBase(), url).toString()}, -2079446953);
			} catch (Throwable e) {
				return false;
			}
		} else if (mode == 2) {
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else if (mode == 3) {
			try {
				JsBridge.eval(applet, "loggedout", 387348988);
			} catch (Throwable e) {
			}

			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static boolean openUrl(String url, int mode, String action) {
		if (0 == mode) {
			try {
				if (!osName.startsWith("win")) {
					throw new Exception();
				}

				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				}

				String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

				for (int index = 0; index < url.length(); ++index) {
					if (-1 == allowedChars.indexOf(url.charAt(index))) {
						throw new Exception();
					}
				}

				Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
				return true;
			} catch (Throwable e) {
				return false;
			}
		} else if (1 == mode) {
			try {
				return null != JsBridge.call(applet, action, new Object[]{new URL(applet.getCodeBase(), url).toString()}, -2049821131);
			} catch (Throwable e) {
				return false;
			}
		} else if (mode == 2) {
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else if (mode == 3) {
			try {
				JsBridge.eval(applet, "loggedout", -744991876);
			} catch (Throwable e) {
			}

			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static String sanitizeText(CharSequence input, Registry registry, int callerId) {
		try {
			if (input == null) {
				if (879307111 != callerId) {
					throw new IllegalStateException();
				}
				return null;
			}

			int start = 0;
			int len = input.length();
			for (; start < len; ++start) {
				if (879307111 != callerId) {
					throw new IllegalStateException();
				}
				if (!SpriteLoader.isWhitespaceLike(input.charAt(start), -2096250241)) {
					break;
				}
				if (879307111 != callerId) {
					throw new IllegalStateException();
				}
			}

			for (; len > start && SpriteLoader.isWhitespaceLike(input.charAt(len - 1), -2030618427); --len) {
			}

			int trimmedLength = len - start;
			if (trimmedLength >= 1) {
				if (879307111 != callerId) {
					throw new IllegalStateException();
				}
				int maxLength;
				if (null == registry) {
					if (879307111 != callerId) {
						throw new IllegalStateException();
					}
					maxLength = 12;
				} else {
					switch (1882347477 * registry.type) {
					case 6:
						maxLength = 20;
						break;
					default:
						maxLength = 12;
					}
				}

				if (trimmedLength <= maxLength) {
					StringBuilder builder = new StringBuilder(trimmedLength);

					for (int index = start; index < len; ++index) {
						char c = input.charAt(index);
						boolean allowed;
						allowedCheck: {
							if (Character.isISOControl(c)) {
								if (879307111 != callerId) {
									throw new IllegalStateException();
								}
								allowed = false;
							} else {
								boolean alphanumeric;
								alphanumericCheck: {
									if (c >= '0') {
										if (879307111 != callerId) {
											throw new IllegalStateException();
										}
										if (c <= '9') {
											alphanumeric = true;
											break alphanumericCheck;
										}
									}
									if (c >= 'A') {
										if (879307111 != callerId) {
											throw new IllegalStateException();
										}
										if (c <= 'Z') {
											alphanumeric = true;
											break alphanumericCheck;
										}
										if (879307111 != callerId) {
											throw new IllegalStateException();
										}
									}
									if (c < 'a' || c > 'z') {
										alphanumeric = false;
									} else {
										if (879307111 != callerId) {
											throw new IllegalStateException();
										}
										alphanumeric = true;
									}
								}

								if (!alphanumeric) {
									char[] symbols = ScriptHelper.allowedSymbols;
									for (int i = 0; i < symbols.length; ++i) {
										if (879307111 != callerId) {
											throw new IllegalStateException();
										}
										if (c == symbols[i]) {
											if (879307111 != callerId) {
												throw new IllegalStateException();
											}
											allowed = true;
											break allowedCheck;
										}
									}

									char[] specialChars = ScriptHelper.allowedSpecialChars;
									for (int i = 0; i < specialChars.length; ++i) {
										if (879307111 != callerId) {
											throw new IllegalStateException();
										}
										if (specialChars[i] == c) {
											if (879307111 != callerId) {
												throw new IllegalStateException();
											}
											allowed = true;
											break allowedCheck;
										}
									}

									allowed = false;
								} else {
									if (879307111 != callerId) {
										throw new IllegalStateException();
									}
									allowed = true;
								}
							}
						}

						if (allowed) {
							char normalized = ByteHasher.normalizeNameChar(c, (byte) 79);
							if ('\u0000' == normalized) {
								if (879307111 != callerId) {
									throw new IllegalStateException();
								}
							} else {
								builder.append(normalized);
							}
						}
					}

					if (builder.length() == 0) {
						if (879307111 != callerId) {
							throw new IllegalStateException();
						}
						return null;
					}
					return builder.toString();
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "bs.k(" + ')');
		}
	}

	BrowserLauncher() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "bs.<init>(" + ')');
		}
	}

	static void invokeLogger(int type, String sender, String text, short unused) {
		try {
			MessageLog.addMessage(type, sender, text, null, (byte) -39);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "bs.o(" + ')');
		}

	}

	static Graphics2 wrapArchive(byte[] data, int callerId) {
		try {
			if (null == data) {
				if (callerId >= 13982253) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Graphics2 archive = new Graphics2(data, ModelTable.maxWidth, ModelTable.maxHeight, ModelTable.typeIds, ModelIndex.frameIds, ModelSize.widths, ModelTable.heights);
				BuildInfo.clearSpriteData(1728668739);
				return archive;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "bs.u(" + ')');
		}
	}

	static final void applyMapUpdate(SizeClass packetType, int callerId) {
		try {
			BitBuffer buffer = client.connection.scratch;
			if (SizeClass.OBJECT_ANIMATION == packetType) {
				// The position byte packs the tile offset inside the current zone: x in bits 4-6, y in bits 0-2.
				int position = buffer.readUnsignedByteNeg(-1902434907);
				int x = (position >> 4 & 7) + 327530869 * GameResetter.zoneX;
				int y = (position & 7) + 1277506421 * GameResetter.zoneY;
				int attributes = buffer.readUnsignedByteAdd(1925512032);
				int objectType = attributes >> 2;
				int rotation = attributes & 3;
				int layer = client.objectTypeToLayer[objectType];
				int animationId = buffer.readUnsignedShort((short) 28639);
				if (x >= 0) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					if (y >= 0 && x < 103) {
						if (callerId != 233468918) {
							throw new IllegalStateException();
						}
						if (y < 103) {
							if (callerId != 233468918) {
								throw new IllegalStateException();
							}
							if (layer == 0) {
								if (callerId != 233468918) {
									throw new IllegalStateException();
								}
								WallObject wall = ClientConstants.fontCache.getWallObject(-1588895343 * ClientState.plane, x, y);
								if (wall != null) {
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									int objectId = -1042684503 * wall.tag >> 14 & 0x7fff;
									if (objectType == 2) {
										if (callerId != 233468918) {
											throw new IllegalStateException();
										}
										wall.renderable1 = new LookupTable(objectId, 2, 4 + rotation, -1588895343 * ClientState.plane, x, y, animationId, false, wall.renderable1);
										wall.renderable2 = new LookupTable(objectId, 2, 1 + rotation & 3, -1588895343 * ClientState.plane, x, y, animationId, false, wall.renderable2);
									} else {
										wall.renderable1 = new LookupTable(objectId, objectType, rotation, ClientState.plane * -1588895343, x, y, animationId, false, wall.renderable1);
									}
								}
							}

							decoration: {
								if (layer == 1) {
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									DecorativeObject decorativeObject = ClientConstants.fontCache.getDecorativeObject(-1588895343 * ClientState.plane, x, y);
									if (decorativeObject != null) {
										if (callerId != 233468918) {
											return;
										}
										int objectId = 121355007 * decorativeObject.tag >> 14 & 0x7fff;
										if (4 != objectType) {
											if (callerId != 233468918) {
												throw new IllegalStateException();
											}
											if (5 != objectType) {
												if (6 == objectType) {
													decorativeObject.renderable1 = new LookupTable(objectId, 4, rotation + 4, -1588895343 * ClientState.plane, x, y, animationId, false, decorativeObject.renderable1);
													break decoration;
												}
												if (7 == objectType) {
													if (callerId != 233468918) {
														throw new IllegalStateException();
													}
													decorativeObject.renderable1 = new LookupTable(objectId, 4, 4 + (rotation + 2 & 3), ClientState.plane * -1588895343, x, y, animationId, false, decorativeObject.renderable1);
													break decoration;
												}
												if (objectType == 8) {
													if (callerId != 233468918) {
														throw new IllegalStateException();
													}
													decorativeObject.renderable1 = new LookupTable(objectId, 4, rotation + 4, -1588895343 * ClientState.plane, x, y, animationId, false, decorativeObject.renderable1);
													decorativeObject.renderable2 = new LookupTable(objectId, 4, (rotation + 2 & 3) + 4, -1588895343 * ClientState.plane, x, y, animationId, false, decorativeObject.renderable2);
												}
												break decoration;
											}
											if (callerId != 233468918) {
												throw new IllegalStateException();
											}
										}
										decorativeObject.renderable1 = new LookupTable(objectId, 4, rotation, ClientState.plane * -1588895343, x, y, animationId, false, decorativeObject.renderable1);
									}
								}
							}

							if (layer == 2) {
								GameObject gameObject = ClientConstants.fontCache.getGameObject(-1588895343 * ClientState.plane, x, y);
								if (11 == objectType) {
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									objectType = 10;
								}
								if (null != gameObject) {
									gameObject.renderable = new LookupTable(-2055602271 * gameObject.tag >> 14 & 0x7fff, objectType, rotation, ClientState.plane * -1588895343, x, y, animationId, false, gameObject.renderable);
								}
							}

							if (3 == layer) {
								if (callerId != 233468918) {
									throw new IllegalStateException();
								}
								FloorDecoration floorDecoration = ClientConstants.fontCache.getFloorDecoration(ClientState.plane * -1588895343, x, y);
								if (null != floorDecoration) {
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									floorDecoration.renderable = new LookupTable(floorDecoration.tag * 1211280609 >> 14 & 0x7fff, 22, rotation, ClientState.plane * -1588895343, x, y, animationId, false, floorDecoration.renderable);
								}
							}
						}
					}
				}
				return;
			}

			if (packetType == SizeClass.PROJECTILE) {
				int startHeight = buffer.readUnsignedByteAdd(-1219202028) * 4;
				byte offsetX = buffer.readByteNeg((byte) -124);
				int endCycle = buffer.readUnsignedShortLE(1500186259);
				int slope = buffer.readUnsignedByteNeg(-2074776578);
				int projectileId = buffer.readUnsignedShort((short) 12722);
				int startCycle = buffer.readUnsignedShortLEAdd((byte) 14);
				int targetIndex = buffer.readUnsignedShortAlt((byte) -22);
				int startDistance = buffer.readUnsignedByteNeg(-979037775);
				int endHeight = buffer.readUnsignedByteAdd(-281580592) * 4;
				byte offsetY = buffer.readByte(-219926518);
				int position = buffer.readUnsignedByteNeg(84287364);
				int x = (position >> 4 & 7) + 327530869 * GameResetter.zoneX;
				int y = 1277506421 * GameResetter.zoneY + (position & 7);
				int destX = offsetX + x;
				int destY = offsetY + y;
				if (x >= 0) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if (callerId != 233468918) {
							return;
						}
						if (x < 104) {
							if (callerId != 233468918) {
								return;
							}
							if (y < 104) {
								if (callerId != 233468918) {
									throw new IllegalStateException();
								}
								if (destX >= 0) {
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									if (destY >= 0) {
										if (callerId != 233468918) {
											throw new IllegalStateException();
										}
										if (destX < 104 && destY < 104) {
											if (callerId != 233468918) {
												throw new IllegalStateException();
											}
											if (projectileId != 65535) {
												int sceneX = 64 + x * 128;
												int sceneY = 64 + 128 * y;
												int destSceneX = destX * 128 + 64;
												int destSceneY = 128 * destY + 64;
												ClientStore projectile = new ClientStore(projectileId, ClientState.plane * -1588895343, sceneX, sceneY, PaletteBlur.sampleHeight(sceneX, sceneY, ClientState.plane * -1588895343, 1118477009) - startHeight, client.gameCycle * -858081889 + startCycle, client.gameCycle * -858081889 + endCycle, slope, startDistance, targetIndex, endHeight);
												projectile.setTarget(destSceneX, destSceneY, PaletteBlur.sampleHeight(destSceneX, destSceneY, -1588895343 * ClientState.plane, 2072032067) - endHeight, client.gameCycle * -858081889 + startCycle, (byte) 1);
												client.pendingStores.add(projectile);
											}
										}
									}
								}
							}
						}
					}
				}
				return;
			}

			if (SizeClass.PLAYER_OBJECT_MODEL == packetType) {
				if (callerId != 233468918) {
					throw new IllegalStateException();
				}
				int endCycle = buffer.readUnsignedShort((short) -26559);
				int startCycle = buffer.readUnsignedShort((short) 6135);
				byte minOffsetX = buffer.readByte(32989373);
				int position = buffer.readUnsignedByteNeg(-479668792);
				int x = (position >> 4 & 7) + 327530869 * GameResetter.zoneX;
				int y = GameResetter.zoneY * 1277506421 + (position & 7);
				int playerIndex = buffer.readUnsignedShortLEAdd((byte) 14);
				byte maxOffsetY = buffer.readByteAdd(699874803);
				byte maxOffsetX = buffer.readByteSub(-1748006718);
				byte minOffsetY = buffer.readByteNeg((byte) -124);
				int objectId = buffer.readUnsignedShort((short) 16361);
				int attributes = buffer.readUnsignedByteAdd(531554416);
				int objectType = attributes >> 2;
				int rotation = attributes & 3;
				int layer = client.objectTypeToLayer[objectType];
				ActorEntity player;
				if (657393709 * client.localPlayerIndex == playerIndex) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					player = ModelLoader.localPlayer;
				} else {
					player = client.players[playerIndex];
				}

				if (null != player) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					ItemDefinition definition = DelegatingCanvas.loadItemDefinition(objectId, 455009002);
					int sizeY;
					int sizeX;
					// Rotations 1 and 3 swap the object's width and length.
					if (1 != rotation) {
						if (callerId != 233468918) {
							throw new IllegalStateException();
						}
						if (rotation != 3) {
							sizeX = definition.sizeX * -1455358687;
							sizeY = definition.sizeY * 934690193;
						} else {
							if (callerId != 233468918) {
								return;
							}
							sizeX = 934690193 * definition.sizeY;
							sizeY = definition.sizeX * -1455358687;
						}
					} else {
						sizeX = 934690193 * definition.sizeY;
						sizeY = definition.sizeX * -1455358687;
					}

					int minX = (sizeX >> 1) + x;
					int maxX = x + (1 + sizeX >> 1);
					int minY = (sizeY >> 1) + y;
					int maxY = (sizeY + 1 >> 1) + y;
					int[][] heights = TileData.heights[ClientState.plane * -1588895343];
					int height = heights[maxX][minY] + heights[minX][minY] + heights[minX][maxY] + heights[maxX][maxY] >> 2;
					ConditionNode model = definition.getModel(objectType, rotation, heights, (x << 7) + (sizeX << 6), height, (y << 7) + (sizeY << 6), -1396329037);
					if (null != model) {
						ResourceLoader.addPendingSpawn(-1588895343 * ClientState.plane, x, y, layer, -1, 0, 0, 1 + startCycle, 1 + endCycle, -1312471359);
						player.modelStartCycle = -597321705 * (-858081889 * client.gameCycle + startCycle);
						player.modelEndCycle = (endCycle + -858081889 * client.gameCycle) * -895401493;
						player.attachedModel = model;
						player.modelX = 471034752 * x + sizeX * -1911966272;
						player.modelY = 1634619840 * sizeY + -1025727616 * y;
						player.attachedModelHeight = 911533507 * height;
						if (minOffsetX > maxOffsetX) {
							if (callerId != 233468918) {
								throw new IllegalStateException();
							}
							byte swap = minOffsetX;
							minOffsetX = maxOffsetX;
							maxOffsetX = swap;
						}

						if (minOffsetY > maxOffsetY) {
							if (callerId != 233468918) {
								throw new IllegalStateException();
							}
							byte swap = minOffsetY;
							minOffsetY = maxOffsetY;
							maxOffsetY = swap;
						}

						player.modelMinX = -1546514551 * (minOffsetX + x);
						player.modelMaxX = 962553633 * (maxOffsetX + x);
						player.modelMinY = (y + minOffsetY) * -798988407;
						player.modelMaxY = (maxOffsetY + y) * 1175942397;
					}
				}
			}

			if (SizeClass.OBJECT_REMOVE == packetType) {
				int position = buffer.readUnsignedByteSub(-1868024253);
				int x = (position >> 4 & 7) + GameResetter.zoneX * 327530869;
				int y = (position & 7) + GameResetter.zoneY * 1277506421;
				int attributes = buffer.readUnsignedByteSub(-1538808335);
				int objectType = attributes >> 2;
				int rotation = attributes & 3;
				int layer = client.objectTypeToLayer[objectType];
				if (x >= 0) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if (callerId != 233468918) {
							return;
						}
						if (x < 104) {
							if (callerId != 233468918) {
								throw new IllegalStateException();
							}
							if (y < 104) {
								if (callerId != 233468918) {
									throw new IllegalStateException();
								}
								ResourceLoader.addPendingSpawn(-1588895343 * ClientState.plane, x, y, layer, -1, objectType, rotation, 0, -1, 1608613927);
							}
						}
					}
				}
				return;
			}

			if (SizeClass.GROUND_ITEM_UPDATE == packetType) {
				if (callerId != 233468918) {
					throw new IllegalStateException();
				}
				int newQuantity = buffer.readUnsignedShortLE(-590819666);
				int position = buffer.readUnsignedByteNeg(-730228834);
				int x = (position >> 4 & 7) + 327530869 * GameResetter.zoneX;
				int y = (position & 7) + 1277506421 * GameResetter.zoneY;
				int oldQuantity = buffer.readUnsignedShortLE(-754228132);
				int itemId = buffer.readUnsignedShortAdd((byte) 3);
				if (x >= 0) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					if (y >= 0 && x < 104) {
						if (callerId != 233468918) {
							throw new IllegalStateException();
						}
						if (y < 104) {
							if (callerId != 233468918) {
								throw new IllegalStateException();
							}
							LinkedQueue pile = client.groundItems[-1588895343 * ClientState.plane][x][y];
							if (pile != null) {
								for (ConfigTable item = (ConfigTable) pile.first(); item != null; item = (ConfigTable) pile.next()) {
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									if ((itemId & 0x7fff) == -880558037 * item.id) {
										if (callerId != 233468918) {
											throw new IllegalStateException();
										}
										if (-1734971795 * item.quantity == oldQuantity) {
											if (callerId != 233468918) {
												throw new IllegalStateException();
											}
											item.quantity = newQuantity * 699321189;
											break;
										}
									}
								}

								LabelComparator.refreshGroundItems(x, y, -1637460256);
								return;
							}
						}
					}
				}
				return;
			}

			if (packetType == SizeClass.GRAPHICS_OBJECT) {
				int position = buffer.readUnsignedByte(1100963472);
				int x = 327530869 * GameResetter.zoneX + (position >> 4 & 7);
				int y = GameResetter.zoneY * 1277506421 + (position & 7);
				int delay = buffer.readUnsignedShort((short) 11555);
				int height = buffer.readUnsignedByteSub(-1497536645);
				int graphicId = buffer.readUnsignedShortAdd((byte) 3);
				if (x >= 0 && (y >= 0 && x < 104)) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					if (y < 104) {
						int sceneX = 128 * x + 64;
						int sceneY = 64 + y * 128;
						GraphicsObject graphicsObject = new GraphicsObject(graphicId, -1588895343 * ClientState.plane, sceneX, sceneY, PaletteBlur.sampleHeight(sceneX, sceneY, ClientState.plane * -1588895343, 1948624233) - height, delay, client.gameCycle * -858081889);
						client.graphicsObjects.add(graphicsObject);
					}
				}
				return;
			}

			if (packetType == SizeClass.AREA_SOUND) {
				if (callerId != 233468918) {
					throw new IllegalStateException();
				}
				int position = buffer.readUnsignedByteAdd(1136074093);
				int x = (position >> 4 & 7) + GameResetter.zoneX * 327530869;
				int y = 1277506421 * GameResetter.zoneY + (position & 7);
				int info = buffer.readUnsignedByteSub(-1919418078);
				int radius = info >> 4 & 0xf;
				int loops = info & 7;
				int delay = buffer.readUnsignedByteNeg(56294298);
				int soundId = buffer.readUnsignedShortAdd((byte) 3);
				if (x >= 0) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if (callerId != 233468918) {
							throw new IllegalStateException();
						}
						if (x < 104 && y < 104) {
							int range = radius + 1;
							if (ModelLoader.localPlayer.pathX[0] >= x - range) {
								if (callerId != 233468918) {
									throw new IllegalStateException();
								}
								if (ModelLoader.localPlayer.pathX[0] <= x + range) {
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									if (ModelLoader.localPlayer.pathY[0] >= y - range) {
										if (callerId != 233468918) {
											throw new IllegalStateException();
										}
										if (ModelLoader.localPlayer.pathY[0] <= y + range && -290223619 * client.areaSoundVolume != 0) {
											if (callerId != 233468918) {
												return;
											}
											if (loops > 0 && -614511355 * client.soundEffectCount < 50) {
												if (callerId != 233468918) {
													throw new IllegalStateException();
												}
												client.soundEffectIds[client.soundEffectCount * -614511355] = soundId;
												client.soundEffectLoops[-614511355 * client.soundEffectCount] = loops;
												client.soundEffectDelays[client.soundEffectCount * -614511355] = delay;
												client.soundEffects[client.soundEffectCount * -614511355] = null;
												client.soundLocations[-614511355 * client.soundEffectCount] = (y << 8) + (x << 16) + radius;
												client.soundEffectCount += 1576695757;
											}
										}
									}
								}
							}
						}
					}
				}
			}

			if (SizeClass.GROUND_ITEM_ADD == packetType) {
				if (callerId != 233468918) {
					throw new IllegalStateException();
				}
				int position = buffer.readUnsignedByteSub(-1218133213);
				int x = GameResetter.zoneX * 327530869 + (position >> 4 & 7);
				int y = GameResetter.zoneY * 1277506421 + (position & 7);
				int itemId = buffer.readUnsignedShort((short) 20520);
				int quantity = buffer.readUnsignedShortLE(929744182);
				if (x >= 0 && y >= 0) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					if (x < 104) {
						if (callerId != 233468918) {
							return;
						}
						if (y < 104) {
							if (callerId != 233468918) {
								throw new IllegalStateException();
							}
							ConfigTable item = new ConfigTable();
							item.id = 163511939 * itemId;
							item.quantity = 699321189 * quantity;
							if (client.groundItems[-1588895343 * ClientState.plane][x][y] == null) {
								if (callerId != 233468918) {
									throw new IllegalStateException();
								}
								client.groundItems[ClientState.plane * -1588895343][x][y] = new LinkedQueue();
							}

							client.groundItems[-1588895343 * ClientState.plane][x][y].add(item);
							LabelComparator.refreshGroundItems(x, y, -1637460256);
						}
					}
				}
				return;
			}

			if (SizeClass.OBJECT_ADD == packetType) {
				if (callerId != 233468918) {
					throw new IllegalStateException();
				}
				int position = buffer.readUnsignedByteNeg(-660434852);
				int x = 327530869 * GameResetter.zoneX + (position >> 4 & 7);
				int y = 1277506421 * GameResetter.zoneY + (position & 7);
				int objectId = buffer.readUnsignedShort((short) 1831);
				int attributes = buffer.readUnsignedByteAdd(-818004693);
				int objectType = attributes >> 2;
				int rotation = attributes & 3;
				int layer = client.objectTypeToLayer[objectType];
				if (x >= 0) {
					if (callerId != 233468918) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if (callerId != 233468918) {
							throw new IllegalStateException();
						}
						if (x < 104) {
							if (callerId != 233468918) {
								throw new IllegalStateException();
							}
							if (y < 104) {
								if (callerId != 233468918) {
									throw new IllegalStateException();
								}
								ResourceLoader.addPendingSpawn(ClientState.plane * -1588895343, x, y, layer, objectId, objectType, rotation, 0, -1, 132778117);
							}
						}
					}
				}
				return;
			}

			if (packetType == SizeClass.GROUND_ITEM_REMOVE) {
				if (callerId != 233468918) {
					throw new IllegalStateException();
				}
				int position = buffer.readUnsignedByteNeg(-2003123528);
				int x = (position >> 4 & 7) + GameResetter.zoneX * 327530869;
				int y = (position & 7) + 1277506421 * GameResetter.zoneY;
				int itemId = buffer.readUnsignedShortLEAdd((byte) 14);
				if (x >= 0) {
					if (callerId != 233468918) {
						return;
					}
					if (y >= 0) {
						if (callerId != 233468918) {
							throw new IllegalStateException();
						}
						if (x < 104 && y < 104) {
							if (callerId != 233468918) {
								throw new IllegalStateException();
							}
							LinkedQueue pile = client.groundItems[-1588895343 * ClientState.plane][x][y];
							if (null != pile) {
								ConfigTable item = (ConfigTable) pile.first();

								while (null != item) {
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									if (item.id * -880558037 != (itemId & 0x7fff)) {
										item = (ConfigTable) pile.next();
										continue;
									}
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									item.unlink();
									break;
								}

								if (pile.first() == null) {
									if (callerId != 233468918) {
										throw new IllegalStateException();
									}
									client.groundItems[ClientState.plane * -1588895343][x][y] = null;
								}

								LabelComparator.refreshGroundItems(x, y, -1637460256);
								return;
							}
						}
					}
				}
				return;
			}

			return;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "bs.ge(" + ')');
		}
	}

	static final void clearEntityState(GameResetter parent, boolean unload, byte callerId) {
		try {
			int group = -291936541 * parent.slotIndex;
			int componentId = (int) parent.key;
			parent.unlink();
			if (unload) {
				if (callerId != 0) {
					return;
				}
				if (group != -1 && LoadedFlags.loaded[group]) {
					CacheIndex.archive.clearGroupFiles(group, (byte) 32);
					if (DefinitionCache.components[group] != null) {
						boolean allUnloaded = true;

						for (int index = 0; index < DefinitionCache.components[group].length; ++index) {
							if (callerId != 0) {
								throw new IllegalStateException();
							}
							if (DefinitionCache.components[group][index] != null) {
								if (callerId != 0) {
									return;
								}
								if (1486359903 * DefinitionCache.components[group][index].type != 2) {
									DefinitionCache.components[group][index] = null;
								} else {
									allUnloaded = false;
								}
							}
						}

						if (allUnloaded) {
							if (callerId != 0) {
								throw new IllegalStateException();
							}
							DefinitionCache.components[group] = null;
						}

						LoadedFlags.loaded[group] = false;
					}
				}
			}

			// Drop every flag whose key carries this group in its top 16 bits.
			for (SwitchCase flag = (SwitchCase) client.widgetFlags.first(); null != flag; flag = (SwitchCase) client.widgetFlags.next()) {
				if (callerId != 0) {
					return;
				}
				if ((flag.key >> 48 & 0xffffL) == group) {
					if (callerId != 0) {
						throw new IllegalStateException();
					}
					flag.unlink();
				}
			}

			InterfaceComponent component = ExceptionWrapper.getComponent(componentId, -935302246);
			if (null != component) {
				if (callerId != 0) {
					throw new IllegalStateException();
				}
				EntityQueueOps.enqueue(component, -771426395);
			}

			InterfaceRefresher.refresh(1397694242);
			if (-1366454627 * client.rootInterfaceId != -1) {
				if (callerId != 0) {
					throw new IllegalStateException();
				}
				DynamicObject.notifyInterfaceLoaded(client.rootInterfaceId * -1366454627, 1, -1172549180);
			}
			return;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "bs.jb(" + ')');
		}
	}

	/**
	 * Lays the open interfaces out again for the current canvas size (after a display mode
	 * change, and by the logout reset).
	 */
	static void revalidateLayout(byte guard) {
		// With no root interface open (the logout reset closes it first) there is nothing to lay out.
		if (-1366454627 * client.rootInterfaceId == -1) {
			return;
		}

		client.layoutRoot();
	}
}
