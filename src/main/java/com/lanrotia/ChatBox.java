/*
 * process runs once per game cycle. It edits input from the typed keys, and clicks change tab or
 * set prompt and promptName. Enter goes through submit, which sends chat through sendChat, sends a
 * private message or changes a user list. draw reads the same state, with MessageLog.lines and the
 * user lists, to paint the box. process and draw both call place first, so the hit tests and the
 * drawing share the box position that place takes from the root interface. The static fields carry
 * all this state between cycles.
 */
package com.lanrotia;

/**
 * The chat box: the root interface's chat box layer (800:5), which this class fills by drawing.
 * Its tabs show the chat or one of the user lists. The chat shows the newest messages of every
 * type (MessageLog) that the chat filters let through (shows). Under it is the line the player
 * types: Enter sends it as public chat, or as channel chat when it starts with '/'. The friends
 * tab lists the friends with their worlds, the ignore tab the ignored names, the channel tab the
 * chat channel's members; the buttons of the friends and ignore tabs ask in the input line for a
 * name to add or delete, and a click on a friend asks for a private message to them.
 */
public class ChatBox {

   // Message types: game messages; public chat (EntityDefinition.updateActor logs 1, 2, 90 and
   // 91); private messages received and sent (the echo of one sent); channel chat.
   static final int GAME = 0;
   static final int PRIVATE_RECEIVED = 3;
   static final int PRIVATE_SENT = 7;
   static final int CHANNEL = 9;
   // Client packets: public chat (kind byte: 0 public, 1 channel; text) and a private message
   // (name, text).
   static final OpcodeType PUBLIC_CHAT = OpcodeType.TYPE_87;
   static final OpcodeType PRIVATE_MESSAGE = OpcodeType.TYPE_88;
   // What the input line asks for: chat, a name for each list button, a private message.
   static final String[] PROMPTS = {"", "Enter name of friend to add: ", "Enter name of friend to delete: ", "Enter name to add to ignore list: ", "Enter name to delete from ignore list: ", "Enter message to send to "};
   static final int MESSAGE_PROMPT = 5;
   static final int LENGTH_LIMIT = 80;
   // The chat box layer; its tabs (chat, friends, ignore, channel) along the bottom, the input
   // line above them, the content above that. The buttons of the friends and the ignore tab
   // (in prompt order) stand at the right of the content.
   // The box follows the layer (component LAYER of the root interface) where the root lays out
   // again (place).
   static final int LAYER = 5;
   /**
    * These defaults hold until place finds the layer. inputY and buttonX depend on boxX and boxY,
    * so place recomputes them whenever the box moves.
    */
   static int boxX = 4;
   static int boxY = 345;
   static final int BOX_WIDTH = 512;
   static final int BOX_HEIGHT = 154;
   static final int LINE_HEIGHT = 14;
   static final int TAB_HEIGHT = 20;
   /**
    * With the defaults: 345 + 154 - 20 - 5 = 474.
    */
   static int inputY = boxY + BOX_HEIGHT - TAB_HEIGHT - 5;
   static final int ROWS = 7;
   /**
    * With the defaults: 4 + 512 - 110 = 406.
    */
   static int buttonX = boxX + BOX_WIDTH - 110;
   static final int BUTTON_WIDTH = 104;
   static final int BUTTON_HEIGHT = 20;
   static final String[] BUTTONS = {"Add friend", "Del friend", "Add ignore", "Del ignore"};
   static final String[] TABS = {"Chat", "Friends", "Ignore", "Channel"};

   // The tab shown.
   static int tab;
   static String input = "";
   /**
    * An index into PROMPTS: 0 is plain chat, 1 to 4 are the list buttons in BUTTONS order, and
    * MESSAGE_PROMPT is a private message to promptName.
    */
   static int prompt;
   static String promptName;

