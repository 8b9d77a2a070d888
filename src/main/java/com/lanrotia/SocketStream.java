/*
 * Wraps a connected TCP socket as a NetStream. The constructor tunes the socket and builds a
 * SocketReader over its input and a SocketWriter over its output, and every read, write and
 * readiness method forwards to one of those two objects. shutdown and closeConnection flush the
 * writer, close the socket and then close the reader; release, dispose, terminate and finalize all
 * route to shutdown. The class also holds two static routines that share no state with the stream.
 * handleClick turns title-screen clicks and queued keys into world selection, login-form edits and
 * state changes. findPath runs a breadth-first search over a 128 by 128 grid around a source tile
 * and writes the route's turning points into caller-supplied arrays.
 */
package com.lanrotia;

import java.awt.Desktop;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;

/**
 * Implements NetStream's reads and writes by forwarding to the reader and writer fields below.
 * Apart from those fields, the only instance state is the socket, and all three are set once in
 * the constructor.
 */
public class SocketStream extends NetStream {
   /**
    * This is the connection handed to the constructor. shutdown, closeConnection and finalize
    * close it, and any IOException from that close is swallowed so the reader is still closed
    * afterwards.
    */
   Socket socket;
   /**
    * Built in the constructor over the socket's input stream with the caller's readerCapacity.
    * Every read and readiness method forwards to pull, pullWord, pullBytes or hasPending on this
    * object.
    */
   SocketReader reader;
   /**
    * Built in the constructor over the socket's output stream with the caller's writerCapacity.
    * write, writeBlock, writeFully and writeBytes all call writeRaw on it, and shutdown and
    * closeConnection call flush on it.
    */
   SocketWriter writer;
   static final int RESERVED = 23;

   @Override
   public void write(byte[] buf, int off, int len) throws IOException {
      // Forwards the range unchanged to the writer. writeBlock, writeFully and writeBytes make the
      // same writeRaw call, so the four write methods differ only in signature and in whether
      // runtime exceptions get wrapped.
      this.writer.writeRaw(buf, off, len, -1956018072);
   }

