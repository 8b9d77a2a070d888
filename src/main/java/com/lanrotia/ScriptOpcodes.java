/*
 * Carries out script instructions 6600 to 6640 and 6693 to 6699, which query and drive the object
 * returned by ClientApi.getApi (position, areas, zoom, layer, flashing and hidden elements) and
 * read ObjectDefinition2.definitions and ClientState2.view. Each instruction takes int arguments
 * from ScriptRuntime.intStack by moving ScriptFrame.intStackPointer. It writes results back to
 * that stack or to ScriptRuntime.stringStack, so a script's pushes and pops must match what each
 * branch reads and writes. The class also keeps seven shared instances with mode values 0 to 6,
 * and findByOpcode looks up a ScriptEntry by opcode.
 */
package com.lanrotia;

public class ScriptOpcodes {

	/**
	 * Holds the constructor argument multiplied by a fixed factor, so it does not equal the raw
	 * value passed in.
	 */
	final int mode;
	static final ScriptOpcodes modeThree;
	static final ScriptOpcodes modeFour;
	/**
	 * Guard value for findByOpcode: passing it makes the search throw on its first entry.
	 */
	static final int FLAG_THIRTY_TWO = 32;
	static final ScriptOpcodes modeSix;
	static final ScriptOpcodes modeZero;
	static final ScriptOpcodes modeTwo;
	/**
	 * Built by its field initializer, so it exists before the static block creates the other six
	 * instances.
	 */
	static final ScriptOpcodes modeOne = new ScriptOpcodes(1);
	static final ScriptOpcodes modeFive;
	static final int ZERO = 0;

