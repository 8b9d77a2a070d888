/*
 * Tests the client script system end to end: scripts decoded from fixture text under
 * stubs/data/12, run as component listeners through Script.fireListener and Script.runQueued, and
 * client variables changed by server packets. Before each test, bind clears the static script,
 * definition and config caches and rebinds them to archives packed from fixture files. It also
 * installs two fresh components as children 0 and 1 of interface group 1, which becomes the root.
 * The assertions read each script's result from the client variable whose index matches the script
 * id, or from component fields and VarBits.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Client scripts and variables on the stand-in's scripts (stubs/data/12) and
 * variable definitions (stubs/data/2): the decoder, a script of each op range run as a component
 * listener through OverlayDefinition.executeScript, and the variable packets.
 */
class ScriptsTest {

   /**
    * Interface group that holds the two components; a component is named as GROUP << 16 | child,
    * so (1 << 16) | 1 = 65537 names second.
    */
   static final int GROUP = 1;
   InterfaceComponent first;
   InterfaceComponent second;

   /**
    * Each name is "group.file": "16.2" puts the parsed bytes of stubs/data/2/16.2.txt at group 16,
    * file 2. A name without a dot part fails on parts[1].
    */
   static DefinitionsTest.Archive archive(int id, String... files) throws Exception {
      DefinitionsTest.Archive archive = new DefinitionsTest.Archive();
      for (String file : files) {
         String[] parts = file.split("\\.");
         archive.put(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), UpdateService.parse(Files.readString(Path.of("stubs/data/" + id, file + ".txt"))));
      }
      return archive.pack();
   }

   @BeforeEach
   void bind() throws Exception {
      // These caches are static and shared by every test, so they are emptied before rebinding;
      // otherwise a script or definition decoded from an earlier archive would be returned again.
      Script.cache.clear();
      ScriptDefinition.cache.clear();
      ConfigDefinition.loaded.clear();
      Script.archive = archive(12, "900.0", "901.0", "902.0", "903.0", "904.0", "905.0", "906.0", "907.0", "908.0", "909.0", "910.0");
      // One archive serves the variable, script, flag and toggle definitions alike.
      DefinitionsTest.Archive config = archive(2, "16.2", "16.4", "14.0", "14.1", "19.0", "19.1", "36.0");
      ConfigDefinition.setArchive(config);
      ScriptDefinition.config = config;
      FlagDefinition.loaded.clear();
      ToggleDefinition.loaded.clear();
      FlagDefinition.config = config;
      ToggleDefinition.config = config;
      first = new InterfaceComponent();
      second = new InterfaceComponent();
      // Sized GROUP + 1 so that index GROUP exists; index 0 is left null.
      DefinitionCache.components = new InterfaceComponent[GROUP + 1][];
      // Array position is the child number: first is child 0 and second is child 1.
      DefinitionCache.components[GROUP] = new InterfaceComponent[] {first, second};
      client.rootInterfaceId = GROUP * 1423796149;
      // Events left over from an earlier test are dropped, so runQueued only runs what this test
      // queues.
      client.eventQueue.clear();
   }

   /**
    * The first listener element is the script id and the rest are its arguments. runQueued is
    * called straight after, so the queued work has finished by the time run returns.
    */
   static void run(InterfaceComponent component, Object... listener) {
      Script.fireListener(component, listener);
      Script.runQueued();
   }

   /**
    * The 100-byte array made by the constructor is replaced by the bytes built from the parts (s
    * and i sized values, plain numbers, strings).
    */
   static BitBuffer payload(Object... parts) {
      BitBuffer buffer = new BitBuffer(100);
      buffer.data = DefinitionsTest.bytes(parts);
      return buffer;
   }

   @Test
   void decoderReadsAStandInScriptAndCachesIt() {
      Script script = ModelSize.lookupScript(908, 0);
      assertEquals("mark", script.name);
      // Opcodes and operands are parallel arrays: instruction k is opcodes[k] with operands[k].
      assertArrayEquals(new int[] {0, 60, 21, 0, 43, 21}, script.opcodes);
      assertArrayEquals(new int[] {2, 0, 0, 1, 908, 0}, script.operands);
      // Switch table 0 maps case value 2 to 1.
      assertEquals(1, ((SwitchCase) script.switchTables[0].find(2)).value);
      // A second lookup returns the very same object, which shows the decoded script was cached.
      assertSame(script, ModelSize.lookupScript(908, 0));
      Script withArguments = ModelSize.lookupScript(902, 0);
      assertEquals(1, withArguments.stringLocalCount * 730295907);
      assertEquals(1, withArguments.stringArgCount * 779372035);
      assertEquals("42", ModelSize.lookupScript(903, 0).stringConstants[0]);
      // The entry table holds the interpreter's own instructions only.
      assertEquals(60, ScriptOpcodes.findByOpcode(60, (byte) 0).opcode * 1153291109);
      // 3100 lies in the settings op range that script 907 uses, yet findByOpcode still gives no
      // entry for it.
      assertNull(ScriptOpcodes.findByOpcode(3100, (byte) 0));
   }

   @Test
   void aScriptOfEachOpRangeRunsAsAListener() {
      // 2400-2499: the listener of the component named by the argument.
      run(first, 904, (GROUP << 16) | 1);
      // Script 904 took the packed id of second as its argument and set script 901 as that
      // component's listener.
      assertArrayEquals(new Object[] {901}, second.listener1407);
      assertTrue(second.hasListeners);
      // 1800-1899: the event's own component.
      first.stringValues = new String[] {"first"};
      run(first, 905);
      assertEquals("first", Engine.instance.getString(905, 0));
      // 1900-1999: the component's event runs after the script (script 908, through a switch).
      first.eventArgs = new Object[] {908};
      run(first, 906);
      assertEquals(1, Engine.instance.getInt(908, 0));
      // 3100-3199: settings.
      run(first, 907);
      assertEquals(1, Engine.instance.getInt(907, 0));
      // Besides setting its variable, script 907 also raised settings flag 0.
      assertTrue(BuildInfo.isFlagged(0));
      // 6500-6599: with no world list, the placeholder entry (id -1).
      run(first, 909);
      assertEquals(-1, Engine.instance.getInt(909, 0));
   }

   @Test
   void theLoadListenerMovesItsComponentAndSetsItsOtherListeners() {
      // Script 900 is the load listener that notifyInterfaceLoaded runs.
      first.listener1400 = new Object[] {900};
      DynamicObject.notifyInterfaceLoaded(GROUP, 1, 0);
      // Script 900 moved first to (20, 40), set script 901 as its listener1407 triggered by varp
      // 900, and set script 903 as its listener1401.
      assertEquals(20, first.x * 230864345);
      assertEquals(40, first.y * 1361377805);
      assertArrayEquals(new Object[] {901}, first.listener1407);
      assertArrayEquals(new int[] {900}, first.triggers1407);
      assertArrayEquals(new Object[] {903}, first.listener1401);
   }

   @Test
   void theMouseComingOntoAComponentQueuesItsMouseOverListenerWithItsPoint() {
      // Script 910 stores its first argument; after the pass that argument holds the point's x,
      // 33.
      first.listener1404 = new Object[] {910, -2147483647};
      Script.pointerOver(first, 33, 44);
      // The entry onto first is only queued once the pointer pass has ended.
      Script.endPointerPass();
      Script.runQueued();
      assertEquals(33, Engine.instance.getInt(910, 0));
      // Still over it: nothing runs again.
      Script.pointerOver(first, 34, 44);
      Script.runQueued();
      assertEquals(33, Engine.instance.getInt(910, 0));
   }

   @Test
   void varpPacketsSetVarbitsSettingsAndFireTheirListeners() {
      // second listens to varp 900 and first to varp 899, so the change to varp 900 must reach
      // only second.
      second.listener1407 = new Object[] {901};
      second.triggers1407 = new int[] {900};
      first.listener1407 = new Object[] {901};
      first.triggers1407 = new int[] {899};
      // VARP_LARGE carries a short varp id and an int value.
      PacketDispatcher.dispatch(PacketHolder.VARP_LARGE, payload(DefinitionsTest.s(900), DefinitionsTest.i(77)));
      // Varbits 0 and 1 are bits 0-3 and 4-7 of varp 4.
      PacketDispatcher.dispatch(PacketHolder.VARP_LARGE, payload(DefinitionsTest.s(4), DefinitionsTest.i(0x35)));
      assertEquals(5, VarBits.getVarbitPacked(0));
      assertEquals(3, VarBits.getVarbitPacked(1));
      // Varp 2 is the sound effect volume: state 1 gives 96.
      PacketDispatcher.dispatch(PacketHolder.VARP_SMALL, payload(DefinitionsTest.s(2), 1));
      assertEquals(96, client.soundEffectVolume * -946689099);
      // Listeners run only here, after all three packets. Script 901 moved second to x 77, the
      // value given to varp 900, while first stays at 0.
      Script.runQueued();
      assertEquals(77, second.x * 230864345);
      assertEquals(0, first.x);
      // Set again at the same value (as in the next session): the listener runs again.
      second.x = 0;
      PacketDispatcher.dispatch(PacketHolder.VARP_LARGE, payload(DefinitionsTest.s(900), DefinitionsTest.i(77)));
      Script.runQueued();
      assertEquals(77, second.x * 230864345);
      // An empty VARP_RESET zeroes varp 900 and also varp 4, so the varbits packed into varp 4
      // read 0 as well.
      PacketDispatcher.dispatch(PacketHolder.VARP_RESET, payload());
      assertEquals(0, VarBits.varpValues[900]);
      assertEquals(0, VarBits.getVarbitPacked(0));
   }

   @Test
   void anItemContainerChangeQueuesTheInventoryTransmitListenersThatListIt() {
      // Gives second the packed id that the IF_SET_ITEMS packet names.
      second.hashKey = ((GROUP << 16) | 1) * 1533727423;
      second.itemSprites = new int[2];
      second.spriteIds = new int[2];
      // first lists the changed component (child 1) as its trigger, while second lists child 7.
      // Only script 908 should run.
      first.listener1414 = new Object[] {908};
      first.triggers1414 = new int[] {(GROUP << 16) | 1};
      second.listener1414 = new Object[] {910, 5};
      second.triggers1414 = new int[] {(GROUP << 16) | 7};
      // Both result variables are zeroed so that any run shows up.
      Engine.instance.setInt(908, 0, (byte) 0);
      Engine.instance.setInt(910, 0, (byte) 0);
      PacketDispatcher.dispatch(PacketHolder.IF_SET_ITEMS, payload(DefinitionsTest.i((GROUP << 16) | 1), DefinitionsTest.s(0)));
      Script.runQueued();
      assertEquals(1, Engine.instance.getInt(908, 0));
      assertEquals(0, Engine.instance.getInt(910, 0));
   }

   @Test
   void clientVariablesThatTheirDefinitionsKeepOutliveAResetAndAreSaved() throws Exception {
      // A private Engine, so Engine.instance is left untouched.
      Engine engine = new Engine();
      engine.setInt(0, 7, (byte) 0);
      engine.setInt(1, 8, (byte) 0);
      engine.setString(0, "kept", 0);
      engine.setString(1, "lost", 0);
      // Variable 0's definition keeps it across refresh(0), while variable 1's does not. So int 1
      // returns to 0 and string 1 to null.
      engine.refresh(0);
      assertEquals(7, engine.getInt(0, 0));
      assertEquals(0, engine.getInt(1, 0));
      assertEquals("kept", engine.getString(0, 0));
      assertNull(engine.getString(1, 0));
      java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
      // Only the kept variables are expected back after the write and read round trip.
      engine.write(new java.io.DataOutputStream(saved));
      Engine loaded = new Engine();
      loaded.read(new java.io.DataInputStream(new java.io.ByteArrayInputStream(saved.toByteArray())));
      assertEquals(7, loaded.getInt(0, 0));
      assertEquals("kept", loaded.getString(0, 0));
   }

   @Test
   void theRunScriptPacketRunsItsScriptWithItsArguments() {
      // The payload is the script id as an int, then the argument type letters "s" and one string.
      // Script 902 stores that string.
      PacketDispatcher.dispatch(PacketHolder.RUN_SCRIPT, payload(DefinitionsTest.i(902), "s", "hello"));
      Script.runQueued();
      assertEquals("hello", Engine.instance.getString(902, 0));
   }
}
