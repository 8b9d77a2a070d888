/*
 * Starts and runs the whole client. main reads the settings, open builds the window and starts one
 * daemon loop thread, and run calls cycle once for each 20 ms tick that is due and then draw once.
 * The listener methods run on the AWT thread and only leave values in volatile fields
 * (pendingButton, heldButton, wheel, resized) or in the key ring, which the loop thread picks up
 * at its next cycle. cycle branches on the game state: loading through updateCache, the title
 * screen, the login, and in game the packet, script and interface passes. Most int fields are kept
 * multiplied and read through the factor given beside them.
 */
package com.lanrotia;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The main class: the static state that the whole client shares, and the start. The program hosts
 * its own applet in a frame; a DelegatingCanvas on it hands painting back to the applet, and one
 * loop thread runs the logic cycles and draws each frame into the BufferedCanvasImage.
 */
public class client extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener, FocusListener, java.awt.event.MouseWheelListener {

   // Settings, from "name=value" arguments or the system properties client.name; the defaults
   // point at this machine.
   static String serverHost;
   /**
    * main parses both ports, so a non-numeric port stops the start with a NumberFormatException.
    */
   static int updatePort;
   static int gamePort;
   static String cacheFolder;

   /**
    * Set once by open; both layoutRoot methods check it for null before touching the window.
    */
   static Frame frame;
   static DelegatingCanvas canvas;
   /**
    * Set by the window-closing handler or by a failure in the loop; the loop tests it once per
    * pass.
    */
   static volatile boolean stopped;
   // Frames drawn so far; a test waits on it.
   static volatile int frameCount;

   // The click that the listener saw since the last cycle, handed to MouseState at the next cycle.
   static volatile int pendingButton;
   /**
    * Written on the AWT thread by mousePressed and read by cycle; only pendingButton is cleared
    * after each read, so a click is seen by one cycle, while the position stays as it was.
    */
   static volatile int pendingClickX;
   static volatile int pendingClickY;

   // The world the local player is on; user-list entries with the same world sort first.
   // stored scaled by a multiplier; the real world is -2064296299 * localIndex; world 1 (the one
   // world of world select, DefinitionCache.login) until world select picks one
   static int localIndex = 1 * -2113813315;
   // Settings that varp changes apply (LabelComparator.applyClientUpdate). Volumes start at
   // their maximum, the level of varp state 0.
   // stored scaled; the real volume is -560919923 * musicVolume
   static int musicVolume = 255 * -137181115;
   // stored scaled; the real song id is 464570941 * currentSong, -1 when none is set
   static int currentSong = -1 * 131636501;
   static boolean songChanging;
   // stored scaled; the real volume is -946689099 * soundEffectVolume
   static int soundEffectVolume = 127 * 368913053;
   // stored scaled; the real volume is -290223619 * areaSoundVolume
   static int areaSoundVolume = 127 * 1902353237;
   // stored scaled; the real mode is -759590463 * mouseButtonMode
   static int mouseButtonMode;
   // stored scaled; the real mode is -1412805203 * chatEffectMode
   static int chatEffectMode;
   // stored scaled; the real mode is -97591309 * privateChatMode
   static int privateChatMode;
   // stored scaled; the real index is 819574757 * followerIndex
   static int followerIndex;
   static AttackOption playerAttackOption = AttackOption.defaultOption;
   static AttackOption npcAttackOption = AttackOption.defaultOption;
   // stored scaled; the real id is 519565977 * lastClickedSlot, -1 when no filter is set
   static int lastClickedSlot = -1 * 846741929;
   // Ground item piles by plane and tile; each queue holds ConfigTable items.
   static LinkedQueue[][][] groundItems = new LinkedQueue[4][104][104];
   // Scrollbar colours (KvSizeComparator.drawScrollBar), each stored scaled by its multiplier.
   static int scrollTrackColor = 0x202020 * 1772062015;
   static int scrollThumbColor = 0x505050 * 1988581331;
   static int scrollBorderColor = 0x787878 * -1846490583;
   static int scrollHighlightColor = 0x303030 * -1375306225;

   /**
    * One char as a byte of the buffer charset (SortEntry.CHARSET); '?' when the charset has none.
    */
   static byte encodeChar(char c, byte guard) {
      // Keeps the first byte that the charset produces for the char.
      return String.valueOf(c).getBytes(SortEntry.CHARSET)[0];
   }

   // The game-server connection: outgoing packet queue and the inbound buffer.
   public static PacketBuffer connection;
   // The game cycle, one step per client cycle. stored scaled; the real cycle is -858081889 * gameCycle
   static int gameCycle;
   // stored scaled; the real index of the local player is 657393709 * localPlayerIndex
   static int localPlayerIndex;
   // Players by index; null where no player is tracked.
   static ActorEntity[] players = new ActorEntity[2048];
   // NPCs by index; null where no NPC is tracked.
   static NpcEntity[] npcs = new NpcEntity[32768];
   // The projectiles in flight (ClientStore nodes), updated and drawn each frame.
   static LinkedQueue pendingStores = new LinkedQueue();
   // Cycles passed since the last frame. stored scaled; the real count is -1637986591 * scrollSpeed
   static int scrollSpeed;
   // Set by script op 6512.
   static boolean entryToggle;
   // Pushed by script op 6518.
   static boolean entryState;
   // Five parallel arrays, one entry per index; SceneRegion.copyClientKeys snapshots one index.
   static int[] keyFirst = new int[500];
   static int[] keySecond = new int[500];
   static int[] keyThird = new int[500];
   static int[] keyFourth = new int[500];
   static String[] keyValues = new String[500];
   // Offset of each root interface slot (its bounds are regionX/regionY/regionWidth/regionHeight).
   static int[] slotOffsetX = new int[100];
   static int[] slotOffsetY = new int[100];

   // Title screen, actor overlays, player update blocks.
   // stored scaled; the real state (0 and 5 loading, 10 and 11 title, 20 logging in, above 25 in
   // game) is 298418965 * gameState
   static int gameState;
   // stored scaled; 1460381727 * loadingState is 0 once nothing holds up the title screen's world button
   static int loadingState;
   // stored scaled; the real flags of the world the client is on are 1160745695 * settingFlags
   static int settingFlags;
   // the title screen's toggles and the remembered login (rememberLogin, enabled, selection)
   static ActionRenderer actionRenderer;
   // stored scaled; the real public chat filter mode (0 on, 1 friends, 3, 4 show all) is
   // -221165305 * cameraMode
   static int cameraMode;
   // stored scaled; the real hint arrow kind (1 over an NPC, 10 over a player) is -450655845 * hintType
   static int hintType;
   // stored scaled; the real NPC index of the hint arrow is -236953905 * hintIndex
   static int hintIndex;
   // stored scaled; the real player index of the hint arrow is 1269496963 * hintPlayer
   static int hintPlayer;
   // Fonts by InterfaceIds key.
   static java.util.HashMap interfaces = new java.util.HashMap();
   // Screen point of the last actor projected by SpriteLoader.drawEntityBar, stored scaled; the real
   // point is (-2016859333 * screenOffsetX, 1158186781 * screenOffsetY), x -1 when off screen.
   static int screenOffsetX;
   static int screenOffsetY;
   // Overhead texts queued while actors are drawn: count stored scaled (real 1858361243 *
   // markerCount), capacity stored scaled (real -1125716121 * markerCapacity, 50).
   static int markerCount;
   static int markerCapacity = -1313158914;
   static int[] markerWidths = new int[50];
   static int[] markerHeights = new int[50];
   static int[] markerX = new int[50];
   static int[] markerY = new int[50];
   static int[] markerSpriteIds = new int[50];
   static int[] markerScales = new int[50];
   static int[] markerAlpha = new int[50];
   static String[] markerSprites = new String[50];
   // stored scaled; the real public chat mode is -674130997 * chatMode (0 shows all chat)
   static int chatMode;
   // lowercase text that public chat must contain to show; "" (this very literal) when none
   static String filterText = "";
   // Used by GameResetter, BrowserLauncher, SocketStream, ResourceLoader, KeyComparator.
   // Time of the last cycle and of the last input, in ms; stored encoded.
   static long lastCycleTime;
   static long lastInputTime;
   static int cycleCounter;
   static boolean needsRedraw;
   static int tickCounter;
   static int idleCounter;
   static int flashCounter;
   // Menu entries, bubbled by GameResetter.sortParallelArrays; the real count is 1938402333 * entryCount
   static int entryCount;
   static boolean entryListOpen;
   static String[] entryActions = new String[500];
   static String[] entryTargets = new String[500];
   static int[] entryTypes = new int[500];
   static int[] entryParams0 = new int[500];
   static int[] entryParams1 = new int[500];
   static int[] entryParams2 = new int[500];
   static boolean[] entryFlags = new boolean[500];
   static int selectedSlot;
   static boolean selectionActive;
   static int cameraCounter;
   static int cameraOffset;
   static int destinationX;
   static int destinationY;
   static int destinationId;
   static int flagCounter;
   static int modeCounter;
   // Friends and ignore lists; emptied on reset.
   static LinkedQueue primaryList = new LinkedQueue();
   static LinkedQueue secondaryList = new LinkedQueue();
   // Timed location changes (PendingSpawn nodes).
   static LinkedQueue pendingSpawns = new LinkedQueue();
   static int focusedId;
   // The root interface group; stored scaled, the real id is -1366454627 * rootInterfaceId (-1: none)
   static int rootInterfaceId = -1 * 1423796149;
   // Sub-interfaces open on the root, GameResetter nodes keyed by the parent component id.
   static NodeHashTable openChildren = new NodeHashTable(8);
   // Per-component flags (SwitchCase nodes keyed group << 48 | ...).
   static NodeHashTable widgetFlags = new NodeHashTable(512);
   static Node selectedNode;
   // The appearance being edited in the appearance designer (GzipDecompressor.handleServerOpcode).
   static PlayerAppearance appearance = new PlayerAppearance();
   static String[] optionLabels = new String[8];
   static boolean[] optionPriorities = new boolean[8];
   static boolean fullRedraw;
   static boolean[] regionDirty = new boolean[100];
   static ByteArrayAllocator[] allocators = new ByteArrayAllocator[8];
   // Loading tasks that must be done before the title screen; taskIndex (x85476745) is the first unfinished.
   static java.util.ArrayList tasks;
   static int taskIndex;
   // stored scaled; the real properties are -889664501 * worldProperties
   static int worldProperties;
   // Host name of the selected world; null until a world is chosen (then the configured host).
   static String worldHost;
   // Scene layer of each of the 23 object types (walls 0, wall decorations 1, objects 2, floor decorations 3).
   static final int[] objectTypeToLayer = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
   static LinkedQueue graphicsObjects = new LinkedQueue();
   // Area sounds queued this cycle; stored scaled, the real count is -614511355 * soundEffectCount
   static int soundEffectCount;
   static int[] soundEffectIds = new int[50];
   static int[] soundEffectLoops = new int[50];
   static int[] soundEffectDelays = new int[50];
   static AudioSample[] soundEffects = new AudioSample[50];
   static int[] soundLocations = new int[50];
   // The 24-byte block kept by ResourceLoader.storeBytes.
   static byte[] storedBytes;
   // stored scaled; the real flags are 1841051693 * playerFlags
   static int playerFlags;
   // collision flags per plane (ConfigDefinition.unloadCaches resets each)
   static PathFinderContext[] planeData = new PathFinderContext[4];
   // set (stored multiplied) when the component with content type 205 is clicked
   static int pendingAction;
   // MapRegion, the 3100-3129 script commands and the crowd check.
   // The component that receives typed input; script command 3103 drops it.
   static InterfaceComponent activeWidget;
   // Settings set by script commands 3117, 3118, 3119, 3125, 3126; 3128 is read by a script.
   static boolean setting3117;
   static boolean setting3118;
   static boolean setting3119;
   static boolean setting3125;
   static boolean setting3126;
   static boolean setting3128;
   // The two ints of script command 3129; stored scaled, the real values are -180126681 *
   // setting3129First and -1899759423 * setting3129Second.
   static int setting3129First;
   static int setting3129Second;
   // With many players in view, idle ones are drawn with less detail (MapRegion.processTile).
   static boolean reduceCrowdDetail;
   // The scene draw counter; stored scaled, the real count is 433251189 * drawCycle.
   static int drawCycle;
   // The draw count at which a player centred on a tile was last added there, so that one
   // centred player per tile is added each draw.
   static int[][] tileDrawCycles = new int[104][104];
   // DelegatingCanvas, MenuRenderer, OpcodeType: menus, interface drawing, minimap.
   // Set while the layout is resizable (display mode 2 and up); stored plain.
   static boolean hasNewState;
   // Time of the last drawn frame in ms; 0 asks for a full redraw.
   static long lastFrameTime;
   // Root interface slots: rectangle of each slot drawn this frame, and its per-frame flags.
   // stored scaled; the real slot count is -299381207 * menuCount
   static int menuCount;
   static int[] regionX = new int[100];
   static int[] regionY = new int[100];
   static int[] regionWidth = new int[100];
   static int[] regionHeight = new int[100];
   static boolean[] sceneDrawnSlots = new boolean[100];
   static boolean[] minimapDrawnSlots = new boolean[100];
   // stored scaled; the real count is -1013102711 * redrawCount; above 1 every slot is redrawn
   static int redrawCount;
   // NPC indices in update order; stored scaled, the real count is -1341580853 * trackedCount
   static int trackedCount;
   static int[] npcIndices = new int[32768];
   // Context menu state: 1 == -1386896171 * dragState while an item is selected for "use".
   static int dragState;
   static String selectedVerb;
   // Targeting mode (a spell or an alternate action waits for its target).
   static boolean altHeld;
   static String altActionVerb;
   static String altActionName;
   // Item drag inside an inventory grid: start point and distance, each stored scaled
   // (-1174515377 * dragStartX, -675831127 * dragStartY, 1926743265 * dragDistance).
   static int dragStartX;
   static int dragStartY;
   static int dragDistance;
   // The slot under the mouse (1197792015 * hoverIndex) and the held slot (-1387762031 * hoverItem).
   static int hoverIndex;
   static int hoverItem;
   // Component drag: the dragged component, whether the drag has started and moved far enough, the
   // grab offset (-629047013 * dragOffsetX, -905027443 * dragOffsetY) and the box it stays in,
   // whose top-left is (-100852741 * minX, 1591600079 * minY).
   static InterfaceComponent draggedComponent;
   static boolean dragActive;
   static boolean dragReady;
   static int dragOffsetX;
   static int dragOffsetY;
   static InterfaceComponent dropTarget;
   static int minX;
   static int minY;
   // The component whose label shows the pending text instead of its own.
   static InterfaceComponent leftComponent;
   // Tooltip timer: the tooltip shows while 1103759249 * tipStart == -568759773 * tipEnd.
   static int tipStart;
   static int tipEnd;
   // Top-left of the 3D viewport component; stored scaled (1250195087 * dragX, 2089976861 * dragY).
   static int dragX;
   static int dragY;
   // Debug overlay (content type 1336): frames per second, stored scaled (2089018307 * fps).
   static boolean showDebugFps;
   static int fps;
   static boolean lowMemory;
   // Minimap: camera yaw (-1181284281 * cameraYaw, 0-2047), view mode (-391075689 * viewMode; 2 and
   // 5 blank the map), the map function icons and their tiles, and the flag cross.
   static int cameraYaw;
   static int viewMode;
   static int spriteCount;
   static int[] spriteX = new int[1000];
   static int[] spriteY = new int[1000];
   static Model[] spriteIds = new Model[1000];
   // Flag cross tile; stored scaled (819559807 * crossX, 480315863 * crossY), 0 when no flag is set.
   static int crossX;
   static int crossY;
   // Hint arrow over a tile (hint type 2); stored scaled (235732783 * hintTileX, -305597597 * hintTileY).
   static int hintTileX;
   static int hintTileY;