   /**
    * Whether a message passes the chat filters: public chat by the public mode (client.cameraMode:
    * 0, 3 and 4 show all, 1 friends only, any other none; the local player's own always shows),
    * private messages by the private mode (client.privateChatMode: 0 all, 1 friends only, any
    * other none), and every other type always. Nothing but game messages shows from an ignored name.
    */
   static boolean shows(Fonts line) {
      // Markup tags are stripped before the name key is built, so "<col=ff0000>Bob</col>" is
      // checked as "Bob". A null sender counts as "".
      String sender = line.sender == null ? "" : line.sender.replaceAll("<[^>]*>", "");
      int mode;
      // The ignore check runs first, so even filter mode 0 cannot show a public or private line
      // from an ignored name.
      if (line.type != GAME && UserList.ignoreList.contains(new NameKey(sender, null))) {
         return false;
      } else if (line.type == 1 || line.type == 2 || line.type == 90 || line.type == 91) {
         // The local player's own public lines pass before the public mode is read.
         if (new NameKey(sender, null).equals(UserList.localName())) {
            return true;
         }

         // mode is assigned only in the public and private branches, and every other branch
         // returns first. Example: with public mode 1, a friend's line passes at the last line and
         // a stranger's does not; with mode 2, neither passes.
         mode = -221165305 * client.cameraMode;
         if (mode == 0 || mode == 3 || mode == 4) {
            return true;
         }
      } else if (line.type == PRIVATE_RECEIVED || line.type == PRIVATE_SENT) {
         mode = -97591309 * client.privateChatMode;
         if (mode == 0) {
            return true;
         }
      } else {
         return true;
      }

      return mode == 1 && ArchiveCodec.friendList.contains(new NameKey(sender, null));
   }

   /**
    * The text of a line as the box shows it: the prefix (the channel's name) in brackets, then
    * "From"/"To" for private messages, the sender and the text.
    */
   static String format(Fonts line) {
      // Example: a type 3 line from "Bob" with text "hi" and no prefix shows as "From Bob: hi". A
      // null or empty sender drops the name and its colon.
      String name = line.sender == null || line.sender.isEmpty() ? "" : line.sender + ": ";
      if (line.type == PRIVATE_RECEIVED) {
         name = "From " + name;
      } else if (line.type == PRIVATE_SENT) {
         name = "To " + name;
      }

      return (line.prefix == null ? "" : "[" + line.prefix + "] ") + name + line.text;
   }

   static int colour(int type) {
      // White for game messages, cyan for private messages, orange for channel chat, and yellow
      // for all other types, such as public chat.
      return type == GAME ? 0xffffff : type == PRIVATE_RECEIVED || type == PRIVATE_SENT ? 0x00ffff : type == CHANNEL ? 0xff8040 : 0xffff00;
   }

   /**
    * One game cycle: the typed keys go to the input line (Enter sends it, Escape drops it and
    * its prompt), and a click on a button or a friend opens its prompt.
    */
   static void process() {
      // Every key queued since the last cycle is handled, one per pass.
      while (KeyInput.hasKey(0)) {
         int key = 2021382965 * ConfigTable.lastKey;
         char c = MinimapRenderer.typedChar;
         // Key 84 submits the line (Enter). Key 85 removes the last character and leaves an empty
         // line as it is.
         if (key == 84) {
            submit();
         } else if (key == 85) {
            input = input.isEmpty() ? input : input.substring(0, input.length() - 1);
         } else if (key == 13) {
            // Key 13 drops both the text and any pending prompt, which returns the line to plain
            // chat.
            input = "";
            prompt = 0;
         } else if ((c >= ' ' && c <= '~' || c >= 160 && c <= 255) && input.length() < LENGTH_LIMIT) {
            input += c;
         }
      }

      // Only mouse state 1 is handled; any other state ends the cycle once the keys are done.
      if (1634411255 * MouseState.buttonState != 1) {
         return;
      }

      // place runs first so the hit tests below match the box that draw will paint.
      place();
      int x = 462384719 * MouseState.mouseX;
      int y = 1989322603 * MouseState.mouseY;
      if (y >= boxY + BOX_HEIGHT - TAB_HEIGHT && y < boxY + BOX_HEIGHT && x >= boxX && x < boxX + BOX_WIDTH) {
         // Example: a click 300 pixels into the tab strip gives 300 * 4 / 512 = 2, the ignore tab.
         tab = (x - boxX) * TABS.length / BOX_WIDTH;
      } else if ((tab == 1 || tab == 2) && x >= buttonX && x < buttonX + BUTTON_WIDTH && y >= boxY + 6 && y < boxY + 6 + 2 * (BUTTON_HEIGHT + 4)) {
         // The buttons are 20 pixels high with 4-pixel gaps. Example: on tab 2, a click 30 pixels
         // below boxY + 6 gives 2 + 30 / 24 + 1 = 4, "delete from ignore list".
         prompt = (tab - 1) * 2 + (y - boxY - 6) / (BUTTON_HEIGHT + 4) + 1;
         input = "";
      } else if (tab == 1 && x >= boxX && x < buttonX && y > boxY + 4) {
         // Rows are 14 pixels tall, counted from boxY + 4. Only rows that are on screen and hold a
         // friend open the message prompt.
         int row = (y - boxY - 4) / LINE_HEIGHT;
         if (row < ROWS && row < UserList.friendList().getCount(0)) {
            prompt = MESSAGE_PROMPT;
            // The friend's name is kept in promptName so that submit and draw can still use it
            // after the list changes.
            promptName = UserList.friendList().getNodeByIndex(row).primaryKey.getText(0);
            input = "";
         }
      }
   }