   // Title screen input: world select, login fields, authenticator code entry and the notice screens.
   static void handleClick(Decompressor callback, byte guard) {
      // The whole body runs inside one try, so any RuntimeException, whether raised here or by a
      // callee, leaves through ClientException.wrapAppend with a fixed label appended.
      try {
         // While the world list is open, every call is consumed by this block. Each path through
         // it ends in a return, so nothing below runs until showingWorldSelect is cleared.
         if (TitleScreen.showingWorldSelect) {
            if (guard >= 16) {
               throw new IllegalStateException();
            }

            // Button state 1 goes straight on to the hit tests. State 4 is accepted only while
            // Component2.blocked is false. Any other state ends the call without testing a box.
            if (1634411255 * MouseState.buttonState != 1) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (Component2.blocked) {
                  return;
               }

               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (4 != MouseState.buttonState * 1634411255) {
                  return;
               }

               if (guard >= 16) {
                  return;
               }
            }

            // Four column positions sit 110 pixels apart at 280, 390, 500 and 610 past
            // centreOffset. Each has two boxes in the strip y 4 to 18: a narrow one from start to
            // start+14 and a wide one from start+15 to start+80. Example with centreOffset 0: a
            // click at (300, 10) misses the narrow box, whose right edge is 294, lands in the wide
            // one and calls selectCell(0, 1).
            int firstColumn = 280 + -696829915 * TitleScreen.centreOffset;
            if (462384719 * MouseState.mouseX >= firstColumn) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (MouseState.mouseX * 462384719 <= firstColumn + 14 && MouseState.mouseY * 1989322603 >= 4) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (1989322603 * MouseState.mouseY <= 18) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     // The first argument is the column index, 0 to 3. The second picks the narrow
                     // box (0) or the wide box (1). The call returns at once, so one click selects
                     // at most one cell.
                     LookupTable.selectCell(0, 0, -1773768769);
                     return;
                  }
               }
            }

            if (MouseState.mouseX * 462384719 >= firstColumn + 15) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (462384719 * MouseState.mouseX <= firstColumn + 80) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (1989322603 * MouseState.mouseY >= 4 && 1989322603 * MouseState.mouseY <= 18) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     LookupTable.selectCell(0, 1, 1439624947);
                     return;
                  }
               }
            }

            // Second column, 110 pixels right of the first. It uses the same two boxes and the
            // same y strip, and passes column index 1.
            int secondColumn = 390 + TitleScreen.centreOffset * -696829915;
            if (462384719 * MouseState.mouseX >= secondColumn) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (MouseState.mouseX * 462384719 <= secondColumn + 14) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (1989322603 * MouseState.mouseY >= 4) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (1989322603 * MouseState.mouseY <= 18) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        LookupTable.selectCell(1, 0, 2130253825);
                        return;
                     }
                  }
               }
            }

            if (462384719 * MouseState.mouseX >= secondColumn + 15) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (MouseState.mouseX * 462384719 <= secondColumn + 80) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (MouseState.mouseY * 1989322603 >= 4) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (1989322603 * MouseState.mouseY <= 18) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        LookupTable.selectCell(1, 1, -1507608193);
                        return;
                     }
                  }
               }
            }

            // Third column, at 500 past centreOffset, passing column index 2. Its wide-box x test
            // is folded into one condition, but the bounds match the other columns.
            int thirdColumn = TitleScreen.centreOffset * -696829915 + 500;
            if (MouseState.mouseX * 462384719 >= thirdColumn) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (MouseState.mouseX * 462384719 <= thirdColumn + 14) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (MouseState.mouseY * 1989322603 >= 4) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (MouseState.mouseY * 1989322603 <= 18) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        LookupTable.selectCell(2, 0, -2002641902);
                        return;
                     }
                  }
               }
            }

            if (MouseState.mouseX * 462384719 >= 15 + thirdColumn && MouseState.mouseX * 462384719 <= 80 + thirdColumn) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (1989322603 * MouseState.mouseY >= 4) {
                  if (guard >= 16) {
                     return;
                  }

                  if (MouseState.mouseY * 1989322603 <= 18) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     LookupTable.selectCell(2, 1, -959434299);
                     return;
                  }
               }
            }

            // Fourth column, at 610 past centreOffset, passing column index 3.
            int fourthColumn = -696829915 * TitleScreen.centreOffset + 610;
            if (462384719 * MouseState.mouseX >= fourthColumn) {
               if (guard >= 16) {
                  return;
               }

               if (MouseState.mouseX * 462384719 <= fourthColumn + 14 && MouseState.mouseY * 1989322603 >= 4) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (MouseState.mouseY * 1989322603 <= 18) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     LookupTable.selectCell(3, 0, -77367721);
                     return;
                  }
               }
            }

            if (462384719 * MouseState.mouseX >= 15 + fourthColumn && MouseState.mouseX * 462384719 <= fourthColumn + 80) {
               if (guard >= 16) {
                  return;
               }

               if (1989322603 * MouseState.mouseY >= 4) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (MouseState.mouseY * 1989322603 <= 18) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     LookupTable.selectCell(3, 1, 1527376799);
                     return;
                  }
               }
            }

            // A 50-pixel-wide box starting 708 past centreOffset, with y 4 to 20, closes the list
            // without choosing a world. It then repaints the banner at the offset, the background
            // at x 382 past it, and the progress bar at y 18.
            if (462384719 * MouseState.mouseX >= 708 + TitleScreen.centreOffset * -696829915) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (1989322603 * MouseState.mouseY >= 4) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (462384719 * MouseState.mouseX <= 50 + (708 + -696829915 * TitleScreen.centreOffset)) {
                     if (guard >= 16) {
                        return;
                     }

                     if (1989322603 * MouseState.mouseY <= 20) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        TitleScreen.showingWorldSelect = false;
                        Banner.sprite.drawAt(TitleScreen.centreOffset * -696829915, 0);
                        TitleScreen.backgroundSprite.drawAt(382 + TitleScreen.centreOffset * -696829915, 0);
                        // Subtracting half the bar width centres the bar on x 382 plus the offset.
                        // For example, a 200-pixel bar starts at 282 plus the offset.
                        Progress.bar.draw(382 + TitleScreen.centreOffset * -696829915 - Progress.bar.width / 2, 18);
                        return;
                     }
                  }
               }
            }

            // A click outside every box chooses the row named by hoveredWorldIndex, and -1 means
            // no row is hovered, so the click does nothing. The index goes straight into
            // WorldList.worlds, so it must stay within that array.
            if (595734733 * TitleScreen.hoveredWorldIndex != -1) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               // Choosing a world closes the list and repeats the same three repaints as the close
               // box above.
               ActionSender.selectWorld(WorldList.worlds[TitleScreen.hoveredWorldIndex * 595734733], (short)-20358);
               TitleScreen.showingWorldSelect = false;
               Banner.sprite.drawAt(TitleScreen.centreOffset * -696829915, 0);
               TitleScreen.backgroundSprite.drawAt(TitleScreen.centreOffset * -696829915 + 382, 0);
               Progress.bar.draw(382 + TitleScreen.centreOffset * -696829915 - Progress.bar.width / 2, 18);
            }

            return;
         }

         // The corner toggle is tested on every call outside the world list and before the
         // game-state checks below. Because of that, it reacts even in game states that end the
         // call just after.
         toggleCheck: {
            // Same gate as the world list: state 1 always passes, state 4 passes only when not
            // blocked, and any other state skips the toggle but lets the rest of the method run.
            if (1634411255 * MouseState.buttonState != 1) {
               if (Component2.blocked) {
                  break toggleCheck;
               }

               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (4 != MouseState.buttonState * 1634411255) {
                  break toggleCheck;
               }

               if (guard >= 16) {
                  throw new IllegalStateException();
               }
            }

            // The left edge is at 715 past centreOffset and the top at y 453. No right or bottom
            // limit is tested, so everything to the lower right of that corner counts.
            if (462384719 * MouseState.mouseX >= 765 + TitleScreen.centreOffset * -696829915 - 50) {
               if (guard >= 16) {
                  return;
               }

               if (1989322603 * MouseState.mouseY >= 453) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  // Flips actionRenderer.enabled and resets MouseState before the branches below
                  // run.
                  client.actionRenderer.enabled = !client.actionRenderer.enabled;
                  MouseState.reset(815408664);
                  // Turning the flag off passes BitBuffer.archive, its "scape main" group id and a
                  // file id looked up in that group to PoolableNode.setConfig. Turning it on calls
                  // KvIdComparator.resetSharedState instead.
                  if (!client.actionRenderer.enabled) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     ArchiveLoader archive = BitBuffer.archive;
                     int groupId = archive.getGroupId("scape main", -84448594);
                     PoolableNode.setConfig(archive, groupId, archive.getFileIdByName(groupId, "", -819683025), 255, false, (byte)11);
                  } else {
                     KvIdComparator.resetSharedState(2143770548);
                  }
               }
            }
         }

         // Game state 5 ends the call here. The timing checks below run for every other state, but
         // the input handling further down only runs for states 10 and 11.
         if (298418965 * client.gameState == 5) {
            if (guard >= 16) {
               return;
            }

            return;
         }

         // A nextRetryTime of -1 means it is not set yet. The first call after that schedules it
         // 1000 past the current TimeUtil.now; for example, a now of 5000 gives 6000.
         if (8842382321928371547L * TitleScreen.nextRetryTime == -1L) {
            if (guard >= 16) {
               return;
            }

            TitleScreen.nextRetryTime = (TimeUtil.now(-2136397990) + 1000L) * 1237291730915289811L;
         }

         long now = TimeUtil.now(-782798719);
         boolean tasksDone;
         // Walks client.tasks from the stored taskIndex, advancing past each task whose isDone
         // reports true, and stops at the first unfinished one. Because taskIndex is a stored
         // field, tasks already passed are not polled again on later calls. A null list, or an
         // index already at the end, counts as all done.
         taskCheck: {
            if (null != client.tasks) {
               if (guard >= 16) {
                  return;
               }

               if (85476745 * client.taskIndex < client.tasks.size()) {
                  while (85476745 * client.taskIndex < client.tasks.size()) {
                     if (!((TimeUtil)client.tasks.get(client.taskIndex * 85476745)).isDone(338994287)) {
                        tasksDone = false;
                        break taskCheck;
                     }

                     client.taskIndex += 1847050425;
                  }

                  tasksDone = true;
               } else {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  tasksDone = true;
               }
            } else {
               tasksDone = true;
            }
         }

         // The current time is recorded only when every task is done and lastPollTime is still -1,
         // so this happens once until something resets it. If the recorded time is later than
         // nextRetryTime, nextRetryTime is reassigned from lastPollTime.
         if (tasksDone && TitleScreen.lastPollTime * 1362401158030986509L == -1L) {
            if (guard >= 16) {
               throw new IllegalStateException();
            }

            TitleScreen.lastPollTime = now * 4662306653993044421L;
            if (TitleScreen.lastPollTime * 1362401158030986509L > 8842382321928371547L * TitleScreen.nextRetryTime) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               TitleScreen.nextRetryTime = 2374441789503120311L * TitleScreen.lastPollTime;
            }
         }

         // soundDelay is adjusted on every call that reaches this point, whatever the title state
         // and even when the game-state test just below returns.
         TitleScreen.soundDelay -= 2108836597;
         // Only game states 10 and 11 go on to the title-screen input.
         if (client.gameState * 298418965 != 10 && 11 != client.gameState * 298418965) {
            if (guard >= 16) {
               throw new IllegalStateException();
            }

            return;
         }

         // With loadingState 0, a 100 by 35 button at x 5 past centreOffset and y 463 calls
         // DefinitionCache.login and returns. If that button is missed, a non-null
         // ConnectionHolder.pending also calls login, but then the rest of the method still runs.
         if (0 == 1460381727 * client.loadingState) {
            if (guard >= 16) {
               throw new IllegalStateException();
            }

            menuButton: {
               if (MouseState.buttonState * 1634411255 != 1) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (Component2.blocked || 4 != MouseState.buttonState * 1634411255) {
                     break menuButton;
                  }

                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }
               }

               int buttonX = TitleScreen.centreOffset * -696829915 + 5;
               int buttonY = 463;
               int buttonWidth = 100;
               int buttonHeight = 35;
               if (462384719 * MouseState.mouseX >= buttonX && 462384719 * MouseState.mouseX <= buttonWidth + buttonX) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (1989322603 * MouseState.mouseY >= buttonY) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (MouseState.mouseY * 1989322603 <= buttonHeight + buttonY) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        DefinitionCache.login(-1688891512);
                        return;
                     }
                  }
               }
            }

            if (ConnectionHolder.pending != null) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               DefinitionCache.login(-1920977194);
            }
         }

         // Takes a snapshot of the press. Button and position come from MouseState, but when the
         // button is 0 the position comes from CursorState instead, so the hover tests below
         // follow the pointer between clicks.
         int button = MouseState.buttonState * 1634411255;
         int clickX = MouseState.mouseX * 462384719;
         int clickY = MouseState.mouseY * 1989322603;
         if (button == 0) {
            if (guard >= 16) {
               throw new IllegalStateException();
            }

            clickX = 505374563 * CursorState.mouseX;
            clickY = -199746931 * CursorState.mouseY;
         }

         // A button of 4 is rewritten to 1 only while Component2.blocked is false. When blocked it
         // stays 4 and fails every test for button 1 below.
         if (!Component2.blocked) {
            if (guard >= 16) {
               return;
            }

            if (4 == button) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               button = 1;
            }
         }

         // Title state 0 has two 150 by 40 buttons centred 80 pixels either side of Clock2.centreX
         // at y 291. The key queue is drained first so that a queued key 84 can stand in for the
         // right button.
         if (TitleScreen.titleState * 1878211041 == 0) {
            if (guard >= 16) {
               return;
            }

            // Every queued key is consumed here, not only key 84, so keys typed in this state are
            // not kept for a later state.
            boolean enterPressed = false;
            while (KeyInput.hasKey(1727819146)) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (84 == 2021382965 * ConfigTable.lastKey) {
                  enterPressed = true;
               }
            }

            int leftButtonX = 659377825 * Clock2.centreX - 80;
            int buttonY = 291;
            registerLink: {
               // Box test is the centre plus or minus 75 horizontally and plus or minus 20
               // vertically. With centreX 382 the left box spans x 227 to 377 and y 271 to 311.
               if (1 == button && clickX >= leftButtonX - 75) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickX <= 75 + leftButtonX) {
                     if (guard >= 16) {
                        return;
                     }

                     if (clickY >= buttonY - 20 && clickY <= buttonY + 20) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        // The link is the base URL from ShapeType.getBaseUrl followed by a fixed
                        // path.
                        String url = ShapeType.getBaseUrl("", true, -1513409365) + "/register-link";
                        // Opening the link tries java.awt.Desktop browsing first, and a successful
                        // browse leaves the labelled block. If the desktop or its BROWSE action is
                        // unsupported, or browse or URI parsing throws, it falls through to the
                        // OS-name branches. Those pass mode 0 for names starting with win, 1 for
                        // names starting with mac, and 2 otherwise.
                        if (Desktop.isDesktopSupported()) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                              if (guard >= 16) {
                                 throw new IllegalStateException();
                              }

                              try {
                                 Desktop.getDesktop().browse(new URI(url));
                                 break registerLink;
                              } catch (Exception ignored) {
                              }
                           }
                        }

                        if (BrowserLauncher.osName.startsWith("win")) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           PacketBuffer2.isOpenJs(url, 0, (byte)115);
                        } else if (BrowserLauncher.osName.startsWith("mac")) {
                           if (guard >= 16) {
                              return;
                           }

                           BrowserLauncher.openUrl(url, 1, "openjs");
                        } else {
                           PacketBuffer2.isOpenJs(url, 2, (byte)115);
                        }
                     }
                  }
               }
            }

            // The right button shares the left button's y and size, 160 pixels further right.
            int rightButtonX = 659377825 * Clock2.centreX + 80;
            // A hit on the right button, or a queued key 84, leads on to the world-property
            // checks. Anything else ends the call here.
            existingUser: {
               if (button == 1 && clickX >= rightButtonX - 75 && clickX <= rightButtonX + 75) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickY >= buttonY - 20) {
                     if (guard >= 16) {
                        return;
                     }

                     if (clickY <= 20 + buttonY) {
                        break existingUser;
                     }
                  }
               }

               if (!enterPressed) {
                  return;
               }
            }

            // Bits of worldProperties are tested in priority order. 0x2000000 shows the world
            // notice with an empty prompt. Otherwise bit 4 shows a warning, using the combined
            // text when 0x400 is also set. Otherwise 0x400 alone shows the second warning. Each of
            // those sets the same titleState value and calls Clock.updateLoadState. setMode(false)
            // runs directly only when none of the three bits is set; for example, properties 0x404
            // pick the combined warning.
            if (0 != (-889664501 * client.worldProperties & 0x2000000)) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               TitleScreen.promptText = "";
               TitleScreen.statusLine1 = Constants2.worldNoticeLine1;
               TitleScreen.statusLine2 = Constants2.worldNoticeLine2;
               TitleScreen.statusLine3 = Constants2.worldNoticeLine3;
               TitleScreen.titleState = -1455764959;
               Clock.updateLoadState(1552425260);
            } else if (0 != (-889664501 * client.worldProperties & 4)) {
               if (guard >= 16) {
                  return;
               }

               if ((-889664501 * client.worldProperties & 0x400) != 0) {
                  TitleScreen.statusLine1 = Constants2.combinedWarningLine1;
                  TitleScreen.statusLine2 = Constants2.combinedWarningLine2;
                  TitleScreen.statusLine3 = Constants2.combinedWarningLine3;
               } else {
                  TitleScreen.statusLine1 = Constants2.warningLine1;
                  TitleScreen.statusLine2 = Constants2.warningLine2;
                  TitleScreen.statusLine3 = Constants2.warningLine3;
               }

               TitleScreen.promptText = Constants2.continuePrompt;
               TitleScreen.titleState = -1455764959;
               Clock.updateLoadState(-163764455);
            } else if (0 != (-889664501 * client.worldProperties & 0x400)) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               TitleScreen.statusLine1 = Constants2.secondWarningLine1;
               TitleScreen.statusLine2 = Constants2.secondWarningLine2;
               TitleScreen.statusLine3 = Constants2.secondWarningLine3;
               TitleScreen.promptText = Constants2.continuePrompt;
               TitleScreen.titleState = -1455764959;
               Clock.updateLoadState(556971574);
            } else {
               LocalPlayerHolder.setMode(false, (byte)-17);
            }
         } else if (1878211041 * TitleScreen.titleState == 1) {
            if (guard >= 16) {
               throw new IllegalStateException();
            }

            while (KeyInput.hasKey(-266869876)) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (84 == ConfigTable.lastKey * 2021382965) {
                  LocalPlayerHolder.setMode(false, (byte)-93);
                  // continue skips the key-13 test for this key. The loop keeps draining, so
                  // several queued keys can each act in the same call.
                  continue;
               }

               if (13 == ConfigTable.lastKey * 2021382965) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  TitleScreen.titleState = 0;
               }
            }

            int leftButtonX = 659377825 * Clock2.centreX - 80;
            int buttonY = 321;
            if (button == 1) {
               if (guard >= 16) {
                  return;
               }

               if (clickX >= leftButtonX - 75) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickX <= leftButtonX + 75) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (clickY >= buttonY - 20) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (clickY <= buttonY + 20) {
                           if (guard >= 16) {
                              return;
                           }

                           LocalPlayerHolder.setMode(false, (byte)-40);
                        }
                     }
                  }
               }
            }

            int rightButtonX = 80 + 659377825 * Clock2.centreX;
            if (1 == button) {
               if (guard >= 16) {
                  return;
               }

               if (clickX >= rightButtonX - 75) {
                  if (guard >= 16) {
                     return;
                  }

                  if (clickX <= 75 + rightButtonX) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (clickY >= buttonY - 20) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (clickY <= buttonY + 20) {
                           TitleScreen.titleState = 0;
                        }
                     }
                  }
               }
            }
         } else if (1878211041 * TitleScreen.titleState == 2) {
            if (guard >= 16) {
               throw new IllegalStateException();
            }

            // Rows are laid out from 201. The first field line is at 253 and the second at 268,
            // and each is clickable from 12 above to 1 below its line, giving y 241 to 254 and 256
            // to 269. The x position is not tested.
            int fieldY = 201;
            fieldY += 52;
            if (1 == button) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickY >= fieldY - 12 && clickY < fieldY + 2) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  // The first row sets caretState to 0, which the key loop treats as the username
                  // field. The second row sets caretState to its non-zero value.
                  TitleScreen.caretState = 0;
               }
            }

            fieldY += 15;
            if (button == 1 && clickY >= fieldY - 12 && clickY < fieldY + 2) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               TitleScreen.caretState = -271244587;
            }

            // This last increment is not read again, because the help link below uses its own
            // fixed y.
            fieldY += 15;
            // A click at any x with y 346 to 360 shows the account help dialog, changes titleState
            // and returns.
            int linkY = 361;
            if (button == 1) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickY >= linkY - 15) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickY < linkY) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     ClientState2.showDialog(Constants2.accountHelpLine1, Constants2.accountHelpLine2, Constants2.accountHelpLine3, (byte)-1);
                     TitleScreen.titleState = 1311109797;
                     return;
                  }
               }
            }

            // The submit button is 150 by 40 around (centreX - 80, 321).
            int leftButtonX = 659377825 * Clock2.centreX - 80;
            int buttonY = 321;
            if (button == 1) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickX >= leftButtonX - 75 && clickX <= leftButtonX + 75) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickY >= buttonY - 20) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (clickY <= 20 + buttonY) {
                        // The username is trimmed and stored back before the empty check, so a
                        // name of only spaces becomes empty and is rejected. The password is
                        // checked as typed. On success a connecting dialog is shown,
                        // setLoggingIn(false) is called and the game state becomes 20.
                        TitleScreen.loginUsername = TitleScreen.loginUsername.trim();
                        if (TitleScreen.loginUsername.length() == 0) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           ClientState2.showDialog(Constants2.noUsernameLine1, Constants2.noUsernameLine2, Constants2.noUsernameLine3, (byte)-1);
                           return;
                        }

                        if (TitleScreen.loginPassword.length() == 0) {
                           ClientState2.showDialog(Constants2.noPasswordLine1, Constants2.noPasswordLine2, Constants2.noPasswordLine3, (byte)-1);
                           return;
                        }

                        ClientState2.showDialog(Constants2.connectingLine1, Constants2.connectingLine2, Constants2.connectingLine3, (byte)-1);
                        ComponentLookup.setLoggingIn(false, 1279795348);
                        GameStateControl.setGameState(20, -1026109015);
                        return;
                     }
                  }
               }
            }

            // The cancel button is placed 260 past TitleScreen.titleX, not from Clock2.centreX
            // like the submit button. A hit clears the username, password, shared counter and code
            // input, sets useFirstOption back to true and returns to title state 0.
            int cancelButtonX = -185406561 * TitleScreen.titleX + 180 + 80;
            if (button == 1) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickX >= cancelButtonX - 75) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickX <= 75 + cancelButtonX) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (clickY >= buttonY - 20) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (clickY <= 20 + buttonY) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           TitleScreen.titleState = 0;
                           TitleScreen.loginUsername = "";
                           TitleScreen.loginPassword = "";
                           SharedCounterHolder.sharedCounter = 0;
                           CacheInfo.codeInput = "";
                           TitleScreen.useFirstOption = true;
                        }
                     }
                  }
               }
            }

            // The first toggle's hover box starts at x centreX - 117 and is
            // ComponentRenderer.buttonWidth wide. It starts at y 277, and its height comes from
            // TimeUtils.tickCounter. The result is stored in rememberHover on every call, whether
            // or not a button is down.
            int rememberX = Clock2.centreX * 659377825 - 117;
            int rememberY = 277;
            boolean hover;
            if (clickX >= rememberX) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickX < rememberX + ComponentRenderer.buttonWidth * -1644967891 && clickY >= rememberY && clickY < rememberY + 1023276473 * TimeUtils.tickCounter) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  hover = true;
               } else {
                  hover = false;
               }
            } else {
               hover = false;
            }

            TitleScreen.rememberHover = hover;
            // A click while hovering flips rememberUsername. Turning it off also clears
            // actionRenderer.selection and resets MouseState, but only when a selection exists.
            if (button == 1) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (TitleScreen.rememberHover) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  TitleScreen.rememberUsername = !TitleScreen.rememberUsername;
                  if (!TitleScreen.rememberUsername) {
                     if (guard >= 16) {
                        return;
                     }

                     if (client.actionRenderer.selection != null) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        client.actionRenderer.selection = null;
                        MouseState.reset(815408664);
                     }
                  }
               }
            }

            // The second toggle sits 141 pixels right of the first, at centreX + 24, with the same
            // size and row.
            int secondX = Clock2.centreX * 659377825 + 24;
            int secondY = 277;
            boolean secondHoverState;
            if (clickX >= secondX) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickX < ComponentRenderer.buttonWidth * -1644967891 + secondX) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickY >= secondY) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (clickY < 1023276473 * TimeUtils.tickCounter + secondY) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        secondHoverState = true;
                     } else {
                        secondHoverState = false;
                     }
                  } else {
                     secondHoverState = false;
                  }
               } else {
                  secondHoverState = false;
               }
            } else {
               secondHoverState = false;
            }

            TitleScreen.secondHover = secondHoverState;
            // Clicking it flips actionRenderer.rememberLogin. Switching it off also empties the
            // username, drops the selection and calls Clock.updateLoadState. MouseState is reset
            // whichever way it flips.
            if (1 == button && TitleScreen.secondHover) {
               if (guard >= 16) {
                  return;
               }

               ActionRenderer renderer = client.actionRenderer;
               boolean toggled;
               if (!client.actionRenderer.rememberLogin) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  toggled = true;
               } else {
                  toggled = false;
               }

               renderer.rememberLogin = toggled;
               if (!client.actionRenderer.rememberLogin) {
                  TitleScreen.loginUsername = "";
                  client.actionRenderer.selection = null;
                  Clock.updateLoadState(1257665045);
               }

               MouseState.reset(815408664);
            }

            // Each queued key is first checked against loginCharset, so only characters in that
            // set can be appended. Key codes are handled before the character is used.
            while (KeyInput.hasKey(726330442)) {
               if (guard >= 16) {
                  return;
               }

               boolean validChar = false;
               int index = 0;
               while (index < TitleScreen.loginCharset.length()) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (MinimapRenderer.typedChar != TitleScreen.loginCharset.charAt(index)) {
                     index++;
                     continue;
                  }

                  if (guard >= 16) {
                     return;
                  }

                  validChar = true;
                  break;
               }

               // Key 13 abandons the form and clears exactly what the cancel button clears.
               if (ConfigTable.lastKey * 2021382965 == 13) {
                  if (guard >= 16) {
                     return;
                  }

                  TitleScreen.titleState = 0;
                  TitleScreen.loginUsername = "";
                  TitleScreen.loginPassword = "";
                  SharedCounterHolder.sharedCounter = 0;
                  CacheInfo.codeInput = "";
                  TitleScreen.useFirstOption = true;
               } else {
                  // With caretState 0 the username is edited. Key 85 removes the last character,
                  // keys 84 and 80 move caretState off 0, and an allowed character is appended
                  // while the name is shorter than 320.
                  if (0 == TitleScreen.caretState * 170460797) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (85 == 2021382965 * ConfigTable.lastKey) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (TitleScreen.loginUsername.length() > 0) {
                           if (guard >= 16) {
                              return;
                           }

                           TitleScreen.loginUsername = TitleScreen.loginUsername.substring(0, TitleScreen.loginUsername.length() - 1);
                        }
                     }

                     if (84 != 2021382965 * ConfigTable.lastKey) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (2021382965 * ConfigTable.lastKey == 80) {
                           TitleScreen.caretState = -271244587;
                        }
                     } else {
                        TitleScreen.caretState = -271244587;
                     }

                     if (validChar && TitleScreen.loginUsername.length() < 320) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        TitleScreen.loginUsername = TitleScreen.loginUsername + MinimapRenderer.typedChar;
                     }

                     // continue ends this key's handling, so the password branch below is not
                     // evaluated for it even though caretState may have just changed.
                     continue;
                  }

                  // The password branch mirrors the username one. Key 85 deletes, and keys 84 and
                  // 80 set caretState back to 0. Key 84 also submits with the same checks as the
                  // submit button. An allowed character is appended only while the password is
                  // shorter than 20.
                  if (TitleScreen.caretState * 170460797 == 1) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (85 == ConfigTable.lastKey * 2021382965) {
                        if (guard >= 16) {
                           return;
                        }

                        if (TitleScreen.loginPassword.length() > 0) {
                           TitleScreen.loginPassword = TitleScreen.loginPassword.substring(0, TitleScreen.loginPassword.length() - 1);
                        }
                     }

                     if (ConfigTable.lastKey * 2021382965 != 84) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (ConfigTable.lastKey * 2021382965 == 80) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           TitleScreen.caretState = 0;
                        }
                     } else {
                        TitleScreen.caretState = 0;
                     }

                     // Submitting from the keyboard returns on both success and failure, so keys
                     // still queued behind it are not examined in this call.
                     if (ConfigTable.lastKey * 2021382965 == 84) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        TitleScreen.loginUsername = TitleScreen.loginUsername.trim();
                        if (TitleScreen.loginUsername.length() == 0) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           ClientState2.showDialog(Constants2.noUsernameLine1, Constants2.noUsernameLine2, Constants2.noUsernameLine3, (byte)-1);
                           return;
                        }

                        if (TitleScreen.loginPassword.length() == 0) {
                           ClientState2.showDialog(Constants2.noPasswordLine1, Constants2.noPasswordLine2, Constants2.noPasswordLine3, (byte)-1);
                           return;
                        }

                        ClientState2.showDialog(Constants2.connectingLine1, Constants2.connectingLine2, Constants2.connectingLine3, (byte)-1);
                        ComponentLookup.setLoggingIn(false, -2103365575);
                        GameStateControl.setGameState(20, -1595653397);
                        return;
                     }

                     if (validChar) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (TitleScreen.loginPassword.length() < 20) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           TitleScreen.loginPassword = TitleScreen.loginPassword + MinimapRenderer.typedChar;
                        }
                     }
                  }
               }
            }
         } else if (3 == TitleScreen.titleState * 1878211041) {
            // Title state 3 has two buttons stacked at titleX + 180, at y 276 and 326. The upper
            // one calls setMode(false), and the lower one shows the account help dialog, changes
            // titleState and returns.
            int firstButtonX = -185406561 * TitleScreen.titleX + 180;
            int firstButtonY = 276;
            if (1 == button) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickX >= firstButtonX - 75) {
                  if (guard >= 16) {
                     return;
                  }

                  if (clickX <= 75 + firstButtonX) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (clickY >= firstButtonY - 20) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (clickY <= firstButtonY + 20) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           LocalPlayerHolder.setMode(false, (byte)-78);
                        }
                     }
                  }
               }
            }

            int secondButtonX = 180 + -185406561 * TitleScreen.titleX;
            int secondButtonY = 326;
            if (1 == button) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickX >= secondButtonX - 75) {
                  if (guard >= 16) {
                     return;
                  }

                  if (clickX <= secondButtonX + 75 && clickY >= secondButtonY - 20) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (clickY <= 20 + secondButtonY) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        ClientState2.showDialog(Constants2.accountHelpLine1, Constants2.accountHelpLine2, Constants2.accountHelpLine3, (byte)-1);
                        TitleScreen.titleState = 1311109797;
                        return;
                     }
                  }
               }
            }
         } else if (1878211041 * TitleScreen.titleState == 4) {
            // Title state 4 is a six-character code entry. It has a submit button at titleX + 100,
            // a toggle, a link and a cancel button at titleX + 260, then typed keys limited to
            // numericCharset.
            if (guard >= 16) {
               throw new IllegalStateException();
            }

            int leftButtonX = -185406561 * TitleScreen.titleX + 180 - 80;
            int buttonY = 321;
            if (1 == button) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickX >= leftButtonX - 75) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickX <= 75 + leftButtonX) {
                     if (guard >= 16) {
                        return;
                     }

                     if (clickY >= buttonY - 20) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (clickY <= buttonY + 20) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           CacheInfo.codeInput.trim();
                           // Only a code of exactly 6 characters passes the length test. Anything
                           // else shows the bad-code dialog and keeps the input for further
                           // editing.
                           if (CacheInfo.codeInput.length() != 6) {
                              if (guard >= 16) {
                                 throw new IllegalStateException();
                              }

                              ClientState2.showDialog(Constants2.badCodeLine1, Constants2.badCodeLine2, Constants2.badCodeLine3, (byte)-1);
                              return;
                           }

                           // The code is parsed as a decimal integer into sharedCounter, and the
                           // input is cleared. setLoggingIn(true) and game state 20 then start the
                           // login. If parsing fails, Integer.parseInt throws
                           // NumberFormatException, which leaves through the outer catch.
                           SharedCounterHolder.sharedCounter = Integer.parseInt(CacheInfo.codeInput) * 215540051;
                           CacheInfo.codeInput = "";
                           ComponentLookup.setLoggingIn(true, -801574837);
                           ClientState2.showDialog(Constants2.connectingLine1, Constants2.connectingLine2, Constants2.connectingLine3, (byte)-1);
                           GameStateControl.setGameState(20, -713889054);
                           return;
                        }
                     }
                  }
               }
            }

            if (1 == button) {
               if (guard >= 16) {
                  return;
               }

               // The toggle box runs from titleX + 171 to titleX + 310 and from y 263 to 296. Each
               // click inside it flips useFirstOption.
               if (clickX >= -185406561 * TitleScreen.titleX + 180 - 9 && clickX <= 130 + (TitleScreen.titleX * -185406561 + 180)) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickY >= 263) {
                     if (guard >= 16) {
                        return;
                     }

                     if (clickY <= 296) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        TitleScreen.useFirstOption = !TitleScreen.useFirstOption;
                     }
                  }
               }
            }

            disableLink: {
               // The link box runs from titleX + 146 to titleX + 214 and from y 351 to 363. It
               // opens a page under the base URL with the same Desktop-then-OS fallback as the
               // title state 0 link.
               if (1 == button && clickX >= 180 + -185406561 * TitleScreen.titleX - 34 && clickX <= 34 + (180 + TitleScreen.titleX * -185406561)) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickY >= 351 && clickY <= 363) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     String url = ShapeType.getBaseUrl("", true, -1589358077) + "m=totp-authenticator/disableTOTPRequest";
                     if (Desktop.isDesktopSupported()) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                           if (guard >= 16) {
                              throw new IllegalStateException();
                           }

                           try {
                              Desktop.getDesktop().browse(new URI(url));
                              break disableLink;
                           } catch (Exception ignored) {
                           }
                        }
                     }

                     if (BrowserLauncher.osName.startsWith("win")) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        PacketBuffer2.isOpenJs(url, 0, (byte)87);
                     } else if (BrowserLauncher.osName.startsWith("mac")) {
                        if (guard >= 16) {
                           return;
                        }

                        BrowserLauncher.openUrl(url, 1, "openjs");
                     } else {
                        PacketBuffer2.isOpenJs(url, 2, (byte)125);
                     }
                  }
               }
            }

            // Cancel clears the credentials, shared counter and code. Unlike the title state 2
            // cancel, it leaves useFirstOption unchanged.
            int rightButtonX = 80 + (180 + -185406561 * TitleScreen.titleX);
            if (button == 1 && clickX >= rightButtonX - 75) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickX <= 75 + rightButtonX) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickY >= buttonY - 20 && clickY <= buttonY + 20) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     TitleScreen.titleState = 0;
                     TitleScreen.loginUsername = "";
                     TitleScreen.loginPassword = "";
                     SharedCounterHolder.sharedCounter = 0;
                     CacheInfo.codeInput = "";
                  }
               }
            }

            // Only characters found in numericCharset are appended, up to 6. Key 13 cancels like
            // the button, key 85 deletes the last character, and key 84 submits with the same
            // checks as the submit button.
            while (KeyInput.hasKey(-1019025036)) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               boolean validChar = false;
               for (int index = 0; index < TitleScreen.numericCharset.length(); index++) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (MinimapRenderer.typedChar == TitleScreen.numericCharset.charAt(index)) {
                     validChar = true;
                     break;
                  }
               }

               if (ConfigTable.lastKey * 2021382965 == 13) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  TitleScreen.titleState = 0;
                  TitleScreen.loginUsername = "";
                  TitleScreen.loginPassword = "";
                  SharedCounterHolder.sharedCounter = 0;
                  CacheInfo.codeInput = "";
               } else {
                  if (85 == ConfigTable.lastKey * 2021382965) {
                     if (guard >= 16) {
                        return;
                     }

                     if (CacheInfo.codeInput.length() > 0) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        CacheInfo.codeInput = CacheInfo.codeInput.substring(0, CacheInfo.codeInput.length() - 1);
                     }
                  }

                  if (ConfigTable.lastKey * 2021382965 == 84) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     CacheInfo.codeInput.trim();
                     if (CacheInfo.codeInput.length() != 6) {
                        if (guard >= 16) {
                           return;
                        }

                        ClientState2.showDialog(Constants2.badCodeLine1, Constants2.badCodeLine2, Constants2.badCodeLine3, (byte)-1);
                        return;
                     }

                     SharedCounterHolder.sharedCounter = Integer.parseInt(CacheInfo.codeInput) * 215540051;
                     CacheInfo.codeInput = "";
                     ComponentLookup.setLoggingIn(true, -1350094278);
                     ClientState2.showDialog(Constants2.connectingLine1, Constants2.connectingLine2, Constants2.connectingLine3, (byte)-1);
                     GameStateControl.setGameState(20, -1705910948);
                     return;
                  }

                  if (validChar) {
                     if (guard >= 16) {
                        return;
                     }

                     if (CacheInfo.codeInput.length() < 6) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        CacheInfo.codeInput = CacheInfo.codeInput + MinimapRenderer.typedChar;
                     }
                  }
               }
            }
         } else if (5 == 1878211041 * TitleScreen.titleState) {
            // Title state 5 edits loginUsername only. The left button or key 84 calls
            // ScriptFrame.returnToMenu, and the right button or key 13 calls setMode(true).
            // Allowed characters are appended up to a length of 320.
            if (guard >= 16) {
               throw new IllegalStateException();
            }

            int leftButtonX = 180 + TitleScreen.titleX * -185406561 - 80;
            int buttonY = 321;
            if (button == 1) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickX >= leftButtonX - 75 && clickX <= leftButtonX + 75) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickY >= buttonY - 20 && clickY <= 20 + buttonY) {
                     ScriptFrame.returnToMenu(-1729529097);
                     return;
                  }
               }
            }

            int rightButtonX = 80 + (-185406561 * TitleScreen.titleX + 180);
            if (1 == button) {
               if (guard >= 16) {
                  return;
               }

               if (clickX >= rightButtonX - 75) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickX <= rightButtonX + 75) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (clickY >= buttonY - 20) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        if (clickY <= buttonY + 20) {
                           LocalPlayerHolder.setMode(true, (byte)-38);
                        }
                     }
                  }
               }
            }

            while (KeyInput.hasKey(1576967815)) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               boolean validChar = false;
               int index = 0;
               while (index < TitleScreen.loginCharset.length()) {
                  if (MinimapRenderer.typedChar != TitleScreen.loginCharset.charAt(index)) {
                     index++;
                     continue;
                  }

                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  validChar = true;
                  break;
               }

               if (ConfigTable.lastKey * 2021382965 == 13) {
                  LocalPlayerHolder.setMode(true, (byte)-43);
               } else {
                  if (85 == ConfigTable.lastKey * 2021382965) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (TitleScreen.loginUsername.length() > 0) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        TitleScreen.loginUsername = TitleScreen.loginUsername.substring(0, TitleScreen.loginUsername.length() - 1);
                     }
                  }

                  if (ConfigTable.lastKey * 2021382965 == 84) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     ScriptFrame.returnToMenu(-1413512575);
                     return;
                  }

                  if (validChar) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     if (TitleScreen.loginUsername.length() < 320) {
                        if (guard >= 16) {
                           throw new IllegalStateException();
                        }

                        TitleScreen.loginUsername = TitleScreen.loginUsername + MinimapRenderer.typedChar;
                     }
                  }
               }
            }
         } else if (6 == TitleScreen.titleState * 1878211041) {
            // Title state 6 takes no text. Keys 84 and 13 call setMode(true), once for each such
            // key queued, and other keys are dropped.
            while (KeyInput.hasKey(704501583)) {
               if (84 != 2021382965 * ConfigTable.lastKey) {
                  if (guard >= 16) {
                     return;
                  }

                  if (13 != 2021382965 * ConfigTable.lastKey) {
                     continue;
                  }

                  if (guard >= 16) {
                     return;
                  }
               }

               LocalPlayerHolder.setMode(true, (byte)-6);
            }

            // A button-1 click anywhere in the band y 301 to 341 also calls setMode(true); the x
            // position is not tested.
            int buttonY = 321;
            if (button == 1) {
               if (guard >= 16) {
                  throw new IllegalStateException();
               }

               if (clickY >= buttonY - 20) {
                  if (guard >= 16) {
                     throw new IllegalStateException();
                  }

                  if (clickY <= buttonY + 20) {
                     if (guard >= 16) {
                        throw new IllegalStateException();
                     }

                     LocalPlayerHolder.setMode(true, (byte)-43);
                  }
               }
            }
         }
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.h(" + ')');
      }
   }

   @Override
   public int readByte(byte b) throws IOException {
      try {
         // Forwards to reader.pull. A RuntimeException is wrapped with this method's label, while
         // an IOException passes through unchanged.
         return this.reader.pull(892552373);
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.t(" + ')');
      }
   }

   @Override
   public int readWord(int opaque) throws IOException {
      try {
         // Forwards to reader.pullWord, wrapping only runtime exceptions.
         return this.reader.pullWord(934612812);
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.d(" + ')');
      }
   }

   @Override
   public int read(byte[] buf, int off, int len, int opaque) throws IOException {
      try {
         // Returns whatever reader.pullBytes gives for the range. readPartial, readFully and
         // readPartialAlt make the same call without the wrapping.
         return this.reader.pullBytes(buf, off, len, 1840223672);
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.h(" + ')');
      }
   }

   @Override
   public void writeBlock(byte[] buf, int off, int len, int opaque) throws IOException {
      try {
         // Same writeRaw path as write, but a RuntimeException is labelled before it is rethrown.
         this.writer.writeRaw(buf, off, len, -1453798699);
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.m(" + ')');
      }
   }

   @Override
   public void shutdown(int opaque) {
      try {
         // Pending output is flushed before the socket closes. An IOException from close is
         // ignored, so closeReader still runs after a failed close. The int argument is not read.
         this.writer.flush(418874305);

         try {
            this.socket.close();
         } catch (IOException ignored) {
         }

         this.reader.closeReader(837736070);
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.z(" + ')');
      }
   }

   protected void release() {
      // release, dispose and terminate are three entry points to the same shutdown, and the
      // differing numbers they pass are ignored there.
      this.shutdown(1885216119);
   }

   protected void dispose() {
      this.shutdown(-1046896013);
   }

   protected void terminate() {
      this.shutdown(-1715204885);
   }

   @Override
   public int readPartial(byte[] buf, int off, int len) throws IOException {
      // Same reader.pullBytes call as read, readFully and readPartialAlt.
      return this.reader.pullBytes(buf, off, len, 1840223672);
   }

   @Override
   public int readInt() throws IOException {
      // Uses the same reader.pullWord call as readWord, readIntBE, readUnsignedShort,
      // readUnsignedMedium and readCount, so all six return the same reader value.
      return this.reader.pullWord(-799601157);
   }

   @Override
   public int readShort() throws IOException {
      // Reads through reader.pull, like readByte, readUnsignedByte, readUnsignedByteAlt and
      // readLong.
      return this.reader.pull(1367365861);
   }

   @Override
   public boolean isReady(int count) throws IOException {
      // Passes count to reader.hasPending. hasReadable makes the same call with runtime failures
      // wrapped.
      return this.reader.hasPending(count, -1798284945);
   }

   @Override
   public void closeConnection() {
      // Same sequence as shutdown: flush, then close with any IOException ignored, then
      // closeReader. The difference is that runtime exceptions here are not wrapped.
      this.writer.flush(-1698834272);

      try {
         this.socket.close();
      } catch (IOException ignored) {
      }

      this.reader.closeReader(-428702559);
   }

   @Override
   public int readUnsignedByte() throws IOException {
      // reader.pull again; this method, readByte, readShort, readUnsignedByteAlt and readLong all
      // give the same result.
      return this.reader.pull(1006376890);
   }

   @Override
   public boolean hasReadable(int count, int opaque) throws IOException {
      try {
         // Identical to isReady apart from the exception wrapping and the ignored int argument.
         return this.reader.hasPending(count, -1798284945);
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.k(" + ')');
      }
   }

   @Override
   public int readIntBE() throws IOException {
      // Another reader.pullWord forward.
      return this.reader.pullWord(7373217);
   }

   SocketStream(Socket socket, int readerCapacity, int writerCapacity) throws IOException {
      try {
         this.socket = socket;
         // A 30000 ms read timeout makes a blocking read on this socket fail with
         // SocketTimeoutException instead of waiting forever.
         this.socket.setSoTimeout(30000);
         // TCP_NODELAY turns off Nagle's algorithm, so small writes go out without waiting to be
         // coalesced.
         this.socket.setTcpNoDelay(true);
         // Requests 65536-byte kernel buffers in both directions; the platform may adjust these
         // sizes.
         this.socket.setReceiveBufferSize(65536);
         this.socket.setSendBufferSize(65536);
         // The reader and writer are created after the options are set, each wrapping one of the
         // socket's streams with the caller's capacity. An IOException from getInputStream or
         // getOutputStream propagates unwrapped, and the fields assigned so far stay set.
         this.reader = new SocketReader(this.socket.getInputStream(), readerCapacity);
         this.writer = new SocketWriter(this.socket.getOutputStream(), writerCapacity);
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.<init>(" + ')');
      }
   }

   @Override
   public int readUnsignedShort() throws IOException {
      // reader.pullWord forward.
      return this.reader.pullWord(-1026831362);
   }

   @Override
   public int readUnsignedMedium() throws IOException {
      // reader.pullWord forward, the same call readUnsignedShort makes.
      return this.reader.pullWord(666242787);
   }

   @Override
   public int readFully(byte[] buf, int off, int len) throws IOException {
      // reader.pullBytes forward, the same call read and readPartial make.
      return this.reader.pullBytes(buf, off, len, 1840223672);
   }

   @Override
   public void writeFully(byte[] buf, int off, int len) throws IOException {
      // writer.writeRaw forward, unwrapped.
      this.writer.writeRaw(buf, off, len, 719225213);
   }

   @Override
   public int readPartialAlt(byte[] buf, int off, int len) throws IOException {
      // reader.pullBytes forward.
      return this.reader.pullBytes(buf, off, len, 1840223672);
   }

   @Override
   public int readCount() throws IOException {
      // reader.pullWord forward.
      return this.reader.pullWord(1614309907);
   }

   @Override
   public int readUnsignedByteAlt() throws IOException {
      // reader.pull forward.
      return this.reader.pull(1032196030);
   }

   @Override
   public void writeBytes(byte[] buf, int off, int len) throws IOException {
      // writer.writeRaw forward, unwrapped.
      this.writer.writeRaw(buf, off, len, 148567703);
   }

   @Override
   protected void finalize() {
      try {
         // Runs shutdown when the object is garbage-collected, so a stream nobody closed still
         // gets its socket closed. If shutdown was already called, it runs a second time here.
         this.shutdown(-102019490);
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.finalize(" + ')');
      }
   }

   @Override
   public int readLong() throws IOException {
      // reader.pull forward.
      return this.reader.pull(2075609695);
   }

   // Breadth-first route search on a 128x128 grid centred on the source tile; fills the buffers with waypoints.
   public static int findPath(int srcX, int srcY, int type, Entity2 target, PathFinderContext context, boolean approximate, int[] bufferX, int[] bufferY, short guard) {
      // Returns -1 when no route is possible and 0 when the chosen end is the source tile itself.
      // Otherwise it returns the number of waypoints written into bufferX and bufferY.
      try {
         // Both grids are reset on every call: visited 0 marks an unreached cell, and distance
         // 99999999 marks no known cost. Cells are indexed relative to srcX - 64 and srcY - 64, so
         // the source sits at [64][64].
         for (int x = 0; x < 128; x++) {
            if (guard <= 6699) {
               throw new IllegalStateException();
            }

            for (int y = 0; y < 128; y++) {
               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               PathFinder.visited[x][y] = 0;
               PathFinder.distance[x][y] = 99999999;
            }
         }

         boolean found;
         // Types 1 and 2 are handled explicitly and every other type goes to PathFinder.bfsSized.
         // Type 1 calls bfsSingle, and type 2 runs the inline search below, whose flag tests cover
         // a footprint two tiles wide and two tiles high.
         if (type == 1) {
            if (guard <= 6699) {
               throw new IllegalStateException();
            }

            found = PathFinder.bfsSingle(srcX, srcY, target, context);
         } else if (type == 2) {
            if (guard <= 6699) {
               throw new IllegalStateException();
            }

            int currentX = srcX;
            int currentY = srcY;
            int graphBaseX = 64;
            int graphBaseY = 64;
            // offsetX and offsetY convert world tiles to grid cells: local = world - (src - 64).
            // For a source of (3200, 3200), tile (3201, 3199) maps to cell [65][63].
            int offsetX = srcX - graphBaseX;
            int offsetY = srcY - graphBaseY;
            // The source cell is marked visited with a non-zero value so no neighbour re-enqueues
            // it, and its distance is 0.
            PathFinder.visited[graphBaseX][graphBaseY] = 99;
            PathFinder.distance[graphBaseX][graphBaseY] = 0;
            // queueX and queueY form a ring buffer: head is the next tile to expand, tail the next
            // free slot, and both wrap with & 0xfff, giving 4096 slots.
            int tail = 0;
            int head = 0;
            PathFinder.queueX[tail] = currentX;
            PathFinder.queueY[tail++] = currentY;
            int[][] flags = context.flags;
            boolean reached;

            while (true) {
               // An empty queue means every reachable cell was expanded without meeting the
               // target. The last tile taken is recorded as destX/destY, and reached is false.
               if (tail == head) {
                  PathFinder.destX = currentX * 791782229;
                  PathFinder.destY = -2087130419 * currentY;
                  reached = false;
                  break;
               }

               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               currentX = PathFinder.queueX[head];
               currentY = PathFinder.queueY[head];
               head = 1 + head & 0xfff;
               int localX = currentX - offsetX;
               int localY = currentY - offsetY;
               // flagX and flagY index context.flags, which is based on context.baseX and baseY
               // rather than on the source. The same tile therefore has different grid and flag
               // coordinates.
               int flagX = currentX - 803726449 * context.baseX;
               int flagY = currentY - context.baseY * 661769193;
               // canPlace(2, ...) returning true ends the search at this tile. Otherwise each
               // unvisited, unblocked neighbour is enqueued with a distance one greater than this
               // tile's.
               if (!target.canPlace(2, currentX, currentY, context, -1864637630)) {
                  int nextDistance = 1 + PathFinder.distance[localX][localY];
                  // West step: both cells the footprint enters, (x-1, y) and (x-1, y+1), must be
                  // free of the blocking bits. The new cell gets direction 2, which the backtrack
                  // reads as a step of +x.
                  if (localX > 0) {
                     if (guard <= 6699) {
                        throw new IllegalStateException();
                     }

                     if (0 != PathFinder.visited[localX - 1][localY]) {
                        if (guard <= 6699) {
                           throw new IllegalStateException();
                        }
                     } else if (0 != (flags[flagX - 1][flagY] & 0x124010e)) {
                        if (guard <= 6699) {
                           throw new IllegalStateException();
                        }
                     } else if (0 == (flags[flagX - 1][flagY + 1] & 0x1240138)) {
                        PathFinder.queueX[tail] = currentX - 1;
                        PathFinder.queueY[tail] = currentY;
                        tail = tail + 1 & 0xfff;
                        PathFinder.visited[localX - 1][localY] = 2;
                        PathFinder.distance[localX - 1][localY] = nextDistance;
                     }
                  }

                  // East step is allowed only while localX < 126. It checks the entered column x+2
                  // at y and y+1 and stores 8, which the backtrack reads as a step of -x.
                  if (localX < 126) {
                     if (guard <= 6699) {
                        throw new IllegalStateException();
                     }

                     if (PathFinder.visited[localX + 1][localY] != 0) {
                        if (guard <= 6699) {
                           throw new IllegalStateException();
                        }
                     } else if (0 == (flags[2 + flagX][flagY] & 0x1240183) && 0 == (flags[2 + flagX][flagY + 1] & 0x12401e0)) {
                        PathFinder.queueX[tail] = 1 + currentX;
                        PathFinder.queueY[tail] = currentY;
                        tail = tail + 1 & 0xfff;
                        PathFinder.visited[localX + 1][localY] = 8;
                        PathFinder.distance[1 + localX][localY] = nextDistance;
                     }
                  }

                  // South step (y-1) checks (x, y-1) and (x+1, y-1) and stores 1, which the
                  // backtrack reads as a step of +y.
                  if (localY > 0) {
                     if (guard <= 6699) {
                        throw new IllegalStateException();
                     }

                     if (PathFinder.visited[localX][localY - 1] == 0) {
                        if (0 != (flags[flagX][flagY - 1] & 0x124010e)) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else if (0 != (flags[flagX + 1][flagY - 1] & 0x1240183)) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else {
                           PathFinder.queueX[tail] = currentX;
                           PathFinder.queueY[tail] = currentY - 1;
                           tail = 1 + tail & 0xfff;
                           PathFinder.visited[localX][localY - 1] = 1;
                           PathFinder.distance[localX][localY - 1] = nextDistance;
                        }
                     }
                  }

                  // North step checks row y+2 at x and x+1 and stores 4, which the backtrack reads
                  // as a step of -y.
                  if (localY < 126) {
                     if (guard <= 6699) {
                        throw new IllegalStateException();
                     }

                     if (PathFinder.visited[localX][localY + 1] == 0 && (flags[flagX][2 + flagY] & 0x1240138) == 0) {
                        if (0 != (flags[flagX + 1][flagY + 2] & 0x12401e0)) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else {
                           PathFinder.queueX[tail] = currentX;
                           PathFinder.queueY[tail] = currentY + 1;
                           tail = 1 + tail & 0xfff;
                           PathFinder.visited[localX][1 + localY] = 4;
                           PathFinder.distance[localX][1 + localY] = nextDistance;
                        }
                     }
                  }

                  // Diagonal steps need the entered corner and both side cells clear. South-west
                  // checks (x-1, y), (x-1, y-1) and (x, y-1) and stores 3, whose bits 2 and 1 step
                  // back +x and +y.
                  if (localX > 0) {
                     if (guard <= 6699) {
                        throw new IllegalStateException();
                     }

                     if (localY > 0) {
                        if (guard <= 6699) {
                           throw new IllegalStateException();
                        }

                        if (PathFinder.visited[localX - 1][localY - 1] != 0) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else if (0 == (flags[flagX - 1][flagY] & 0x124013e) && 0 == (flags[flagX - 1][flagY - 1] & 0x124010e)) {
                           if (0 != (flags[flagX][flagY - 1] & 0x124018f)) {
                              if (guard <= 6699) {
                                 throw new IllegalStateException();
                              }
                           } else {
                              PathFinder.queueX[tail] = currentX - 1;
                              PathFinder.queueY[tail] = currentY - 1;
                              tail = tail + 1 & 0xfff;
                              PathFinder.visited[localX - 1][localY - 1] = 3;
                              PathFinder.distance[localX - 1][localY - 1] = nextDistance;
                           }
                        }
                     }
                  }

                  // South-east checks four cells across columns x+1 and x+2 and stores 9, whose
                  // bits 8 and 1 step back -x and +y.
                  if (localX < 126) {
                     if (guard <= 6699) {
                        throw new IllegalStateException();
                     }

                     if (localY > 0) {
                        if (0 != PathFinder.visited[1 + localX][localY - 1]) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else if ((flags[1 + flagX][flagY - 1] & 0x124018f) != 0) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else if (0 != (flags[flagX + 2][flagY - 1] & 0x1240183)) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else if (0 != (flags[flagX + 2][flagY] & 0x12401e3)) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else {
                           PathFinder.queueX[tail] = 1 + currentX;
                           PathFinder.queueY[tail] = currentY - 1;
                           tail = tail + 1 & 0xfff;
                           PathFinder.visited[1 + localX][localY - 1] = 9;
                           PathFinder.distance[localX + 1][localY - 1] = nextDistance;
                        }
                     }
                  }

                  // North-west checks (x-1, y+1), (x-1, y+2) and (x, y+2) and stores 6, whose bits
                  // 2 and 4 step back +x and -y.
                  if (localX > 0) {
                     if (guard <= 6699) {
                        throw new IllegalStateException();
                     }

                     if (localY < 126) {
                        if (guard <= 6699) {
                           throw new IllegalStateException();
                        }

                        if (PathFinder.visited[localX - 1][localY + 1] != 0) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else if (0 != (flags[flagX - 1][1 + flagY] & 0x124013e)) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else if (0 != (flags[flagX - 1][flagY + 2] & 0x1240138)) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else if (0 != (flags[flagX][2 + flagY] & 0x12401f8)) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }
                        } else {
                           PathFinder.queueX[tail] = currentX - 1;
                           PathFinder.queueY[tail] = 1 + currentY;
                           tail = tail + 1 & 0xfff;
                           PathFinder.visited[localX - 1][1 + localY] = 6;
                           PathFinder.distance[localX - 1][localY + 1] = nextDistance;
                        }
                     }
                  }

                  // North-east is the last neighbour, so its continue statements only skip to the
                  // next queued tile. It stores 12, whose bits 8 and 4 step back -x and -y.
                  if (localX < 126) {
                     if (guard <= 6699) {
                        throw new IllegalStateException();
                     }

                     if (localY < 126) {
                        if (guard <= 6699) {
                           throw new IllegalStateException();
                        }

                        if (0 != PathFinder.visited[1 + localX][1 + localY]) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }

                           continue;
                        }

                        if (0 != (flags[flagX + 1][2 + flagY] & 0x12401f8)) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }

                           continue;
                        }

                        if (0 != (flags[2 + flagX][2 + flagY] & 0x12401e0)) {
                           continue;
                        }

                        if ((flags[2 + flagX][1 + flagY] & 0x12401e3) != 0) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }

                           continue;
                        }

                        PathFinder.queueX[tail] = currentX + 1;
                        PathFinder.queueY[tail] = currentY + 1;
                        tail = tail + 1 & 0xfff;
                        PathFinder.visited[localX + 1][1 + localY] = 12;
                        PathFinder.distance[1 + localX][localY + 1] = nextDistance;
                     }
                  }

                  continue;
               }

               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               // The target is met: this tile is recorded as the end and the search stops.
               PathFinder.destX = 791782229 * currentX;
               PathFinder.destY = currentY * -2087130419;
               reached = true;
               break;
            }

            found = reached;
         } else {
            found = PathFinder.bfsSized(srcX, srcY, type, target, context);
         }

         // baseX and baseY rebuild the grid origin, so visited and distance can be read by world
         // coordinate in the fallback and the backtrack. The end comes from destX/destY, whichever
         // search set them.
         int baseX = srcX - 64;
         int baseY = srcY - 64;
         int endX = PathFinder.destX * -308985347;
         int endY = 1971655173 * PathFinder.destY;
         // Without an exact route, approximate mode picks the closest reached tile instead;
         // otherwise the call fails with -1.
         if (!found) {
            if (guard <= 6699) {
               throw new IllegalStateException();
            }

            if (!approximate) {
               return -1;
            }

            if (guard <= 6699) {
               throw new IllegalStateException();
            }

            // Scans a 21 by 21 square (radius 10) around the target's corner for cells with
            // distance below 100. Each is scored by squared distance to the target rectangle,
            // which is 0 inside it, and ties go to the lower path cost. Example: corner (10, 10),
            // size 2 by 2, candidate (14, 9): deltaX = 14 - 11 = 3, deltaY = 10 - 9 = 1, score 10.
            int bestDistance = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            int radius = 10;
            // The corner and size are read from the target's fields as they are named: targetX
            // from sizeY, targetY from originX, width from originY and height from sizeX.
            int targetX = 1240880825 * target.sizeY;
            int targetY = target.originX * -1589540181;
            int targetWidth = target.originY * -1243119805;
            int targetHeight = 880617749 * target.sizeX;

            for (int x = targetX - radius; x <= targetX + radius; x++) {
               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               for (int y = targetY - radius; y <= targetY + radius; y++) {
                  if (guard <= 6699) {
                     throw new IllegalStateException();
                  }

                  int localX = x - baseX;
                  int localY = y - baseY;
                  // Candidates outside the 128 by 128 grid are skipped before the arrays are
                  // indexed.
                  if (localX >= 0) {
                     if (guard <= 6699) {
                        throw new IllegalStateException();
                     }

                     if (localY >= 0) {
                        if (guard <= 6699) {
                           throw new IllegalStateException();
                        }

                        if (localX < 128) {
                           if (guard <= 6699) {
                              throw new IllegalStateException();
                           }

                           if (localY < 128) {
                              if (guard <= 6699) {
                                 throw new IllegalStateException();
                              }

                              if (PathFinder.distance[localX][localY] < 100) {
                                 if (guard <= 6699) {
                                    throw new IllegalStateException();
                                 }

                                 int deltaX = 0;
                                 if (x < targetX) {
                                    if (guard <= 6699) {
                                       throw new IllegalStateException();
                                    }

                                    deltaX = targetX - x;
                                 } else if (x > targetX + targetWidth - 1) {
                                    if (guard <= 6699) {
                                       throw new IllegalStateException();
                                    }

                                    deltaX = x - (targetX + targetWidth - 1);
                                 }

                                 int deltaY = 0;
                                 if (y < targetY) {
                                    if (guard <= 6699) {
                                       throw new IllegalStateException();
                                    }

                                    deltaY = targetY - y;
                                 } else if (y > targetY + targetHeight - 1) {
                                    if (guard <= 6699) {
                                       throw new IllegalStateException();
                                    }

                                    deltaY = y - (targetY + targetHeight - 1);
                                 }

                                 int squaredDistance = deltaY * deltaY + deltaX * deltaX;
                                 // A worse score is skipped. An equal score replaces the current
                                 // best only when its path cost is strictly lower, so among equal
                                 // candidates the first one scanned wins.
                                 if (squaredDistance >= bestDistance) {
                                    if (guard <= 6699) {
                                       throw new IllegalStateException();
                                    }

                                    if (squaredDistance != bestDistance) {
                                       continue;
                                    }

                                    if (guard <= 6699) {
                                       throw new IllegalStateException();
                                    }

                                    if (PathFinder.distance[localX][localY] >= bestCost) {
                                       continue;
                                    }
                                 }

                                 bestDistance = squaredDistance;
                                 bestCost = PathFinder.distance[localX][localY];
                                 endX = x;
                                 endY = y;
                              }
                           }
                        }
                     }
                  }
               }
            }

            // If no reached tile lies in the square, there is no fallback either, and the call
            // returns -1.
            if (bestDistance == Integer.MAX_VALUE) {
               return -1;
            }
         }

         // An end equal to the source needs no movement, so no waypoints are written.
         if (endX == srcX) {
            if (guard <= 6699) {
               throw new IllegalStateException();
            }

            if (endY == srcY) {
               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               return 0;
            }
         }

         // Backtracks from the end. queueX and queueY are reused as a stack of turning points,
         // starting with the end tile, and each cell's direction code says which way to step
         // toward the source.
         int steps = 0;
         PathFinder.queueX[steps] = endX;
         PathFinder.queueY[steps++] = endY;
         int lastDirection;
         int direction = lastDirection = PathFinder.visited[endX - baseX][endY - baseY];

         while (true) {
            // At the source, the stack is popped into the buffers, so waypoints come out in
            // walking order from the first turn to the end and the source itself is never written.
            // If the buffers are shorter than the stack, copying stops when they are full, keeping
            // the turns nearest the source.
            if (srcX == endX && endY == srcY) {
               int count = 0;

               while (steps-- > 0) {
                  if (guard <= 6699) {
                     throw new IllegalStateException();
                  }

                  bufferX[count] = PathFinder.queueX[steps];
                  bufferY[count++] = PathFinder.queueY[steps];
                  if (count < bufferX.length) {
                     continue;
                  }

                  if (guard <= 6699) {
                     throw new IllegalStateException();
                  }
                  break;
               }

               return count;
            }

            // A waypoint is pushed only where the direction code changes, so a straight run adds
            // no extra points. Example: if the codes trace source (0, 0) east to (3, 0) and then
            // north to (3, 2), the output is (3, 0) then (3, 2).
            if (lastDirection != direction) {
               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               lastDirection = direction;
               PathFinder.queueX[steps] = endX;
               PathFinder.queueY[steps++] = endY;
            }

            // Bit 2 steps +x and bit 8 steps -x, and bit 1 steps +y and bit 4 steps -y. Each pair
            // is exclusive because of the else.
            if (0 != (direction & 2)) {
               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               endX++;
            } else if ((direction & 8) != 0) {
               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               endX--;
            }

            if ((direction & 1) != 0) {
               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               endY++;
            } else if (0 != (direction & 4)) {
               if (guard <= 6699) {
                  throw new IllegalStateException();
               }

               endY--;
            }

            // The next code is read at the new tile. Each step moves to the parent recorded when
            // that tile was first enqueued, so the walk ends at the source.
            direction = PathFinder.visited[endX - baseX][endY - baseY];
         }
      } catch (RuntimeException ex) {
         throw ClientException.wrapAppend(ex, "fa.o(" + ')');
      }
   }
}
