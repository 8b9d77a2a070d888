/*
 * Tests chat and the friends, ignore and channel lists by feeding server payloads through
 * PacketDispatcher. It then reads back the lists, the chat filter decisions and the packets the
 * client queues. payload builds a payload from strings, tagged bytes and shorts, and longs. sent
 * turns the connection's queue into "opcode:text" strings, and click and type feed the mouse and
 * key state that ChatBox.process reads. Each test starts with a new PacketBuffer and the login
 * name "Me". The lists and chat modes are static, so the teardown clears them.
 */
package com.lanrotia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Chat and the friends, ignore and channel lists: the list packets through the
 * dispatcher, decoded and sorted; name keys; the chat filters; typed chat and the list buttons'
 * packets.
 */
class ChatAndListsTest {

   /**
    * Multiplied with a packet definition's id in sent to give the number printed before each
    * packet.
    */
   static final int OPCODE_DECODE = 1323500239;

   @BeforeEach
   void connect() {
      client.connection = new PacketBuffer();
      client.connection.packetSink = new InputState(new int[] {1, 2, 3, 4});
      client.localIndex = 1 * -2113813315;
      TitleScreen.loginUsername = "Me";
   }

   @AfterEach
   void clear() {
      UserList.clearAll();
      client.connection = null;
      client.cameraMode = 0;
      client.privateChatMode = 0;
      ChatBox.tab = 0;
   }

   /**
    * A packet's payload as the server sends it: each value a string, or a byte or a short
    * (given as "b:N" and "s:N").
    */
   static BitBuffer payload(Object... fields) {
      // 500 bytes leaves room for every payload these tests build.
      BitBuffer buffer = new BitBuffer(500);
      for (Object field : fields) {
         if (field instanceof String && ((String) field).startsWith("b:")) {
            buffer.writeByte(Integer.parseInt(((String) field).substring(2)), 0);
         } else if (field instanceof String && ((String) field).startsWith("s:")) {
            buffer.writeShort(Integer.parseInt(((String) field).substring(2)), 0);
         } else if (field instanceof Long) {
            buffer.writeLong((Long) field);
         } else {
            // Any other field must be a String, or the cast fails.
            buffer.writeString((String) field, (byte) 0);
         }
      }

      // The buffer is rewound so the dispatcher reads from the first field.
      buffer.position = 0;
      return buffer;
   }

   /**
    * The packets queued on the connection: opcode, then the payload after the length byte, each
    * byte below 32 as <N>.
    */
   static List<String> sent() {
      List<String> packets = new ArrayList<>();
      // The walk starts at the node poll returns and follows next links until it reaches the
      // sentinel.
      for (Node node = client.connection.packetQueue.poll(); node != client.connection.packetQueue.sentinel; node = node.next) {
         BitBuffer cache = ((PoolableNode) node).cache;
         StringBuilder text = new StringBuilder(((PoolableNode) node).definition.id * OPCODE_DECODE + ":");
         // Byte 1 is the payload length and the payload starts at byte 2. For "87:<0>hi all<0>",
         // the length is 8.
         for (int index = 2; index < 2 + (cache.data[1] & 255); ++index) {
            // Bytes below 32, such as the zero after each string, are printed as <N> so they show
            // in the expected strings.
            text.append(cache.data[index] < 32 ? "<" + cache.data[index] + ">" : "" + (char) cache.data[index]);
         }

         packets.add(text.toString());
      }

      return packets;
   }