   /**
    * Enter: the input line goes where its prompt says, or out as chat.
    */
   static void submit() {
      // Input and prompt are cleared before the line is routed, so the line always returns to
      // plain chat, even when nothing is sent.
      String text = input.trim();
      int kind = prompt;
      input = "";
      prompt = 0;
      if (kind == MESSAGE_PROMPT) {
         // An empty private message is dropped without sending, though its prompt still closes.
         if (!text.isEmpty()) {
            UserList.send(PRIVATE_MESSAGE, promptName, text);
         }
      } else if (kind > 0) {
         // Prompts 1 and 2 change the friends list (true) and prompts 3 and 4 the ignore list
         // (false); the name is passed as typed, even when empty.
         if (kind <= 2) {
            if (kind == 1) {
               UserList.add(true, text);
            } else {
               UserList.remove(true, text);
            }
         } else if (kind == 3) {
            UserList.add(false, text);
         } else {
            UserList.remove(false, text);
         }
      } else if (text.startsWith("/")) {
         // A lone "/" sends nothing. "/ hello " is trimmed to "/ hello", and its text after the
         // slash is trimmed again, so channel chat gets "hello".
         if (text.length() > 1) {
            sendChat(1, text.substring(1).trim());
         }
      } else if (!text.isEmpty()) {
         sendChat(0, text);
      }
   }

   /**
    * Sends a line of public (kind 0) or channel (kind 1) chat.
    */
   static void sendChat(int kind, String text) {
      PoolableNode packet = ArchiveCodec.createPacket(PUBLIC_CHAT, client.connection.packetSink, 259418528);
      // The leading byte is written as 0 before the body. start is taken after it, so the count
      // handed to writeByteBackward covers only the kind byte and the string.
      packet.cache.writeByte(0, 0);
      int start = 692266189 * packet.cache.position;
      packet.cache.writeByte(kind, 0);
      packet.cache.writeString(text, (byte) 0);
      // Both positions are read through the same multiplier, so their difference is the body
      // length in bytes.
      packet.cache.writeByteBackward(692266189 * packet.cache.position - start, 0);
      client.connection.enqueueChecked(packet, 0);
   }

