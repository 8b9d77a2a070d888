/*
 * Draws the overlays above one scene entity each frame, and holds the fixed-size tables of a
 * Huffman-coded block decoder of the bzip2 kind. The static drawEntityOverlays works in a fixed
 * order: a player's name, then the health bars in the entity's bar list, then player head icons or
 * an NPC icon, a hint arrow, queued overhead text, and up to four hitsplats. Each layer is placed
 * above the last by a running pixel offset. It reads and writes shared client state: the screen
 * anchor in client.screenOffsetX/Y, the rasterizer clip rectangle, and the overhead-text marker
 * arrays. The constructor sets size constants and allocates the decoder tables, and the static
 * method uses none of those fields.
 */
package com.lanrotia;

public final class Bzip2Decoder2 {

   // guard must be 1946728442; any other value aborts the drawing
   static final void drawEntityOverlays(ActorEntity entity, int index, int x, int y, int width, int height, int guard) {
      // Every RuntimeException raised below is caught at the end and rethrown wrapped, including
      // the IllegalStateException from a wrong guard. Some guard checks return silently instead of
      // throwing, so a wrong guard can either throw or simply stop the drawing partway through.
      try {
         // A null entity draws nothing and the method returns normally.
         if(entity != null) {
            // An entity that is not renderable skips every overlay, falls through to the guard
            // check near the end, and returns without drawing.
            if(entity.isRenderable(-1204510929)) {
               // For an NPC, a definition with configChoices is replaced by the one
               // resolveConfigDefinition picks. If that yields null, the NPC gets no overlays at
               // all, not even hitsplats.
               if(entity instanceof NpcEntity) {
                  if(guard != 1946728442) {
                     throw new IllegalStateException();
                  }

                  ModelSource definition = ((NpcEntity)entity).definition;
                  if(definition.configChoices != null) {
                     if(guard != 1946728442) {
                        throw new IllegalStateException();
                     }

                     definition = definition.resolveConfigDefinition((byte)82);
                  }

                  if(definition == null) {
                     return;
                  }
               }

               // Draw indices below playerCount are treated as players and the rest as NPCs. The
               // later casts to PlayerEntity and NpcEntity rely on this split, so an index on the
               // wrong side would throw a ClassCastException, which is caught and wrapped below.
               int playerCount = SceneArrays.count * 269820015;
               // The player branch compares indices[index] with client.hintPlayer to decide
               // whether to draw the hint arrow.
               int[] indices = SceneArrays.indices;
               // Stays 0 unless a name is drawn, when it becomes 18 so that the head icons and
               // hint arrow stack above the name.
               int nameOffset = 0;
               if(index < playerCount) {
                  if(guard != 1946728442) {
                     return;
                  }

                  // A name is considered only for a player whose lastUpdateCycle matches the
                  // current gameCycle. Any other player skips straight to the bars.
                  if(1409714879 * entity.lastUpdateCycle == client.gameCycle * -858081889) {
                     if(guard != 1946728442) {
                        throw new IllegalStateException();
                     }

                     PlayerEntity player = (PlayerEntity)entity;
                     boolean showName;
                     // A settingFlags value of zero turns names off for every player, including
                     // the local one.
                     if(0 == client.settingFlags * 1160745695) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        showName = false;
                     } else if(ModelLoader.localPlayer != player) {
                        if(guard != 1946728442) {
                           return;
                        }

                        boolean flagged;
                        // The labelled block lets the held-input test set flagged and jump past
                        // the hotkey test. If the held-input test finds no flag, control falls
                        // through to the hotkey test instead of deciding false.
                        check: {
                           if(!GameResetter.isMembersFlagSet(-552539724)) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              if(InputState.isHeld((short)255)) {
                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 if(player.hasFlag(1272539068)) {
                                    flagged = true;
                                    break check;
                                 }

                                 if(guard != 1946728442) {
                                    return;
                                 }
                              }

                              if(Hotkeys.isActive(-140326637)) {
                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 if(player.isTargetable((byte)0)) {
                                    if(guard != 1946728442) {
                                       throw new IllegalStateException();
                                    }

                                    flagged = true;
                                 } else {
                                    flagged = false;
                                 }
                              } else {
                                 flagged = false;
                              }
                           } else {
                              flagged = true;
                           }
                        }

                        showName = flagged;
                     } else {
                        // The local player's name depends on BuildInfo.isFlagged alone.
                        showName = BuildInfo.isFlagged(535227014);
                     }

                     if(showName) {
                        PlayerEntity namedPlayer = (PlayerEntity)entity;
                        if(index < playerCount) {
                           if(guard != 1946728442) {
                              return;
                           }

                           // drawEntityBar is called with the model height plus 15 before the text
                           // is placed. The name is drawn 9 pixels above the anchor, which is the
                           // viewport x and y plus screenOffsetX/Y.
                           SpriteLoader.drawEntityBar(entity, entity.modelHeight * -857275293 + 15, (short) 482);
                           ((Graphics2) client.interfaces.get(InterfaceIds.HEALTH_OVERLAY)).drawString(namedPlayer.nameRef.getText(1701838426), x + client.screenOffsetX * -2016859333, client.screenOffsetY * 1158186781 + y - 9, 16777215, 0);
                           nameOffset = 18;
                        }
                     }
                  }
               }

               // Counts the pixels of stacked bars above the anchor. Starting at -2 means a first
               // sprite bar 5 high is drawn 3 above the anchor and leaves the count at 5 once the
               // 2 pixels of spacing are added.
               int barOffset = -2;
               if(!entity.hitsplats.isEmpty()) {
                  if(guard != 1946728442) {
                     throw new IllegalStateException();
                  }

                  SpriteLoader.drawEntityBar(entity, 15 + entity.modelHeight * -857275293, (short) 482);

                  // Walks the entity's bar list in order. Each drawn bar raises barOffset, so
                  // later entries stack above earlier ones.
                  for(TileState bar = (TileState)entity.hitsplats.first(); null != bar; bar = (TileState)entity.hitsplats.next()) {
                     if(guard != 1946728442) {
                        throw new IllegalStateException();
                     }

                     // Asks each entry for its state at the current cycle. A null result removes
                     // the entry if isExpired is true and otherwise just skips it this frame.
                     HitsplatInfo info = bar.getHitsplat(-858081889 * client.gameCycle, 255512782);
                     if(null != info) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        EntityDefinition barDefinition = bar.definition;
                        // A sprite bar needs both a background from loadSecondaryModel and a fill
                        // from getModel. If either is missing, a rectangle bar is drawn instead
                        // and barWidth falls back to the definition's flags value.
                        Model backSprite = barDefinition.loadSecondaryModel(-663157013);
                        Model fillSprite = barDefinition.getModel(1803764626);
                        // Horizontal inset applied on both sides of the fill sprite. It is nonzero
                        // only when the sizeFactor-derived value is below that sprite's width.
                        int padding = 0;
                        int barWidth;
                        if(backSprite != null) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           if(fillSprite != null) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              if(2098236818 * barDefinition.sizeFactor < fillSprite.width) {
                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 padding = 1049118409 * barDefinition.sizeFactor;
                              }

                              // The usable width is the sprite width minus both insets. For
                              // example, a 30-wide fill sprite with padding 2 gives barWidth 26.
                              barWidth = fillSprite.width - padding * 2;
                           } else {
                              barWidth = -1492115973 * barDefinition.flags;
                           }
                        } else {
                           barWidth = -1492115973 * barDefinition.flags;
                        }

                        int alpha = 255;
                        int elapsed = -858081889 * client.gameCycle - info.startCycle * 447536073;
                        // Scales currentValue to the bar width, with the flags value as full
                        // scale. A value of 15 on a 30-scale bar that is 26 wide gives 15*26/30 =
                        // 13. Without sprites, barWidth equals the scale, so the fill equals the
                        // value.
                        int targetFill = 1463452727 * info.currentValue * barWidth / (barDefinition.flags * -1492115973);
                        int fill;
                        // While elapsed is still below the duration, the fill moves from the start
                        // value toward the target. After that it holds the target and may fade
                        // out.
                        if(info.duration * 145381029 > elapsed) {
                           int step;
                           // A renderPriority of zero fixes step at 0, so the bar stays at
                           // startFill until the duration ends and then jumps to the target. Any
                           // other value rounds elapsed down to a multiple of it, so the fill
                           // moves in discrete steps.
                           if(0 == 897693753 * barDefinition.renderPriority) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              step = 0;
                           } else {
                              step = elapsed / (barDefinition.renderPriority * 897693753) * (barDefinition.renderPriority * 897693753);
                           }

                           int startFill = barWidth * (-823384967 * info.startValue) / (barDefinition.flags * -1492115973);
                           // Example: renderPriority 4, elapsed 10, duration 20, startFill 30 and
                           // targetFill 10 give step 8 and fill (10-30)*8/20+30 = 22.
                           fill = (targetFill - startFill) * step / (info.duration * 145381029) + startFill;
                        } else {
                           fill = targetFill;
                           // Counts down from animationId at the moment the change ends to zero
                           // animationId cycles later.
                           int remaining = barDefinition.animationId * -346286221 + 145381029 * info.duration - elapsed;
                           // With overrideIndex at 0 or more, alpha is remaining*256 over
                           // (animationId - overrideIndex). With animationId 30 and overrideIndex
                           // 10, the bar stays opaque while remaining is 20 or more, which covers
                           // the first 10 cycles. remaining 15 then gives 3840/20 = 192.
                           if(-804361193 * barDefinition.overrideIndex >= 0) {
                              if(guard != 1946728442) {
                                 return;
                              }

                              alpha = (remaining << 8) / (barDefinition.animationId * -346286221 - -804361193 * barDefinition.overrideIndex);
                           }
                        }

                        // A positive current value always keeps at least one pixel of fill, so a
                        // small nonzero amount never rounds away to an empty bar.
                        if(info.currentValue * 1463452727 > 0) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           if(fill < 1) {
                              fill = 1;
                           }
                        }

