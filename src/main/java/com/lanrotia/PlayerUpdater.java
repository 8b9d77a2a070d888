/*
 * Carries one queued script event's data and also reads the player info packet. readPlayerInfo
 * passes each in-view player's bit to SceneRegion.readPlayerUpdate, rebuilds the in-view list,
 * hands outside entries to readOutsideUpdate, and then reads the mask blocks of every player
 * queued as active. Both readers share SceneArrays' index lists, counts and packed positions, and
 * consume one bit stream whose order they must follow.
 */
package com.lanrotia;

/**
 * A queued script event (client.eventQueue): the component it is for, the script arguments, and
 * the values the script's event placeholders read (mouse point, the components of a drag, the
 * op, typed key). Ints are stored scaled by the factors in the comments.
 */
public class PlayerUpdater extends Node {

    InterfaceComponent definition;
    // Arguments: the script id first (or a world-map element event), then its operands.
    Object[] args;
    // Trigger of the world-map element scripts (ScriptTypeCheck).
    Buffer scriptId;
    // Mouse x (x-1809220201), mouse y (x139841485), op (x-392236487), key code (x-1847441057),
    // key char (x346710565).
    int arg1;
    int arg2;
    int arg3;
    int arg4;
    int arg5;
    // The dragged component and the component it was dropped on.
    InterfaceComponent parent;
    InterfaceComponent child;
    // Text of the chosen op.
    String opBase;
    // Nesting depth of the event; written x-538072353, read x-545965789.
    int depth;

    /**
     * Reads the low-detail update of a player outside the local view (the player update's
     * "outside" bit).
     */
    static void readOutsideUpdate(BitBuffer buffer, int index, byte guard) {
        int type = buffer.readBits(2, 0);
        int packed = SceneArrays.packedLocations[index];
        // Packed as plane in bits 28 and up, x in bits 14 to 27 and y in bits 0 to 13: plane 1, x
        // 50, y 60 is (1<<28)+(50<<14)+60.
        int plane = packed >> 28;
        int regionX = packed >> 14 & 16383;
        int regionY = packed & 16383;
        if (type == 0) {
            // Enters the view: scene tile x (7 bits), y (7 bits), plane (2 bits), then 1 bit set
            // when a mask block follows.
            int x = buffer.readBits(7, 0);
            int y = buffer.readBits(7, 0);
            plane = buffer.readBits(2, 0);
            PlayerEntity player = new PlayerEntity();
            player.index = index * 671775235;
            player.plane = plane * 1524751369;
            player.teleport(x, y, 0);
            // Facing and the stored value come from what was kept for this index while it was out
            // of view.
            player.orientation = SceneArrays.facing[index] * 949890175;
            player.hitValue = SceneArrays.storedValues[index] * 955583971;
            if (SceneArrays.bufferArray[index] != null) {
                // The cached appearance block is replayed from its start, so a player re-entering
                // view has looks without a new block.
                SceneArrays.bufferArray[index].position = 0;
                player.readUpdate(SceneArrays.bufferArray[index], 0);
            }

            client.players[index] = player;
            // The count is stored scaled: adding in scaled form and decoding gives the new count,
            // and minus 1 is the slot just filled.
            SceneArrays.indices[(SceneArrays.count += -81248625) * 269820015 - 1] = index;
            if (index == 657393709 * client.localPlayerIndex) {
                ModelLoader.localPlayer = player;
                ClientState.plane = plane * 967016305;
            }

            if (buffer.readBits(1, 0) == 1) {
                // Queued so that its mask block is read after bit access ends.
                SceneArrays.activeIndices[(SceneArrays.activeCount += 1451102491) * -325787373 - 1] = index;
            }

            return;
        }

        // Moves the low-detail position: 1 changes the plane (2 bits); 2 changes the plane (2 bits)
        // and takes one step (3 bits, the order of readPlayerUpdate's one-tile steps); 3 changes
        // the plane and adds two 8-bit deltas.
        plane += buffer.readBits(2, 0);
        if (type == 2) {
            int step = buffer.readBits(3, 0);
            // Steps 0, 3 and 5 go west and 2, 4 and 7 east; steps 0 to 2 go south and 5 to 7
            // north; e.g. step 7 moves x+1, y+1.
            regionX += step == 0 || step == 3 || step == 5 ? -1 : step == 2 || step == 4 || step == 7 ? 1 : 0;
            regionY += step < 3 ? -1 : step > 4 ? 1 : 0;
        } else if (type == 3) {
            // The byte cast makes each delta -128 to 127, and the & 16383 below wraps the result.
            regionX += (byte) buffer.readBits(8, 0);
            regionY += (byte) buffer.readBits(8, 0);
        }

        // The plane wraps through &3, so plane 3 plus 2 is stored as 1; x and y wrap at 16384 the
        // same way.
        SceneArrays.packedLocations[index] = ((plane & 3) << 28) + ((regionX & 16383) << 14) + (regionY & 16383);
    }


    /**
     * The player update packet: in bit mode, for each player in view one bit, set when
     * SceneRegion.readPlayerUpdate follows for it; then entries for players outside the view (1
     * bit set while one follows, the index in 11 bits, readOutsideUpdate); then, byte-aligned, the
     * mask blocks of the players listed in activeIndices: the flags (a byte, and a second one for
     * the high bits when 0x20 is set) and EntityDefinition.updateActor's blocks.
     */
    static void readPlayerInfo(BitBuffer buffer) {
        // Reset first, so only this packet's players get mask blocks read.
        SceneArrays.activeCount = 0;
        buffer.startBitAccess(0);
        int count = SceneArrays.count * 269820015;
        // A snapshot is needed because the list is rebuilt below from the players still present
        // after their updates.
        int[] inView = new int[count];
        System.arraycopy(SceneArrays.indices, 0, inView, 0, count);
        for (int i = 0; i < count; ++i) {
            if (buffer.readBits(1, 0) == 1) {
                SceneRegion.readPlayerUpdate(buffer, inView[i], (byte) -1);
            }
        }

        SceneArrays.count = 0;
        for (int i = 0; i < count; ++i) {
            if (client.players[inView[i]] != null) {
                SceneArrays.indices[(SceneArrays.count += -81248625) * 269820015 - 1] = inView[i];
            }
        }

        // Outside entries follow in the same bit stream until a 0 bit ends them.
        while (buffer.readBits(1, 0) == 1) {
            readOutsideUpdate(buffer, buffer.readBits(11, 0), (byte) 0);
        }

        // Bit access ends before the byte-aligned mask blocks are read.
        buffer.finishBitAccess(0);
        for (int i = 0; i < SceneArrays.activeCount * -325787373; ++i) {
            int index = SceneArrays.activeIndices[i];
            int flags = buffer.readUnsignedByte(0);
            if ((flags & 0x20) != 0) {
                // Flag 0x20 pulls in a second byte as the high bits: 0x21 then 0x01 gives 0x121.
                flags += buffer.readUnsignedByte(0) << 8;
            }

            // Blocks are read in activeIndices order, the order in which entries were queued
            // during the bit section.
            EntityDefinition.updateActor(buffer, index, client.players[index], flags, 0);
        }
    }
}
