/*
 * Drives the game-screen code on a test archive where interface 800 has 29 components and
 * interface 801 has three. The tests cover decoding components, building and running the
 * right-click menu from the mouse position, opening and closing a sub-interface by packets, the
 * resizable layout, and using one item on another. load rebuilds the archive, the component and
 * loaded-flag tables, the open-children table, a fresh connection with fixed cipher keys and a
 * 765x503 raster, so every test starts with nothing decoded. clear resets the client fields the
 * tests change. Tests set the static mouse fields, call processInterfaceInput, then read client
 * fields and the queued packets.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game screen on the stand-in's interfaces (stubs/data/3): the
 * component decoder, the right-click menu built from what is under the mouse, ordered and run,
 * and a sub-interface opened and closed by its packets.
 */
class GameScreenTest {

   static final int ROOT = 800;
   static final int SUB = 801;
   /**
    * Component hash key: interface id in the high 16 bits, child index in the low ones. 800 << 16
    * | 27 is child 27 of the root, the slot the sub-interface is mounted in and the key
    * openChildren is searched by.
    */
   static final int CONTAINER = ROOT << 16 | 27;

   @BeforeEach
   void load() throws Exception {
      List<String> files = new ArrayList<>();
      // One archive file per component, named interface.child, so 800 gets children 0 to 28 and
      // 801 gets 0 to 2.
      for (int index = 0; index <= 28; ++index) {
         files.add(ROOT + "." + index);
      }

      for (int index = 0; index <= 2; ++index) {
         files.add(SUB + "." + index);
      }

      CacheIndex.archive = ScriptsTest.archive(3, files.toArray(new String[0]));
      // Sized SUB + 1 so index 801 is valid; a null row means that interface is not decoded, which
      // the close test checks after IF_CLOSE_SUB.
      DefinitionCache.components = new InterfaceComponent[SUB + 1][];
      LoadedFlags.loaded = new boolean[SUB + 1];
      client.openChildren = new NodeHashTable(8);
      client.connection = new PacketBuffer();
      // Fixed keys make every run encipher queued opcodes the same way.
      client.connection.packetSink = new InputState(new int[] {1, 2, 3, 4});
      // The 765x503 fixed-layout size, which the mouse coordinates in these tests are written
      // against.
      Rasterizer.bind(new int[765 * 503], 765, 503);
      Fonts.overlayFont = new Graphics2(new byte[257], 0, 0, new int[0], new int[0], new int[0], new int[0]);
   }

   @AfterEach
   void clear() {
      // Stored scaled like the other client fields, this sets the root id back to -1, no root
      // open.
      client.rootInterfaceId = -1 * 1423796149;
      client.connection = null;
      client.entryCount = 0;
      client.entryListOpen = false;
      client.dragState = 0;
      // The toggle test sets varp 800 to 1; clearing it gives the next test the toggle's first
      // look.
      VarBits.varpValues[800] = 0;
      MouseState.buttonState = 0;
   }

   /**
    * The opcodes of the packets queued on the connection.
    */
   static List<Integer> sent() {
      List<Integer> opcodes = new ArrayList<>();
      // Walks from the first queued node along next links until the sentinel that ends the list; a
      // null first node means nothing was queued and gives an empty list.
      for (Node node = client.connection.packetQueue.poll(); node != null && node != client.connection.packetQueue.sentinel; node = node.next) {
         // The node's definition id times OPCODE_DECODE is the opcode as the tests name it, such
         // as 69 or 15.
         opcodes.add(((PoolableNode) node).definition.id * ChatAndListsTest.OPCODE_DECODE);
      }

      return opcodes;
   }

   /**
    * The mouse at x, y, with a press of button (0 none, 1 left, 2 right) seen this cycle.
    */
   static void mouse(int x, int y, int button) {
      // Both the cursor position and the MouseState press position are set, so code reading either
      // sees the same point; each is stored times its field's own constant.
      CursorState.mouseX = x * -1069198773;
      CursorState.mouseY = y * -1963313083;
      MouseState.buttonState = button * 918568647;
      MouseState.mouseX = x * 541386927;
      MouseState.mouseY = y * -1987490493;
   }

   static BitBuffer payload(Object... parts) {
      BitBuffer buffer = new BitBuffer(100);
      // The handler reads from the start of these bytes, the fresh buffer's position.
      buffer.data = DefinitionsTest.bytes(parts);
      return buffer;
   }

