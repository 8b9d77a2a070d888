/*
 * Loads, decodes and caches client scripts, and drives the component listeners that run them. load
 * reads file 0 of a group, and decode fills the fields in file order. Listener events go through
 * fireListener into client.eventQueue and runQueued drains them; cycle queues load and timer
 * listeners every game cycle, pointerOver and endPointerPass track hovering across input passes,
 * and inventoryChanged queues inventory listeners. openComponents supplies the root and
 * sub-interface components that these walk.
 */
package com.lanrotia;

/**
 * A compiled client script: one opcode and one int operand per instruction, string operands for
 * opcode 3, and the switch tables of opcode 60. Scripts are cached like definitions.
 *
 * A script is file 0 of its group in the scripts archive (12), the group id being the script id
 * (a world-map element script: the group named by its key, PackCodec.findScript). The file is:
 * <pre>
 *   string   name
 *   u16 x 4  int locals, string locals, int arguments, string arguments
 *   u8       switch table count; per table a u16 case count, then per case
 *            s32 value, s32 jump (counted from the instruction after the switch)
 *   u16      instruction count; per instruction a u16 opcode, then a string for opcode 3,
 *            else an s32 operand
 * </pre>
 */
public class Script extends BaseDefinition {

	/**
	 * Decoded scripts by id.
	 */
	public static LruCache cache = new LruCache(128);

	public String name;
	public int[] opcodes;
	public int[] operands;
	public String[] stringConstants;
	/**
	 * One table per switch; each maps a case value to a SwitchCase holding the jump offset.
	 */
	public NodeHashTable[] switchTables;
	/**
	 * The counts below are stored multiplied: intLocalCount * -728926159,
	 * stringLocalCount * 730295907, intArgCount * 438661745, stringArgCount * 779372035.
	 */
	public int intLocalCount;
	public int stringLocalCount;
	public int intArgCount;
	public int stringArgCount;

	// The scripts archive (12).
	static ArchiveLoader archive;

	/**
	 * The script in group, file 0, of the scripts archive, decoded and cached under key; null while
	 * the group has no data.
	 */
	static Script load(int group, long key) {
		// A negative group or an unset archive gives null without reading.
		byte[] data = group < 0 || archive == null ? null : archive.getFileDataNoKeys(group, 0, 0);
		if (data == null) {
			return null;
		}
		Script script = new Script();
		script.decode(new PacketBuffer2(data));
		// Cached under key, which need not equal group, so a lookup must use that same key.
		cache.put(script, key);
		return script;
	}

	void decode(PacketBuffer2 buffer) {
		// Every field is read at the position the previous one left, so the reads must follow the
		// file layout exactly.
		this.name = buffer.readStringUtf8(1562126130);
		this.intLocalCount = buffer.readUnsignedShort((byte) 14) * 1698095313;
		this.stringLocalCount = buffer.readUnsignedShort((byte) 14) * 1538425675;
		this.intArgCount = buffer.readUnsignedShort((byte) 14) * 554176145;
		this.stringArgCount = buffer.readUnsignedShort((byte) 14) * -845212501;
		int tables = buffer.readUnsignedByte(0);
		this.switchTables = new NodeHashTable[tables];
		for (int table = 0; table < tables; ++table) {
			int cases = buffer.readUnsignedShort((byte) 14);
			// Sixteen buckets per table; each case is keyed by its value and carries its jump in
			// SwitchCase.value.
			this.switchTables[table] = new NodeHashTable(16);
			for (int i = 0; i < cases; ++i) {
				int value = buffer.readInt(-1);
				SwitchCase jump = new SwitchCase();
				jump.value = buffer.readInt(-1);
				this.switchTables[table].put(jump, value);
			}
		}
		int count = buffer.readUnsignedShort((byte) 14);
		this.opcodes = new int[count];
		this.operands = new int[count];
		// Sized for every instruction: entries stay null except at opcode 3, and operands stays 0
		// at opcode 3.
		this.stringConstants = new String[count];
		for (int pc = 0; pc < count; ++pc) {
			int opcode = buffer.readUnsignedShort((byte) 14);
			this.opcodes[pc] = opcode;
			if (opcode == 3) {
				this.stringConstants[pc] = buffer.readStringUtf8(1562126130);
			} else {
				this.operands[pc] = buffer.readInt(-1);
			}
		}
	}

	/**
	 * Queues a component listener (a script id and its arguments, ScriptDefinition.setListener) to
	 * run for the component; a null listener queues nothing (and gives null, else the event).
	 * Listeners: 1400 load, 1401 click, 1404 mouse over, 1407 variable transmit, 1408 timer, 1414
	 * inventory transmit.
	 */
	static PlayerUpdater fireListener(InterfaceComponent component, Object[] listener) {
		if (listener == null) {
			return null;
		}
		PlayerUpdater event = new PlayerUpdater();
		event.definition = component;
		event.args = listener;
		client.eventQueue.add(event);
		// Returned so the caller can set the mouse arguments before the event runs.
		return event;
	}