   @Test
   void friendsListIsDecodedSortedThisWorldFirstAndFollowsARename() {
      // After a count byte, each entry is a name, a previous name, a world short and a byte. Alice
      // on world 1 sorts first and Bob Off on world 0 last.
      PacketDispatcher.dispatch(PacketHolder.FRIENDS, payload("b:4", "Bob Off", "", "s:0", "b:0", "Carol", "", "s:2", "b:0", "Dan", "", "s:2", "b:1", "Alice", "Old Al", "s:1", "b:0"));
      assertEquals("Alice Dan Carol Bob Off", FoundationsTest.order(ArchiveCodec.friendList));
      // Old Al renamed: found under the previous name, listed under the new one.
      PacketDispatcher.dispatch(PacketHolder.FRIENDS, payload("b:1", "Alice Two", "Alice", "s:0", "b:0"));
      assertEquals("Dan Carol Alice Two Bob Off", FoundationsTest.order(ArchiveCodec.friendList));
      assertTrue(ArchiveCodec.friendList.contains(new NameKey("alice", null)));
      assertFalse(ArchiveCodec.friendList.contains(new NameKey("old al", null)));
      assertEquals(4, ArchiveCodec.friendList.getCount(0));
      // Each ignore entry is a name and a previous name, and the list sorts by name.
      PacketDispatcher.dispatch(PacketHolder.IGNORES, payload("b:2", "Zed", "", "Amy", ""));
      assertEquals("Amy Zed", FoundationsTest.order(UserList.ignoreList));
   }

   @Test
   void channelSnapshotAndMemberChanges() {
      // The owner is a long with base-37 digits 1 and 2, which the channel shows as the title
      // "Ab".
      long owner = 1L * 37 + 2;
      PacketDispatcher.dispatch(PacketHolder.CHANNEL, payload("Lanterns", owner, "b:0", "b:2", "Me", "s:1", "b:3", "", "Dave", "s:3", "b:0", ""));
      assertEquals("Lanterns", UserList.channel.label);
      assertEquals("Ab", UserList.channel.title);
      assertEquals("Dave Me", FoundationsTest.order(UserList.channel));
      // Members are sorted, so index 0 is Dave.
      ByteHasher dave = (ByteHasher) UserList.channel.getNodeAt(0, 0);
      assertFalse(dave.isFriend());
      // A friend added later shows in the member's colour: the friends list's change resets it.
      PacketDispatcher.dispatch(PacketHolder.FRIENDS, payload("b:1", "dave", "", "s:3", "b:0"));
      assertTrue(dave.isFriend());
      PacketDispatcher.dispatch(PacketHolder.CHANNEL_MEMBER, payload("Cy", "s:1", "b:1", ""));
      assertEquals("Cy Dave Me", FoundationsTest.order(UserList.channel));
      // A leave record with another world leaves the member; the right one removes it.
      PacketDispatcher.dispatch(PacketHolder.CHANNEL_MEMBER, payload("Dave", "s:9", "b:-128"));
      assertEquals(3, UserList.channel.getCount(0));
      PacketDispatcher.dispatch(PacketHolder.CHANNEL_MEMBER, payload("Dave", "s:3", "b:-128"));
      assertEquals("Cy Me", FoundationsTest.order(UserList.channel));
      PlayerEntity player = new PlayerEntity();
      player.nameRef = new NameKey("cy", null);
      // A player whose name key matches a channel member counts as targetable.
      assertTrue(player.isTargetable((byte) 0));
   }

   @Test
   void nameKeysIgnoreCaseAndTreatSpacesAsUnderscores() {
      // Leading spaces are dropped and an underscore matches a space.
      assertEquals(new NameKey("Alice Here", null), new NameKey("  alice_here", null));
      // A non-breaking space hashes the same as a plain space.
      assertEquals(new NameKey("Alice Here", null).hashCode(), new NameKey("ALICE\u00a0HERE", null).hashCode());
      assertNotEquals(new NameKey("Alice Here", null), new NameKey("AliceHere", null));
      assertFalse(new NameKey("a name far too long", null).hasKey((byte) 0));
      // The key keeps the text it was made from for display.
      assertEquals("Alice Here", new NameKey("Alice Here", null).getText(0));
   }

