/*
 * Decodes a record whose opcode 1 carries a width, height and depth, and holds setListener for the
 * script runtime. setListener pops a listener signature, an optional trigger list and the listener
 * arguments off the shared int and string stacks. It then stores the resulting argument array in
 * one of the listener slots of an interface component. Callers must push values in the order it
 * pops them, and the stacks are consumed even when the opcode turns out to be unhandled. The
 * 64-entry cache is emptied by unloadCaches.
 */
package com.lanrotia;

public class ScriptDefinition extends BaseDefinition {

	/**
	 * Opcode 1 consumes four bytes, in this order: a 2-byte width, a 1-byte height and a 1-byte
	 * depth. Each value is stored multiplied by a fixed constant. dummy must be above 1, and every
	 * reader in this class passes a larger value.
	 */
	void decodeOpcode(final PacketBuffer2 buffer, final int code, final byte dummy) {
		try {
			if (1 == code) {
				if (dummy <= 1) {
					throw new IllegalStateException();
				}
				this.width = buffer.readUnsignedShort((byte) 14) * -748314543;
				this.height = buffer.readUnsignedByte(-328739787) * -231636105;
				this.depth = buffer.readUnsignedByte(30267615) * 1021511107;
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jt.k(").append(')').toString());
		}
	}

	public static ArchiveLoader config;

	static int count;

	static byte[][] dataBlocks;

	public int width;

	public int depth;

	public int height;

	public static LruCache cache = new LruCache(64);

	/**
	 * Loops until a zero code; bytes after the terminator stay unread in the buffer.
	 */
	public void decode(final PacketBuffer2 buffer, final int dummy) {
		try {
			while (true) {
				final int code = buffer.readUnsignedByte(-706417626);
				if (code == 0) {
					return;
				}

				this.decodeOpcode(buffer, code, (byte) 82);
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jt.o(").append(')').toString());
		}
	}

	public void read(final PacketBuffer2 buffer) {
		while (true) {
			final int code = buffer.readUnsignedByte(-958883903);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buffer, code, (byte) 88);
		}
	}

	public void readFrom(final PacketBuffer2 buffer) {
		while (true) {
			final int code = buffer.readUnsignedByte(15162620);
			if (code == 0) {
				return;
			}

			this.decodeOpcode(buffer, code, (byte) 104);
		}
	}

	public void parse(final PacketBuffer2 buffer) {
		while (true) {
			final int code = buffer.readUnsignedByte(-1009096485);
			if (code == 0) {
				break;
			}

			this.decodeOpcode(buffer, code, (byte) 64);
		}
	}

	/* pops a listener (argument signature, optional trigger list, arguments) and stores it for opcodes 1400-1427; returns 2 for other opcodes */
	static int setListener(int caller, final Script script, final boolean primary, final short dummy) {
		try {
			InterfaceComponent cache;
			// Codes of 2000 and above are shifted down by 1000 so that both ranges share the
			// 1400-1427 slots. Those codes name their target component through an id popped from
			// the int stack; lower codes use one of two shared components.
			if (caller >= 2000) {
				caller -= 1000;
				cache = ExceptionWrapper.getComponent(ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805], -2005099441);
			} else {
				InterfaceComponent target;
				if (primary) {
					if (dummy >= 256) {
						throw new IllegalStateException();
					}
					target = ScriptRuntime.dynamicComponent;
				} else {
					target = Build.staticComponent;
				}
				cache = target;
			}

			// The signature is popped first. A trailing 'Y' means a trigger count and that many
			// trigger values follow on the int stack, and the 'Y' is removed before the arguments
			// are read.
			String cast = ScriptRuntime.stringStack[(StackCounters.stringStackSize -= -29380167) * -1749351287];
			int[] triggers = null;
			if (cast.length() > 0) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				if (cast.charAt(cast.length() - 1) == 'Y') {
					if (dummy >= 256) {
						throw new IllegalStateException();
					}
					int count = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
					// A count of 0 or less leaves triggers null.
					if (count > 0) {
						if (dummy >= 256) {
							throw new IllegalStateException();
						}
						triggers = new int[count];

						// Values are stored from the end: with a count of 3, the first pop fills
						// triggers[2] and the last fills triggers[0].
						while (count-- > 0) {
							triggers[count] = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
						}
					}
					cast = cast.substring(0, cast.length() - 1);
				}
			}

			// Slot 0 is reserved, and each signature character gets one slot. Slots are filled
			// from last to first, 's' popping from the string stack and every other character from
			// the int stack. For "is", args[2] takes a string, then args[1] takes an int.
			Object[] args = new Object[1 + cast.length()];
			for (int index = args.length - 1; index >= 1; index--) {
				if (cast.charAt(-1 + index) == 's') {
					if (dummy >= 256) {
						throw new IllegalStateException();
					}
					args[index] = ScriptRuntime.stringStack[(StackCounters.stringStackSize -= -29380167) * -1749351287];
				} else {
					args[index] = new Integer(ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805]);
				}
			}

			// This int is popped last. A value of -1 stores null instead of the array, which
			// clears that listener slot.
			final int firstArgument = ScriptRuntime.intStack[(ScriptFrame.intStackPointer -= -949773475) * 585666805];
			if (firstArgument != -1) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				args[0] = new Integer(firstArgument);
			} else {
				args = null;
			}

			// Trigger lists are kept only for 1407, 1414 and 1415. 1413 has no branch, so like any
			// unmatched code it falls through to return 2.
			if (caller == 1400) {
				cache.listener1400 = args;
			} else if (caller == 1401) {
				cache.listener1401 = args;
			} else if (caller == 1402) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1402 = args;
			} else if (caller == 1403) {
				cache.listener1403 = args;
			} else if (caller == 1404) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1404 = args;
			} else if (caller == 1405) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1405 = args;
			} else if (caller == 1406) {
				cache.listener1406 = args;
			} else if (caller == 1407) {
				cache.listener1407 = args;
				cache.triggers1407 = triggers;
			} else if (caller == 1408) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1408 = args;
			} else if (caller == 1409) {
				cache.listener1409 = args;
			} else if (caller == 1410) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1410 = args;
			} else if (caller == 1411) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1411 = args;
			} else if (caller == 1412) {
				cache.listener1412 = args;
			} else if (caller == 1414) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1414 = args;
				cache.triggers1414 = triggers;
			} else if (caller == 1415) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1415 = args;
				cache.triggers1415 = triggers;
			} else if (caller == 1416) {
				cache.listener1416 = args;
			} else if (caller == 1417) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1417 = args;
			} else if (caller == 1418) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1418 = args;
			} else if (caller == 1419) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1419 = args;
			} else if (caller == 1420) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1420 = args;
			} else if (caller == 1421) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1421 = args;
			} else if (caller == 1422) {
				cache.listener1422 = args;
			} else if (caller == 1423) {
				cache.listener1423 = args;
			} else if (caller == 1424) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1424 = args;
			} else if (caller == 1425) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1425 = args;
			} else if (caller == 1426) {
				if (dummy >= 256) {
					throw new IllegalStateException();
				}
				cache.listener1426 = args;
			} else {
				if (caller != 1427) {
					// The return of 2 happens after the stacks have already been popped and
					// without marking the component.
					return 2;
				}

				cache.listener1427 = args;
			}

			// Set for every matched code, including when args is null.
			cache.hasListeners = true;
			return 1;
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("jt.i(").append(')').toString());
		}
	}

	// Above 0 when the sound output is ticked by the shared poller thread (x1397225287).
	static int pending;
}