   // Script events queued by scripts (PlayerUpdater nodes), run after the current script.
   static LinkedQueue eventQueue = new LinkedQueue();
   // stored scaled; the real login step is 74683111 * loginState
   static int loginState;
   static boolean stateChanged;

   // NPC update (TileScene.updateTrackedActors): NPCs dropped by this update and NPCs with mask data to read; counts stored scaled (real
   // 1473777291 * staleCount, -1441129373 * maskCount).
   static int[] staleIndices = new int[32768];
   static int staleCount;
   static int[] maskIndices = new int[32768];
   static int maskCount;

   // 3D viewport fitting (TileScene.setViewportBounds). Zoom runs from zoomLow at height 334 to
   // zoomHigh at height 434; minAspect..maxAspect bound the aspect and minZoom..maxZoom the zoom
   // solved back from it. The defaults do not clamp.
   static int zoomLow = 256;
   static int zoomHigh = 256;
   static short minAspect = 1;
   static short maxAspect = 32767;
   static int minZoom = 1;
   static int maxZoom = 32767;
   static int scaleLow = 256;
   static int scaleHigh = 256;
   // The fitted viewport; stored scaled (real -1199540007 * viewportScale, -850286801 * viewportX,
   // 2010585181 * viewportY, 868408529 * viewportWidth, 775620137 * viewportHeight).
   static int viewportScale;
   static int viewportX;
   static int viewportY;
   static int viewportWidth;
   static int viewportHeight;

   public static void main(String[] args) {
      // Each setting is taken, in order, from a name=value argument, then the client.name system
      // property, then the default.
      serverHost = setting(args, "host", "127.0.0.1");
      updatePort = Integer.parseInt(setting(args, "updatePort", "43595"));
      gamePort = Integer.parseInt(setting(args, "gamePort", "43594"));
      cacheFolder = setting(args, "cache", System.getProperty("user.home") + "/.lanrotia_cache");
      // By default, the code base points at a web server on the same host as the game server.
      codeBase = setting(args, "codeBase", "http://" + serverHost + ":43596/");
      arguments = args;
      // open runs only after every setting is read, because it builds the stub from codeBase and
      // arguments and starts the loop thread, which reads serverHost.
      open();
      // Applied only after open has built the window and the canvas.
      DelegatingCanvas.setRenderMode(Integer.parseInt(setting(args, "displayMode", "1")), (byte) 14);
      // Set after the loop thread has started, so the first frames may run with the default of
      // false.
      showDebugFps = Boolean.parseBoolean(setting(args, "showFps", "false"));
   }

   static String setting(String[] args, String name, String fallback) {
      for (String arg : args) {
         // The name plus '=' must start the argument, so "hostname=x" does not match host; the
         // first match wins, and "host=" yields an empty string.
         if (arg.startsWith(name + "=")) {
            return arg.substring(name.length() + 1);
         }
      }

      // The system property is consulted only when no argument matched.
      return System.getProperty("client." + name, fallback);
   }

