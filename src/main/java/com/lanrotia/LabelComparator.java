/*
 * Orders TargetState objects by the string each returns from getName, and holds two static
 * routines that change shared client state. The first applies a changed varp to brightness, audio
 * volumes, input and chat modes and attack options. The second picks which items of a ground tile
 * are shown. compare and the compareFirst to compareFourth wrappers all go through compareLabels,
 * while compareByKey, compareByTitle and compareByDescription repeat its body without wrapping
 * exceptions. equals and every equality helper here fall back to Object.equals, so they test
 * identity.
 */
package com.lanrotia;

import java.util.Comparator;

/**
 * The Comparator is raw, so its arguments are cast to TargetState; in compare the cast is inside
 * the try, so a ClassCastException is wrapped, but in compareFirst and the other wrappers it
 * propagates bare.
 */
final class LabelComparator implements Comparator {

    static int[] tileHeights;
    static Sprite[] comparators;
    static final int LAYER_COUNT = 3;
    static final int MAX_DEPTH = 7;
    public static final int FRAME_COUNT = 5;
    static StreamRequest cacheEntries;

    public int compareFirst(Object o1, Object o2) {
        return this.compareLabels((TargetState) o1, (TargetState) o2, 1066027486);
    }

    int compareLabels(TargetState first, TargetState targetState, int dummy) {
        try {
            // String.compareTo is case sensitive and works by UTF-16 code unit, so "Zed" sorts
            // before "abe" because 'Z' is 90 and 'a' is 97; a null name from the first argument
            // throws a NullPointerException, which is wrapped below.
            return first.getName((byte) 100).compareTo(targetState.getName((byte) 85));
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "r.o(" + ')');
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return this.compareLabels((TargetState) o1, (TargetState) o2, -1368132884);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "r.compare(" + ')');
        }
    }

    public boolean isIdenticalTo(Object obj) {
        // Object.equals is reference identity, so only the same comparator instance matches.
        return super.equals(obj);
    }

    // Applies the client setting whose varp changed, according to the varp's type.
    static final void applyClientUpdate(int vp, int off) {
        try {
            // Pending interfaces are flushed first, then each listener with a non-null target is
            // updated; both steps run for every varp, even one whose type applies no setting
            // below.
            InterfaceUpdater.flushPendingInterfaces((byte) 82);
            for (VarpListener node = (VarpListener) VarpListener.listeners
                    .first(); null != node; node = (VarpListener) VarpListener.listeners.next()) {
                if (null != node.target) {
                    node.update(323407167);
                }
            }
            // Only types 1, 3, 4, 5, 6, 9, 10, 17, 18, 19 and 22 change anything after the
            // listeners; any other type does nothing more.
            int type = ConfigDefinition.lookupPrimary(vp).value * -1117881149;
            if (0 == type) {
                if (off <= -1909072043)
                    throw new IllegalStateException();
            } else {
                // The new value is read from VarBits.varpValues, so a vp outside that array throws
                // an index exception, which is wrapped at the end.
                int state = VarBits.varpValues[vp];
                // States 1 to 4 set brightness 0.9, 0.8, 0.7 and 0.6, always on both Viewport and
                // its texture provider so the two stay equal; another state leaves brightness as
                // it was.
                if (1 == type) {
                    if (off <= -1909072043)
                        throw new IllegalStateException();
                    if (1 == state) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        Viewport.setBrightness(0.9D);
                        Viewport.textureProvider.setBrightness(0.9D);
                    }
                    if (2 == state) {
                        if (off <= -1909072043)
                            return;
                        Viewport.setBrightness(0.8D);
                        Viewport.textureProvider.setBrightness(0.8D);
                    }
                    if (3 == state) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        Viewport.setBrightness(0.7D);
                        Viewport.textureProvider.setBrightness(0.7D);
                    }
                    if (4 == state) {
                        Viewport.setBrightness(0.6D);
                        Viewport.textureProvider.setBrightness(0.6D);
                    }
                    // The sprite cache is cleared for every type 1 change, including states that
                    // set no brightness.
                    ObjectDefinition.spriteCache.clear();
                }
                if (3 == type) {
                    if (off <= -1909072043)
                        throw new IllegalStateException();
                    // States 0 to 4 map to volumes 255, 192, 128, 64 and 0; any other state keeps
                    // the starting 0, so an unknown state silences the music rather than leaving
                    // it alone.
                    int volume = 0;
                    if (0 == state) {
                        if (off <= -1909072043)
                            return;
                        volume = 255;
                    }
                    if (1 == state) {
                        if (off <= -1909072043)
                            return;
                        volume = 192;
                    }
                    if (2 == state)
                        volume = 128;
                    if (3 == state)
                        volume = 64;
                    if (4 == state)
                        volume = 0;
                    // Nothing happens to the music unless the new volume differs from the stored
                    // one, so setting the same level twice does no work.
                    if (-560919923 * client.musicVolume != volume) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        done: {
                            // When music was off and a song is set, setConfig starts that song at
                            // the new volume and the break skips the branch below; otherwise a
                            // volume of 0 resets shared state and any other volume is just
                            // applied.
                            if (client.musicVolume * -560919923 == 0) {
                                if (off <= -1909072043)
                                    throw new IllegalStateException();
                                if (-1 != 464570941 * client.currentSong) {
                                    if (off <= -1909072043)
                                        throw new IllegalStateException();
                                    PoolableNode.setConfig(BitBuffer.musicArchive, client.currentSong * 464570941, 0, volume, false, (byte) 11);
                                    client.songChanging = false;
                                    break done;
                                }
                            }
                            if (0 == volume) {
                                if (off <= -1909072043)
                                    throw new IllegalStateException();
                                KvIdComparator.resetSharedState(2133012661);
                                client.songChanging = false;
                            } else
                                BufferTable.setMusicVolume(volume, 1718897418);
                        }
                        // The stored volume is updated after either branch, so the next change
                        // compares against this value.
                        client.musicVolume = -137181115 * volume;
                    }
                }
                if (4 == type) {
                    // Each of states 0 to 4 writes a fixed constant, with state 4 writing 0;
                    // unlike music, any other state leaves the sound effect volume unchanged.
                    if (0 == state) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        client.soundEffectVolume = -392682525;
                    }
                    if (1 == state)
                        client.soundEffectVolume = 1055914720;
                    if (2 == state) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        client.soundEffectVolume = 2135598912;
                    }
                    if (3 == state)
                        client.soundEffectVolume = -1079684192;
                    if (4 == state) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        client.soundEffectVolume = 0;
                    }
                }
                if (5 == type) {
                    if (off <= -1909072043)
                        throw new IllegalStateException();
                    // Types 5, 6 and 9 store the state itself, scaled in the same way as the other
                    // fields, with no range check.
                    client.mouseButtonMode = -1469743551 * state;
                }
                if (6 == type) {
                    if (off <= -1909072043)
                        throw new IllegalStateException();
                    client.chatEffectMode = 626695717 * state;
                }
                if (9 == type) {
                    if (off <= -1909072043)
                        throw new IllegalStateException();
                    client.privateChatMode = 678416699 * state;
                }
                if (10 == type) {
                    if (off <= -1909072043)
                        return;
                    // Area sound follows the same five-state pattern as sound effects, and an
                    // unknown state leaves it unchanged.
                    if (0 == state) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        client.areaSoundVolume = 1080692523;
                    }
                    if (1 == state) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        client.areaSoundVolume = -2057682976;
                    }
                    if (2 == state) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        client.areaSoundVolume = 1491522880;
                    }
                    if (3 == state) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        client.areaSoundVolume = 745761440;
                    }
                    if (4 == state)
                        client.areaSoundVolume = 0;
                }
                if (17 == type) {
                    if (off <= -1909072043)
                        return;
                    // Only the low 16 bits are kept, so a state of 0x12345 stores 0x2345.
                    client.followerIndex = (state & 0xffff) * -137384467;
                }
                if (18 == type) {
                    if (off <= -1909072043)
                        throw new IllegalStateException();
                    // An id that ConfigLoader.findById does not match falls back to
                    // AttackOption.defaultOption, so the field is never left null here.
                    client.playerAttackOption = (AttackOption) ConfigLoader.findById(AttackOptionList.values((byte) 17), state);
                    if (client.playerAttackOption == null) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        client.playerAttackOption = AttackOption.defaultOption;
                    }
                }
                if (type == 19) {
                    if (off <= -1909072043)
                        throw new IllegalStateException();
                    // -1 is tested before masking because -1 & 0x7ff would give 2047; other states
                    // keep the low 11 bits, so 2049 stores 1.
                    if (state == -1)
                        client.lastClickedSlot = -846741929;
                    else
                        client.lastClickedSlot = 846741929 * (state & 0x7ff);
                }
                if (22 == type) {
                    if (off <= -1909072043)
                        return;
                    // As for the player option, an id that finds nothing falls back to
                    // AttackOption.defaultOption.
                    client.npcAttackOption = (AttackOption) ConfigLoader.findById(AttackOptionList.values((byte) 9), state);
                    if (client.npcAttackOption == null) {
                        if (off <= -1909072043)
                            throw new IllegalStateException();
                        client.npcAttackOption = AttackOption.defaultOption;
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "r.ju(" + ')');
        }
    }

    public int compareSecond(Object o1, Object o2) {
        return this.compareLabels((TargetState) o1, (TargetState) o2, 1749962637);
    }

    public int compareThird(Object o1, Object o2) {
        return this.compareLabels((TargetState) o1, (TargetState) o2, -1362106747);
    }

    public int compareFourth(Object o1, Object o2) {
        return this.compareLabels((TargetState) o1, (TargetState) o2, -342549132);
    }

    /**
     * Always returns a new array of the same length, so an empty input yields an empty copy; a
     * null input throws a NullPointerException, which is wrapped.
     */
    static byte[] copyBytes(byte[] original, short dummy) {
        try {
            int length = original.length;
            byte[] copy = new byte[length];
            System.arraycopy(original, 0, copy, 0, length);
            return copy;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "r.i(" + ')');
        }
    }

    public boolean isSameObject(Object obj) {
        return super.equals(obj);
    }

    public boolean isSameReference(Object obj) {
        return super.equals(obj);
    }

    int compareByKey(TargetState r1,
                     TargetState r2) {
        // Same ordering as compareLabels, but exceptions pass through unwrapped.
        return r1.getName((byte) 22).compareTo(r2.getName((byte) 24));
    }

    int compareByTitle(TargetState r1,
                       TargetState r2) {
        return r1.getName((byte) 98).compareTo(r2.getName((byte) 56));
    }

    int compareByDescription(TargetState r1,
                             TargetState r2) {
        return r1.getName((byte) 25).compareTo(r2.getName((byte) 28));
    }

    public boolean matchesReference(Object obj) {
        return super.equals(obj);
    }


    @Override
    public boolean equals(Object obj) {
        try {
            // hashCode is not overridden, so identity equals stays consistent with
            // Object.hashCode.
            return super.equals(obj);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "r.equals(" + ')');
        }
    }

    // Puts the most valuable item of the tile on top and passes up to two other distinct items to the scene.
    static final void refreshGroundItems(int rx, int ry, int choice) {
        try {
            // The tile's queue is looked up on the current plane; an absent queue removes any pile
            // drawn on that tile.
            LinkedQueue q = client.groundItems[-1588895343 * ClientState.plane][rx][ry];
            if (q == null) {
                if (-1637460256 != choice)
                    return;
                ClientConstants.fontCache.removeItemPile(ClientState.plane * -1588895343, rx, ry);
            } else {
                // The start value lies below any score from a non-negative price, and the strict
                // greater-than keeps the first item of equal score.
                long maxScore = -99999999L;
                ConfigTable best = null;
                for (ConfigTable it = (ConfigTable) q.first(); null != it; it = (ConfigTable) q.next()) {
                    ItemType defs = LocLoader.load(it.id * -880558037, 1198164512);
                    // The score is the price, multiplied by quantity plus one when actionCount is
                    // 1; price 100 with quantity 4 scores 500.
                    long score = (long) (750048799 * defs.price);
                    if (1 == defs.actionCount * -1497658515)
                        score *= (long) (-1734971795 * it.quantity + 1);
                    if (score > maxScore) {
                        if (-1637460256 != choice)
                            throw new IllegalStateException();
                        maxScore = score;
                        best = it;
                    }
                }
                // best stays null only when the queue is empty or no score passes the start value,
                // and then the pile is removed as for a missing queue.
                if (best == null) {
                    if (-1637460256 != choice)
                        throw new IllegalStateException();
                    ClientConstants.fontCache.removeItemPile(-1588895343 * ClientState.plane, rx, ry);
                } else {
                    // The winner is put at the head of the queue before the second pass.
                    q.addFirst(best);
                    ConfigTable second = null;
                    ConfigTable third = null;
                    for (ConfigTable it = (ConfigTable) q.first(); null != it; it = (ConfigTable) q.next()) {
                        if (-1637460256 != choice)
                            return;
                        if (best.id * -880558037 != it.id * -880558037) {
                            if (-1637460256 != choice)
                                throw new IllegalStateException();
                            // second is the first item whose id differs from best; third is the
                            // first later item whose id differs from both, since the item just
                            // taken as second fails the id check.
                            if (second == null) {
                                second = it;
                            }
                            if (-880558037 * second.id != -880558037 * it.id && null == third) {
                                if (-1637460256 != choice)
                                    return;
                                third = it;
                            }
                        }
                    }
                    // The height is sampled at the tile centre, 128 * rx + 64 and 128 * ry + 64,
                    // and the key packs ry above 7 bits of rx, so rx 3 and ry 5 add 643 to the
                    // base.
                    ClientConstants.fontCache.addItemPile(-1588895343 * ClientState.plane, rx, ry, PaletteBlur.sampleHeight(128 * rx + 64, 64 + 128 * ry, -1588895343 * ClientState.plane, 818971986), best, 1610612736 + (rx + (ry << 7)), second, third);
                }
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "r.gd(" + ')');
        }
    }

}