	/**
	 * Dispatches on opcode through a chain of equality tests; the first match does its work and
	 * returns 1, and an opcode outside every branch returns 2 without touching either stack. Many
	 * branches throw IllegalStateException when arg3 is 146962127 or more, some only after an
	 * argument has been read, which leaves the pointer already moved. Callers must pass a smaller
	 * arg3 for normal operation.
	 */
	static int executeOpcode(int opcode, Script script, boolean flag, int arg3) {
		try {
			if (opcode == 6600) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int plane = ClientState.plane * -1588895343;

				int x = -769054461 * ModelLoader.localPlayer.tileX;
				// The shift divides by 128 and rounds toward negative infinity, so a product of
				// 6400 gives 50, and -1 gives -1 rather than 0.
				x >>= 7;
				// The base tile is added after the shift, so it is not divided.
				x += Vars.baseTileX * 1602829299;

				// Built the same way as x in one expression; multiplication binds tighter than the
				// shift, and the parentheses keep the addition outside it.
				int y = (Player.baseTileY * 1659864947) + (-1116788229 * ModelLoader.localPlayer.tileY >> 7);

				ClientApi.getApi(-875959999).setPosition(plane, x, y, true, 1173678182);
				return 1;
			}
			if (opcode == 6601) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// Reads the area id argument; this negative-constant adjustment is the pattern
				// used throughout for taking an argument off intStack.
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				// Stays empty when no area matches the id, so the script still gets a string back.
				String name = "";
				
				ActionSender object = ClientApi.getApi(-654693129).getArea(id, -1430836076);
				if (object != null) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					name = object.getName((byte) 6);
				}
				// The result goes to the string stack rather than intStack, at the slot just below
				// the adjusted StackCounters.stringStackSize.
				ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = name;
				return 1;
			}
			if (opcode == 6602) {
				int slot = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ClientApi.getApi(-1109248830).showArea(slot, (byte) -120);
				return 1;
			}
			if (6603 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// Results are written with the positive adjustment, one slot below the new
				// pointer, which mirrors how arguments are read.
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ClientApi.getApi(-1812654716).getAreaId(508720306);
				return 1;
			}
			if (6604 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int slot = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ClientApi.getApi(-1035751675).setDefaultArea(slot, 205975194);
				return 1;
			}
			if (6605 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int[] array = ScriptRuntime.intStack;
				// The slot index is computed, and the pointer moved, before isGliding is called.
				int stackOffset = (ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1;
				// The boolean is pushed as 1 or 0 because intStack holds only ints; the same
				// conversion recurs for later boolean queries.
				boolean free = ClientApi.getApi(-929629564).isGliding((byte) 34);
				int value;
				if (free) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				array[stackOffset] = value;
				return 1;
			}
			if (opcode == 6606) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// One int argument unpacks into plane, x and y through PackedLocation; this branch
				// uses only x and y, scaled by the same factors used everywhere for those fields.
				PackedLocation loc = new PackedLocation(
						ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805]);
				ClientApi.getApi(-1392519147).glideTo(loc.x * 1192332417, -729811397 * loc.y, -2023135036);
				return 1;
			}
			if (6607 == opcode) {
				PackedLocation loc = new PackedLocation(
						ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805]);
				ClientApi.getApi(-541756489).jumpTo(1192332417 * loc.x, -729811397 * loc.y, -2012861981);
				return 1;
			}
			if (6608 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				PackedLocation loc = new PackedLocation(
						ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805]);
				// Same as 6606 but also passes the plane.
				ClientApi.getApi(-722508879).glideToOnPlane(loc.plane * 1257305203, loc.x * 1192332417,
						-729811397 * loc.y, (byte) -17);
				return 1;
			}
			if (6609 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				PackedLocation loc = new PackedLocation(
						ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805]);
				ClientApi.getApi(-1545393860).jumpToOnPlane(1257305203 * loc.plane, 1192332417 * loc.x,
						-729811397 * loc.y, -404666643);
				return 1;
			}
			if (6610 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// Two results are pushed in order, the current zoom first and then the target
				// zoom, so the target ends up on top.
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ClientApi
						.getApi(-1648644268).getZoom((byte) 107);
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ClientApi
						.getApi(-653509565).getTargetZoom((byte) -61);
				return 1;
			}
			if (6611 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ActionSender object = ClientApi.getApi(-1039085171).getArea(id, -2088520413);
				if (null == object) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
				} else {
					// The pushed value comes from the area's child via getValue; a missing area
					// pushes 0 instead.
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = object.getChild(530684756).getValue(-1996594886);
				}
				return 1;
			}
			if (opcode == 6612) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ActionSender object = ClientApi.getApi(-1513564611).getArea(id, -1117586174);
				if (object == null) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					// Two zeros keep the stack shape the same as the found case, which pushes
					// width and height.
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
				} else {
					// Width is the inclusive cell count times 64: minX 10 and maxX 12 give (12 -
					// 10 + 1) * 64 = 192. Height follows the same rule and is pushed second.
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = (object.getMaxX(1543967105) - object.getMinX((byte) 17) + 1) * 64;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = (object.getMaxY(473990420) - object.getMinY(-1778136097) + 1) * 64;
				}
				return 1;
			}
			if (opcode == 6613) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ActionSender object = ClientApi.getApi(-2021490173).getArea(id, -1328638445);
				if (null == object) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					// Four zeros match the four bounds pushed when the area exists.
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
				} else {
					// Bounds are inclusive. The low edge is minX * 64 and the high edge is the
					// last unit of the maxX cell, so minX 10 and maxX 12 give 640 and 12 * 64 + 64
					// - 1 = 831. The order is minX, minY, maxX, maxY.
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = object.getMinX((byte) 119) * 64;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = object.getMinY(-1778136097) * 64;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = object.getMaxX(1543967105) * 64 + 64 - 1;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = object.getMaxY(473990420) * 64 + 64 - 1;
				}
				return 1;
			}
			if (opcode == 6614) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ActionSender object = ClientApi.getApi(-1015135138).getArea(id, -1338829915);
				if (null == object) {
					// -1 marks a missing area here, where the size and bounds queries use 0.
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = object.getSceneId(-1156224216);
				}

				return 1;
			}
			if (6615 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// No argument is read; a null position pushes -1 for both x and y.
				PackedLocation loc = ClientApi.getApi(-1194060517).getPosition(2068566551);
				if (null == loc) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 1192332417
							* loc.x;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -729811397
							* loc.y;
				}
				return 1;
			}
			if (6616 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ClientApi
						.getApi(-1594964256).getLayer(1099945094);
				return 1;
			}
			if (opcode == 6617) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				PackedLocation loc = new PackedLocation(
						ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805]);
				// Uses the currently shown area instead of looking one up by id.
				ActionSender object = ClientApi.getApi(-2095976381).getAreaShown(-1264075628);
				if (object == null) {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
					// Returns early, so the tile lookup is never made without an area.
					return 1;
				}
				// Only the first two entries of the returned array are pushed; a null array pushes
				// -1 twice.
				int[] data = object.getTileData(loc.plane * 1257305203, loc.x * 1192332417,
						-729811397 * loc.y, -891314358);
				if (data == null) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}

					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = data[0];
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = data[1];
				}
				return 1;
			}
			if (6618 == opcode) {
				PackedLocation loc = new PackedLocation(
						ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805]);
				ActionSender object = ClientApi.getApi(-1207775149).getAreaShown(-1264075628);
				if (object == null) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}

					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
					return 1;
				}
				// The shown area's getLocation gets only x and y; the plane of the argument is not
				// passed, and the result is pushed packed into one int or as -1.
				PackedLocation location = object.getLocation(1192332417 * loc.x, -729811397 * loc.y,
						(byte) -21);
				if (location == null) {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = location.pack(-1913057814);
				}
				return 1;
			}
			if (opcode == 6619) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// One adjustment takes both arguments at once; they are read from two adjacent
				// slots, the id at the pointer and the packed location in the next.
				ScriptFrame.intStackPointer -= -1899546950;
				// 6619 and 6620 differ only in the boolean passed to ModelSize.applyModel, false
				// here and true below.
				ModelSize.applyModel(ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer],
						new PackedLocation(ScriptRuntime.intStack[1 + ScriptFrame.intStackPointer * 585666805]), false,
						-708527233);
				return 1;
			}
			if (opcode == 6620) {
				ScriptFrame.intStackPointer -= -1899546950;
				ModelSize.applyModel(ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer],
						new PackedLocation(ScriptRuntime.intStack[1 + ScriptFrame.intStackPointer * 585666805]), true,
						-708527233);
				return 1;
			}
			if (6621 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				ScriptFrame.intStackPointer -= -1899546950;
				int id = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805];
				PackedLocation loc = new PackedLocation(
						ScriptRuntime.intStack[1 + 585666805 * ScriptFrame.intStackPointer]);
				ActionSender object = ClientApi.getApi(-1345955257).getArea(id, -2086854517);
				if (object == null) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					// A missing area pushes 0, the same as a location outside it.
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 0;
					return 1;
				}
				int[] array = ScriptRuntime.intStack;
				int stackOffset = (ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1;
				// Tests the unpacked plane, x and y against the area; the result is pushed as 1 or
				// 0.
				boolean contains = object.contains(1257305203 * loc.plane,
						1192332417 * loc.x, loc.y * -729811397, (byte) 1);
				int value;
				if (contains) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				array[stackOffset] = value;
				return 1;
			}
			if (6622 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// Width is pushed before height.
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ClientApi
						.getApi(-1339228775).getViewWidth(-1075966830);
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = ClientApi
						.getApi(-1360528958).getViewHeight(1531551039);
				return 1;
			}
			if (opcode == 6623) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				PackedLocation loc = new PackedLocation(
						ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805]);
				// Searches by location rather than id, pushing the found area's id or -1.
				ActionSender object = ClientApi.getApi(-1036574744).findArea(loc.plane * 1257305203,
						loc.x * 1192332417, loc.y * -729811397, -1337017242);
				if (object == null) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = object.getId(1323853267);
				}
				return 1;
			}
			if (6624 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				ClientApi.getApi(-829500530).setFlashedElement(
						ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805], 1080837780);
				return 1;
			}
			if (opcode == 6625) {
				// Takes no argument and pushes nothing, so the stack is left unchanged.
				ClientApi.getApi(-1316505341).stopElementFlash(1723003306);
				return 1;
			}
			if (6626 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				ClientApi.getApi(-2108272528).setFlashedCategory(
						ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805], (byte) -31);
				return 1;
			}
			if (6627 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				ClientApi.getApi(-1318929030).stopCategoryFlash((byte) -80);
				return 1;
			}
			if (opcode == 6628) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				boolean enabled;
				// Only an argument of exactly 1 enables; 0, 2 or any other value disables.
				if (ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805] == 1) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					enabled = true;
				} else {
					enabled = false;
				}

				ClientApi.getApi(-1452020843).setFlashing(enabled, -445145795);
				return 1;
			}
			if (6629 == opcode) {
				// The value read here is passed on as the target zoom.
				int alpha = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ClientApi.getApi(-2106815229).setTargetZoom(alpha, (byte) -40);
				return 1;
			}
			if (opcode == 6630) {
				int layer = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ClientApi.getApi(-1073809100).setLayer(layer, 1479071714);
				return 1;
			}
			if (6631 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}

				ClientApi.getApi(-2094897165).resetZoomAndLayer(1662262407);
				return 1;
			}
			if (6632 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				boolean visible;
				// As with 6628, only exactly 1 counts as true.
				if (ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805] == 1) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					visible = true;
				} else {
					visible = false;
				}
				ClientApi.getApi(-1580711815).setElementsVisible(visible, -1502975543);
				return 1;
			}
			if (6633 == opcode) {
				// Takes the slot and a flag from two adjacent slots in one adjustment; the flag is
				// true only when it equals 1.
				ScriptFrame.intStackPointer -= -1899546950;
				int slot = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer];
				boolean flag1;
				if (1 == ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 1]) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					flag1 = true;
				} else {
					flag1 = false;
				}
				ClientApi.getApi(-1848558052).setElementHidden(slot, flag1, (byte) -121);
				return 1;
			}
			if (opcode == 6634) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// Same layout as 6633, but for a category instead of an element.
				ScriptFrame.intStackPointer -= -1899546950;
				int slot = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805];
				boolean flag1;
				if (ScriptRuntime.intStack[1 + ScriptFrame.intStackPointer * 585666805] == 1) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					flag1 = true;
				} else {
					flag1 = false;
				}
				ClientApi.getApi(-1685590875).setCategoryHidden(slot, flag1, (byte) 3);
				return 1;
			}
			if (6635 == opcode) {
				int[] array = ScriptRuntime.intStack;
				int stackOffset = (ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1;
				boolean ready = ClientApi.getApi(-765701933).isReady((byte) 14);
				int value;
				if (ready) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				array[stackOffset] = value;
				return 1;
			}
			if (6636 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// The argument is read before the result slot is reserved; the order matters
				// because both steps move the same pointer.
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				int[] array = ScriptRuntime.intStack;
				int stackOffset = (ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1;
				boolean hasItem = ClientApi.getApi(-1586686197).isElementHidden(id, 1861947169);
				int value;
				if (hasItem) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				array[stackOffset] = value;
				return 1;
			}
			if (6637 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int slot = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				int[] array = ScriptRuntime.intStack;
				int stackOffset = (ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1;
				boolean loaded = ClientApi.getApi(-1211552042).isCategoryHidden(slot, (byte) 80);
				int value;

				if (loaded) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					value = 1;
				} else {
					value = 0;
				}
				array[stackOffset] = value;

				return 1;
			}
			if (opcode == 6638) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				ScriptFrame.intStackPointer -= -1899546950;
				int slot = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805];
				PackedLocation loc = new PackedLocation(
						ScriptRuntime.intStack[1 + 585666805 * ScriptFrame.intStackPointer]);
				// findNearby gets the slot and the whole unpacked location; a found location is
				// pushed packed, otherwise -1.
				PackedLocation pack = ClientApi.getApi(-1000285040).findNearby(slot, loc, 1035619549);
				if (null == pack) {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
							- 1] = pack.pack(-1902272139);
				}
				return 1;
			}
			if (opcode == 6639) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// Pushes two results, the location's id and then its packed world location, or -1
				// twice when there is none.
				ObjectLocation loc = ClientApi.getApi(-1680163450).getNearestLocation(-1678805927);
				if (loc == null) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}

					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 
						-1986698667 * loc.id;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] =
							loc.worldLocation.pack(-2039036084);
				}
				return 1;
			}
			if (opcode == 6640) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// Same output layout as 6639, taken from getLocation instead of
				// getNearestLocation.
				ObjectLocation loc = ClientApi.getApi(-1748292461).getLocation(559330705);
				if (null == loc) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 
						-1986698667 * loc.id;
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475)
							* 585666805 - 1] = loc.worldLocation.pack(-2130723671);
				}
				return 1;
			}
			if (6693 == opcode) {
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				// The id indexes ObjectDefinition2.definitions directly; an id outside the array
				// raises ArrayIndexOutOfBoundsException, which the catch below wraps.
				ObjectDefinition2 def = ObjectDefinition2.definitions[id];
				// A definition without a name pushes an empty string, so the string stack receives
				// exactly one value either way.
				if (null == def.name) {
					if (arg3 >= 146962127){
						throw new IllegalStateException();
					}
					ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = "";
				} else {
					ScriptRuntime.stringStack[(StackCounters.stringStackSize -= 29380167) * -1749351287 - 1] = def.name;
				}
				return 1;
			}
			if (opcode == 6694) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ObjectDefinition2 def = ObjectDefinition2.definitions[id];
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475)
						* 585666805 - 1] = def.scale * 481519673;
				return 1;
			}
			if (opcode == 6695) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ObjectDefinition2 def = ObjectDefinition2.definitions[id];
				// A missing definition pushes -1 instead of the ambient offset.
				if (def == null) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475)
							* 585666805 - 1] = def.ambientOffset * -1579499895;
				}
				return 1;
			}
			if (6696 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				int id = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
				ObjectDefinition2 def = ObjectDefinition2.definitions[id];
				if (null == def) {
					if (arg3 >= 146962127) {
						throw new IllegalStateException();
					}
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475)
							* 585666805 - 1] = def.modelId * 1627784513;
				}
				return 1;
			}
			if (opcode == 6697) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				// 6697 to 6699 read ClientState2.view: its id, then its position and its target,
				// each packed into one int.
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805
						- 1] = ClientState2.view.id * 51946197;
				return 1;
			}
			if (opcode == 6698) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 
					ClientState2.view.pos.pack(-1988284074);
				return 1;
			}
			if (6699 == opcode) {
				if (arg3 >= 146962127) {
					throw new IllegalStateException();
				}
				ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= 949773475) * 585666805 - 1] = 
					ClientState2.view.target.pack(-1899946508);
				return 1;
			}
			// Unrecognized opcode: nothing is read or written, and 2 distinguishes this from a
			// handled opcode.
			return 2;
		} catch (RuntimeException e) {
			// Appends this method's tag to the wrapped failure, including the
			// IllegalStateException from the arg3 guards and any array index error from the
			// stacks.
			throw ClientException.wrapAppend(e, "k.c(" + ')');
		}
	}

	ScriptOpcodes(int value) {
		try {
			// The multiplication wraps silently on overflow, as Java int arithmetic does.
			this.mode = 1358396405 * value;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "k.<init>(" + ')');
		}
	}

	/**
	 * Scans the entries from InteractionTypes.getEntries in order and returns the first whose
	 * scaled opcode equals the argument, or null when none match. A guard of 32 throws on the
	 * first loop pass, but an empty array returns null before the guard is ever checked.
	 */
	public static ScriptEntry findByOpcode(int opcode, byte guard) {
		try {
			ScriptEntry[] entries = InteractionTypes.getEntries(1495350576);
			for (int index = 0; index < entries.length; ++index) {
				if (guard == FLAG_THIRTY_TWO) {
					throw new IllegalStateException();
				}
				ScriptEntry entry = entries[index];
				// The stored opcode is multiplied by a fixed factor before comparing, so
				// entry.opcode itself is not the value matched.
				if (1153291109 * entry.opcode == opcode) {
					return entry;
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "k.k(" + ')');
		}
	}

	static {
		// Creates the remaining six instances; with modeOne this gives one shared instance for
		// each value 0 to 6.
		modeThree = new ScriptOpcodes(3);
		modeFive = new ScriptOpcodes(5);
		modeFour = new ScriptOpcodes(4);
		modeSix = new ScriptOpcodes(6);
		modeZero = new ScriptOpcodes(0);
		modeTwo = new ScriptOpcodes(2);
	}

    static final int FLAG_16384 = 16384;
}