	/**
	 * Runs the queued script events in order, each with its component as the one that the
	 * script's ops address; an event queued by a script runs after it.
	 */
	static void runQueued() {
		for (PlayerUpdater event; (event = (PlayerUpdater) client.eventQueue.poll()) != null;) {
			// Set before each run, so the script's component ops act on that event's own
			// component.
			Build.staticComponent = event.definition;
			OverlayDefinition.executeScript(event, 200000, 0);
		}
	}

	/**
	 * The components of the open interfaces: the root interface's group and every open
	 * sub-interface's group that is loaded.
	 */
	static java.util.List<InterfaceComponent> openComponents() {
		java.util.List<InterfaceComponent> list = new java.util.ArrayList<>();
		// The root group comes first, then the sub-interfaces in list order.
		addGroup(list, -1366454627 * client.rootInterfaceId);
		for (GameResetter node = (GameResetter) client.openChildren.first(); node != null; node = (GameResetter) client.openChildren.next()) {
			addGroup(list, -291936541 * node.slotIndex);
		}
		return list;
	}

	static void addGroup(java.util.List<InterfaceComponent> list, int group) {
		// Negative, out-of-range and unloaded groups are skipped, and so are null slots below, so
		// callers get only real components.
		if (group >= 0 && DefinitionCache.components != null && group < DefinitionCache.components.length && DefinitionCache.components[group] != null) {
			for (InterfaceComponent component : DefinitionCache.components[group]) {
				if (component != null) {
					list.add(component);
				}
			}
		}
	}

	// Interface groups opened before their data came, whose load listeners wait for it.
	static java.util.List<Integer> pendingLoads = new java.util.ArrayList<>();

	/**
	 * One game cycle of the component listeners: the load listeners of the groups that have just
	 * come, the timer listeners of the open interfaces
	 * are queued, then every queued event runs.
	 */
	static void cycle() {
		// Iterates over a copy, because removing from the ArrayList while iterating it would throw
		// ConcurrentModificationException.
		for (Integer group : pendingLoads.toArray(new Integer[0])) {
			if (ConfigLoader.loadDefinitions(group, (short) 0)) {
				// group is an Integer, so remove(Object) drops that value rather than the entry at
				// that index.
				pendingLoads.remove(group);
				DynamicObject.notifyInterfaceLoaded(group, 1, 0);
			}
		}
		for (InterfaceComponent component : openComponents()) {
			// Every open component's timer listener is queued each cycle; a null listener queues
			// nothing.
			fireListener(component, component.listener1408);
		}
		// Runs last, so the listeners queued above run in this same cycle.
		runQueued();
	}

	// The components that were under the mouse in the last input pass, and those of this pass.
	static java.util.Set<InterfaceComponent> hovered = new java.util.HashSet<>();
	static java.util.Set<InterfaceComponent> hoveredNow = new java.util.HashSet<>();

	/**
	 * A component under the mouse in this input pass: its mouse-over listener is queued, with the
	 * mouse point, when the mouse has just come onto it. (Its click listener is queued when one of
	 * its menu entries runs.)
	 */
	static void pointerOver(InterfaceComponent component, int mouseX, int mouseY) {
		// add is false for a component already seen in this pass, so a component fires at most
		// once per pass, and only if it was not under the mouse in the last pass; staying on it
		// fires nothing more.
		if (hoveredNow.add(component) && !hovered.contains(component)) {
			PlayerUpdater event = fireListener(component, component.listener1404);
			if (event != null) {
				// Stored multiplied, matching how the event's fields are read.
				event.arg1 = mouseX * 630772263;
				event.arg2 = mouseY * -1492929275;
			}
		}
	}

	/**
	 * Ends an input pass: what was under the mouse becomes the last pass's.
	 */
	static void endPointerPass() {
		// Swaps the sets instead of allocating, and the emptied old set collects the next pass.
		java.util.Set<InterfaceComponent> last = hovered;
		hovered = hoveredNow;
		hoveredNow = last;
		hoveredNow.clear();
	}

	/**
	 * The items of the container component (packed id) changed: the inventory-transmit listener
	 * (1414) of each open component that lists that container in its triggers, or lists none,
	 * is queued.
	 */
	static void inventoryChanged(int container) {
		for (InterfaceComponent component : openComponents()) {
			// No trigger list matches every container, while an empty list matches none; the loop
			// test reads !match first, so a null list is never indexed.
			boolean match = component.triggers1414 == null;
			for (int i = 0; !match && i < component.triggers1414.length; ++i) {
				match = component.triggers1414[i] == container;
			}
			if (match) {
				fireListener(component, component.listener1414);
			}
		}
	}
}