   /**
    * Draws the chat box: the tab's content, the input line and the tabs.
    */
   static void draw(Graphics2 font) {
      place();
      // Chat starts 19 pixels above the input line and climbs one row for each line shown. Lines
      // that fail the filters take no row.
      int y = inputY - 19;
      if (tab == 0) {
         // The walk starts at the head of the log and stops at the sentinel or when the next row
         // would reach the top of the box.
         for (BaseDefinition node = MessageLog.lines.sentinel.next; node != MessageLog.lines.sentinel && y > boxY + 4; node = node.next) {
            Fonts line = (Fonts) node;
            if (shows(line)) {
               font.drawLeft(format(line), boxX + 4, y, colour(line.type), 0);
               y -= LINE_HEIGHT;
            }
         }
      } else {
         NodeCache list = tab == 1 ? UserList.friendList() : tab == 2 ? UserList.ignoreList : UserList.channel;
         int row = 0;
         // On the channel tab, the header takes row 0, so at most ROWS - 1 = 6 members fit below
         // it.
         if (tab == 3) {
            font.drawLeft(UserList.channel.label == null ? "Not in a channel" : "Channel " + UserList.channel.label + " (owner " + UserList.channel.title + ")", boxX + 4, boxY + 16, 0xff9040, 0);
            ++row;
         }

         for (int index = 0; index < list.getCount(0) && row < ROWS; ++index, ++row) {
            Node2 entry = list.getNodeByIndex(index);
            int colour = 0xffffff;
            String right = null;
            if (tab == 1) {
               // On the friends tab, the entry's id is read as a world, and 0 shows "Offline" in
               // red. The player's own world (client.localIndex) shows green and any other world
               // yellow.
               int world = 210795971 * ((EntityOrder) entry).id;
               right = world == 0 ? "Offline" : "World " + world;
               colour = world == 0 ? 0xff0000 : world == -2064296299 * client.localIndex ? 0x00ff00 : 0xffff00;
            } else if (tab == 3) {
               ByteHasher member = (ByteHasher) entry;
               right = "World " + member.getId(0);
               // The ignore colour is checked first, so a member who is both ignored and a friend
               // shows grey.
               colour = member.isIgnored() ? 0x808080 : member.isFriend() ? 0x00ff00 : 0xffffff;
            }

            y = boxY + 16 + row * LINE_HEIGHT;
            // Friend names always stay white and only their world text is coloured; on the other
            // tabs the name and the right-hand text share a colour.
            font.drawLeft(entry.primaryKey.getText(0), boxX + 4, y, tab == 1 ? 0xffffff : colour, 0);
            font.drawRight(right, buttonX - 10, y, colour, 0);
         }

         // This point is reached only with tab 1 or 2, so the labels at (tab - 1) * 2 + button
         // line up with prompts 1 to 4 in process.
         for (int button = 0; button < 2 && tab < 3; ++button) {
            int top = boxY + 6 + button * (BUTTON_HEIGHT + 4);
            Rasterizer.fillRect(buttonX, top, BUTTON_WIDTH, BUTTON_HEIGHT, 0x5a4d3c);
            font.drawString(BUTTONS[(tab - 1) * 2 + button], buttonX + BUTTON_WIDTH / 2, top + 15, 0xffffff, 0);
         }
      }

      Rasterizer.drawHorizontalLine(boxX, inputY - 14, BOX_WIDTH, 0x726451);
      String name = prompt == MESSAGE_PROMPT ? promptName + ": " : "";
      // The player's own name leads the line only in plain chat; a prompt shows its question
      // instead.
      String owner = prompt == 0 ? TitleScreen.loginUsername + ": " : "";
      font.drawLeft(owner + PROMPTS[prompt] + name + input + "*", boxX + 4, inputY, prompt == 0 ? 0xffffff : 0xffff00, 0);
      // Index 0 is a filler so that counts lines up with TABS; the chat tab shows no count.
      int[] counts = {0, UserList.friendList().getCount(0), UserList.ignoreList.getCount(0), UserList.channel.getCount(0)};
      int width = BOX_WIDTH / TABS.length;
      for (int index = 0; index < TABS.length; ++index) {
         // Each tab is 512 / 4 = 128 pixels wide and is drawn 2 pixels narrower to leave a gap.
         // The current tab gets the lighter colour.
         Rasterizer.fillRect(boxX + index * width, boxY + BOX_HEIGHT - TAB_HEIGHT, width - 2, TAB_HEIGHT, index == tab ? 0x726451 : 0x5a4d3c);
         font.drawString(TABS[index] + (index == 0 ? "" : " (" + counts[index] + ")"), boxX + index * width + width / 2, boxY + BOX_HEIGHT - 5, 0xffffff, 0);
      }
   }

   /**
    * Puts the box where the root interface's chat layer now stands.
    */
   static void place() {
      int root = -1366454627 * client.rootInterfaceId;
      // If there is no root interface, no loaded components, or no component at LAYER, the box
      // stays where it last was.
      InterfaceComponent[] components = root < 0 || DefinitionCache.components == null ? null : DefinitionCache.components[root];
      if (components != null && components.length > LAYER && components[LAYER] != null) {
         boxX = 230864345 * components[LAYER].x;
         boxY = 1361377805 * components[LAYER].y;
         inputY = boxY + BOX_HEIGHT - TAB_HEIGHT - 5;
         buttonX = boxX + BOX_WIDTH - 110;
      }
   }
}