   @Test
   void decodesBothFormatsOfTheStandInsInterface() {
      assertTrue(ConfigLoader.loadDefinitions(ROOT, (short) 0));
      InterfaceComponent toggle = DefinitionCache.components[ROOT][11];
      // hashKey and id differ: the key is the component's own slot, 11, while id holds the decoded
      // value 800 << 16 | 9.
      assertEquals(ROOT << 16 | 11, 1531551039 * toggle.hashKey);
      assertEquals(ROOT << 16 | 9, 1576854845 * toggle.id);
      assertEquals(4, 1486359903 * toggle.type);
      assertEquals(25, 1361377805 * toggle.y);
      assertEquals(180, 286211849 * toggle.width);
      assertEquals("Toggle: off", toggle.label);
      assertEquals("Toggle: on", toggle.altText);
      assertEquals(0xff981f, -1477615429 * toggle.tintC);
      assertEquals(0x80ff80, 1970660429 * toggle.tintB);
      assertEquals(4, toggle.buttonType);
      assertFalse(toggle.hidden);
      // The toggle's condition: varp 800 equal to 1 picks the second look.
      assertFalse(VisibilityCheck.isVisible(toggle, (byte) 0));
      VarBits.varpValues[800] = 1;
      assertTrue(VisibilityCheck.isVisible(toggle, (byte) 0));
      // formatPlaceholders fills component 16's label with varp 800's current value, 1, which the
      // line above set.
      assertEquals("Varp 800: 1", GameResetter.formatPlaceholders(DefinitionCache.components[ROOT][16].label, DefinitionCache.components[ROOT][16], 0));

      InterfaceComponent items = DefinitionCache.components[ROOT][21];
      assertTrue(items.hidden);
      assertEquals(-1, 1576854845 * DefinitionCache.components[ROOT][0].id);
      assertArrayEquals(new String[] {"Use", "Drop"}, items.ops);
      assertEquals(8, items.itemSprites.length);
      assertEquals(1338, 333990767 * DefinitionCache.components[ROOT][2].actionType);
      assertEquals(300, -249990123 * DefinitionCache.components[ROOT][9].scrollHeight);
   }

   @Test
   void buildsOrdersAndRunsTheMenuUnderTheMouse() {
      // The root must be open first: the sub-interface is mounted in the root's component 27.
      client.openRootInterface(ROOT);
      client.openSubInterface(CONTAINER, SUB, 0);
      // The sub-interface's close button lies over the 3D viewport: the sub-interface hides the
      // scene's entries, the button's is the top one, and a left click would run it.
      mouse(250, 232, 0);
      client.processInterfaceInput();
      assertEquals(1, 1938402333 * client.entryCount);
      assertEquals("Close", client.entryActions[0]);
      // Entry type 42 with param2 equal to the button's key, 801 << 16 | 2, is what running the
      // entry later turns into the close.
      assertEquals(42, client.entryTypes[0]);
      assertEquals(SUB << 16 | 2, client.entryParams2[0]);
      assertEquals(DefinitionCache.components[SUB][2], SelectedEntityHolder.selected);

      // A right click opens the menu; the top row is the last entry.
      mouse(250, 232, 2);
      client.processInterfaceInput();
      assertTrue(client.entryListOpen);
      // Read back from where the menu was placed, since its position follows the mouse at the
      // right click.
      int menuY = -1304361363 * ScriptSnapshot.overlayY;
      int menuX = 1122519331 * Defaults.overlayX;
      // Clicks at menuX + 5, menuY + 26, inside the menu's top row, which holds the only entry,
      // Close.
      mouse(menuX + 5, menuY + 31 - 5, 1);
      client.processInterfaceInput();
      assertFalse(client.entryListOpen);
      // Running Close queues exactly one packet, opcode 69, and also closes locally: the child
      // node is removed and the loaded flag of 801 cleared.
      assertEquals(List.of(69), sent());
      assertNull(client.openChildren.find(CONTAINER));
      assertFalse(LoadedFlags.loaded[SUB]);

      // A left click on the button closes a sub-interface opened with type 3 too.
      client.openSubInterface(CONTAINER, SUB, 3);
      // A move first builds the entry list; the press that follows at the same point runs its top
      // entry.
      mouse(250, 232, 0);
      client.processInterfaceInput();
      mouse(250, 232, 1);
      client.processInterfaceInput();
      assertNull(client.openChildren.find(CONTAINER));
   }