   /**
    * Opens the 765x503 window with the applet and its canvas, binds the frame buffer and starts
    * the loop thread.
    */
   static client open() {
      client applet = new client();
      BrowserLauncher.setAppletAndOs(applet, System.getProperty("os.name").toLowerCase());
      ClientException.applet = applet;
      // host() returns null without a code base, which leaves the applet without a stub.
      applet.setStub(host());
      applet.setLayout(null);
      // 765 x 503 is the fixed layout size, which layoutRoot also uses as its minimum.
      applet.setPreferredSize(new Dimension(765, 503));
      frame = new Frame("Lanrotia");
      frame.setResizable(false);
      frame.add(applet);
      // Closing the window stops the loop and exits the JVM at once.
      frame.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent event) {
            stopped = true;
            frame.dispose();
            System.exit(0);
         }
      });
      // pack sizes the frame around the applet's preferred size; the canvas then needs explicit
      // bounds, because the applet has no layout manager.
      frame.pack();
      PlayerSync.gameFrame = new PlayerSync(frame);
      // The listener only sets the flag; the relayout happens in cycle, on the loop thread, while
      // in game.
      frame.addComponentListener(new java.awt.event.ComponentAdapter() {
         @Override
         public void componentResized(java.awt.event.ComponentEvent event) {
            resized = true;
         }
      });
      canvas = new DelegatingCanvas(applet);
      applet.add(canvas);
      canvas.setBounds(0, 0, 765, 503);
      // The applet itself handles every input event of the canvas.
      canvas.addMouseListener(applet);
      canvas.addMouseMotionListener(applet);
      canvas.addMouseWheelListener(applet);
      canvas.addKeyListener(applet);
      canvas.addFocusListener(applet);
      // Keeps Tab from moving focus, so keyPressed receives it as game key 80.
      canvas.setFocusTraversalKeysEnabled(false);
      frame.setVisible(true);
      canvas.requestFocus();
      // The width and the frame buffer are set before the loop starts, because draw activates
      // Canvas2.canvas from its first pass.
      Display.width = 765 * 1861612025;
      Canvas2.canvas = new BufferedCanvasImage(765, 503, canvas);
      ArchiveCodec.instance = new RateLimiter();
      TitleScreen.statusText = "Connecting to update server";
      Thread thread = new Thread(applet, "client");
      // As a daemon, the loop thread does not keep the JVM alive on its own.
      thread.setDaemon(true);
      thread.start();
      return applet;
   }

   /**
    * The loop: each pass sleeps until the next 20 ms logic cycle is due, runs the cycles that are
    * due and draws one frame. An exception that escapes goes to the error report.
    */
   @Override
   public void run() {
      try {
         while (!stopped) {
            // More than one cycle may be due after a stall; all of them run back to back before a
            // single frame is drawn, so the logic catches up while frames are skipped.
            int cycles = ArchiveCodec.instance.sleepAndAdvance(20, 1, 0);
            scrollSpeed = cycles * -1138002655;
            for (int i = 0; i < cycles; ++i) {
               cycle();
            }

            draw();
         }
      } catch (Throwable throwable) {
         // Any Throwable, errors included, is reported and ends the loop; the window stays open
         // but no longer updates.
         ClientException.reportError(null, throwable);
         stopped = true;
      }
   }

   static void cycle() {
      // The counter advances once per cycle, in its stored multiplied form.
      gameCycle += 1451173471;
      lastCycleTime = Clock.getMonotonicTime();
      // The click the listener left is moved into MouseState for this cycle, then cleared, so only
      // this cycle handles it.
      MouseState.buttonState = pendingButton * 918568647;
      MouseState.mouseX = pendingClickX * 541386927;
      MouseState.mouseY = pendingClickY * -1987490493;
      pendingButton = 0;
      // updateCache runs in every state, since the update-server connection is needed in game as
      // well.
      updateCache();
      MusicPlayer.process();
      // The title screen, the login and the game connection (LoginHandler, PacketDispatcher).
      int state = 298418965 * gameState;
      // States 10 and 11 are the title screen; its saved preferences load the first time it is
      // entered.
      if (state == 10 || state == 11) {
         if (actionRenderer == null) {
            openTitleScreen();
         }

         SocketStream.handleClick(null, (byte) 0);
      } else if (state == 20) {
         // State 20 is the login.
         TitleFlames.update();
         LoginHandler.process();
      } else if (state == 30) {
         // Of the in-game states, only 30 runs here, in this order: chat, packets, scripts, region
         // loading, spawns, actors, then the logout check, the relayout and the interface input.
         ChatBox.process();
         PacketDispatcher.process();
         Script.cycle();
         RegionLoader.process();
         SceneUtil.processPendingSpawns();
         ActorEntity.processAll();
         checkLogout();
         // The state is checked again after checkLogout, which may just have left the game; a
         // resize seen out of game stays flagged until state 30 returns.
         if (resized && 298418965 * gameState == 30) {
            resized = false;
            BrowserLauncher.revalidateLayout((byte) 16);
         }

         if (298418965 * gameState == 30) {
            processInterfaceInput();
         }
      }
   }

   static void draw() {
      // State 0 draws the loading screen, 10 to 20 the title screen and login, and 30 the game;
      // any other state leaves the buffer as it was and only presents it.
      if (0 == 298418965 * gameState) {
         drawLoadingScreen();
      } else if (298418965 * gameState >= 10 && 298418965 * gameState <= 20) {
         drawTitleScreen();
      } else if (30 == 298418965 * gameState) {
         drawGameScreen();
      }

      // The buffer is copied to the canvas on every pass, whatever the state.
      Canvas2.canvas.drawAtPoint(0, 0, 0);
      ++frameCount;
      // The frames of the last whole second (content type 1336 shows them).
      long second = System.currentTimeMillis() / 1000L;
      // fps counts the frames of the previous whole second and is updated on the first frame of a
      // new second; for example, frameCount 3100 now and 3050 at the last change give 50.
      if (second != fpsSecond) {
         fps = (frameCount - fpsFrames) * -543709973;
         fpsSecond = second;
         fpsFrames = frameCount;
      }
   }

   /**
    * The loading screen before the fonts are in the cache: the bar of the title screen's loading
    * state, with its message drawn in a plain AWT font.
    */
   static void drawLoadingScreen() {
      Canvas2.canvas.activate(0);
      Rasterizer.clearPixels();
      // The bar is 304 x 34 pixels, centred on x 382 of the 765-pixel screen, so it starts at 230.
      int x = 382 - 152;
      int y = 233;
      // progressBarWidth holds the percent times 3 (setLoadProgress), so the fill runs from 0 to
      // 300 pixels of the 300-pixel inner bar; for example, 45 percent fills 135.
      int filled = TitleScreen.progressBarWidth * -690961815;
      Rasterizer.drawRectBorder(x, y, 304, 34, 9179409);
      Rasterizer.drawRectBorder(x + 1, y + 1, 302, 32, 0);
      Rasterizer.fillRect(x + 2, y + 2, filled, 30, 9179409);
      Rasterizer.fillRect(x + 2 + filled, y + 2, 300 - filled, 30, 0);
      Graphics graphics = ((BufferedCanvasImage) Canvas2.canvas).image.getGraphics();
      graphics.setFont(new Font("Helvetica", Font.BOLD, 13));
      graphics.setColor(Color.white);
      // filled / 3 turns the width back into a percent, so 135 shows as 45%.
      String text = TitleScreen.statusText + " - " + filled / 3 + "%";
      graphics.drawString(text, 382 - graphics.getFontMetrics().stringWidth(text) / 2, y + 22);
      // A new Graphics is taken on every frame, so each one is disposed here.
      graphics.dispose();
   }

   @Override
   public void paint(Graphics graphics) {
      // The buffer is null until open has made it, and AWT may ask for a paint before then.
      if (Canvas2.canvas != null) {
         ((BufferedCanvasImage) Canvas2.canvas).drawImageAt(graphics, 0, 0, 706628165);
      }
   }

   @Override
   public void update(Graphics graphics) {
      // Goes straight to paint and skips AWT's default background clear, which would flicker.
      paint(graphics);
   }

   @Override
   public void mousePressed(MouseEvent event) {
      pendingClickX = event.getX();
      pendingClickY = event.getY();
      // Meta-down or button 3 counts as right (2); any other button counts as left (1).
      pendingButton = event.isMetaDown() || event.getButton() == MouseEvent.BUTTON3 ? 2 : 1;
      // heldButton follows the button until it is released, while pendingButton is a click seen
      // for one cycle.
      heldButton = pendingButton;
      CursorState.mouseX = event.getX() * -1069198773;
      CursorState.mouseY = event.getY() * -1963313083;
   }

   @Override
   public void mouseReleased(MouseEvent event) {
      heldButton = 0;
   }

   @Override
   public void mouseClicked(MouseEvent event) {
   }

   @Override
   public void mouseEntered(MouseEvent event) {
   }

   @Override
   public void mouseExited(MouseEvent event) {
      // Parks the cursor at -1, -1, off every component, so nothing counts as under the mouse.
      CursorState.mouseX = -1 * -1069198773;
      CursorState.mouseY = -1 * -1963313083;
   }

   @Override
   public void mouseMoved(MouseEvent event) {
      CursorState.mouseX = event.getX() * -1069198773;
      CursorState.mouseY = event.getY() * -1963313083;
   }

   @Override
   public void mouseWheelMoved(java.awt.event.MouseWheelEvent event) {
      // Notches add up until processInterfaceInput clears them each cycle; a scroll layer under
      // the mouse uses them up first.
      wheel += event.getWheelRotation();
   }

   @Override
   public void mouseDragged(MouseEvent event) {
      // A drag moves the cursor like a plain move; press and release track the held button.
      mouseMoved(event);
   }

   @Override
   public void keyPressed(KeyEvent event) {
      // The key ring has 128 slots: the next index wraps with & 127, and a key is dropped when the
      // next write slot is the read slot, so one slot always stays empty.
      int next = KeyInput.writeIndex + 1 & 127;
      if (next != KeyInput.readIndex) {
         KeyInput.codes[KeyInput.writeIndex] = keyCode(event.getKeyCode());
         KeyInput.chars[KeyInput.writeIndex] = event.getKeyChar();
         KeyInput.writeIndex = next;
      }

      // Consumed so that AWT does not act on the key any further.
      event.consume();
   }

   @Override
   public void keyReleased(KeyEvent event) {
      event.consume();
   }

   @Override
   public void keyTyped(KeyEvent event) {
      event.consume();
   }

   @Override
   public void focusGained(FocusEvent event) {
   }

   @Override
   public void focusLost(FocusEvent event) {
      // Losing focus drops a click that no cycle has taken yet; heldButton keeps its value.
      pendingButton = 0;
   }

   // --- the cache update and the loading sequence ---
   // Archives the client creates, by id: 0 frame bases, 1 frames, 2 config, 3 interfaces, 4 sound
   // effects, 5 maps, 6 music, 7 models, 8 sprites, 9 textures, 10 binary, 11 jingles, 12 scripts,
   // 13 fonts, 14 instruments, 15 sound samples, 16 world map (WorldMap.ARCHIVE). The master
   // table covers every one of them.
   static final int ARCHIVE_COUNT = 17;
   // Sent on a new update-server connection after the connection type (GameMode.SLOT_A, whose
   // payload is these 4 bytes); the server answers one byte, 0 when it serves this revision.
   static final int UPDATE_REVISION = 1;
   // The archives by id, made at the first loading step.
   static StreamRequest[] archives;
   // Loading step: 0 open the disk cache and make the archives, 1 wait for the indexes, 2 download
   // the archives loading needs, 3 load the title screen's fonts and sprites, 4 show the full
   // bar, 5 done.
   static int loadStep;
   // The frame count when the loading bar reached 100%.
   static int loadedFrame;
   // Time (TimeUtil.now) before which no new update-server connection is tried.
   static long updateRetryTime;
   // Fonts by name, from the sprite and font archives.
   static DefinitionCache2 fontCache;

   /**
    * Runs the update-server connection each cycle (connects, pumps ResourceLoader, reconnects after
    * a loss), and while the game state is 0 the loading steps, which end in the title screen state.
    */
   static void updateCache() {
      // A connection is tried only when none is open, a host is set and the retry time has passed;
      // a failed try pushes that time 5 s ahead.
      if (ResourceLoader.stream == null && serverHost != null && TimeUtil.now(0) >= updateRetryTime) {
         connectUpdateServer();
      }

      // A one-second wait is set only once the earlier wait is over, so it never shortens the 5 s
      // wait after a failed connect.
      if (!ResourceLoader.pumpBuffered() && ResourceLoader.stream == null && updateRetryTime < TimeUtil.now(0)) {
         updateRetryTime = TimeUtil.now(0) + 1000;
      }

      // The loading steps below run only in state 0; the connection handling above runs in every
      // state.
      if (0 != 298418965 * gameState) {
         return;
      }

      // Step 0 runs once and moves straight on to step 1 in the same cycle.
      if (loadStep == 0) {
         openDiskCache();
         archives = new StreamRequest[ARCHIVE_COUNT];
         for (int id = 0; id < ARCHIVE_COUNT; ++id) {
            // Each archive id, from 0 to 16, gets its own stream request.
            archives[id] = Clock.createCacheStream(id, false, false, true, 0);
         }

         // The master table: every archive's index CRC and version, handed to process.
         ResourceLoader.enqueueRequestCopy(null, 255, 255, 0, (byte) 0, true);
         loadStep = 1;
      }

      if (loadStep == 1) {
         // The indexes fill the first 20 percent of the bar; for example, 8 of 17 ready shows 8 *
         // 20 / 17 = 9.
         int ready = 0;
         for (int id = 0; id < ARCHIVE_COUNT; ++id) {
            if (archives[id].indexReady) {
               ++ready;
            }
         }

         setLoadProgress("Checking for updates", ready * 20 / ARCHIVE_COUNT);
         // Nothing below runs until every index is in.
         if (ready < ARCHIVE_COUNT) {
            return;
         }

         ConfigDefinition.bindArchives(archives[2], archives[7], archives[8], archives[13], archives[1], archives[0], archives[9]);
         CacheIndex.archive = archives[3];
         // The scene and the collision maps of the four planes, which a map region fills and a
         // logout resets (ConfigDefinition.unloadCaches).
         ClientConstants.fontCache = new FontCache();
         for (int plane = 0; plane < 4; ++plane) {
            planeData[plane] = new PathFinderContext(RegionLoader.SIZE, RegionLoader.SIZE);
         }

         // Both arrays are sized by the interface archive's group count, so every group id has a
         // slot for its components and for its loaded flag.
         DefinitionCache.components = new InterfaceComponent[archives[3].getGroupCount()][];
         LoadedFlags.loaded = new boolean[archives[3].getGroupCount()];
         ArchiveHolder.sounds = archives[4];
         ArchiveHolder.maps = archives[5];
         BitBuffer.musicArchive = archives[6];
         // The same music archive goes to both fields.
         BitBuffer.archive = archives[6];
         ArchiveHolder.binary = archives[10];
         ArchiveHolder.jingles = archives[11];
         // The sound archives and the music mixer (the title screen's music toggle resets it).
         ProjectileRenderer.setRenderTargets(archives[4], archives[14], archives[15], new SoundMixer(), (byte) 0);
         MusicPlayer.init();
         CacheInfo2.cacheSource = archives[8];
         Script.archive = archives[12];
         loadStep = 2;
      }

      // The scripts come down whole too, so that a listener's script is there when it fires.
      if (loadStep == 2 && !archives[12].isFullyLoaded()) {
         return;
      }

      // The interfaces come down whole as well, so that a packet about a component finds its group.
      if (loadStep == 2 && !archives[3].isFullyLoaded()) {
         return;
      }

      if (loadStep == 2) {
         // Config (every definition kind), sprites and fonts come down whole; the other archives
         // load their groups on first use.
         boolean done = archives[2].isFullyLoaded() & archives[8].isFullyLoaded() & archives[13].isFullyLoaded();
         // Three percents of 0 to 100 add up to 0 to 300, scaled into the 20 to 90 band; for
         // example, 100, 50 and 0 sum to 150 and show 20 + 150 * 70 / 300 = 55.
         int percent = archives[2].getLoadedPercent() + archives[8].getLoadedPercent() + archives[13].getLoadedPercent();
         setLoadProgress("Loading game data", 20 + percent * 70 / 300);
         // Definitions load only after all three archives are complete, and a false from
         // loadDefinitions repeats this step at the next cycle.
         if (!done || !ObjectDefinition2.loadDefinitions(archives[2], archives[8])) {
            return;
         }

         loadStep = 3;
      }

      if (loadStep == 3) {
         setLoadProgress("Loading title screen", 90);
         // Fonts are looked up by name across the sprite and font archives.
         fontCache = new DefinitionCache2(archives[8], archives[13]);
         // This replaces the empty map with the loaded fonts, which the title screen and the game
         // look up by InterfaceIds key.
         interfaces = fontCache.loadAll(InterfaceIds.FONTS, 0);
         Fonts.overheadFont = (Graphics2) interfaces.get(InterfaceIds.HEALTH_OVERLAY);
         Fonts.overlayFont = (Graphics2) interfaces.get(InterfaceIds.BOLD_FONT);
         ClientState2.smallFont = (Graphics2) interfaces.get(InterfaceIds.SMALL_FONT);
         LabelComparator.comparators = MapRegion.loadFloors(archives[8], "scrollbar", "", -346851559);
         // Hitsplats without a font of their own use the bold one.
         Defaults.defaultFont = Fonts.overlayFont;
         // The icons over actors: hint arrows and the two kinds of head icon.
         HintIcons.sprites = MapRegion.loadFloors(archives[8], "headicons_hint", "", -346851559);
         ModelSize.iconSprites = MapRegion.loadFloors(archives[8], "headicons_pk", "", -346851559);
         ModelLoader.headIconSprites = MapRegion.loadFloors(archives[8], "headicons_prayer", "", -346851559);
         // The player looks' colours: per colour slot the model colour that is replaced and the
         // palette of the designer's choices (16-bit HSL: 6 bits hue, 3 saturation, 7 lightness).
         PlayerAppearance.recolorTargets = new short[5];
         PlayerAppearance.colorPalettes = new short[5][8];
         for (int slot = 0; slot < 5; ++slot) {
            // Each slot gets hue slot * 12 in the top 6 bits, saturation 4 and lightness 64; for
            // example, slot 2 gives 24 << 10 | 512 | 64 = 25152.
            PlayerAppearance.recolorTargets[slot] = (short) (slot * 12 << 10 | 4 << 7 | 64);
            for (int choice = 0; choice < 8; ++choice) {
               // Choice hues step by 8 from 0 to 56, with lightness 40 plus 10 per slot; for
               // example, slot 1, choice 3 gives 25138, and values above 32767 turn into negative
               // shorts but keep their 16 bits.
               PlayerAppearance.colorPalettes[slot][choice] = (short) (choice * 8 << 10 | 4 << 7 | 40 + slot * 10);
            }
         }
         // The title_background group must hold at least two sprites: index 0 is the banner and
         // index 1 the background.
         Model[] background = ArchiveLoader.lookupGroups(archives[8], "title_background", "", 0);
         Banner.sprite = background[0];
         TitleScreen.backgroundSprite = background[1];
         Progress.bar = CountUtil.loadSprite(archives[8], "title_bar", "", 0);
         LoginLogo.sprite = CountUtil.loadSprite(archives[8], "login_box", "", 0);
         TitleScreen.titleButtonSprite = CountUtil.loadSprite(archives[8], "title_button", "", 0);
         Sprite[] radio = MapRegion.loadFloors(archives[8], "radio_buttons", "", -346851559);
         TitleScreen.radioButtonSprite = radio[0];
         TitleScreen.radioSpriteAlt = radio[1];
         Padding.checkboxSprites = MapRegion.loadFloors(archives[8], "checkboxes", "", -346851559);
         ScriptLoaders.scriptLoaders = MapRegion.loadFloors(archives[8], "title_icons", "", -346851559);
         setLoadProgress("Loading title screen", 100);
         // The frame number is kept so that the switch to the title screen waits until a frame
         // with the full bar has been drawn.
         loadedFrame = frameCount;
         loadStep = 4;
      }

      // The title screen follows once the full bar has been drawn.
      if (loadStep == 4 && frameCount > loadedFrame) {
         // Game state 10, stored multiplied, is the title screen; from step 5 on, this method only
         // tends the connection.
         gameState = 10 * 1875751997;
         loadStep = 5;
      }
   }

   static void setLoadProgress(String text, int percent) {
      TitleScreen.statusText = text;
      // The width is the percent times 3 pixels, stored multiplied; drawLoadingScreen divides by 3
      // again for the text.
      TitleScreen.progressBarWidth = percent * 3 * -1164907047;
   }

   /**
    * Opens the disk cache in the cache folder: one data file shared by every archive, one index
    * file per archive and one for the master index (archive 255). Without a cache folder, or when
    * the files cannot be opened, the archives keep their groups in memory only.
    */
   static void openDiskCache() {
      // main always sets a folder, either from the settings or the home folder default.
      if (cacheFolder == null) {
         return;
      }

      try {
         java.io.File folder = new java.io.File(cacheFolder);
         // The mkdirs result is not checked; a folder that cannot be used surfaces as an
         // IOException on the opens below.
         folder.mkdirs();
         FileCache.directory = folder;
         FileCache.ready = true;
         // All archives share one data file; each has its own index file, named indexFileName plus
         // its id.
         CacheStore.archiveFile = new java.io.RandomAccessFile(FileCache.resolveDataFile("main_file_cache.dat"), "rw");
         DetailLevel.entries = new java.io.RandomAccessFile[ARCHIVE_COUNT];
         for (int id = 0; id < ARCHIVE_COUNT; ++id) {
            DetailLevel.entries[id] = new java.io.RandomAccessFile(FileCache.resolveIndexFile(CacheReader.indexFileName + id), "rw");
         }

         // The master index (255) gets a store of its own over the same data file.
         KeyComparator.sortCache = new StreamLoader(255, CacheStore.archiveFile, new java.io.RandomAccessFile(FileCache.resolveIndexFile(CacheReader.indexFileName + 255), "rw"), 1000000);
      } catch (java.io.IOException | RuntimeException e) {
         // Both references go back to null, so that no half-opened store is used.
         CacheStore.archiveFile = null;
         KeyComparator.sortCache = null;
      }
   }

   /**
    * Opens the update-server connection from the settings: sends the connection type
    * (GameMode.SLOT_A) and UPDATE_REVISION, reads the one-byte answer, then hands the stream to
    * ResourceLoader, which sends the status and re-sends the requests that were in flight. A
    * failure waits 5 s before the next try.
    */
   static void connectUpdateServer() {
      java.net.Socket socket = new java.net.Socket();
      try {
         // The connect gives up after 5 s; since this runs on the loop thread, frames stall while
         // it waits.
         socket.connect(new java.net.InetSocketAddress(serverHost, updatePort), 5000);
         SocketStream stream = new SocketStream(socket, 5000, 5000);
         // Five bytes: the connection-type byte, then the 4-byte revision.
         PacketBuffer2 hello = new PacketBuffer2(5);
         hello.writeByte(-1187276793 * GameMode.SLOT_A.id, 0);
         hello.writeInt(UPDATE_REVISION, 0);
         stream.writeBlock(hello.data, 0, 5, -1491035871);
         // A non-zero answer is turned into an IOException, so it takes the same retry path as a
         // failed connection.
         int answer = stream.readByte((byte) 0);
         if (answer != 0) {
            stream.shutdown(0);
            throw new java.io.IOException("update server answered " + answer);
         }

         // The flag tells ResourceLoader whether the client is in game (state 30 and up).
         ResourceLoader.reconnect(stream, 298418965 * gameState >= 30);
      } catch (java.io.IOException | RuntimeException e) {
         try {
            socket.close();
         } catch (java.io.IOException ignored) {
         }

         // A failed attempt waits 5 s before the next connect, measured on the same clock as the
         // check in updateCache.
         updateRetryTime = TimeUtil.now(0) + 5000;
         // During loading, the status line goes back to the connecting text, so the bar shows the
         // wait.
         if (0 == 298418965 * gameState) {
            TitleScreen.statusText = "Connecting to update server";
         }
      }
   }

   // --- the title screen, the login and the game connection ---

   /**
    * The title screen and the login form (game states 10 to 20), with the fonts of the loading
    * sequence: bold for the texts, small for the labels, plain for the notices.
    */
   static void drawTitleScreen() {
      Canvas2.canvas.activate(0);
      Rasterizer.clearPixels();
      // The fonts come from the map that step 3 filled, and the title states are only reached
      // after that step.
      VoiceMixerStream.drawGameFrame((Graphics2) interfaces.get(InterfaceIds.BOLD_FONT), (Graphics2) interfaces.get(InterfaceIds.SMALL_FONT), (Graphics2) interfaces.get(InterfaceIds.PLAIN_FONT), true, -1481656902);
   }

   /**
    * The logged-in state (game state 30): the root interface (every slot redrawn, since the frame
    * starts cleared), then the open menu, or the top entry's text at the top left.
    */
   static void drawGameScreen() {
      Canvas2.canvas.activate(0);
      Rasterizer.clearPixels();
      // The slot count starts from 0 each frame, before the root is drawn.
      menuCount = 0;
      java.util.Arrays.fill(regionDirty, true);
      int root = -1366454627 * rootInterfaceId;
      // Nothing is drawn until the root group's definitions are loaded; a root of -1 means none is
      // open.
      if (root != -1 && ConfigLoader.loadDefinitions(root, (short) 0)) {
         DelegatingCanvas.drawEntities(DefinitionCache.components[root], -1, 0, 0, Rasterizer.width, Rasterizer.height, 0, 0, -1, 1865367020);
      }

      // A dragged component that is not drawn in its place goes over everything else.
      if (draggedComponent != null && !draggedComponent.canDrag && SelectionState.components != null) {
         // The dragged component's layer is drawn at the mouse position as last seen by TileState
         // and TargetState.
         DelegatingCanvas.drawEntities(SelectionState.components, -1412584499, 0, 0, Rasterizer.width, Rasterizer.height, 343740281 * TileState.mouseX, -1376899201 * TargetState.mouseY, -1, 1865367020);
      }

      // The clip goes back to the whole canvas, so the menu and the chat are not cut by the last
      // component's clip.
      Rasterizer.setClip(0, 0, Rasterizer.width, Rasterizer.height);
      if (entryListOpen) {
         BufferPool.drawOverlay((byte) 0);
         // The entry under the mouse is outlined (MenuRenderer, a deferred outline).
         int menuX = 1122519331 * Defaults.overlayX;
         int menuY = -1304361363 * ScriptSnapshot.overlayY;
         int mouseX = 505374563 * CursorState.mouseX;
         // Rows are 15 pixels high and start 18 below the box top; for example, a mouse 50 below
         // the top is on row (50 - 18) / 15 = 2.
         int row = (-199746931 * CursorState.mouseY - menuY - 18) / 15;
         if (mouseX > menuX && mouseX < menuX + -806646689 * Buffer.overlayWidth && row >= 0 && row < 1938402333 * entryCount) {
            // The outline covers one 15-pixel row, from 19 to 34 below the top for row 0.
            new MenuRenderer(menuX + 1, menuY + 19 + 15 * row, menuX + -806646689 * Buffer.overlayWidth - 1, menuY + 34 + 15 * row, 16776960).execute();
         }
      } else if (1938402333 * entryCount > 0) {
         // With the menu closed, the highest index, which is the entry a left click runs, is shown
         // at the top left.
         int top = 1938402333 * entryCount - 1;
         // The separator is added only when the entry has a target.
         Fonts.overlayFont.drawLeft(entryTargets[top].length() > 0 ? entryActions[top] + Constants2.entrySeparator + entryTargets[top] : entryActions[top], 4, 15, 16777215, 0);
      }

      ChatBox.draw((Graphics2) interfaces.get(InterfaceIds.PLAIN_FONT));
   }

   /**
    * The game's own code of a key (the title screen reads 13 escape, 80 tab, 84 enter and 85
    * backspace); -1 for a key without one.
    */
   static int keyCode(int javaKey) {
      switch (javaKey) {
         case KeyEvent.VK_ESCAPE:
            return 13;
         case KeyEvent.VK_TAB:
            return 80;
         case KeyEvent.VK_ENTER:
            return 84;
         case KeyEvent.VK_BACK_SPACE:
            return 85;
         default:
            return -1;
      }
   }

   /**
    * The first time the title screen shows: the saved preferences, and the remembered username
    * with its checkbox ticked.
    */
   static void openTitleScreen() {
      // Called only while actionRenderer is still null, so the preferences load once.
      actionRenderer = ActionRenderer.load();
      // A saved username fills in the login and ticks the remember box.
      if (actionRenderer.selection != null) {
         TitleScreen.loginUsername = actionRenderer.selection;
         TitleScreen.rememberUsername = true;
      }

      playTitleSong();
   }

   /**
    * The title music, on the first start and after a logout, unless the music toggle has turned
    * it off.
    */
   static void playTitleSong() {
      // An enabled flag means the music toggle is off, so no song starts.
      if (!actionRenderer.enabled) {
         int groupId = BitBuffer.archive.getGroupId("scape main", -84448594);
         PoolableNode.setConfig(BitBuffer.archive, groupId, BitBuffer.archive.getFileIdByName(groupId, "", -819683025), 255, false, (byte) 11);
      }
   }

   // The applet's host: stub, browser, error reports, logout.
   // The web server of the applet's code base (error reports, relative links); null leaves the
   // applet without a stub, as before a page has loaded it.
   static String codeBase;
   // The program's "name=value" arguments, the page parameters of the applet's stub.
   static String[] arguments = {};

   /**
    * The applet's stub from the settings, with the browser (the stand-in on this machine) as its
    * context; null without a code base.
    */
   static AppletHost host() {
      try {
         // The stub is built from codeBase and the program's arguments; a malformed code base is
         // reported, and the applet runs without a stub.
         return codeBase == null ? null : new AppletHost(codeBase, arguments, new BrowserStandIn());
      } catch (java.net.MalformedURLException e) {
         ClientException.reportError("code base " + codeBase, e);
         return null;
      }
   }

   /**
    * The logout button (a component of content type 205, GzipDecompressor.handleServerOpcode
    * sets pendingAction) ends the session: the connection closes, the game state is reset
    * (GameResetter) and the title screen's login form shows, as after the server's LOGOUT.
    */
   static void checkLogout() {
      // The flag is cleared before leaving the game, so one click logs out only once.
      if (pendingAction != 0 && 298418965 * gameState == 30) {
         pendingAction = 0;
         LoginHandler.leaveGame(null);
      }
   }

   // The game screen: interfaces, their input and the right-click menu.
   // Client packets of the interface actions (README "Client packets"): a button (component id),
   // an op on a component or an item (component id, slot, item id, op), a dialogue continue
   // (component id, slot), an item moved between slots (component id, from, to), and the close
   // of the open sub-interfaces (no payload; script command 3103 sends the same).
   static final OpcodeType BUTTON_CLICK = OpcodeType.TYPE_73;
   static final OpcodeType COMPONENT_OP = OpcodeType.TYPE_59;
   static final OpcodeType CONTINUE_CLICK = OpcodeType.TYPE_64;
   static final OpcodeType ITEM_MOVE = OpcodeType.TYPE_17;
   static final OpcodeType CLOSE_INTERFACE = OpcodeType.TYPE_69;
   // Menu entry types of the components: 40 ok, 41 target, 42 close, 43 toggle, 44 select,
   // 45 continue (button types 1-6), 46 the selected item used on an item slot, 47 op on a
   // component, 48 op on an item slot ("Use" selects the item). The scene's types (the pick
   // list: 1-23, 30-37, 1001-1004 and those + 2000) are DelegatingCanvas.buildContextMenu's.
   static final int[] BUTTON_ENTRY_TYPES = {0, 40, 41, 42, 43, 44, 45};
   // The mouse button held down (0 none, 1 left, 2 right), set by the listener.
   static volatile int heldButton;
   // Cycles the tooltip component has been under the mouse.
   static int tooltipCycles;
   // The second fps counts from, and the frame count at its start.
   static long fpsSecond;
   static int fpsFrames;
   // The point under the mouse on the minimap, right of and above its centre; null when the
   // mouse is not over it. A left click there walks (RegionLoader.clickMinimap).
   static int[] minimapPoint;
   // Wheel notches since the last cycle (down positive).
   static volatile int wheel;
   // The draggable component under the mouse and its parent's origin on the canvas, and the
   // component it would be dropped on (the last one under the mouse).
   static InterfaceComponent dragCandidate;
   static int[] dragOrigin;
   static InterfaceComponent dropCandidate;
   static final OpcodeType COMPONENT_DRAG = OpcodeType.TYPE_18;
   // An item used on another (the used item's component id, slot and item id, the target's
   // component id and slot).
   static final OpcodeType ITEM_ON_ITEM = OpcodeType.TYPE_15;
   // The entry count before the scene's entries of this pass, -1 when the viewport offered none.
   static int sceneEntryStart;

   /**
    * The root interface group (server packet IF_OPEN_ROOT): the sub-interfaces of the former
    * root are closed, the new group's load listeners run and the layout follows the display mode.
    */
   static void openRootInterface(int group) {
      // Every sub-interface of the former root is closed before the new root is set.
      for (GameResetter node = (GameResetter) openChildren.first(); node != null; node = (GameResetter) openChildren.next()) {
         BrowserLauncher.clearEntityState(node, true, (byte) 0);
      }

      rootInterfaceId = group * 1423796149;
      // The group may not be loaded yet; each drawing and input pass asks loadDefinitions again
      // until it is.
      ConfigLoader.loadDefinitions(group, (short) 0);
      DynamicObject.notifyInterfaceLoaded(group, 1, 0);
      // The layout follows the load, so the layout pass finds the new root's components.
      BrowserLauncher.revalidateLayout((byte) 16);
   }

   /**
    * Opens group on the container parentId (server packet IF_OPEN_SUB), in place of what was open
    * there; type 0 and 3 are closed by a close button and script command 3103, others stay.
    */
   static GameResetter openSubInterface(int parentId, int group, int type) {
      GameResetter open = (GameResetter) openChildren.find(parentId);
      if (open != null) {
         // The flag is true only when a different group replaces the open one; reopening the same
         // group passes false.
         BrowserLauncher.clearEntityState(open, -291936541 * open.slotIndex != group, (byte) 0);
      }

      GameResetter node = new GameResetter();
      // Group and type are stored multiplied; processComponents and runMenuEntry read them back
      // with the matching factors.
      node.slotIndex = group * 1179193035;
      node.pageIndex = type * -1407782441;
      // The node is keyed by the container id, which is how Widgets.lookupParent and
      // processComponents find what is open inside a layer.
      openChildren.put(node, parentId);
      ConfigLoader.loadDefinitions(group, (short) 0);
      // The container is queued through EntityQueueOps, like every other component changed here.
      EntityQueueOps.enqueue(ExceptionWrapper.getComponent(parentId, 0), -771426395);
      DynamicObject.notifyInterfaceLoaded(group, 1, 0);
      return node;
   }

   /**
    * Closes the sub-interface open on parentId (server packet IF_CLOSE_SUB); nothing when none is.
    */
   static void closeSubInterface(int parentId) {
      GameResetter node = (GameResetter) openChildren.find(parentId);
      if (node != null) {
         BrowserLauncher.clearEntityState(node, true, (byte) 0);
      }
   }

   /**
    * Hands an interface packet (opcodes 10-19) to its code; false for another packet.
    */
   static boolean readInterfacePacket(PacketHolder packet, BitBuffer buffer) {
      if (packet == PacketHolder.IF_OPEN_ROOT) {
         // IF_OPEN_ROOT carries one unsigned short, the group.
         openRootInterface(buffer.readUnsignedShort((byte) 0));
         return true;
      }

      if (packet == PacketHolder.IF_OPEN_SUB) {
         // IF_OPEN_SUB reads an int parent id, an unsigned short group and an unsigned byte type,
         // in that order.
         int parentId = buffer.readInt(0);
         int group = buffer.readUnsignedShort((byte) 0);
         openSubInterface(parentId, group, buffer.readUnsignedByte(0));
         return true;
      }

      if (packet == PacketHolder.IF_CLOSE_SUB) {
         closeSubInterface(buffer.readInt(0));
         return true;
      }

      // Component packets form one run of ids, from IF_SET_TEXT to IF_SET_SCROLL; anything outside
      // that run is not an interface packet.
      if (packet.id < PacketHolder.IF_SET_TEXT.id || packet.id > PacketHolder.IF_SET_SCROLL.id) {
         return false;
      }

      InterfaceComponent component = ExceptionWrapper.getComponent(buffer.readInt(0), 0);
      // A component that cannot be found is still reported as handled.
      if (component == null) {
         return true;
      }

      if (packet == PacketHolder.IF_SET_TEXT) {
         component.label = buffer.readStringUtf8(540415548);
      } else if (packet == PacketHolder.IF_SET_HIDDEN) {
         // A byte of 1 sets interactable; any other value clears it.
         component.interactable = buffer.readUnsignedByte(0) == 1;
      } else if (packet == PacketHolder.IF_SET_COLOUR) {
         component.tintC = buffer.readInt(0) * 649454707;
      } else if (packet == PacketHolder.IF_SET_SPRITE) {
         component.spriteA = InterfaceComponent.readId(buffer);
      } else if (packet == PacketHolder.IF_SET_MODEL) {
         component.modelType = 1 * -1080660841;
         component.modelIdA = InterfaceComponent.readId(buffer);
      } else if (packet == PacketHolder.IF_SET_ITEMS) {
         // Each slot below count reads an unsigned short into itemSprites and an int into
         // spriteIds, and later slots become 0; itemSprites holds item id + 1, so 0 marks an empty
         // slot.
         int count = buffer.readUnsignedShort((byte) 0);
         for (int slot = 0; slot < component.itemSprites.length; ++slot) {
            component.itemSprites[slot] = slot < count ? buffer.readUnsignedShort((byte) 0) : 0;
            component.spriteIds[slot] = slot < count ? buffer.readInt(0) : 0;
         }

         Script.inventoryChanged(1531551039 * component.hashKey);
      } else {
         // Any other id in the run sets the scroll position.
         component.scrollPos = buffer.readUnsignedShort((byte) 0) * 496659615;
      }

      // Every handled change queues the component.
      EntityQueueOps.enqueue(component, -771426395);
      return true;
   }

   /**
    * The game screen's input, each cycle: with the menu open a click chooses an entry (or closes
    * the menu) and a mouse that leaves the box closes it; otherwise the menu entries are built
    * again from what is under the mouse (components, and the scene's pick list over the
    * viewport), a left click runs the top entry (on the minimap it walks there) and a right
    * click opens the menu. A press on a movable item or a draggable component holds it: it
    * follows the mouse and is dropped where the button is released.
    */
   static void processInterfaceInput() {
      int mouseX = 505374563 * CursorState.mouseX;
      int mouseY = -199746931 * CursorState.mouseY;
      int click = 1634411255 * MouseState.buttonState;
      int clickX = 462384719 * MouseState.mouseX;
      int clickY = 1989322603 * MouseState.mouseY;
      int menuX = 1122519331 * Defaults.overlayX;
      int menuY = -1304361363 * ScriptSnapshot.overlayY;
      int menuWidth = -806646689 * Buffer.overlayWidth;
      int menuHeight = 42620915 * Component2.overlayHeight;
      // With the menu open, only the menu takes input this cycle.
      if (entryListOpen) {
         if (click != 0) {
            int count = 1938402333 * entryCount;
            for (int index = 0; index < count; ++index) {
               // The last index is the top row; an entry takes clicks from 13 above to 3 below its
               // text line, so with 3 entries, index 0 sits at menuY + 61.
               int textY = menuY + 31 + 15 * (count - 1 - index);
               if (clickX > menuX && clickX < menuX + menuWidth && clickY > textY - 13 && clickY < textY + 3) {
                  runMenuEntry(index);
               }
            }

            // Any click closes the menu, whether or not it lands on an entry.
            entryListOpen = false;
         } else if (mouseX < menuX - 10 || mouseX > menuX + menuWidth + 10 || mouseY < menuY - 10 || mouseY > menuY + menuHeight + 10) {
            // Moving more than 10 pixels outside the box closes the menu without a choice.
            entryListOpen = false;
         }

         return;
      }

      InterfaceComponent held = InteractionState.hoverComponent;
      // A held item or component is released on the first cycle the button is up, before the
      // entries are rebuilt, so a short press runs the previous cycle's top entry.
      if (held != null && heldButton == 0) {
         releaseItem(held, mouseX, mouseY);
      }

      InterfaceComponent dragged = draggedComponent;
      if (dragged != null && heldButton == 0) {
         releaseComponent(dragged);
      }

      // Everything found under the mouse is cleared here and found again by the walk below.
      entryCount = 0;
      sceneEntryStart = -1;
      SelectedEntityHolder.selected = null;
      // The tooltip component from the last cycle is kept, to tell whether the same one is still
      // under the mouse.
      InterfaceComponent tooltip = ActionTargetHolder.hovered;
      ActionTargetHolder.hovered = null;
      Tile.hoverLayer = null;
      minimapPoint = null;
      dragCandidate = null;
      dropCandidate = null;
      int root = -1366454627 * rootInterfaceId;
      if (root != -1 && ConfigLoader.loadDefinitions(root, (short) 0)) {
         processComponents(DefinitionCache.components[root], -1, 0, 0, Rasterizer.width, Rasterizer.height, 0, 0, mouseX, mouseY);
      }

      Script.endPointerPass();
      // Notches no scroll layer used are dropped, so they do not pile up.
      wheel = 0;

      // Counts the cycles that the same tooltip component stays hovered, resetting when it
      // changes; tipStart stops at 50, equal to tipEnd, after 50 cycles, which is 1 s at 20 ms a
      // cycle.
      tooltipCycles = ActionTargetHolder.hovered != null && ActionTargetHolder.hovered == tooltip ? tooltipCycles + 1 : 0;
      tipStart = Math.min(tooltipCycles, 50) * 1845336433;
      tipEnd = 50 * -349203061;
      // The entries are put in order before a click picks the last one.
      GameResetter.sortParallelArrays(-1023679584);
      int count = 1938402333 * entryCount;
      // A left click goes, in order of precedence, to a movable item, then a draggable component
      // (when none is held), then a minimap walk, then the top entry; a right click with entries
      // opens the menu.
      if (click == 1 && Tile.hoverLayer != null && Tile.hoverLayer.itemsMovable && Tile.hoverLayer.itemSprites[1197792015 * hoverIndex] > 0) {
         InteractionState.hoverComponent = Tile.hoverLayer;
         // The hovered slot becomes the held slot, which releaseItem swaps from.
         hoverItem = 1197792015 * hoverIndex * -374271375;
         dragStartX = clickX * 448406959;
         dragStartY = clickY * 34087321;
         dragDistance = 0;
      } else if (click == 1 && dragCandidate != null && dragged == null) {
         draggedComponent = dragCandidate;
         // The drop target starts as the dragged component's parent, looked up by its parent id.
         dropTarget = ExceptionWrapper.getComponent(1576854845 * dragCandidate.id, 0);
         minX = dragOrigin[0] * -1958103245;
         minY = dragOrigin[1] * -400800977;
         // The grab offset is the click minus the parent's origin and the component's own
         // position, so the component keeps its place relative to the mouse.
         dragOffsetX = (clickX - dragOrigin[0] - 230864345 * dragCandidate.x) * -1071910637;
         dragOffsetY = (clickY - dragOrigin[1] - 1361377805 * dragCandidate.y) * -1940757947;
         dragStartX = clickX * 448406959;
         dragStartY = clickY * 34087321;
         dragDistance = 0;
         dragActive = true;
         dragReady = false;
      } else if (click == 1 && minimapPoint != null) {
         RegionLoader.clickMinimap(minimapPoint[0], minimapPoint[1]);
      } else if (click == 1 && count > 0) {
         runMenuEntry(count - 1);
      } else if (click == 2 && count > 0) {
         openMenu(clickX, clickY);
      }

      // The drag distance is the larger of the two axis distances; for example, 3 right and 6 down
      // give 6, and a component drag becomes ready at 5 or more.
      if (InteractionState.hoverComponent != null || draggedComponent != null) {
         dragDistance = Math.max(Math.abs(mouseX - -1174515377 * dragStartX), Math.abs(mouseY - -675831127 * dragStartY)) * -1811644639;
         dragReady = draggedComponent != null && 1926743265 * dragDistance >= 5;
      }
   }

   /**
    * Walks the components under parentId like drawEntities lays them out, and adds what the
    * component under the mouse offers: its hover look, its tooltip, its button or ops entry, the
    * item slot under the mouse, and over the 3D viewport the scene's entries.
    */
   static void processComponents(InterfaceComponent[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int mouseX, int mouseY) {
      for (InterfaceComponent component : components) {
         // Only direct children of parentId are taken; a component that is both hidden and
         // interactable is skipped together with everything under it.
         if (component == null || 1576854845 * component.id != parentId || component.hidden && component.interactable) {
            continue;
         }

         int x = offsetX + 230864345 * component.x;
         int y = offsetY + 1361377805 * component.y;
         // The clip narrows to the component's box, so a child lying outside its layer is never
         // under the mouse.
         int left = Math.max(x, clipLeft);
         int top = Math.max(y, clipTop);
         int right = Math.min(x + 286211849 * component.width, clipRight);
         int bottom = Math.min(y + -1766963359 * component.height, clipBottom);
         boolean over = mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
         int type = 1486359903 * component.type;
         // A visible interactable layer not under the mouse is skipped with its children, since
         // they are clipped to it and cannot be under the mouse either.
         if (type == 0 && !component.hidden && component.interactable && !over) {
            continue;
         }

         if (over) {
            // The component offers before its children, so deeper components add their entries
            // later and end up higher in the menu.
            offer(component, parentId, x, y, offsetX, offsetY, mouseX, mouseY);
            Script.pointerOver(component, mouseX, mouseY);
         }

         // Only a layer whose content is taller than its box gets a scroll bar, placed just right
         // of the box.
         if (type == 0 && !component.hidden && -249990123 * component.scrollHeight > -1766963359 * component.height) {
            scroll(component, x + 286211849 * component.width, y, mouseX, mouseY, over);
         }

         if (type == 0) {
            // Children are shifted by the scroll, so a scrollPos of 40 moves them 40 pixels up.
            int scrolledX = x - -915809371 * component.scrollX;
            int scrolledY = y - 368029535 * component.scrollPos;
            // Children are found both among the group's components, by parent id, and in the
            // layer's own children array.
            processComponents(components, 1531551039 * component.hashKey, left, top, right, bottom, scrolledX, scrolledY, mouseX, mouseY);
            if (component.children != null) {
               processComponents(component.children, 1531551039 * component.hashKey, left, top, right, bottom, scrolledX, scrolledY, mouseX, mouseY);
            }

            // A sub-interface open on this layer is walked last; its top-level components (parent
            // -1) sit at the layer's origin without the scroll.
            GameResetter open = (GameResetter) openChildren.find(1531551039 * component.hashKey);
            int group = open == null ? -1 : -291936541 * open.slotIndex;
            if (group != -1 && ConfigLoader.loadDefinitions(group, (short) 0)) {
               processComponents(DefinitionCache.components[group], -1, left, top, right, bottom, x, y, mouseX, mouseY);
            }
         }
      }
   }

   /**
    * What the component under the mouse (at x, y; its parent's origin offsetX, offsetY) offers,
    * before its children, which are drawn over it, offer theirs.
    */
   static void offer(InterfaceComponent component, int parentId, int x, int y, int offsetX, int offsetY, int mouseX, int mouseY) {
      int type = 1486359903 * component.type;
      // A component with a hover tint, or a visible interactable layer, becomes the selected one;
      // later, deeper components overwrite it.
      if (component.tintB != 0 || component.tintD != 0 || type == 0 && !component.hidden && component.interactable) {
         SelectedEntityHolder.selected = component;
      }

      // Only non-root components with a drag mode can be dragged; the parent's origin is kept for
      // the grab offset.
      if (component.dragMode > 0 && parentId != -1) {
         dragCandidate = component;
         dragOrigin = new int[] {offsetX, offsetY};
      }

      // The last component under the mouse, other than the dragged one, becomes the drop
      // candidate.
      if (component != draggedComponent) {
         dropCandidate = component;
      }

      if (type == 8) {
         ActionTargetHolder.hovered = component;
      }

      // The 3D viewport (action type 1337) adds the scene's pick-list entries and records where
      // they start.
      if (333990767 * component.actionType == 1337) {
         sceneEntryStart = entryCount;
         DelegatingCanvas.buildContextMenu(mouseX, mouseY, x, y, (byte) 9);
      } else if (sceneEntryStart != -1 && 1531551039 * component.hashKey >>> 16 != -1366454627 * rootInterfaceId) {
         // A sub-interface drawn over the viewport hides the scene under it.
         entryCount = sceneEntryStart;
         sceneEntryStart = -1;
      }

      // The world map (1400) adds the options of the elements under the mouse in its box.
      if (333990767 * component.actionType == 1400) {
         WorldMapHolder.worldMap.addMenuEntries(mouseX, mouseY, x, y, 286211849 * component.width, -1766963359 * component.height);
      }

      if (333990767 * component.actionType == 1338) {
         // The point is measured from the minimap's centre, with y flipped so that up is positive;
         // for example, a 150 x 150 minimap at 10, 10 with the mouse at 100, 60 gives (15, 25).
         minimapPoint = new int[] {mouseX - x - 286211849 * component.width / 2, y + -1766963359 * component.height / 2 - mouseY};
      }

      int id = 1531551039 * component.hashKey;
      // Button types 1 to 6 map through BUTTON_ENTRY_TYPES, so type 3 gives entry 42 (close); type
      // 2 shows the target verb and name, the others show the tooltip.
      if (component.buttonType > 0 && component.buttonType < BUTTON_ENTRY_TYPES.length) {
         MenuHelper.addEntry(component.buttonType == 2 ? component.targetVerb : component.tooltip, component.buttonType == 2 ? component.targetName : "", BUTTON_ENTRY_TYPES[component.buttonType], 0, -1, id, 0);
      }

      if (component.ops == null) {
         return;
      }

      if (type == 2) {
         // Grid cells are 32 pixels plus the gap, so with a gap of 10 a mouse 90 pixels in lies in
         // column 90 / 42 = 2.
         int column = (mouseX - x) / (32 + -483485189 * component.gridGapX);
         int row = (mouseY - y) / (32 + 191858229 * component.gridGapY);
         int slot = row * -1002386437 * component.cols + column;
         // A point right of the last column, or past the last slot, offers nothing.
         if (column >= -1002386437 * component.cols || slot >= component.itemSprites.length) {
            return;
         }

         Tile.hoverLayer = component;
         hoverIndex = slot * -510348305;
         // 0 marks an empty slot, since item ids are stored plus one.
         if (component.itemSprites[slot] <= 0) {
            return;
         }

         ItemType item = LocLoader.load(component.itemSprites[slot] - 1, 0);
         // With an item already picked by Use, a slot offers only to use it there (type 46).
         if (-1386896171 * dragState == 1) {
            MenuHelper.addEntry(ClientConstants.useOption, selectedVerb + " " + ClientApi.targetSeparator + " " + ActionSender.colorTag(16748608, (byte) 0) + item.name, 46, 0, slot, id, 0);
            return;
         }

         // Ops are added last to first, so op 1 ends up on top; param0 holds the 1-based op
         // number.
         for (int op = component.ops.length - 1; op >= 0; --op) {
            MenuHelper.addEntry(component.ops[op], ActionSender.colorTag(16748608, (byte) 0) + item.name, 48, op + 1, slot, id, 0);
         }
      } else {
         for (int op = component.ops.length - 1; op >= 0; --op) {
            MenuHelper.addEntry(component.ops[op], "", 47, op + 1, -1, id, 0);
         }
      }
   }

   /**
    * The scroll bar of a layer (drawn at barX, barY, 16 wide and the layer's height): held down,
    * its arrows scroll 4 pixels a cycle and its track takes the scroll to the point; the wheel
    * over the layer scrolls 30 pixels a notch. drawEntities keeps the scroll in range.
    */
   static void scroll(InterfaceComponent layer, int barX, int barY, int mouseX, int mouseY, boolean over) {
      int height = -1766963359 * layer.height;
      int position = 368029535 * layer.scrollPos;
      // While the left button is held on the bar, its top 16 pixels act as the up arrow, its
      // bottom 16 as the down arrow, and the rest as the track.
      if (heldButton == 1 && mouseX >= barX && mouseX < barX + 16 && mouseY >= barY && mouseY < barY + height) {
         if (mouseY < barY + 16) {
            position -= 4;
         } else if (mouseY >= barY + height - 16) {
            position += 4;
         } else {
            // The track maps linearly onto the scroll range; for example, a box 200 high over 600
            // of content, clicked 100 below the arrow, gives 100 * 400 / 168 = 238, and Math.max
            // avoids dividing by zero in short layers.
            position = (mouseY - barY - 16) * (-249990123 * layer.scrollHeight - height) / Math.max(1, height - 32);
         }
      } else if (over && wheel != 0) {
         // The notches are used up here, so an outer layer does not scroll as well.
         position += 30 * wheel;
         wheel = 0;
      } else {
         return;
      }

      // The scroll is kept between 0 and content height minus box height; 600 of content in a 200
      // box runs from 0 to 400.
      layer.scrollPos = Math.max(0, Math.min(position, -249990123 * layer.scrollHeight - height)) * 496659615;
      EntityQueueOps.enqueue(layer, -771426395);
   }

   /**
    * Opens the menu box at the click, wide enough for its longest entry and kept on the canvas.
    */
   static void openMenu(int clickX, int clickY) {
      // The width starts from the title text, so the menu is never narrower than the title.
      int width = Fonts.overlayFont.stringWidth(Constants2.overlayTitle);
      for (int index = 0; index < 1938402333 * entryCount; ++index) {
         String text = entryTargets[index].length() > 0 ? entryActions[index] + Constants2.entrySeparator + entryTargets[index] : entryActions[index];
         width = Math.max(width, Fonts.overlayFont.stringWidth(text));
      }

      width += 8;
      // 15 pixels per entry plus 22 for the title and border; 4 entries make 82.
      int height = 15 * (1938402333 * entryCount) + 22;
      // The box is centred on the click x, then pushed inside the canvas; a 120-wide menu clicked
      // at 750 on a 765 canvas lands at x 645.
      int x = Math.max(0, Math.min(clickX - width / 2, Rasterizer.width - width));
      // The top sits at the click y, moved up only when the box would run off the bottom.
      int y = Math.max(0, Math.min(clickY, Rasterizer.height - height));
      Defaults.overlayX = x * 1746153099;
      ScriptSnapshot.overlayY = y * -992218267;
      Buffer.overlayWidth = width * -1230123105;
      Component2.overlayHeight = height * -1961027269;
      entryListOpen = true;
   }

   /**
    * Runs menu entry index: the components' entry types send their packets (an ok button with a
    * content type that GzipDecompressor.handleServerOpcode takes sends nothing), a close button
    * closes the sub-interfaces of type 0 and 3, a toggle flips the varp of its first value
    * script, a target button starts targeting (the next choice ends it); an entry that sends a
    * packet queues the component's click listener (1401) for the script runner. The scene's
    * entry types go to RegionLoader.runMenuAction.
    */
   static void runMenuEntry(int index) {
      int type = entryTypes[index];
      // Any choice but another target button ends the targeting, any choice the item use.
      altHeld = altHeld && type == 41;
      // The Use state is captured before it is cleared, so a type 46 entry can still tell that an
      // item was selected.
      boolean using = -1386896171 * dragState == 1;
      dragState = 0;
      int param0 = entryParams0[index];
      int param1 = entryParams1[index];
      int componentId = entryParams2[index];
      // Only entry types 40 to 48 look up a component; other types, and a component that is not
      // found, go on to the checks below.
      InterfaceComponent component = type >= 40 && type <= 48 ? ExceptionWrapper.getComponent(componentId, 0) : null;
      // World-map element options use types 1400 to 1404, one per option.
      if (component == null && type >= WorldMap.ELEMENT_OPTION && type < WorldMap.ELEMENT_OPTION + 5) {
         WorldMap.runOption(type - WorldMap.ELEMENT_OPTION, param0, param1, componentId);
         return;
      }

      if (component == null) {
         // Everything else is a scene entry, with its params passed as they are.
         RegionLoader.runMenuAction(type, param0, param1, componentId);
         return;
      }

      PoolableNode packet;
      if (type == 42) {
         // The close packet is always sent, though only sub-interfaces of type 0 and 3 are closed
         // locally.
         packet = ArchiveCodec.createPacket(CLOSE_INTERFACE, connection.packetSink, 259418528);
         for (GameResetter node = (GameResetter) openChildren.first(); node != null; node = (GameResetter) openChildren.next()) {
            int kind = 840405479 * node.pageIndex;
            if (kind == 0 || kind == 3) {
               BrowserLauncher.clearEntityState(node, true, (byte) 0);
            }
         }
      } else if (type == 41) {
         // A target button sends nothing; it only arms targeting with its verb and name.
         altHeld = true;
         altActionVerb = component.targetVerb;
         altActionName = component.targetName;
         return;
      } else if (type == 45) {
         packet = ArchiveCodec.createPacket(CONTINUE_CLICK, connection.packetSink, 259418528);
         // Continue sends the component id and the slot as a short.
         packet.cache.writeInt(componentId, 0);
         packet.cache.writeShort(param1 & 0xffff, 0);
      } else if (type == 48 && ClientConstants.useOption.equals(component.ops[param0 - 1])) {
         // "Use" selects the item; the next choice on an item uses it there.
         dragState = 1 * -1417251715;
         selectedVerb = ActionSender.colorTag(16748608, (byte) 0) + LocLoader.load(component.itemSprites[param1] - 1, 0).name;
         WorldState.selectedWidgetId = componentId * -122872361;
         SceneIndexHolder.index = param1 * 750745023;
         EntityQueueOps.enqueue(component, -771426395);
         return;
      } else if (type == 46) {
         // An item-on-item entry does nothing unless Use picked an item before this choice.
         if (!using) {
            return;
         }

         InterfaceComponent source = ExceptionWrapper.getComponent(1779836391 * WorldState.selectedWidgetId, 0);
         int sourceSlot = -730105281 * SceneIndexHolder.index;
         packet = ArchiveCodec.createPacket(ITEM_ON_ITEM, connection.packetSink, 259418528);
         packet.cache.writeInt(1779836391 * WorldState.selectedWidgetId, 0);
         packet.cache.writeShort(sourceSlot, 0);
         // The source's item id goes as the stored value minus 1, or 65535 when the source
         // component is gone.
         packet.cache.writeShort(source == null ? 65535 : source.itemSprites[sourceSlot] - 1, 0);
         packet.cache.writeInt(componentId, 0);
         packet.cache.writeShort(param1, 0);
      } else if (type == 47 || type == 48) {
         // The op packet: component id, slot (& 0xffff turns -1 into 65535), the item id or 65535,
         // then the op number.
         packet = ArchiveCodec.createPacket(COMPONENT_OP, connection.packetSink, 259418528);
         packet.cache.writeInt(componentId, 0);
         packet.cache.writeShort(param1 & 0xffff, 0);
         packet.cache.writeShort(type == 48 ? component.itemSprites[param1] - 1 : 65535, 0);
         packet.cache.writeByte(param0, 0);
      } else {
         // An ok button whose content type is handled locally sends nothing and fires no listener.
         if (type == 40 && GzipDecompressor.handleServerOpcode(component, (byte) 4)) {
            return;
         }

         // A toggle whose first value script starts with 2 flips bit 0 of the varp at index
         // valueScripts[0][1], before the click is sent.
         if (type == 43 && component.valueScripts.length > 0 && component.valueScripts[0].length > 1 && component.valueScripts[0][0] == 2) {
            VarBits.varpValues[component.valueScripts[0][1]] ^= 1;
         }

         packet = ArchiveCodec.createPacket(BUTTON_CLICK, connection.packetSink, 259418528);
         packet.cache.writeInt(componentId, 0);
      }

      // The packet is sent, then the component is queued, then its click listener is fired, in
      // that order.
      connection.enqueueChecked(packet, 0);
      EntityQueueOps.enqueue(component, -771426395);
      Script.fireListener(component, component.listener1401);
   }

   /**
    * Drops the held item: a release that moved less than 5 pixels is a click and runs the top
    * entry; on another slot of the same container the two slots swap and the move is sent; a
    * drop outside the container leaves them.
    */
   static void releaseItem(InterfaceComponent held, int mouseX, int mouseY) {
      InteractionState.hoverComponent = null;
      int from = -1387762031 * hoverItem;
      // Under 5 pixels of movement, the release counts as a click.
      if (1926743265 * dragDistance < 5) {
         if (1938402333 * entryCount > 0) {
            runMenuEntry(1938402333 * entryCount - 1);
         }

         return;
      }

      // The slot under the mouse is the target only when it lies in the same component as the held
      // item.
      int to = Tile.hoverLayer == held ? 1197792015 * hoverIndex : -1;
      if (to < 0 || to == from) {
         return;
      }

      // Both the item and its count are swapped locally before the packet goes, so the move shows
      // at once.
      int item = held.itemSprites[to];
      int count = held.spriteIds[to];
      held.itemSprites[to] = held.itemSprites[from];
      held.spriteIds[to] = held.spriteIds[from];
      held.itemSprites[from] = item;
      held.spriteIds[from] = count;
      PoolableNode packet = ArchiveCodec.createPacket(ITEM_MOVE, connection.packetSink, 259418528);
      // The move packet: the container's id, then the from slot and the to slot as shorts.
      packet.cache.writeInt(1531551039 * held.hashKey, 0);
      packet.cache.writeShort(from, 0);
      packet.cache.writeShort(to, 0);
      connection.enqueueChecked(packet, 0);
   }

   // Set by the frame's listener when the window changed size; the loop lays out again.
   static volatile boolean resized;

   /**
    * Lays the root interface out for the canvas (BrowserLauncher.revalidateLayout): fixed at
    * 765x503, resizable at the window's size. The root's top-level layers and the 3D viewport take
    * the room gained; the components of a top-level layer that lie right of the viewport or below
    * it, and the fps lines (content type 1336) at its top right, move along with its edges. Each
    * component keeps its decoded place (layoutBase) to start from.
    */
   static void layoutRoot() {
      int width = 765;
      int height = 503;
      // Only a resizable layout uses the applet's size, and never below 765 x 503; the fixed
      // layout always uses 765 x 503.
      if (hasNewState && frame != null) {
         java.awt.Component applet = canvas.getParent();
         width = Math.max(765, applet.getWidth());
         height = Math.max(503, applet.getHeight());
      }

      layoutRoot(width, height);
   }

   /**
    * Lays the root interface out for a canvas of width x height (layoutRoot).
    */
   static void layoutRoot(int width, int height) {
      if (frame != null) {
         frame.setResizable(hasNewState);
      }

      // A new frame buffer is made only when the size has changed; for example, widening to 1000
      // makes a 1000-wide buffer.
      if (canvas != null && (width != 843972681 * Display.width || height != Canvas2.canvas.height)) {
         canvas.setBounds(0, 0, width, height);
         Display.width = width * 1861612025;
         Canvas2.canvas = new BufferedCanvasImage(width, height, canvas);
      }

      int root = -1366454627 * rootInterfaceId;
      // Without the root's definitions nothing more happens, though a size change above still
      // takes effect.
      if (!ConfigLoader.loadDefinitions(root, (short) 0)) {
         return;
      }

      InterfaceComponent[] components = DefinitionCache.components[root];
      int viewportRight = Integer.MAX_VALUE;
      int viewportBottom = Integer.MAX_VALUE;
      for (InterfaceComponent component : components) {
         // layoutBase is captured only the first time, so every later layout starts from the
         // decoded place and the gains never add up.
         if (component != null && component.layoutBase == null) {
            component.layoutBase = new int[] {230864345 * component.x, 1361377805 * component.y, 286211849 * component.width, -1766963359 * component.height};
         }

         // Without a viewport, both edges stay at Integer.MAX_VALUE, so nothing counts as right of
         // or below it.
         if (component != null && 333990767 * component.actionType == 1337) {
            viewportRight = component.layoutBase[0] + component.layoutBase[2];
            viewportBottom = component.layoutBase[1] + component.layoutBase[3];
         }
      }

      // The gains are how far the canvas exceeds the fixed size, 0 in the fixed layout.
      int gainX = width - 765;
      int gainY = height - 503;
      for (InterfaceComponent component : components) {
         if (component == null) {
            continue;
         }

         int[] base = component.layoutBase;
         int parent = 1576854845 * component.id;
         boolean topLevel = parent == -1;
         // parent & 0xffff is the parent's index within the group; a component lies on a top-level
         // layer when that parent is itself top-level.
         boolean onTopLevel = !topLevel && components[parent & 0xffff] != null && 1576854845 * components[parent & 0xffff].id == -1;
         // Top-level layers and the viewport grow by the full gain in both directions.
         boolean grows = topLevel || 333990767 * component.actionType == 1337;
         component.width = (base[2] + (grows ? gainX : 0)) * 143261497;
         component.height = (base[3] + (grows ? gainY : 0)) * -1062822751;
         // Right of the viewport, components shift by the gain; for example, a 1000-wide window
         // gains 235, so a panel at x 520, beyond a viewport ending at 512, moves to 755.
         boolean right = base[0] >= viewportRight || 333990767 * component.actionType == 1336;
         component.x = (base[0] + (onTopLevel && !grows && right ? gainX : 0)) * 1711962729;
         component.y = (base[1] + (onTopLevel && !grows && base[1] >= viewportBottom ? gainY : 0)) * 1631118533;
      }

      // Every slot is marked for redrawing after the new layout.
      java.util.Arrays.fill(regionDirty, true);
   }

   /**
    * Ends the drag of a component: one that moved 5 pixels or more is dropped on the component
    * under the mouse and the drag is sent (the dragged component's id, the target's id, -1 for
    * none); a shorter one is a click and runs the top entry.
    */
   static void releaseComponent(InterfaceComponent dragged) {
      // dragReady was set while the button was held, once the movement reached 5 pixels.
      boolean moved = dragReady;
      // The drag state is cleared before anything else, so runMenuEntry below sees no drag in
      // progress.
      draggedComponent = null;
      dropTarget = null;
      dragActive = false;
      dragReady = false;
      java.util.Arrays.fill(regionDirty, true);
      if (!moved) {
         if (1938402333 * entryCount > 0) {
            runMenuEntry(1938402333 * entryCount - 1);
         }

         return;
      }

      // The drag packet: the dragged component's id, then the target's id.
      PoolableNode packet = ArchiveCodec.createPacket(COMPONENT_DRAG, connection.packetSink, 259418528);
      packet.cache.writeInt(1531551039 * dragged.hashKey, 0);
      // dropCandidate still holds the result of the last input pass, since release runs before it
      // is cleared; -1 is sent when nothing was under the mouse.
      packet.cache.writeInt(dropCandidate == null ? -1 : 1531551039 * dropCandidate.hashKey, 0);
      connection.enqueueChecked(packet, 0);
   }
}
