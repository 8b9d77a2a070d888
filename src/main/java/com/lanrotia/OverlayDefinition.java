/*
 * Holds one overlay definition's colour and its derived hue, saturation and lightness values. It
 * also hosts a stack-based script interpreter, executeScript, that works only on the shared script
 * runtime state. load looks an id up in the shared LruCache first. On a miss it reads the id's
 * file from group 1 of the configured archive and decodes its opcode stream, where opcode 1 sets
 * rgb. It then runs the HSL conversion and caches the result. The HSL conversion exists in several
 * near-identical copies, and every one writes the same four instance fields from rgb or a passed
 * colour.
 */
package com.lanrotia;

public class OverlayDefinition extends BaseDefinition {
	/**
	 * Shared by every definition and keyed by id; load reads it before touching the archive and
	 * puts each new definition into it, so each id is decoded once until the cache evicts it.
	 */
	public static LruCache cache;
	/**
	 * Source for load's cache misses; the four static setters all assign this one field, so the
	 * last call wins, and it must be set before the first miss or load throws a
	 * NullPointerException.
	 */
	static ArchiveLoader archive;
	/**
	 * Packed colour read by opcode 1, with red in bits 16 to 23, green in 8 to 15 and blue in 0 to
	 * 7 once read back; stays 0 when the data has no opcode 1 or the file is missing.
	 */
	int rgb;
	/**
	 * Despite its name, the conversion fills this from the computed saturation, clamped to 0..255
	 * before scaling, and not from the hue.
	 */
	public int hue;
	/**
	 * Filled from the computed brightness, the midpoint of the largest and smallest channel,
	 * clamped to 0..255.
	 */
	public int saturation;
	/**
	 * Filled from brightness times saturation times 512, mirrored for brightness above one half,
	 * with a floor for values below 1.
	 */
	public int lightness;
	/**
	 * Filled from the hue fraction multiplied by the lightness value, truncated toward zero, so it
	 * is negative when the hue fraction is negative.
	 */
	public int hsl;
	protected static int staticValue;
	static final int FIXED_VALUE = 19;

	static {
		// Capacity 64 fixes how many decoded definitions stay cached before older ones are
		// evicted.
		cache = new LruCache(64);
	}

	/**
	 * Only reachable from within the package; load is the normal way to obtain an instance,
	 * because it also decodes and computes the HSL fields.
	 */
	OverlayDefinition() {
		try {
			this.rgb = 0;
		} catch (RuntimeException e) {
			// Adds a method tag to the exception so the failing member can be identified in
			// reports; the original exception is passed along.
			throw ClientException.wrapAppend(e, "je.<init>(" + ')');
		}
	}

	/**
	 * Uses the same arithmetic as computeHsl but has no guard parameter and no exception wrapping;
	 * the argument is the colour, and rgb is neither read nor changed.
	 */
	void setHslFromRgb(int rbg) {
		// Each channel is divided by 256, not 255, so full intensity maps to 0.99609375. For
		// 0xFF8000 this gives red 0.99609375, green 0.5 and blue 0.
		double rgbRed = (double) (rbg >> 16 & 255) / 256.0D;
		double rgbGreen = (double) (rbg >> 8 & 255) / 256.0D;
		double rgbBlue = (double) (rbg & 255) / 256.0D;
		double cMin = rgbRed;
		if (rgbGreen < rgbRed) {
			cMin = rgbGreen;
		}

		if (rgbBlue < cMin) {
			cMin = rgbBlue;
		}

		double cMax = rgbRed;
		if (rgbGreen > rgbRed) {
			cMax = rgbGreen;
		}

		if (rgbBlue > cMax) {
			cMax = rgbBlue;
		}

		double hue = 0.0D;
		double saturation = 0.0D;
		// Worked for 0xFF8000: cMax 0.99609375 and cMin 0 give brightness 0.498046875.
		double brightness = (cMax + cMin) / 2.0D;
		// Equal extremes mean a grey input such as 0x808080, so hue and saturation stay 0 and the
		// divisions by cMax - cMin below never see zero.
		if (cMax != cMin) {
			// Both tests are plain ifs, so brightness exactly 0.5 uses the second formula. For
			// 0xFF8000, 0.99609375 / 0.99609375 gives saturation 1.0.
			if (brightness < 0.5D) {
				saturation = (cMax - cMin) / (cMax + cMin);
			}

			if (brightness >= 0.5D) {
				saturation = (cMax - cMin) / (2.0D - cMax - cMin);
			}

			// The branch depends on which channel is largest: red gives a value in -1..1, green
			// 1..3 and blue 3..5. Red is tested first, so ties go to red and then green. For
			// 0xFF8000 the hue is 0.5 / 0.99609375, about 0.502.
			if (rgbRed == cMax) {
				hue = (rgbGreen - rgbBlue) / (cMax - cMin);
			} else if (rgbGreen == cMax) {
				hue = 2.0D + (rgbBlue - rgbRed) / (cMax - cMin);
			} else if (cMax == rgbBlue) {
				hue = 4.0D + (rgbRed - rgbGreen) / (cMax - cMin);
			}
		}

		// Turns the six sectors into a fraction, about 0.0837 for 0xFF8000. A red-dominant colour
		// with more blue than green stays negative, because nothing wraps it. For 0xFF0080 the
		// value is about -0.0837.
		hue /= 6.0D;
		// The truncation happens before scaling. For 0xFF8000, 256 times saturation 1.0 gives 256
		// and 256 times 0.498046875 gives 127, so only the first exceeds the 255 limit checked
		// below.
		this.hue = (int) (256.0D * saturation) * -329350685;
		this.saturation = (int) (256.0D * brightness) * -1349987709;
		// The limits are checked on the field multiplied by a constant; a result below 0 is set to
		// 0, and one above 255 is replaced by a fixed constant.
		if (this.hue * -1666135093 < 0) {
			this.hue = 0;
		} else if (this.hue * -1666135093 > 255) {
			this.hue = 1914921245;
		}

		if (this.saturation * -227046357 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -227046357 > 255) {
			this.saturation = -649482115;
		}

		// Saturation is weighted by the distance to the nearer end of the brightness range. For
		// 0xFF8000, 0.498046875 times 1.0 times 512 gives exactly 255 before scaling.
		if (brightness > 0.5D) {
			this.lightness = (int) ((1.0D - brightness) * saturation * 512.0D) * -1420946907;
		} else {
			this.lightness = (int) (brightness * saturation * 512.0D) * -1420946907;
		}

		// Grey or black input gives a product of 0 here, so the field is replaced by a fixed
		// constant; hsl is then computed from that constant rather than zero.
		if (this.lightness * 743291309 < 1) {
			this.lightness = -1420946907;
		}

		// The double product is truncated toward zero before the final scaling, so small negative
		// hues round up toward 0.
		this.hsl = (int) (hue * (double) (743291309 * this.lightness)) * -949767131;
	}