   @Test
   void chatLinesFollowEachFilterMode() {
      PacketDispatcher.dispatch(PacketHolder.FRIENDS, payload("b:1", "Pal", "", "s:1", "b:0"));
      // The icon tag in front of the name does not stop it matching the friend Pal.
      Fonts fromPal = new Fonts(2, "<img=1>Pal", null, "hi");
      Fonts fromOther = new Fonts(2, "Other", null, "hi");
      // Named "Me", the login name set in setup, so it counts as the player's own line.
      Fonts fromMe = new Fonts(90, "Me", null, "hi");
      Fonts privateFromOther = new Fonts(ChatBox.PRIVATE_RECEIVED, "Other", null, "hi");
      Fonts privateFromPal = new Fonts(ChatBox.PRIVATE_RECEIVED, "Pal", null, "hi");
      Fonts game = new Fonts(ChatBox.GAME, "", null, "hi");
      // Public and private on (0): all; friends (1): friends' and the player's own; off (2): only
      // the player's own. Game messages always show.
      String[] expected = {"111111", "101101", "001001"};
      for (int mode = 0; mode < 3; ++mode) {
         // Both mode bytes get the same value, so public and private follow one mode.
         PacketDispatcher.dispatch(PacketHolder.CHAT_FILTERS, payload("b:" + mode, "b:" + mode));
         String shown = "";
         for (Fonts line : new Fonts[] {fromPal, fromOther, fromMe, privateFromPal, privateFromOther, game}) {
            shown += ChatBox.shows(line) ? 1 : 0;
         }

         assertEquals(expected[mode], shown);
      }

      // With every filter on, an ignored name still shows nothing.
      PacketDispatcher.dispatch(PacketHolder.CHAT_FILTERS, payload("b:0", "b:0"));
      // "other" in lower case still matches the sender "Other".
      PacketDispatcher.dispatch(PacketHolder.IGNORES, payload("b:1", "other", ""));
      assertFalse(ChatBox.shows(fromOther));
      assertTrue(ChatBox.shows(fromPal));
      // Public chat from the server in sentence case, as the player update logs it.
      PacketDispatcher.dispatch(PacketHolder.PUBLIC_CHAT, payload("Pal", "HELLO. how are you"));
      // History 2 is the type the public chat lands in, the same type the lines above use.
      assertEquals("Hello. How are you", MessageLog.histories.get(2).entries[0].text);
   }

   @Test
   void typedChatAndListButtonsSendTheirPackets() {
      MessageLog.addMessage(ChatBox.PRIVATE_RECEIVED, "Pal", "hello", null, (byte) 0);
      // The newest message heads the shared line list as well as its type's history.
      assertSame(MessageLog.histories.get(ChatBox.PRIVATE_RECEIVED).entries[0], MessageLog.lines.sentinel.next);
      // A "/" alone sends nothing, as an empty line.
      type("hi all\n/to channel\n/ \n");
      // The friends tab, its "Add friend" button, then a name; a click on the friend, a message.
      click(ChatBox.boxX + ChatBox.BOX_WIDTH / 4 + 5, ChatBox.boxY + ChatBox.BOX_HEIGHT - 5);
      click(ChatBox.buttonX + 5, ChatBox.boxY + 10);
      type("New Pal\n");
      assertTrue(ArchiveCodec.friendList.contains(new NameKey("new pal", null)));
      click(ChatBox.boxX + 10, ChatBox.boxY + 10);
      type("psst\n");
      // Removal matches the name in any case and queues packet 51.
      UserList.remove(true, "NEW PAL");
      assertEquals(0, ArchiveCodec.friendList.getCount(0));
      assertEquals(List.of("87:<0>hi all<0>", "87:<1>to channel<0>", "92:New Pal<0>", "88:New Pal<0>psst<0>", "51:New Pal<0>"), sent());
   }

   static void click(int x, int y) {
      // The button is held and the pointer set for one chat box frame, then released, so the next
      // process sees no click.
      MouseState.buttonState = 1 * 918568647;
      MouseState.mouseX = x * 541386927;
      MouseState.mouseY = y * -1987490493;
      ChatBox.process();
      MouseState.buttonState = 0;
   }

   /**
    * Types the text in the game, a new line as Enter.
    */
   static void type(String text) {
      for (char c : text.toCharArray()) {
         // Enter is key code 84, and other characters carry -1 with only their char.
         KeyInput.codes[KeyInput.writeIndex] = c == '\n' ? 84 : -1;
         KeyInput.chars[KeyInput.writeIndex] = c;
         // The write index wraps to 0 after 127.
         KeyInput.writeIndex = KeyInput.writeIndex + 1 & 127;
         ChatBox.process();
      }
   }
}
