package com.lanrotia;

/**
 * The chat box of the game screen and the user lists beside it. The box shows the newest
 * messages of every type (MessageLog) that the chat filters let through (shows), and the line
 * the player types: Enter sends it as public chat, or as channel chat when it starts with '/'.
 * The list panel shows the friends (with their worlds), the ignored names and the chat channel;
 * its buttons ask in the input line for a name to add or remove, and a click on a friend for a
 * private message to them.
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
   // The box and the panel, and the panel's buttons (two rows of two, in prompt order).
   static final int BOX_X = 7;
   static final int BOX_Y = 345;
   static final int BOX_WIDTH = 506;
   static final int BOX_HEIGHT = 151;
   static final int LINE_HEIGHT = 14;
   static final int PANEL_X = 552;
   static final int PANEL_WIDTH = 206;
   static final int BUTTON_Y = 440;
   static final int BUTTON_WIDTH = 101;
   static final int BUTTON_HEIGHT = 20;
   static final String[] BUTTONS = {"Add friend", "Del friend", "Add ignore", "Del ignore"};
   // Rows of the friends list as last drawn: their baseline y (-1 past the end).
   static final int[] friendRows = new int[EntityOrder.MAX_SIZE];

   static String input = "";
   static int prompt;
   static String promptName;

   /**
    * Whether a message passes the chat filters: public chat by the public mode (client.cameraMode:
    * 0, 3 and 4 show all, 1 friends only, any other none; the local player's own always shows),
    * private messages by the private mode (client.privateChatMode: 0 all, 1 friends only, any
    * other none), and every other type always. Nothing from an ignored name shows.
    */
   static boolean shows(Fonts line) {
      String sender = line.sender == null ? "" : line.sender.replaceAll("<[^>]*>", "");
      int mode;
      if (line.type != GAME && UserList.ignoreList.contains(new NameKey(sender, null))) {
         return false;
      } else if (line.type == 1 || line.type == 2 || line.type == 90 || line.type == 91) {
         if (new NameKey(sender, null).equals(UserList.localName())) {
            return true;
         }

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
      String name = line.sender == null || line.sender.isEmpty() ? "" : line.sender + ": ";
      if (line.type == PRIVATE_RECEIVED) {
         name = "From " + name;
      } else if (line.type == PRIVATE_SENT) {
         name = "To " + name;
      }

      return (line.prefix == null ? "" : "[" + line.prefix + "] ") + name + line.text;
   }

   static int colour(int type) {
      return type == GAME ? 0xffffff : type == PRIVATE_RECEIVED || type == PRIVATE_SENT ? 0x00ffff : type == CHANNEL ? 0xff8040 : 0xffff00;
   }

   /**
    * One game cycle: the typed keys go to the input line (Enter sends it, Escape drops it and
    * its prompt), and a click on a button or a friend opens its prompt.
    */
   static void process() {
      while (KeyInput.hasKey(0)) {
         int key = 2021382965 * ConfigTable.lastKey;
         char c = MinimapRenderer.typedChar;
         if (key == 84) {
            submit();
         } else if (key == 85) {
            input = input.isEmpty() ? input : input.substring(0, input.length() - 1);
         } else if (key == 13) {
            input = "";
            prompt = 0;
         } else if ((c >= ' ' && c <= '~' || c >= 160 && c <= 255) && input.length() < LENGTH_LIMIT) {
            input += c;
         }
      }

      if (1634411255 * MouseState.buttonState != 1) {
         return;
      }

      int x = 462384719 * MouseState.mouseX;
      int y = 1989322603 * MouseState.mouseY;
      for (int button = 0; button < BUTTONS.length; ++button) {
         int left = PANEL_X + button % 2 * (BUTTON_WIDTH + 4);
         int top = BUTTON_Y + button / 2 * (BUTTON_HEIGHT + 4);
         if (x >= left && x < left + BUTTON_WIDTH && y >= top && y < top + BUTTON_HEIGHT) {
            prompt = button + 1;
            input = "";
         }
      }

      for (int row = 0; row < UserList.friendList().getCount(0) && friendRows[row] >= 0; ++row) {
         if (x >= PANEL_X && x < PANEL_X + PANEL_WIDTH && y > friendRows[row] - LINE_HEIGHT + 2 && y <= friendRows[row] + 2) {
            prompt = MESSAGE_PROMPT;
            promptName = UserList.friendList().getNodeByIndex(row).primaryKey.getText(0);
            input = "";
         }
      }
   }

   /**
    * Enter: the input line goes where its prompt says, or out as chat.
    */
   static void submit() {
      String text = input.trim();
      int kind = prompt;
      input = "";
      prompt = 0;
      if (kind == MESSAGE_PROMPT) {
         if (!text.isEmpty()) {
            UserList.send(PRIVATE_MESSAGE, promptName, text);
         }
      } else if (kind > 0) {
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
         sendChat(1, text.substring(1).trim());
      } else if (!text.isEmpty()) {
         sendChat(0, text);
      }
   }

   /**
    * Sends a line of public (kind 0) or channel (kind 1) chat.
    */
   static void sendChat(int kind, String text) {
      PoolableNode packet = ArchiveCodec.createPacket(PUBLIC_CHAT, client.connection.packetSink, 259418528);
      packet.cache.writeByte(0, 0);
      int start = 692266189 * packet.cache.position;
      packet.cache.writeByte(kind, 0);
      packet.cache.writeString(text, (byte) 0);
      packet.cache.writeByteBackward(692266189 * packet.cache.position - start, 0);
      client.connection.enqueueChecked(packet, 0);
   }

   /**
    * Draws the chat box and the list panel.
    */
   static void draw(Graphics2 font) {
      Rasterizer.fillRect(BOX_X, BOX_Y, BOX_WIDTH, BOX_HEIGHT, 0x3e3529);
      Rasterizer.drawRectBorder(BOX_X, BOX_Y, BOX_WIDTH, BOX_HEIGHT, 0x726451);
      int y = BOX_Y + BOX_HEIGHT - 24;
      for (BaseDefinition node = MessageLog.lines.sentinel.next; node != MessageLog.lines.sentinel && y > BOX_Y + 4; node = node.next) {
         Fonts line = (Fonts) node;
         if (shows(line)) {
            font.drawLeft(format(line), BOX_X + 4, y, colour(line.type), 0);
            y -= LINE_HEIGHT;
         }
      }

      Rasterizer.drawHorizontalLine(BOX_X, BOX_Y + BOX_HEIGHT - 19, BOX_WIDTH, 0x726451);
      String name = prompt == MESSAGE_PROMPT ? promptName + ": " : "";
      String owner = prompt == 0 ? TitleScreen.loginUsername + ": " : "";
      font.drawLeft(owner + PROMPTS[prompt] + name + input + "*", BOX_X + 4, BOX_Y + BOX_HEIGHT - 5, prompt == 0 ? 0xffffff : 0xffff00, 0);
      Rasterizer.fillRect(PANEL_X - 4, 5, PANEL_WIDTH + 8, 490, 0x3e3529);
      y = 20;
      UserList friends = UserList.friendList();
      font.drawLeft("Friends (" + friends.getCount(0) + ")", PANEL_X, y, 0xff9040, 0);
      for (int row = 0; row < friends.getCount(0); ++row) {
         EntityOrder friend = (EntityOrder) friends.getNodeByIndex(row);
         int world = 210795971 * friend.id;
         friendRows[row] = y += LINE_HEIGHT;
         if (y > 200) {
            friendRows[row] = -1;
            break;
         }

         font.drawLeft(friend.primaryKey.getText(0), PANEL_X, y, 0xffffff, 0);
         font.drawRight(world == 0 ? "Offline" : "World " + world, PANEL_X + PANEL_WIDTH, y, world == 0 ? 0xff0000 : world == -2064296299 * client.localIndex ? 0x00ff00 : 0xffff00, 0);
      }

      y += LINE_HEIGHT + 6;
      font.drawLeft("Ignore (" + UserList.ignoreList.getCount(0) + ")", PANEL_X, y, 0xff9040, 0);
      for (int row = 0; row < UserList.ignoreList.getCount(0) && y < 280; ++row) {
         font.drawLeft(UserList.ignoreList.getNodeByIndex(row).primaryKey.getText(0), PANEL_X, y += LINE_HEIGHT, 0xffffff, 0);
      }

      EntryList channel = UserList.channel;
      y += LINE_HEIGHT + 6;
      font.drawLeft(channel.label == null ? "Not in a channel" : "Channel " + channel.label + " (" + channel.title + ")", PANEL_X, y, 0xff9040, 0);
      for (int row = 0; row < channel.getCount(0) && y < 420; ++row) {
         ByteHasher member = (ByteHasher) channel.getNodeByIndex(row);
         int colour = member.isIgnored() ? 0x808080 : member.isFriend() ? 0x00ff00 : 0xffffff;
         font.drawLeft(member.primaryKey.getText(0), PANEL_X, y += LINE_HEIGHT, colour, 0);
         font.drawRight("World " + member.getId(0), PANEL_X + PANEL_WIDTH, y, 0xffff00, 0);
      }

      for (int button = 0; button < BUTTONS.length; ++button) {
         int left = PANEL_X + button % 2 * (BUTTON_WIDTH + 4);
         int top = BUTTON_Y + button / 2 * (BUTTON_HEIGHT + 4);
         Rasterizer.fillRect(left, top, BUTTON_WIDTH, BUTTON_HEIGHT, 0x5a4d3c);
         font.drawString(BUTTONS[button], left + BUTTON_WIDTH / 2, top + 15, 0xffffff, 0);
      }
   }
}