                        if(null != backSprite && fillSprite != null) {
                           int clipWidth;
                           // A full bar's clip takes in both insets so the whole fill sprite
                           // shows. A partial bar adds only the left inset, because drawing starts
                           // at barX - padding.
                           if(fill == barWidth) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              clipWidth = fill + padding * 2;
                           } else {
                              // Example: padding 2 and fill 13 give clipWidth 15 from drawX, so
                              // the fill sprite is cut off exactly 13 pixels past barX.
                              clipWidth = fill + padding;
                           }

                           int spriteHeight = backSprite.height;
                           // The bar's height is added before its y is computed, so barY is its
                           // top edge and the bar occupies the band just above the previous
                           // offset.
                           barOffset += spriteHeight;
                           // Centres the bar on the anchor. A 26-wide bar starts 13 pixels left of
                           // the anchor x.
                           int barX = x + -2016859333 * client.screenOffsetX - (barWidth >> 1);
                           int barY = client.screenOffsetY * 1158186781 + y - barOffset;
                           int drawX = barX - padding;
                           // An alpha from 0 to 254 draws both sprites translucent. A value of 255
                           // or more, or a negative one, draws them opaque.
                           if(alpha >= 0 && alpha < 255) {
                              backSprite.drawTransparent(drawX, barY, alpha);
                              // Only the fill sprite is clipped, to clipWidth, so its unfilled
                              // part is hidden. The background was drawn before the clip and shows
                              // in full.
                              Rasterizer.intersectClip(drawX, barY, drawX + clipWidth, barY + spriteHeight);
                              fillSprite.drawTransparent(drawX, barY, alpha);
                           } else {
                              backSprite.draw(drawX, barY);
                              Rasterizer.intersectClip(drawX, barY, drawX + clipWidth, barY + spriteHeight);
                              fillSprite.draw(drawX, barY);
                           }