	/**
	 * Recomputes the HSL fields from the stored rgb; load calls it after decoding, so even a
	 * definition with no data gets its fields set. The argument is ignored, and the constant
	 * passed to computeHsl lies above the value at which its checks throw.
	 */
	void updateHsl(int dummy) {
		try {
			this.computeHsl(-48884339 * this.rgb, 1999948540);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "je.t(" + ')');
		}
	}

	/**
	 * Reads one opcode byte at a time and hands each nonzero code to readOpcode; code 0 ends the
	 * record.
	 */
	void decode(PacketBuffer2 buf, int id, int dummy) {
		try {
			while (true) {
				int code = buf.readUnsignedByte(-1705735698);
				if (0 == code) {
					// With dummy at or above this constant, the terminator throws instead of
					// ending the loop; load passes -2062238367, which is below it, so decoding
					// ends normally there.
					if (dummy >= -2018328427) {
						throw new IllegalStateException();
					}
					break;
				}

				// readOpcode consumes extra bytes only for code 1, so for any other code the next
				// byte is read as another opcode.
				this.readOpcode(buf, code, id, 1513416304);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "je.d(" + ')');
		}
	}

	/**
	 * Every caller in this class passes a dummy that differs from the value tested below, so code
	 * 1 always reads its colour.
	 */
	void readOpcode(PacketBuffer2 buf, int code, int id, int dummy) {
		try {
			if (1 == code) {
				if (dummy == -1619414982) {
					throw new IllegalStateException();
				}

				// The value read is stored multiplied by a constant and read back by the HSL
				// callers through another multiplication.
				this.rgb = buf.readMedium(-1246086826) * -999410363;
			}

		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "je.h(" + ')');
		}
	}

	/**
	 * Same recomputation as updateHsl, with a guard argument above the value at which computeHsl's
	 * checks throw.
	 */
	void refreshHsl() {
		this.computeHsl(-48884339 * this.rgb, 1063110974);
	}

	/**
	 * All four static setters below, and setSource, assign the same archive field.
	 */
	public static void setArchive(ArchiveLoader archive) {
		OverlayDefinition.archive = archive;
	}

	public static void setLoader(ArchiveLoader file) {
		archive = file;
	}

	public static void setStore(ArchiveLoader store) {
		archive = store;
	}

	/**
	 * The argument is the colour to convert. Every check on dummy throws only when dummy is at or
	 * below -2095083604, and each caller here passes a larger value, so the conversion always runs
	 * through. Any RuntimeException is wrapped with this method's tag.
	 */
	void computeHsl(int rgb, int dummy) {
		try {
			double rgbRed = (double) (rgb >> 16 & 255) / 256.0D;
			double rgbGreen = (double) (rgb >> 8 & 255) / 256.0D;
			double rgbBlue = (double) (rgb & 255) / 256.0D;
			double cMin = rgbRed;
			if (rgbGreen < rgbRed) {
				// Gray or single-channel inputs skip this branch, so it cannot throw for them even
				// with a tripping dummy.
				if (dummy <= -2095083604) {
					throw new IllegalStateException();
				}

				cMin = rgbGreen;
			}

			if (rgbBlue < cMin) {
				if (dummy <= -2095083604) {
					throw new IllegalStateException();
				}

				cMin = rgbBlue;
			}

			double cMax = rgbRed;
			if (rgbGreen > rgbRed) {
				cMax = rgbGreen;
			}

			if (rgbBlue > cMax) {
				if (dummy <= -2095083604) {
					throw new IllegalStateException();
				}

				cMax = rgbBlue;
			}

			double hue = 0.0D;
			double saturation = 0.0D;
			double brightness = (cMax + cMin) / 2.0D;
			// When all three channels are equal, both the saturation and hue blocks are skipped,
			// which is the only way a division by zero is avoided.
			if (cMax != cMin) {
				if (brightness < 0.5D) {
					if (dummy <= -2095083604) {
						throw new IllegalStateException();
					}

					saturation = (cMax - cMin) / (cMax + cMin);
				}

				if (brightness >= 0.5D) {
					if (dummy <= -2095083604) {
						throw new IllegalStateException();
					}

					saturation = (cMax - cMin) / (2.0D - cMax - cMin);
				}

				if (rgbRed == cMax) {
					if (dummy <= -2095083604) {
						throw new IllegalStateException();
					}

					hue = (rgbGreen - rgbBlue) / (cMax - cMin);
				} else if (rgbGreen == cMax) {
					if (dummy <= -2095083604) {
						throw new IllegalStateException();
					}

					hue = 2.0D + (rgbBlue - rgbRed) / (cMax - cMin);
				} else if (cMax == rgbBlue) {
					if (dummy <= -2095083604) {
						throw new IllegalStateException();
					}

					hue = 4.0D + (rgbRed - rgbGreen) / (cMax - cMin);
				}
			}

			hue /= 6.0D;
			// Same clamping and scaling as setHslFromRgb; for 0xFF8000 the pre-scale values are
			// 256 for the field named hue and 127 for the field named saturation.
			this.hue = (int) (256.0D * saturation) * -329350685;
			this.saturation = (int) (256.0D * brightness) * -1349987709;
			if (this.hue * -1666135093 < 0) {
				if (dummy <= -2095083604) {
					throw new IllegalStateException();
				}

				this.hue = 0;
			} else if (this.hue * -1666135093 > 255) {
				if (dummy <= -2095083604) {
					throw new IllegalStateException();
				}

				this.hue = 1914921245;
			}

			if (this.saturation * -227046357 < 0) {
				if (dummy <= -2095083604) {
					throw new IllegalStateException();
				}

				this.saturation = 0;
			} else if (this.saturation * -227046357 > 255) {
				if (dummy <= -2095083604) {
					throw new IllegalStateException();
				}

				this.saturation = -649482115;
			}

			if (brightness > 0.5D) {
				if (dummy <= -2095083604) {
					throw new IllegalStateException();
				}

				this.lightness = (int) ((1.0D - brightness) * saturation * 512.0D) * -1420946907;
			} else {
				this.lightness = (int) (brightness * saturation * 512.0D) * -1420946907;
			}

			// Black, white and every grey reach this branch, because their saturation of 0 makes
			// the lightness product 0.
			if (this.lightness * 743291309 < 1) {
				if (dummy <= -2095083604) {
					throw new IllegalStateException();
				}

				this.lightness = -1420946907;
			}

			this.hsl = (int) (hue * (double) (743291309 * this.lightness)) * -949767131;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "je.m(" + ')');
		}
	}

	// Runs a queued script, interpreting its opcodes until it returns or exceeds execDepth steps.
	static void executeScript(PlayerUpdater queued, int execDepth, int dummy) {
		// Any RuntimeException raised outside the inner interpreter try, for example a failed cast
		// of args[0], is wrapped and rethrown. Errors inside the loop are only logged.
		try {
			Object[] args = queued.args;
			Script script;
			// When the check passes, args[0] must be a Component2 whose id selects an
			// ObjectDefinition2, and that definition chooses the script. Otherwise args[0] must be
			// an Integer script id.
			if (ScriptTypeCheck.check(queued.scriptId, (byte) 127)) {
				if (dummy >= 679123309) {
					throw new IllegalStateException();
				}

				ClientState2.view = (Component2) args[0];
				ObjectDefinition2 def = ObjectDefinition2.definitions[ClientState2.view.id * 51946197];
				script = Entity2.findEntity(queued.scriptId, -1614783293 * def.id, -1579499895 * def.ambientOffset, (byte) -77);
			} else {
				script = ModelSize.lookupScript((Integer) args[0], -597555070);
			}

			// A missing script is silently skipped; nothing is logged and no state is reset.
			if (null == script) {
				if (dummy >= 679123309) {
					throw new IllegalStateException();
				}

			} else {
				// Both operand stacks and the call-frame count start empty for every run, so
				// nothing a previous script left behind is visible.
				ScriptFrame.intStackPointer = 0;
				StackCounters.stringStackSize = 0;
				int pc = -1;
				int[] opcodes = script.opcodes;
				int[] operands = script.operands;

				int opcode = -1;
				ScriptRuntime.frameCount = 0;
				try {
					// The locals are sized from the script's declared counts; more arguments of
					// one kind than that count overflow the array and end up in the logging catch.
					ScriptRuntime.intLocals = new int[script.intLocalCount * -728926159];
					int ptr = 0;
					ScriptRuntime.stringLocals = new String[730295907 * script.stringLocalCount];
					int stringPtr = 0;

					// Arguments after args[0] fill the locals in order, with Integers filling
					// intLocals and Strings filling stringLocals, each with its own cursor. Values
					// of any other type are skipped.
					for (int i = 1; i < args.length; ++i) {
						if (dummy >= 679123309) {
							throw new IllegalStateException();
						}

						if (args[i] instanceof Integer) {
							if (dummy >= 679123309) {
								throw new IllegalStateException();
							}

							int id = (Integer) args[i];
							// Sentinel integers just above Integer.MIN_VALUE are replaced with
							// event data: arg1, arg2, the parent's hashKey, arg3, the parent's
							// index, the child's hashKey, the child's index, arg4 and arg5. A
							// missing parent or child gives -1.
							if (-2147483647 == id) {
								if (dummy >= 679123309) {
									return;
								}

								id = queued.arg1 * -1809220201;
							}

							if (id == -2147483646) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								id = queued.arg2 * 139841485;
							}

							if (-2147483645 == id) {
								if (dummy >= 679123309) {
									return;
								}

								if (null != queued.parent) {
									if (dummy >= 679123309) {
										return;
									}

									id = queued.parent.hashKey * 1531551039;
								} else {
									id = -1;
								}
							}

							if (-2147483644 == id) {
								if (dummy >= 679123309) {
									return;
								}

								id = queued.arg3 * -392236487;
							}

							if (id == -2147483643) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								if (null != queued.parent) {
									if (dummy >= 679123309) {
										throw new IllegalStateException();
									}

									id = -34735841 * queued.parent.index;
								} else {
									id = -1;
								}
							}

							if (-2147483642 == id) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								if (queued.child != null) {
									if (dummy >= 679123309) {
										return;
									}

									id = queued.child.hashKey * 1531551039;
								} else {
									id = -1;
								}
							}

							if (-2147483641 == id) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								if (queued.child != null) {
									id = queued.child.index * -34735841;
								} else {
									id = -1;
								}
							}

							if (-2147483640 == id) {
								if (dummy >= 679123309) {
									return;
								}

								id = -1847441057 * queued.arg4;
							}

							if (id == -2147483639) {
								id = 346710565 * queued.arg5;
							}

							ScriptRuntime.intLocals[++ptr - 1] = id;
						} else if (args[i] instanceof String) {
							if (dummy >= 679123309) {
								throw new IllegalStateException();
							}

							String str = (String) args[i];
							// The literal "event_opbase" is replaced by the queued event's opBase
							// string; every other string is copied unchanged.
							if (str.equals("event_opbase")) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								str = queued.opBase;
							}

							ScriptRuntime.stringLocals[++stringPtr - 1] = str;
						}
					}

					int steps = 0;
					ScriptRuntime.eventDepth = queued.depth * -545965789;

					while (true) {
						// Each executed instruction counts one step, including steps in called
						// scripts. Passing execDepth throws, and the catch below logs the run
						// instead of propagating it.
						if (++steps > execDepth) {
							if (dummy >= 679123309) {
								return;
							}

							throw new RuntimeException();
						}

						// pc starts at -1 and is incremented before each fetch, so a jump that
						// adds n to pc resumes at the instruction n + 1 after the jump.
						++pc;
						opcode = opcodes[pc];
						// Opcodes 100 and above go to BuildInfo.execute, with a flag that is true
						// only when the operand is 1. Result 0 ends the run, 2 fails it into the
						// log, and any other value continues.
						if (opcode >= 100) {
							boolean operandFlag;
							if (1 == script.operands[pc]) {
								operandFlag = true;
							} else {
								operandFlag = false;
							}

							int result = BuildInfo.execute(opcode, script, operandFlag, -2062006624);
							switch (result) {
							case 0:
								return;

							case 1:
							default:
								break;

							case 2:
								throw new IllegalStateException();
							}
						} else {
							int operand;
							// Opcodes below 100 are core stack operations: push constants,
							// variables or locals, pop into them, compare-and-branch, call,
							// return, arrays and switch.
							if (opcode == 0) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								// Pushes the instruction's own operand onto the int stack.
								ScriptFrame.intStackPointer -= 949773475;
								ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer - 1] = operands[pc];
							} else if (1 == opcode) {
								operand = operands[pc];
								ScriptFrame.intStackPointer -= 949773475;
								ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer - 1] = VarBits.varpValues[operand];
							} else if (2 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								operand = operands[pc];
								ScriptFrame.intStackPointer -= -949773475;
								// The popped value is stored into the variable, and then
								// applyClientUpdate is called with its index so dependent state
								// can react.
								VarBits.varpValues[operand] = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer];
								LabelComparator.applyClientUpdate(operand, 1587500575);
							} else if (3 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								StackCounters.stringStackSize -= 29380167;
								ScriptRuntime.stringStack[-1749351287 * StackCounters.stringStackSize - 1] = script.stringConstants[pc];
							} else if (opcode == 6) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								pc += operands[pc];
							} else if (opcode == 7) {
								if (dummy >= 679123309) {
									return;
								}

								ScriptFrame.intStackPointer -= -1899546950;
								// Pops two values and compares the one pushed first with the one
								// pushed last. Opcodes 7, 8, 9, 10, 31 and 32 branch on not-equal,
								// equal, less, greater, at-most and at-least respectively.
								if (ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805] != ScriptRuntime.intStack[1 + ScriptFrame.intStackPointer * 585666805]) {
									if (dummy >= 679123309) {
										throw new IllegalStateException();
									}

									pc += operands[pc];
								}
							} else if (opcode == 8) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								ScriptFrame.intStackPointer -= -1899546950;
								if (ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 1] == ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805]) {
									if (dummy >= 679123309) {
										throw new IllegalStateException();
									}

									pc += operands[pc];
								}
							} else if (opcode == 9) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								ScriptFrame.intStackPointer -= -1899546950;
								if (ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805] < ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805 + 1]) {
									pc += operands[pc];
								}
							} else if (opcode == 10) {
								if (dummy >= 679123309) {
									return;
								}

								ScriptFrame.intStackPointer -= -1899546950;
								if (ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer] > ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer + 1]) {
									if (dummy >= 679123309) {
										return;
									}

									pc += operands[pc];
								}
							} else if (opcode == 21) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								// With no saved frames, returning ends the whole run; otherwise
								// the caller's script, pc and locals are restored and it resumes
								// after its call.
								if (0 == 1788554331 * ScriptRuntime.frameCount) {
									if (dummy >= 679123309) {
										throw new IllegalStateException();
									}

									return;
								}

								ScriptSnapshot snapshot = ScriptRuntime.frames[(ScriptRuntime.frameCount -= 389948371) * 1788554331];
								script = snapshot.script;
								opcodes = script.opcodes;
								operands = script.operands;
								pc = -1003403421 * snapshot.pc;
								ScriptRuntime.intLocals = snapshot.intLocals;
								ScriptRuntime.stringLocals = snapshot.stringLocals;
							} else if (25 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								operand = operands[pc];
								ScriptFrame.intStackPointer -= 949773475;
								ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer - 1] = VarBits.getVarbitPacked(operand);
							} else if (opcode == 27) {
								// Pops a value from the int stack and writes it to the varbit
								// named by the operand.
								VarBits.setVarbit(operands[pc], ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805]);
							} else if (31 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								ScriptFrame.intStackPointer -= -1899546950;
								if (ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer] <= ScriptRuntime.intStack[1 + ScriptFrame.intStackPointer * 585666805]) {
									if (dummy >= 679123309) {
										throw new IllegalStateException();
									}

									pc += operands[pc];
								}
							} else if (32 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								ScriptFrame.intStackPointer -= -1899546950;
								if (ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer] >= ScriptRuntime.intStack[1 + 585666805 * ScriptFrame.intStackPointer]) {
									if (dummy >= 679123309) {
										return;
									}

									pc += operands[pc];
								}
							} else if (33 == opcode) {
								if (dummy >= 679123309) {
									return;
								}

								operand = operands[pc];
								ScriptFrame.intStackPointer -= 949773475;
								ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer - 1] = ScriptRuntime.intLocals[operand];
							} else if (34 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								operand = operands[pc];
								ScriptFrame.intStackPointer -= -949773475;
								ScriptRuntime.intLocals[operand] = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805];
							} else if (35 == opcode) {
								if (dummy >= 679123309) {
									return;
								}

								operand = operands[pc];
								StackCounters.stringStackSize -= 29380167;
								ScriptRuntime.stringStack[-1749351287 * StackCounters.stringStackSize - 1] = ScriptRuntime.stringLocals[operand];
							} else if (36 == opcode) {
								if (dummy >= 679123309) {
									return;
								}

								operand = operands[pc];
								StackCounters.stringStackSize -= -29380167;
								ScriptRuntime.stringLocals[operand] = ScriptRuntime.stringStack[-1749351287 * StackCounters.stringStackSize];
							} else if (opcode == 37) {
								if (dummy >= 679123309) {
									return;
								}

								operand = operands[pc];
								// Pops the top operand strings. Zero strings gives "", and a null
								// string is written as "null". For "a", null and "bc" the result
								// is "anullbc", built in a buffer sized 1 + 4 + 2 = 7.
								StackCounters.stringStackSize -= operand * -29380167;
								String[] strings = ScriptRuntime.stringStack;
								int offset = -1749351287 * StackCounters.stringStackSize;
								String result;
								if (0 == operand) {
									result = "";
								} else if (operand == 1) {
									String str = strings[offset];
									if (str == null) {
										if (dummy >= 679123309) {
											throw new IllegalStateException();
										}

										result = "null";
									} else {
										result = str.toString();
									}
								} else {
									int end = operand + offset;
									int len = 0;

									for (int i = offset; i < end; ++i) {
										if (dummy >= 679123309) {
											throw new IllegalStateException();
										}

										CharSequence cs = strings[i];
										if (null == cs) {
											len += 4;
										} else {
											len += cs.length();
										}
									}

									StringBuilder sb = new StringBuilder(len);

									for (int i = offset; i < end; ++i) {
										if (dummy >= 679123309) {
											throw new IllegalStateException();
										}

										String str = strings[i];
										if (str == null) {
											if (dummy >= 679123309) {
												throw new IllegalStateException();
											}

											sb.append("null");
										} else {
											sb.append((CharSequence) str);
										}
									}

									result = sb.toString();
								}

								StackCounters.stringStackSize -= 29380167;
								ScriptRuntime.stringStack[-1749351287 * StackCounters.stringStackSize - 1] = result;
							} else if (38 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								// Opcodes 38 and 39 discard the top int or top string without
								// using it.
								ScriptFrame.intStackPointer -= -949773475;
							} else if (opcode == 39) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								StackCounters.stringStackSize -= -29380167;
							} else if (40 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								operand = operands[pc];
								Script nextScript = ModelSize.lookupScript(operand, -787348667);
								// The callee's locals are sized from its local counts, and only
								// the first intArgCount and stringArgCount slots are filled. They
								// are copied from the top of the stacks in push order, so the
								// argument pushed first becomes local 0.
								int[] intArgs = new int[-728926159 * nextScript.intLocalCount];
								String[] strArgs = new String[730295907 * nextScript.stringLocalCount];

								for (int i = 0; i < 438661745 * nextScript.intArgCount; ++i) {
									intArgs[i] = ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer - nextScript.intArgCount * 438661745 + i];
								}

								for (int i = 0; i < 779372035 * nextScript.stringArgCount; ++i) {
									strArgs[i] = ScriptRuntime.stringStack[-1749351287 * StackCounters.stringStackSize - nextScript.stringArgCount * 779372035 + i];
								}

								ScriptFrame.intStackPointer -= nextScript.intArgCount * 1150811661;
								StackCounters.stringStackSize -= nextScript.stringArgCount * 724282155;
								ScriptSnapshot snapshot = new ScriptSnapshot();
								snapshot.script = script;
								snapshot.pc = 1996649035 * pc;
								snapshot.intLocals = ScriptRuntime.intLocals;
								snapshot.stringLocals = ScriptRuntime.stringLocals;
								// The caller is saved with its current pc, so after return the
								// ++pc at the loop head resumes at the instruction following the
								// call.
								ScriptRuntime.frames[(ScriptRuntime.frameCount += 389948371) * 1788554331 - 1] = snapshot;
								script = nextScript;
								opcodes = nextScript.opcodes;
								operands = nextScript.operands;
								pc = -1;
								ScriptRuntime.intLocals = intArgs;
								ScriptRuntime.stringLocals = strArgs;
							} else if (opcode == 42) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								operand = operands[pc];
								ScriptFrame.intStackPointer -= 949773475;
								ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805 - 1] = Engine.instance.getInt(operand, 1986269094);
							} else if (43 == opcode) {
								if (dummy >= 679123309) {
									return;
								}

								operand = operands[pc];
								ScriptFrame.intStackPointer -= -949773475;
								Engine.instance.setInt(operand, ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805], (byte) 58);
							} else if (44 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								// The high 16 bits of the operand select the array and the low 16
								// bits give a type; type 105 fills the new array with 0 and every
								// other type fills it with -1.
								operand = operands[pc] >> 16;
								int dataType = operands[pc] & '\uffff';
								ScriptFrame.intStackPointer -= -949773475;
								int size = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805];
								// Sizes outside 0..5000 fail the run. intArrays itself is never
								// reallocated here, so a size beyond an array's existing length
								// fails too.
								if (size >= 0 && size <= 5000) {
									ScriptRuntime.intLocalSizes[operand] = size;
									int defaultValue = -1;
									if (105 == dataType) {
										if (dummy >= 679123309) {
											throw new IllegalStateException();
										}

										defaultValue = 0;
									}

									for (int i = 0; i < size; ++i) {
										if (dummy >= 679123309) {
											return;
										}

										ScriptRuntime.intArrays[operand][i] = defaultValue;
									}
								} else {
									if (dummy >= 679123309) {
										throw new IllegalStateException();
									}

									throw new RuntimeException();
								}
							} else if (45 == opcode) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								operand = operands[pc];
								ScriptFrame.intStackPointer -= -949773475;
								int idx = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805];
								// The index is checked against the size recorded by opcode 44, not
								// against the array length.
								if (idx >= 0 && idx < ScriptRuntime.intLocalSizes[operand]) {
									ScriptFrame.intStackPointer -= 949773475;
									ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805 - 1] = ScriptRuntime.intArrays[operand][idx];
								} else {
									if (dummy >= 679123309) {
										throw new IllegalStateException();
									}

									throw new RuntimeException();
								}
							} else if (opcode == 46) {
								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								operand = operands[pc];
								// The index is pushed first and the value last, so after popping
								// both the index sits at the lower slot.
								ScriptFrame.intStackPointer -= -1899546950;
								int idx = ScriptRuntime.intStack[ScriptFrame.intStackPointer * 585666805];
								if (idx >= 0 && idx < ScriptRuntime.intLocalSizes[operand]) {
									ScriptRuntime.intArrays[operand][idx] = ScriptRuntime.intStack[1 + ScriptFrame.intStackPointer * 585666805];
								} else {
									if (dummy >= 679123309) {
										return;
									}

									throw new RuntimeException();
								}
							} else if (47 == opcode) {
								if (dummy >= 679123309) {
									return;
								}

								operand = operands[pc];
								String result = Engine.instance.getString(operand, 1177392661);
								if (null == result) {
									if (dummy >= 679123309) {
										return;
									}

									// A null engine string is pushed as Constants2.empty, so
									// string instructions never see null from this source.
									result = Constants2.empty;
								}

								StackCounters.stringStackSize -= 29380167;
								ScriptRuntime.stringStack[-1749351287 * StackCounters.stringStackSize - 1] = result;
							} else if (opcode == 48) {
								if (dummy >= 679123309) {
									return;
								}

								operand = operands[pc];
								StackCounters.stringStackSize -= -29380167;
								Engine.instance.setString(operand, ScriptRuntime.stringStack[-1749351287 * StackCounters.stringStackSize], -1967890617);
							} else {
								// Any opcode below 100 that none of the branches handles fails the
								// run with IllegalStateException, which is logged.
								if (opcode != 60) {
									throw new IllegalStateException();
								}

								if (dummy >= 679123309) {
									throw new IllegalStateException();
								}

								operand = operands[pc];
								ScriptFrame.intStackPointer -= -949773475;
								// A value found in the switch table jumps by the case's offset; a
								// miss falls through to the next instruction.
								SwitchCase casePc = (SwitchCase) script.switchTables[operand].find(ScriptRuntime.intStack[585666805 * ScriptFrame.intStackPointer]);
								if (casePc != null) {
									if (dummy >= 679123309) {
										return;
									}

									pc += casePc.value;
								}
							}
						}
					}
				} catch (Exception e) {
					// The log message names the script running at the failure, then each saved
					// caller from innermost to outermost, then the last opcode fetched. If helper
					// is called from main and fails at opcode 45, the message is "helper main 45".
					StringBuilder sb = new StringBuilder(30);
					sb.append("").append(script.name).append(" ");

					for (int i = -1 + ScriptRuntime.frameCount * 1788554331; i >= 0; --i) {
						if (dummy >= 679123309) {
							throw new IllegalStateException();
						}

						sb.append("").append(ScriptRuntime.frames[i].script.name).append(" ");
					}

					sb.append("").append(opcode);
					Logger.log(sb.toString(), e, 98048);
				}

			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, "je.k(" + ')');
		}
	}

	/**
	 * Same role as updateHsl but multiplies rgb by a different constant before converting.
	 */
	void rebuildHsl() {
		this.computeHsl(-640160708 * this.rgb, 1169030115);
	}

	void resetHsl() {
		this.computeHsl(-48884339 * this.rgb, -707519877);
	}

	/**
	 * readAll, readUntilEnd and readRemaining repeat decode's loop without its guard and return as
	 * soon as code 0 is read.
	 */
	void readAll(PacketBuffer2 buf, int id) {
		while (true) {
			int code = buf.readUnsignedByte(-743008066);
			if (0 == code) {
				return;
			}

			this.readOpcode(buf, code, id, -1583710063);
		}
	}

	void readUntilEnd(PacketBuffer2 buf, int id) {
		while (true) {
			int code = buf.readUnsignedByte(-523359611);
			if (0 == code) {
				return;
			}

			this.readOpcode(buf, code, id, 806830094);
		}
	}

	void readRemaining(PacketBuffer2 buf, int id) {
		while (true) {
			int code = buf.readUnsignedByte(-662077304);
			if (0 == code) {
				return;
			}

			this.readOpcode(buf, code, id, -113495402);
		}
	}

	/**
	 * Does what readOpcode does for code 1, without the guard argument or exception wrapping.
	 */
	void readRgbOpcode(PacketBuffer2 buf, int code, int id) {
		if (1 == code) {
			this.rgb = buf.readMedium(-1246086826) * -999410363;
		}
	}

	/**
	 * Follows setHslFromRgb's steps, but uses different masks for red and green and different
	 * constants in the scaling and clamping.
	 */
	void setHslFromRgbMasked(int rgb) {
		double rgbRed = (double) (rgb >> 16 & 0x5af1d3ab) / 256.0D;
		double rgbGreen = (double) (rgb >> 8 & 0x905497c0) / 256.0D;
		double rgbBlue = (double) (rgb & 255) / 256.0D;
		double cMin = rgbRed;
		if (rgbGreen < rgbRed) {
			cMin = rgbGreen;
		}

		if (rgbBlue < cMin) {
			cMin = rgbBlue;
		}

		double cMax = rgbRed;
		if (rgbGreen > rgbRed) {
			cMax = rgbGreen;
		}

		if (rgbBlue > cMax) {
			cMax = rgbBlue;
		}

		double hue = 0.0D;
		double saturation = 0.0D;
		double brightness = (cMax + cMin) / 2.0D;
		if (cMax != cMin) {
			if (brightness < 0.5D) {
				saturation = (cMax - cMin) / (cMax + cMin);
			}

			if (brightness >= 0.5D) {
				saturation = (cMax - cMin) / (2.0D - cMax - cMin);
			}

			if (rgbRed == cMax) {
				hue = (rgbGreen - rgbBlue) / (cMax - cMin);
			} else if (rgbGreen == cMax) {
				hue = 2.0D + (rgbBlue - rgbRed) / (cMax - cMin);
			} else if (cMax == rgbBlue) {
				hue = 4.0D + (rgbRed - rgbGreen) / (cMax - cMin);
			}
		}

		hue /= 6.0D;
		this.hue = (int) (256.0D * saturation) * -1123327408;
		this.saturation = (int) (256.0D * brightness) * -1349987709;
		if (this.hue * -861301613 < 0) {
			this.hue = 0;
		} else if (this.hue * -1557525471 > -1412193974) {
			this.hue = 1914921245;
		}

		if (this.saturation * -227046357 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -227046357 > 1267661523) {
			this.saturation = -664941138;
		}

		if (brightness > 0.5D) {
			this.lightness = (int) ((1.0D - brightness) * saturation * 512.0D) * -1420946907;
		} else {
			this.lightness = (int) (brightness * saturation * 512.0D) * -1420946907;
		}

		if (this.lightness * -1169989001 < 1) {
			this.lightness = -1420946907;
		}

		this.hsl = (int) (hue * (double) (743291309 * this.lightness)) * 206951935;
	}

	/**
	 * A cache hit returns the shared instance, so changes to it are seen by every later caller for
	 * that id.
	 */
	public static OverlayDefinition load(int id) {
		OverlayDefinition def = (OverlayDefinition) cache.get(id);
		if (null != def) {
			return def;
		} else {
			// The file is read from group 1 of the archive by id. Null data leaves a definition
			// with rgb 0, and that default is still converted and cached like a decoded one.
			byte[] data = archive.getFileDataNoKeys(1, id, -901319584);
			def = new OverlayDefinition();
			if (data != null) {
				def.decode(new PacketBuffer2(data), id, -2062238367);
			}

			def.updateHsl(75492481);
			// The value goes first and the key second; the entry is cached only after the HSL
			// fields are set, so a cache hit never returns a half-built definition.
			cache.put(def, id);
			return def;
		}
	}

	/**
	 * Identical arithmetic to setHslFromRgb; it converts the argument and leaves rgb untouched.
	 */
	void setHslFromRgbCopy(int rgb) {
		double rgbRed = (double) (rgb >> 16 & 255) / 256.0D;
		double rgbGreen = (double) (rgb >> 8 & 255) / 256.0D;
		double rgbBlue = (double) (rgb & 255) / 256.0D;
		double cMin = rgbRed;
		if (rgbGreen < rgbRed) {
			cMin = rgbGreen;
		}

		if (rgbBlue < cMin) {
			cMin = rgbBlue;
		}

		double cMax = rgbRed;
		if (rgbGreen > rgbRed) {
			cMax = rgbGreen;
		}

		if (rgbBlue > cMax) {
			cMax = rgbBlue;
		}

		double hue = 0.0D;
		double saturation = 0.0D;
		double brightness = (cMax + cMin) / 2.0D;
		if (cMax != cMin) {
			if (brightness < 0.5D) {
				saturation = (cMax - cMin) / (cMax + cMin);
			}

			if (brightness >= 0.5D) {
				saturation = (cMax - cMin) / (2.0D - cMax - cMin);
			}

			if (rgbRed == cMax) {
				hue = (rgbGreen - rgbBlue) / (cMax - cMin);
			} else if (rgbGreen == cMax) {
				hue = 2.0D + (rgbBlue - rgbRed) / (cMax - cMin);
			} else if (cMax == rgbBlue) {
				hue = 4.0D + (rgbRed - rgbGreen) / (cMax - cMin);
			}
		}

		hue /= 6.0D;
		this.hue = (int) (256.0D * saturation) * -329350685;
		this.saturation = (int) (256.0D * brightness) * -1349987709;
		if (this.hue * -1666135093 < 0) {
			this.hue = 0;
		} else if (this.hue * -1666135093 > 255) {
			this.hue = 1914921245;
		}

		if (this.saturation * -227046357 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -227046357 > 255) {
			this.saturation = -649482115;
		}

		if (brightness > 0.5D) {
			this.lightness = (int) ((1.0D - brightness) * saturation * 512.0D) * -1420946907;
		} else {
			this.lightness = (int) (brightness * saturation * 512.0D) * -1420946907;
		}

		if (this.lightness * 743291309 < 1) {
			this.lightness = -1420946907;
		}

		this.hsl = (int) (hue * (double) (743291309 * this.lightness)) * -949767131;
	}

	/**
	 * Like the other three setters, this replaces the shared archive for every later cache miss.
	 */
	public static void setSource(ArchiveLoader source) {
		archive = source;
	}
}