   @Test
   void opensAndClosesASubInterfaceByItsPackets() {
      // The root id goes as two bytes, high then low: 800 gives 3, 32.
      assertTrue(PacketDispatcher.dispatch(PacketHolder.IF_OPEN_ROOT, payload(ROOT >> 8, ROOT & 255)));
      assertEquals(ROOT, -1366454627 * client.rootInterfaceId);
      // The container key 800 << 16 | 27 as four bytes 3, 32, 0, 27, then the sub id 801 as 3, 33,
      // then type 0.
      assertTrue(PacketDispatcher.dispatch(PacketHolder.IF_OPEN_SUB, payload(3, 32, 0, 27, SUB >> 8, SUB & 255, 0)));
      GameResetter node = (GameResetter) client.openChildren.find(CONTAINER);
      assertNotNull(node);
      // The child node keeps the opened interface's id in slotIndex.
      assertEquals(SUB, -291936541 * node.slotIndex);
      assertTrue(LoadedFlags.loaded[SUB]);

      // The items packet fills the container's slots; the next ones are emptied.
      assertTrue(PacketDispatcher.dispatch(PacketHolder.IF_SET_ITEMS, payload(3, 32, 0, 21, 0, 1, 0, 3, 0, 0, 0, 7)));
      assertEquals(3, DefinitionCache.components[ROOT][21].itemSprites[0]);
      assertEquals(7, DefinitionCache.components[ROOT][21].spriteIds[0]);
      assertTrue(PacketDispatcher.dispatch(PacketHolder.IF_CLOSE_SUB, payload(3, 32, 0, 27)));
      assertNull(client.openChildren.find(CONTAINER));
      assertFalse(LoadedFlags.loaded[SUB]);
      // Closing also drops the decoded components of 801, so the next open decodes them afresh.
      assertNull(DefinitionCache.components[SUB]);
   }

   @Test
   void theResizableLayoutGrowsTheViewportAndMovesWhatLiesBesideIt() {
      client.openRootInterface(ROOT);
      // 1000x700 is 235 wider and 197 taller than 765x503; the root takes the whole size and the
      // viewport grows by both, giving 512 + 235 and 334 + 197.
      client.layoutRoot(1000, 700);
      InterfaceComponent[] root = DefinitionCache.components[ROOT];
      assertEquals(1000, 286211849 * root[0].width);
      assertEquals(700, -1766963359 * root[0].height);
      assertEquals(512 + 235, 286211849 * root[1].width);
      assertEquals(334 + 197, -1766963359 * root[1].height);
      // The minimap lies right of the viewport, the chat box below it; the side panel's
      // children stay where they are in it.
      assertEquals(570 + 235, 230864345 * root[2].x);
      assertEquals(8, 1361377805 * root[2].y);
      assertEquals(345 + 197, 1361377805 * root[5].y);
      assertEquals(4, 230864345 * root[5].x);
      assertEquals(0, 230864345 * root[10].x);
      // Back in the fixed layout every component has its decoded place again.
      client.layoutRoot(765, 503);
      assertEquals(570, 230864345 * root[2].x);
      assertEquals(512, 286211849 * root[1].width);
   }

   @Test
   void useSelectsAnItemAndTheNextChoiceUsesItOnAnother() throws Exception {
      // Item definitions come from index 2, files 10.0 to 10.2; the cache is cleared so nothing
      // decoded in another test is reused.
      ItemType.archive = ScriptsTest.archive(2, "10.0", "10.1", "10.2");
      ItemType.cache.clear();
      client.openRootInterface(ROOT);
      InterfaceComponent items = DefinitionCache.components[ROOT][21];
      // Puts items into slots 0 and 1 directly so both slots have menu entries.
      items.itemSprites[0] = 1;
      items.itemSprites[1] = 2;
      // Slot 0 (560, 170) offers its ops, "Use" on top; a click (a press, then a release that
      // did not move: the items can be moved) chooses it, which selects the item.
      mouse(570, 180, 1);
      client.processInterfaceInput();
      mouse(570, 180, 0);
      client.processInterfaceInput();
      // dragState 1 marks an item selected for use, SceneIndexHolder.index keeps its slot 0, and
      // selecting queues no packet.
      assertEquals(1, -1386896171 * client.dragState);
      assertEquals(0, -730105281 * SceneIndexHolder.index);
      assertEquals(List.of(), sent());
      // Over slot 1 the only entry is the use on it, which sends both items.
      mouse(612, 180, 1);
      client.processInterfaceInput();
      mouse(612, 180, 0);
      client.processInterfaceInput();
      // The single use packet, opcode 15, carries both items, and dragState back at 0 ends the
      // selection.
      assertEquals(List.of(15), sent());
      assertEquals(0, -1386896171 * client.dragState);
   }
}