                           // Resets the clip to the viewport rectangle. Without this, every later
                           // overlay would be cut to this bar's fill area.
                           Rasterizer.setClip(x, y, x + width, y + height);
                           barOffset += 2;
                        } else {
                           // A rectangle bar takes 5 pixels plus 2 of spacing, 7 in all. The
                           // offset grows by that amount even when the bar is off screen and not
                           // drawn.
                           barOffset += 5;
                           if(client.screenOffsetX * -2016859333 > -1) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              int rectX = x + -2016859333 * client.screenOffsetX - (barWidth >> 1);
                              int rectY = client.screenOffsetY * 1158186781 + y - barOffset;
                              // The first rectangle covers the fill pixels from the bar's left
                              // edge. The second starts where it ends and covers the remaining
                              // barWidth - fill.
                              Rasterizer.fillRect(rectX, rectY, fill, 5, '\uff00');
                              Rasterizer.fillRect(fill + rectX, rectY, barWidth - fill, 5, 16711680);
                           }

                           barOffset += 2;
                        }
                     } else if(bar.isExpired((byte)1)) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        bar.unlink();
                     }
                  }
               }

               // When no bar was drawn, barOffset is still -2. Adding 7 makes it 5, the same value
               // a single 5-high sprite bar leaves behind.
               if(-2 == barOffset) {
                  if(guard != 1946728442) {
                     throw new IllegalStateException();
                  }

                  barOffset += 7;
               }

               // Combines bar height and name height. For example, no bars (5) plus a name (18)
               // gives 23, so a first head icon is drawn 48 above the anchor.
               int offset = barOffset + nameOffset;
               if(index < playerCount) {
                  if(guard != 1946728442) {
                     return;
                  }

                  PlayerEntity player = (PlayerEntity)entity;
                  // A hidden player stops here and gets no head icons, hint arrow, overhead text
                  // or hitsplats. Its name and bars were already drawn.
                  if(player.hidden) {
                     if(guard != 1946728442) {
                        throw new IllegalStateException();
                     }

                     return;
                  }

                  icons: {
                     // If both head icon fields are -1, the block is skipped. Otherwise each icon
                     // that is set raises offset by 25 and is drawn 12 pixels left of the anchor.
                     if(1707928357 * player.headIconA == -1) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        if(player.headIconB * -1476854373 == -1) {
                           break icons;
                        }

                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }
                     }

                     SpriteLoader.drawEntityBar(entity, entity.modelHeight * -857275293 + 15, (short) 482);
                     if(client.screenOffsetX * -2016859333 > -1) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        if(-1 != player.headIconA * 1707928357) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           offset += 25;
                           // headIconA is indexed into ModelSize.iconSprites and is drawn first,
                           // so it sits below headIconB, which is indexed into
                           // ModelLoader.headIconSprites.
                           ModelSize.iconSprites[1707928357 * player.headIconA].draw(x + -2016859333 * client.screenOffsetX - 12, client.screenOffsetY * 1158186781 + y - offset);
                        }

                        if(player.headIconB * -1476854373 != -1) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           offset += 25;
                           ModelLoader.headIconSprites[player.headIconB * -1476854373].draw(x + -2016859333 * client.screenOffsetX - 12, y + 1158186781 * client.screenOffsetY - offset);
                        }
                     }
                  }

                  // The index >= 0 test keeps the indices read in range. A player's hint arrow is
                  // drawn on every frame, with no blinking.
                  if(index >= 0 && 10 == client.hintType * -450655845) {
                     if(guard != 1946728442) {
                        return;
                     }

                     if(client.hintPlayer * 1269496963 == indices[index]) {
                        SpriteLoader.drawEntityBar(entity, 15 + entity.modelHeight * -857275293, (short) 482);
                        if(client.screenOffsetX * -2016859333 > -1) {
                           // The arrow is drawn its own sprite height above the current offset,
                           // which already includes any icons. offset itself is left unchanged.
                           int arrowOffset = offset + HintIcons.sprites[1].height;
                           HintIcons.sprites[1].draw(x + client.screenOffsetX * -2016859333 - 12, 1158186781 * client.screenOffsetY + y - arrowOffset);
                        }
                     }
                  }
               } else {
                  // The NPC's definition is resolved through configChoices again, just as it was
                  // at the top of the method.
                  ModelSource npcDefinition = ((NpcEntity)entity).definition;
                  if(npcDefinition.configChoices != null) {
                     if(guard != 1946728442) {
                        throw new IllegalStateException();
                     }

                     npcDefinition = npcDefinition.resolveConfigDefinition((byte)118);
                  }

                  // An NPC icon needs decorationMode from 0 to headIconSprites.length - 1, and
                  // values outside that range draw nothing. The icon sits a fixed 30 pixels above
                  // the anchor, ignoring bar and name offsets.
                  if(npcDefinition.decorationMode * 608267971 >= 0) {
                     if(guard != 1946728442) {
                        return;
                     }

                     if(npcDefinition.decorationMode * 608267971 < ModelLoader.headIconSprites.length) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        SpriteLoader.drawEntityBar(entity, -857275293 * entity.modelHeight + 15, (short) 482);
                        if(client.screenOffsetX * -2016859333 > -1) {
                           ModelLoader.headIconSprites[608267971 * npcDefinition.decorationMode].draw(client.screenOffsetX * -2016859333 + x - 12, y + 1158186781 * client.screenOffsetY - 30);
                        }
                     }
                  }

                  if(1 == -450655845 * client.hintType) {
                     if(guard != 1946728442) {
                        throw new IllegalStateException();
                     }

                     // NPC draw indices follow the player indices, so index - playerCount gives
                     // the NPC's position in npcIndices.
                     if(-236953905 * client.hintIndex == client.npcIndices[index - playerCount]) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        // The NPC hint arrow appears only while gameCycle mod 20 is below 10, so
                        // it blinks with a 20-cycle period. It sits a fixed 28 pixels above the
                        // anchor.
                        if(-858081889 * client.gameCycle % 20 < 10) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           SpriteLoader.drawEntityBar(entity, 15 + entity.modelHeight * -857275293, (short) 482);
                           if(client.screenOffsetX * -2016859333 > -1) {
                              if(guard != 1946728442) {
                                 return;
                              }

                              HintIcons.sprites[0].draw(-2016859333 * client.screenOffsetX + x - 12, client.screenOffsetY * 1158186781 + y - 28);
                           }
                        }
                     }
                  }
               }

               overhead: {
                  // Overhead text is queued for any NPC whose text is set. For a player, it is
                  // dropped when isHidden is set, or when the camera mode is not 4 and the player
                  // is muted.
                  if(null != entity.text) {
                     if(guard != 1946728442) {
                        return;
                     }

                     if(index < playerCount) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        if(entity.isHidden) {
                           break overhead;
                        }

                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        // Camera mode 4 shows the text regardless of isMuted. Modes 0 and 3 show
                        // it for unmuted players, mode 1 only for players with the flag, and any
                        // other mode hides it.
                        if(client.cameraMode * -221165305 != 4) {
                           if(guard != 1946728442) {
                              return;
                           }

                           if(entity.isMuted) {
                              break overhead;
                           }

                           if(guard != 1946728442) {
                              return;
                           }

                           if(0 != client.cameraMode * -221165305) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              if(3 != -221165305 * client.cameraMode) {
                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 if(-221165305 * client.cameraMode != 1) {
                                    break overhead;
                                 }

                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 if(!((PlayerEntity)entity).hasFlag(1580194453)) {
                                    break overhead;
                                 }

                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }
                              }
                           }
                        }
                     }

                     // Text uses the bare model height, without the +15 that the other layers add.
                     SpriteLoader.drawEntityBar(entity, entity.modelHeight * -857275293, (short) 482);
                     // Text is not drawn here but queued into the client marker arrays at slot
                     // markerCount. Once the count reaches markerCapacity, further text is
                     // dropped.
                     if(client.screenOffsetX * -2016859333 > -1 && 1858361243 * client.markerCount < client.markerCapacity * -1125716121) {
                        // Stores half the text width, not the full width, together with the font's
                        // maxAscent as the height.
                        client.markerWidths[1858361243 * client.markerCount] = Fonts.overheadFont.stringWidth(entity.text) / 2;
                        client.markerHeights[client.markerCount * 1858361243] = Fonts.overheadFont.maxAscent;
                        client.markerX[client.markerCount * 1858361243] = client.screenOffsetX * -2016859333;
                        client.markerY[client.markerCount * 1858361243] = client.screenOffsetY * 1158186781;
                        client.markerSpriteIds[client.markerCount * 1858361243] = entity.textStyle * 399997079;
                        client.markerScales[client.markerCount * 1858361243] = entity.textDuration * 2057911213;
                        client.markerAlpha[client.markerCount * 1858361243] = -1122083869 * entity.textColor;
                        client.markerSprites[1858361243 * client.markerCount] = entity.text;
                        // markerCount changes only after all eight arrays have been written at the
                        // same slot, so one entry always shares one index across them.
                        client.markerCount -= 96127341;
                     }
                  }
               }

               // Each entity has four hitsplat slots held in parallel arrays: cycles, types,
               // values and the secondary types and values. Each slot is laid out and drawn on its
               // own.
               for(int slot = 0; slot < 4; ++slot) {
                  if(guard != 1946728442) {
                     throw new IllegalStateException();
                  }

                  // The cycle at which the slot's splat ends. A value of -1 marks the slot as
                  // free.
                  int cycle = entity.hitsplatCycles[slot];
                  int type = entity.hitsplatTypes[slot];
                  ObjectDefinition primary = null;
                  int duration = 0;
                  if(type >= 0) {
                     if(guard != 1946728442) {
                        throw new IllegalStateException();
                     }

                     // A splat whose end cycle has been reached is skipped and is not drawn again.
                     if(cycle <= client.gameCycle * -858081889) {
                        continue;
                     }

                     primary = ObjectDefinition.getObject(entity.hitsplatTypes[slot]);
                     // Read from the definition before any variant is resolved. The base
                     // definition therefore sets the start delay checked below, while the resolved
                     // one's seqId drives motion and fading.
                     duration = primary.seqId * 1491396735;
                     if(null != primary) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        if(primary.childIds != null) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           primary = primary.resolveVariant(-1013982265);
                           if(primary == null) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              // A variant that resolves to null frees the slot by setting its
                              // cycle to -1.
                              entity.hitsplatCycles[slot] = -1;
                              continue;
                           }
                        }
                     }
                  } else if(cycle < 0) {
                     // A negative type with a negative cycle is an empty slot. A negative type
                     // with a cycle still set leaves primary null, and the slot is freed below
                     // once that cycle passes.
                     continue;
                  }

                  // A secondary part is optional. When its type is negative or unresolvable, the
                  // secondary sprites, text and spacing are all left out.
                  int secondaryType = entity.secondaryHitsplatTypes[slot];
                  ObjectDefinition secondary = null;
                  if(secondaryType >= 0) {
                     if(guard != 1946728442) {
                        throw new IllegalStateException();
                     }

                     secondary = ObjectDefinition.getObject(secondaryType);
                     if(null != secondary) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        if(null != secondary.childIds) {
                           secondary = secondary.resolveVariant(-1013982265);
                        }
                     }
                  }

                  // A splat becomes visible at cycle - duration. With end cycle 150 and duration
                  // 70 it waits while gameCycle is below 80 and shows from 80 to 149.
                  if(cycle - duration > client.gameCycle * -858081889) {
                     if(guard != 1946728442) {
                        return;
                     }
                  } else if(null == primary) {
                     if(guard != 1946728442) {
                        throw new IllegalStateException();
                     }

                     entity.hitsplatCycles[slot] = -1;
                  } else {
                     // Hitsplats are anchored at half the model height.
                     SpriteLoader.drawEntityBar(entity, -857275293 * entity.modelHeight / 2, (short) 482);
                     if(client.screenOffsetX * -2016859333 > -1) {
                        if(guard != 1946728442) {
                           throw new IllegalStateException();
                        }

                        // Slot 0 uses the anchor as given. Slot 1 moves it only in y, while slots
                        // 2 and 3 move y by the same amount and x by equal amounts in opposite
                        // directions, keeping the four splats apart. These writes change the
                        // shared client.screenOffsetX/Y that every draw below reads.
                        if(slot == 1) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           client.screenOffsetY -= -1821310940;
                        }

                        if(slot == 2) {
                           if(guard != 1946728442) {
                              return;
                           }

                           client.screenOffsetX -= -1431770819;
                           client.screenOffsetY -= -910655470;
                        }

                        if(slot == 3) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           client.screenOffsetX -= 1431770819;
                           client.screenOffsetY -= -910655470;
                        }

                        // Each definition supplies up to four sprites: a left piece, an inner
                        // piece, a middle piece tiled under the text, and a right piece. A missing
                        // sprite keeps width and offset 0 and is not drawn.
                        Model primaryLeft = null;
                        Model primaryMiddle = null;
                        Model primaryInner = null;
                        Model primaryRight = null;
                        int primaryLeftWidth = 0;
                        int primaryMiddleWidth = 0;
                        int primaryInnerWidth = 0;
                        int primaryRightWidth = 0;
                        int primaryLeftOffset = 0;
                        int primaryMiddleOffset = 0;
                        int primaryInnerOffset = 0;
                        int primaryRightOffset = 0;
                        Model secondaryLeft = null;
                        Model secondaryMiddle = null;
                        Model secondaryInner = null;
                        Model secondaryRight = null;
                        int secondaryLeftWidth = 0;
                        int secondaryMiddleWidth = 0;
                        int secondaryInnerWidth = 0;
                        int secondaryRightWidth = 0;
                        int secondaryLeftOffset = 0;
                        int secondaryMiddleOffset = 0;
                        int secondaryInnerOffset = 0;
                        int secondaryRightOffset = 0;
                        // Ends up as the height of the tallest sprite loaded from either
                        // definition.
                        int maxHeight = 0;
                        primaryLeft = primary.loadModelFromL(-2080436150);
                        if(primaryLeft != null) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           primaryLeftWidth = primaryLeft.width;
                           int spriteHeight = primaryLeft.height;
                           if(spriteHeight > maxHeight) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              maxHeight = spriteHeight;
                           }

                           // The offset is subtracted when drawing, cancelling the sprite's own
                           // horizontal offset so it lands on its laid-out x.
                           primaryLeftOffset = primaryLeft.offsetX;
                        }

                        primaryMiddle = primary.loadModelS4((short) -3657);
                        if(primaryMiddle != null) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           primaryMiddleWidth = primaryMiddle.width;
                           int spriteHeight = primaryMiddle.height;
                           if(spriteHeight > maxHeight) {
                              if(guard != 1946728442) {
                                 return;
                              }

                              maxHeight = spriteHeight;
                           }

                           primaryMiddleOffset = primaryMiddle.offsetX;
                        }

                        primaryInner = primary.loadSecondaryModelChecked(1238563783);
                        if(primaryInner != null) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           primaryInnerWidth = primaryInner.width;
                           int spriteHeight = primaryInner.height;
                           if(spriteHeight > maxHeight) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              maxHeight = spriteHeight;
                           }

                           primaryInnerOffset = primaryInner.offsetX;
                        }

                        primaryRight = primary.loadModelQ((byte)26);
                        if(null != primaryRight) {
                           if(guard != 1946728442) {
                              return;
                           }

                           primaryRightWidth = primaryRight.width;
                           int spriteHeight = primaryRight.height;
                           if(spriteHeight > maxHeight) {
                              maxHeight = spriteHeight;
                           }

                           primaryRightOffset = primaryRight.offsetX;
                        }

                        if(null != secondary) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           secondaryLeft = secondary.loadModelFromL(-2080028759);
                           if(secondaryLeft != null) {
                              secondaryLeftWidth = secondaryLeft.width;
                              int spriteHeight = secondaryLeft.height;
                              if(spriteHeight > maxHeight) {
                                 maxHeight = spriteHeight;
                              }

                              secondaryLeftOffset = secondaryLeft.offsetX;
                           }

                           secondaryMiddle = secondary.loadModelS4((short) 2711);
                           if(null != secondaryMiddle) {
                              secondaryMiddleWidth = secondaryMiddle.width;
                              int spriteHeight = secondaryMiddle.height;
                              if(spriteHeight > maxHeight) {
                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 maxHeight = spriteHeight;
                              }

                              secondaryMiddleOffset = secondaryMiddle.offsetX;
                           }

                           secondaryInner = secondary.loadSecondaryModelChecked(1238563783);
                           if(secondaryInner != null) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              secondaryInnerWidth = secondaryInner.width;
                              int spriteHeight = secondaryInner.height;
                              if(spriteHeight > maxHeight) {
                                 maxHeight = spriteHeight;
                              }

                              secondaryInnerOffset = secondaryInner.offsetX;
                           }

                           secondaryRight = secondary.loadModelQ((byte)35);
                           if(secondaryRight != null) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              secondaryRightWidth = secondaryRight.width;
                              int spriteHeight = secondaryRight.height;
                              if(spriteHeight > maxHeight) {
                                 if(guard != 1946728442) {
                                    return;
                                 }

                                 maxHeight = spriteHeight;
                              }

                              secondaryRightOffset = secondaryRight.offsetX;
                           }
                        }

                        // A definition without its own font falls back to Defaults.defaultFont.
                        // With no secondary definition, the secondary font is the default but is
                        // never used.
                        Graphics2 primaryFont = primary.loadSprite((byte)20);
                        if(null == primaryFont) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           primaryFont = Defaults.defaultFont;
                        }

                        Graphics2 secondaryFont;
                        if(null != secondary) {
                           secondaryFont = secondary.loadSprite((byte)83);
                           if(null == secondaryFont) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              secondaryFont = Defaults.defaultFont;
                           }
                        } else {
                           secondaryFont = Defaults.defaultFont;
                        }

                        String secondaryText = null;
                        int secondaryTextWidth = 0;
                        // formatTextChecked turns the slot's value into the displayed text, whose
                        // font width drives the tiling and layout below.
                        String primaryText = primary.formatTextChecked(entity.hitsplatValues[slot], (byte)1);
                        int primaryTextWidth = primaryFont.stringWidth(primaryText);
                        if(secondary != null) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           secondaryText = secondary.formatTextChecked(entity.secondaryHitsplatValues[slot], (byte)1);
                           secondaryTextWidth = secondaryFont.stringWidth(secondaryText);
                        }

                        int primaryRepeat = 0;
                        int secondaryRepeat = 0;
                        // When there is a middle sprite but no inner or right piece, it is drawn
                        // once. Otherwise it is repeated enough times to cover the text.
                        if(primaryMiddleWidth > 0) {
                           if(guard != 1946728442) {
                              return;
                           }

                           if(null == primaryInner && primaryRight == null) {
                              primaryRepeat = 1;
                           } else {
                              // Example: text 23 wide over an 8-wide middle gives 23/8+1 = 3
                              // tiles, 24 pixels, always at least one tile wider than the integer
                              // quotient.
                              primaryRepeat = primaryTextWidth / primaryMiddleWidth + 1;
                           }
                        }

                        if(secondary != null) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           // Applies the same rule as the primary part, nested: a single tile only
                           // when both the inner and right pieces are absent.
                           if(secondaryMiddleWidth > 0) {
                              if(guard != 1946728442) {
                                 return;
                              }

                              if(secondaryInner == null) {
                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 if(secondaryRight == null) {
                                    secondaryRepeat = 1;
                                 } else {
                                    if(guard != 1946728442) {
                                       throw new IllegalStateException();
                                    }

                                    secondaryRepeat = secondaryTextWidth / secondaryMiddleWidth + 1;
                                 }
                              } else {
                                 secondaryRepeat = secondaryTextWidth / secondaryMiddleWidth + 1;
                              }
                           }
                        }

                        // Lays pieces out left to right from 0, and drawX later shifts the whole
                        // row. Example: left 4, inner 6, three 8-wide tiles, text 23 and right 4
                        // give leftX 0, innerX 6, middleX 12, text at 12, rightX 36 and totalWidth
                        // 40.
                        int cursor = 0;
                        int primaryLeftX = cursor;
                        if(primaryLeftWidth > 0) {
                           if(guard != 1946728442) {
                              return;
                           }

                           cursor += primaryLeftWidth;
                        }

                        // A 2-pixel gap always follows the left piece, even when that piece is
                        // absent.
                        cursor += 2;
                        int primaryInnerX = cursor;
                        if(primaryInnerWidth > 0) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           cursor += primaryInnerWidth;
                        }

                        int primaryMiddleX = cursor;
                        int primaryTextX = cursor;
                        int totalWidth;
                        if(primaryMiddleWidth > 0) {
                           if(guard != 1946728442) {
                              return;
                           }

                           int tiledWidth = primaryRepeat * primaryMiddleWidth;
                           totalWidth = cursor + tiledWidth;
                           // Centres the text within the tiled width. (24 - 23) / 2 is 0 in
                           // integer division, so odd slack shifts the text left.
                           primaryTextX += (tiledWidth - primaryTextWidth) / 2;
                        } else {
                           // Without a middle sprite, the text alone sets the width and starts
                           // right after the inner piece.
                           totalWidth = cursor + primaryTextWidth;
                        }

                        int primaryRightX = totalWidth;
                        if(primaryRightWidth > 0) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           totalWidth += primaryRightWidth;
                        }

                        int secondaryLeftX = 0;
                        int secondaryInnerX = 0;
                        int secondaryMiddleX = 0;
                        int secondaryRightX = 0;
                        int secondaryTextX = 0;
                        if(secondary != null) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           // The secondary part follows after a 2-pixel gap, and again 2 pixels
                           // after its left piece, using the same layout as the primary.
                           totalWidth += 2;
                           secondaryLeftX = totalWidth;
                           if(secondaryLeftWidth > 0) {
                              totalWidth += secondaryLeftWidth;
                           }

                           totalWidth += 2;
                           secondaryInnerX = totalWidth;
                           if(secondaryInnerWidth > 0) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              totalWidth += secondaryInnerWidth;
                           }

                           secondaryMiddleX = totalWidth;
                           secondaryTextX = totalWidth;
                           if(secondaryMiddleWidth > 0) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              int tiledWidth = secondaryMiddleWidth * secondaryRepeat;
                              totalWidth += tiledWidth;
                              secondaryTextX += (tiledWidth - secondaryTextWidth) / 2;
                           } else {
                              totalWidth += secondaryTextWidth;
                           }

                           secondaryRightX = totalWidth;
                           if(secondaryRightWidth > 0) {
                              if(guard != 1946728442) {
                                 return;
                              }

                              totalWidth += secondaryRightWidth;
                           }
                        }

                        // Cycles left until the splat ends, counting down from seqId of the
                        // resolved definition to 0.
                        int remaining = entity.hitsplatCycles[slot] - client.gameCycle * -858081889;
                        // Moves from 0 at the start toward scaleX at the end. With seqId 70,
                        // scaleX 20 and remaining 35, driftX is 20 - 35*20/70 = 10.
                        int driftX = primary.scaleX * -149022285 - remaining * (primary.scaleX * -149022285) / (1491396735 * primary.seqId);
                        // Moves from 0 at the start toward -contrast at the end, linearly with the
                        // cycles elapsed, just as driftX does.
                        int driftY = remaining * (primary.contrast * 1416592041) / (primary.seqId * 1491396735) + -(primary.contrast * 1416592041);
                        // Centres the whole row of pieces on the anchor x plus the drift. The
                        // row's top is 12 pixels above the anchor y plus the vertical drift.
                        int drawX = driftX + (x + -2016859333 * client.screenOffsetX - (totalWidth >> 1));
                        int drawY = driftY + (client.screenOffsetY * 1158186781 + y - 12);
                        int top = drawY;
                        int bottom = drawY + maxHeight;
                        // Each text is drawn 15 pixels below the row's top plus its definition's
                        // shadow value.
                        int primaryTextY = drawY + 15 + 1248215059 * primary.shadow;
                        int primaryTop = primaryTextY - primaryFont.maxAscent;
                        int primaryBottom = primaryTextY + primaryFont.maxDescent;
                        if(primaryTop < top) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           top = primaryTop;
                        }

                        if(primaryBottom > bottom) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           bottom = primaryBottom;
                        }

                        int secondaryTextY = 0;
                        if(secondary != null) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           secondaryTextY = secondary.shadow * 1248215059 + (drawY + 15);
                           int secondaryTop = secondaryTextY - secondaryFont.maxAscent;
                           int secondaryBottom = secondaryTextY + secondaryFont.maxDescent;
                           if(secondaryTop < top) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              top = secondaryTop;
                           }

                           if(secondaryBottom > bottom) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              bottom = secondaryBottom;
                           }
                        }

                        int alpha = 255;
                        // With ambient at 0 or more, alpha is remaining*256 over (seqId -
                        // ambient). With seqId 70 and ambient 40, the splat stays opaque for about
                        // the first 40 cycles, and remaining 15 gives 3840/30 = 128.
                        if(primary.ambient * 565039441 >= 0) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           alpha = (remaining << 8) / (primary.seqId * 1491396735 - primary.ambient * 565039441);
                        }

                        if(alpha >= 0) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           // The translucent path draws everything with the same alpha and then
                           // continues to the next slot, skipping the opaque path. A negative
                           // ambient keeps alpha at 255 and goes straight to the opaque path.
                           if(alpha < 255) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              if(primaryLeft != null) {
                                 if(guard != 1946728442) {
                                    return;
                                 }

                                 primaryLeft.drawTransparent(drawX + primaryLeftX - primaryLeftOffset, drawY, alpha);
                              }

                              if(primaryInner != null) {
                                 primaryInner.drawTransparent(drawX + primaryInnerX - primaryInnerOffset, drawY, alpha);
                              }

                              if(primaryMiddle != null) {
                                 if(guard != 1946728442) {
                                    return;
                                 }

                                 // Tiles are laid side by side from middleX, each one middle width
                                 // further right.
                                 for(int tile = 0; tile < primaryRepeat; ++tile) {
                                    if(guard != 1946728442) {
                                       throw new IllegalStateException();
                                    }

                                    primaryMiddle.drawTransparent(primaryMiddleWidth * tile + (primaryMiddleX + drawX - primaryMiddleOffset), drawY, alpha);
                                 }
                              }

                              if(null != primaryRight) {
                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 primaryRight.drawTransparent(drawX + primaryRightX - primaryRightOffset, drawY, alpha);
                              }

                              primaryFont.drawStringAlpha(primaryText, drawX + primaryTextX, primaryTextY, primary.scaleY * -1711492149, 0, alpha);
                              if(null != secondary) {
                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 if(null != secondaryLeft) {
                                    if(guard != 1946728442) {
                                       return;
                                    }

                                    secondaryLeft.drawTransparent(drawX + secondaryLeftX - secondaryLeftOffset, drawY, alpha);
                                 }

                                 if(null != secondaryInner) {
                                    if(guard != 1946728442) {
                                       throw new IllegalStateException();
                                    }

                                    secondaryInner.drawTransparent(drawX + secondaryInnerX - secondaryInnerOffset, drawY, alpha);
                                 }

                                 if(secondaryMiddle != null) {
                                    if(guard != 1946728442) {
                                       throw new IllegalStateException();
                                    }

                                    for(int tile = 0; tile < secondaryRepeat; ++tile) {
                                       if(guard != 1946728442) {
                                          throw new IllegalStateException();
                                       }

                                       secondaryMiddle.drawTransparent(drawX + secondaryMiddleX - secondaryMiddleOffset + tile * secondaryMiddleWidth, drawY, alpha);
                                    }
                                 }

                                 if(null != secondaryRight) {
                                    if(guard != 1946728442) {
                                       throw new IllegalStateException();
                                    }

                                    secondaryRight.drawTransparent(drawX + secondaryRightX - secondaryRightOffset, drawY, alpha);
                                 }

                                 secondaryFont.drawStringAlpha(secondaryText, drawX + secondaryTextX, secondaryTextY, -1711492149 * secondary.scaleY, 0, alpha);
                              }

                              continue;
                           }
                        }

                        // The opaque path draws the same pieces in the same order as the
                        // translucent one: left, inner, middle tiles, right, then the text.
                        if(null != primaryLeft) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           primaryLeft.draw(drawX + primaryLeftX - primaryLeftOffset, drawY);
                        }

                        if(primaryInner != null) {
                           if(guard != 1946728442) {
                              return;
                           }

                           primaryInner.draw(drawX + primaryInnerX - primaryInnerOffset, drawY);
                        }

                        if(primaryMiddle != null) {
                           for(int tile = 0; tile < primaryRepeat; ++tile) {
                              primaryMiddle.draw(primaryMiddleWidth * tile + (primaryMiddleX + drawX - primaryMiddleOffset), drawY);
                           }
                        }

                        if(null != primaryRight) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           primaryRight.draw(drawX + primaryRightX - primaryRightOffset, drawY);
                        }

                        // The definition's scaleY value is the text call's third argument in both
                        // paths. Here 255 << 24 is ORed in, setting its top byte.
                        primaryFont.drawLeft(primaryText, drawX + primaryTextX, primaryTextY, primary.scaleY * -1711492149 | 255 << 24, 0);
                        if(null != secondary) {
                           if(guard != 1946728442) {
                              throw new IllegalStateException();
                           }

                           if(secondaryLeft != null) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              secondaryLeft.draw(drawX + secondaryLeftX - secondaryLeftOffset, drawY);
                           }

                           if(null != secondaryInner) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              secondaryInner.draw(drawX + secondaryInnerX - secondaryInnerOffset, drawY);
                           }

                           if(secondaryMiddle != null) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              for(int tile = 0; tile < secondaryRepeat; ++tile) {
                                 if(guard != 1946728442) {
                                    throw new IllegalStateException();
                                 }

                                 secondaryMiddle.draw(drawX + secondaryMiddleX - secondaryMiddleOffset + tile * secondaryMiddleWidth, drawY);
                              }
                           }

                           if(null != secondaryRight) {
                              if(guard != 1946728442) {
                                 throw new IllegalStateException();
                              }

                              secondaryRight.draw(drawX + secondaryRightX - secondaryRightOffset, drawY);
                           }

                           secondaryFont.drawLeft(secondaryText, drawX + secondaryTextX, secondaryTextY, -1711492149 * secondary.scaleY | 255 << 24, 0);
                        }
                     }
                  }
               }

               // Every renderable entity returns here after the hitsplats. Only non-renderable
               // ones reach the guard check below.
               return;
            }

            if(guard != 1946728442) {
               return;
            }
         }

      } catch (RuntimeException e) {
         // Wraps the exception with the method's tag and rethrows it, so callers see
         // ClientException.wrapAppend's result rather than the raw exception.
         throw ClientException.wrapAppend(e, "gp.gy(" + ')');
      }
   }

   /**
    * Symbols per coding table, which sets the row length of codeLengths, limit, base and perm.
    */
   final int maxAlphaSize;
   int selectorCount;
   int tPos;
   /**
    * One flag per group of 16 byte values (16 groups cover all 256). inUse holds the per-byte
    * flags.
    */
   boolean[] inUse16;
   final int inUseRangeCount;
   int groupIndex;
   int tableIndex;
   int nInUse;
   /**
    * One entry longer than byteCounts, which holds one count per byte value.
    */
   int[] cumulativeCounts;
   byte[] outputBuffer;
   int blockIndex;
   int[] byteCounts;
   int[] minLens;
   byte currentByte;
   /**
    * Not allocated by the constructor, so it stays null until assigned.
    */
   byte[] inputBuffer;
   int bitCount;
   int runLength;
   int inputOffset;
   byte[] mtfSymbols;
   byte[] selectorMtf;
   int tableCount;
   /**
    * Number of coding tables, which sets the number of rows in the per-table arrays and the length
    * of minLens.
    */
   final int maxGroups;
   /**
    * Symbols coded with one selector's table before the next selector applies.
    */
   final int groupSize;
   int origPointer;
   boolean[] inUse;
   final int bufferSize;
   int combinedCrc;
   /**
    * Sized to 16 entries, one per inUseRangeCount group.
    */
   int[] seqMap;
   byte[][] codeLengths;
   int blockCrc;
   /**
    * Capacity of selectors and selectorMtf, which hold one table choice per group of symbols.
    */
   final int maxSelectors;
   byte[] selectors;

   /**
    * Allocates every decoder table up front at fixed sizes. No input or work buffer is set here,
    * and all counters and offsets start at 0.
    */
   Bzip2Decoder2() {
      try {
         // The size fields are set before any allocation because the array sizes read them.
         // Reading this.maxSelectors before its assignment would yield 0 and allocate empty
         // arrays.
         this.bufferSize = 4096;
         this.inUseRangeCount = 16;
         this.maxAlphaSize = 258;
         this.maxGroups = 6;
         this.groupSize = 50;
         this.maxSelectors = 18002;
         this.tPos = 0;
         this.blockIndex = 0;
         this.byteCounts = new int[256];
         this.cumulativeCounts = new int[257];
         this.inUse = new boolean[256];
         this.inUse16 = new boolean[16];
         this.mtfSymbols = new byte[256];
         // Sized 4096 directly, the same value assigned to bufferSize above.
         this.outputBuffer = new byte[4096];
         this.seqMap = new int[16];
         // selectors and selectorMtf share the maxSelectors capacity of 18002 entries.
         this.selectorMtf = new byte[this.maxSelectors];
         this.selectors = new byte[this.maxSelectors];
         // Each of these arrays has maxGroups rows of maxAlphaSize entries, 6 by 258, one row per
         // coding table.
         this.codeLengths = new byte[this.maxGroups][this.maxAlphaSize];
         this.limit = new int[this.maxGroups][this.maxAlphaSize];
         this.base = new int[this.maxGroups][this.maxAlphaSize];
         this.perm = new int[this.maxGroups][this.maxAlphaSize];
         this.minLens = new int[this.maxGroups];
      } catch (RuntimeException e) {
         // Wraps any failure during allocation with the constructor's tag and rethrows it.
         throw ClientException.wrapAppend(e, "gp.<init>(" + ')');
      }
   }

   /**
    * Allocated by the constructor although declared after it. Since no field here has an
    * initialiser, declaration order does not affect construction.
    */
   int[][] perm;

   int[][] base;

   int[][] limit;

   /**
    * Not allocated by the constructor, so it stays null until assigned.
    */
   byte[] workBuffer;

   /**
    * Starts at 0, as does outputLength.
    */
   int outputOffset;

   int outputLength;
}
