/*
 * Hands out and takes back byte arrays so callers can reuse them instead of allocating new ones.
 * Three fixed stacks hold buffers of exactly 100, 5000 and 30000 bytes, with room for 1000, 250
 * and 50 entries. An optional set of extra tiers keeps its sizes here and its stacks and fill
 * counts in BufferTable.blocks and PoolCounts.blockCounts. The getBuffer variants search the fixed
 * tiers and then the extra tiers, pop the first non-empty match and otherwise allocate, while
 * releaseBuffer pushes a buffer onto the first tier of its exact length with room. drawOverlay
 * paints a menu box and flags the screen regions it covers.
 */
package com.lanrotia;

/**
 * Pools of reusable byte buffers, bucketed by size.
 */
public class BufferPool {

    /**
     * Fill counters for the three fixed stacks; each is read as its product with a fixed
     * multiplier, and that product serves as both the fill level and the next free slot index.
     */
    static int smallCount = 0;
    static int count120 = 0;
    static int countR = 0;

    /**
     * Stack of 100-byte buffers; releaseBuffer only stores arrays of length 100 here and caps the
     * fill level at its 1000 slots.
     */
    static byte[][] smallBuffers = new byte[1000][];
    /**
     * Despite its name, holds 5000-byte buffers, with at most 250 stored.
     */
    static byte[][] pool1000 = new byte[250][];
    /**
     * Holds 30000-byte buffers, with at most 50 stored.
     */
    static byte[][] pool30000 = new byte[50][];
    public static final int MODE = 2;

    /**
     * Sizes of the extra tiers, index-aligned with PoolCounts.blockCounts and BufferTable.blocks;
     * the setup methods set all three together, or null all three to turn the extra tiers off.
     */
    static int[] blockSizes;

    /**
     * With allowLarger false only a tier of exactly size matches; with it true any tier of a
     * larger size may also serve. For example, size 80 with allowLarger true, an empty 100-byte
     * stack and one pooled 5000-byte buffer returns that 5000-byte buffer.
     */
    static synchronized byte[] getBuffer(int size, boolean allowLarger) {
        byte[] direct = null;

        if (size == 100 || size < 100 && allowLarger) {
            if (smallCount * 230978595 > 0) {
                // The counter is stepped down before indexing, so the product points at the top
                // occupied slot.
                direct = smallBuffers[(smallCount -= 1397349259) * 230978595];
                // Clearing the slot leaves the pool no reference to a buffer the caller now owns.
                smallBuffers[smallCount * 230978595] = null;
                return direct;
            }
        }
        if (5000 == size || size < 5000 && allowLarger) {
            if (1070626901 * count120 > 0) {
                direct = pool1000[(count120 -= 1064879357) * 1070626901];
                pool1000[1070626901 * count120] = null;
                return direct;
            }
        }

        if (30000 == size || size < 30000 && allowLarger) {
            if (-50244881 * countR > 0) {
                direct = pool30000[(countR -= 1304828943) * -50244881];
                pool30000[countR * -50244881] = null;
                return direct;
            }
        }

        // Null here means no extra tiers are set up; blockSizes is then null as well, since the
        // setup methods assign both together.
        if (null != BufferTable.blocks) {
            for (int idx = 0; idx < blockSizes.length; ++idx) {
                if (size == blockSizes[idx] || size < blockSizes[idx] && allowLarger) {
                    if (PoolCounts.blockCounts[idx] > 0) {
                        // Pre-decrement picks the top occupied slot of this tier, and the count
                        // drops by one.
                        direct = BufferTable.blocks[idx][--PoolCounts.blockCounts[idx]];
                        BufferTable.blocks[idx][PoolCounts.blockCounts[idx]] = null;
                        return direct;
                    }
                }
            }
        }

        // Nothing pooled fits, so when a larger buffer is allowed a fresh one is made at the first
        // tier size that covers the request and still has room, letting releaseBuffer store it
        // later; a tier that is full is passed over for the next in array order.
        if (allowLarger && null != blockSizes) {
            for (int idx = 0; idx < blockSizes.length; ++idx) {
                if (size <= blockSizes[idx] && PoolCounts.blockCounts[idx] < BufferTable.blocks[idx].length) {
                    direct = new byte[blockSizes[idx]];
                    return direct;
                }
            }
        }

        // Last resort: a plain array of exactly the requested size, which releaseBuffer will only
        // store if some tier has that exact length.
        direct = new byte[size];
        return direct;
    }

    /**
     * Same search order as getBuffer. A maxIterations of 0 throws IllegalStateException at
     * whatever check the path reaches, though a request for exactly 100 bytes with a pooled small
     * buffer returns before any check. Any RuntimeException is rethrown through
     * ClientException.wrapAppend with this method's tag.
     */
    static synchronized byte[] getBufferChecked(int size, boolean allowLarger, byte maxIterations) {
        try
        {
            smallPool:
            {
                // For any size other than 100, the small stack is tried only when the size is
                // below 100 and allowLarger is set; the breaks jump to the medium stack.
                if (size != 100)
                {
                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }

                    if (size >= 100)
                    {
                        break smallPool;
                    }

                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }

                    if (!allowLarger)
                    {
                        break smallPool;
                    }

                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }
                }

                if (smallCount * 230978595 > 0)
                {
                    byte[] buf = smallBuffers[(smallCount -= 1397349259) * 230978595];
                    smallBuffers[smallCount * 230978595] = null;
                    return buf;
                }
            }

            mediumPool:
            {
                // The medium stack serves exactly 5000 bytes, or anything smaller when allowLarger
                // is set.
                if (5000 != size)
                {
                    if (size >= 5000 || !allowLarger)
                    {
                        break mediumPool;
                    }

                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }
                }

                if (1070626901 * count120 > 0)
                {
                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }

                    byte[] buf = pool1000[(count120 -= 1064879357) * 1070626901];
                    pool1000[1070626901 * count120] = null;
                    return buf;
                }
            }

            largePool:
            {
                // The large stack serves exactly 30000 bytes, or anything smaller when allowLarger
                // is set.
                if (30000 != size)
                {
                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }

                    if (size >= 30000)
                    {
                        break largePool;
                    }

                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }

                    if (!allowLarger)
                    {
                        break largePool;
                    }

                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }
                }

                if (-50244881 * countR > 0)
                {
                    byte[] buf = pool30000[(countR -= 1304828943) * -50244881];
                    pool30000[countR * -50244881] = null;
                    return buf;
                }
            }

            if (null != BufferTable.blocks)
            {
                if (maxIterations == 0)
                {
                    throw new IllegalStateException();
                }

                for (int idx = 0; idx < blockSizes.length; ++idx)
                {
                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }

                    if (size == blockSizes[idx] || (size < blockSizes[idx] && allowLarger))
                    {
                        if (maxIterations == 0)
                        {
                            throw new IllegalStateException();
                        }

                        if (PoolCounts.blockCounts[idx] > 0)
                        {
                            if (maxIterations == 0)
                            {
                                throw new IllegalStateException();
                            }

                            byte[] buf = BufferTable.blocks[idx][--PoolCounts.blockCounts[idx]];
                            BufferTable.blocks[idx][PoolCounts.blockCounts[idx]] = null;
                            return buf;
                        }
                    }
                }
            }

            if (allowLarger)
            {
                if (maxIterations == 0)
                {
                    throw new IllegalStateException();
                }

                if (null != blockSizes)
                {

                    if (maxIterations == 0)
                    {
                        throw new IllegalStateException();
                    }

                    for (int idx = 0; idx < blockSizes.length; ++idx)
                    {
                        if (maxIterations == 0)
                        {
                            throw new IllegalStateException();
                        }

                        if (size <= blockSizes[idx])
                        {
                            if (maxIterations == 0)
                            {
                                throw new IllegalStateException();
                            }

                            if (PoolCounts.blockCounts[idx] < BufferTable.blocks[idx].length)
                            {
                                if (maxIterations == 0)
                                {
                                    throw new IllegalStateException();
                                }

                                byte[] buf = new byte[blockSizes[idx]];
                                return buf;
                            }
                        }
                    }
                }
            }

            byte[] buf = new byte[size];
            return buf;
        }
        catch (RuntimeException e)
        {
            // Wrapping attaches a location tag to the failure before it leaves the method.
            throw ClientException.wrapAppend(e, "gu.k(" + ')');
        }
    }

    /**
     * Installs the extra tiers: sizes is kept by reference, and counts gives each tier's slot
     * capacity, so counts must be at least as long as sizes or the loop throws
     * ArrayIndexOutOfBoundsException. Every tier starts empty, so buffers pooled under an earlier
     * setup are dropped. If either argument is null, the extra tiers are switched off.
     */
    public static void setBlockSizes(int[] sizes, int[] counts) {
        if (null != sizes && null != counts) {
            blockSizes = sizes;
            PoolCounts.blockCounts = new int[blockSizes.length];
            BufferTable.blocks = new byte[blockSizes.length][][];

            for (int idx = 0; idx < blockSizes.length; ++idx) {
                // Only the slot arrays are made here; the buffers themselves arrive later through
                // releaseBuffer.
                BufferTable.blocks[idx] = new byte[counts[idx]][];
            }
        }
        else {
            blockSizes = null;
            PoolCounts.blockCounts = null;
            BufferTable.blocks = (byte[][][]) null;
        }
    }

    /**
     * Same steps and preconditions as setBlockSizes.
     */
    public static void resetBlockSizes(int[] sizes, int[] counts) {
        if (null != sizes && null != counts) {
            blockSizes = sizes;
            PoolCounts.blockCounts = new int[blockSizes.length];
            BufferTable.blocks = new byte[blockSizes.length][][];

            for (int idx = 0; idx < blockSizes.length; ++idx) {
                BufferTable.blocks[idx] = new byte[counts[idx]][];
            }
        }
        else {
            blockSizes = null;
            PoolCounts.blockCounts = null;
            BufferTable.blocks = (byte[][][]) null;
        }
    }

    /**
     * Same steps and preconditions as setBlockSizes.
     */
    public static void initBlockSizes(int[] sizes, int[] counts) {
        if (null != sizes && null != counts) {
            blockSizes = sizes;
            PoolCounts.blockCounts = new int[blockSizes.length];
            BufferTable.blocks = new byte[blockSizes.length][][];

            for (int idx = 0; idx < blockSizes.length; ++idx) {
                BufferTable.blocks[idx] = new byte[counts[idx]][];
            }
        }
        else {
            blockSizes = null;
            PoolCounts.blockCounts = null;
            BufferTable.blocks = (byte[][][]) null;
        }
    }

    /**
     * Same steps and preconditions as setBlockSizes.
     */
    public static void assignBlockSizes(int[] sizes, int[] counts) {
        if (null != sizes && null != counts) {
            blockSizes = sizes;
            PoolCounts.blockCounts = new int[blockSizes.length];
            BufferTable.blocks = new byte[blockSizes.length][][];

            for (int idx = 0; idx < blockSizes.length; ++idx) {
                BufferTable.blocks[idx] = new byte[counts[idx]][];
            }
        }
        else {
            blockSizes = null;
            PoolCounts.blockCounts = null;
            BufferTable.blocks = (byte[][][]) null;
        }
    }
    /**
     * Exact-size request, since allowLarger is false; the nonzero limit means none of the
     * IllegalStateException checks in getBufferChecked fire.
     */
    static synchronized byte[] getBufferDefault(int size) {
        return getBufferChecked(size, false, (byte) 5);
    }

    /**
     * Same result as getBuffer, but the first condition is reversed: the main branch runs when the
     * small stack does not apply or is empty, and the small-stack pop sits at the end.
     */
    static synchronized byte[] getBufferFallback(int size, boolean allowLarger) {
        byte[] direct = null;

        // True when the size rules out the small stack (not 100 and either at least 100 or no
        // larger allowed), or when the stack is empty.
        if (size != 100 && (size >= 100 || !allowLarger) || smallCount * 230978595 <= 0) {
            if ((5000 == size || size < 5000 && allowLarger) && 1070626901 * count120 > 0) {
                direct = pool1000[(count120 -= 1064879357) * 1070626901];
                pool1000[count120 * 1070626901] = null;
                return direct;
            }

            if ((30000 == size || size < 30000 && allowLarger) && -50244881 * countR > 0) {
                direct = pool30000[(countR -= 1304828943) * -50244881];
                pool30000[countR * -50244881] = null;
                return direct;
            }

            if (null != BufferTable.blocks) {
                for (int idx = 0; idx < blockSizes.length; ++idx) {
                    if (size == blockSizes[idx] || size < blockSizes[idx] && allowLarger) {
                        if (PoolCounts.blockCounts[idx] > 0) {
                            direct = BufferTable.blocks[idx][--PoolCounts.blockCounts[idx]];
                            BufferTable.blocks[idx][PoolCounts.blockCounts[idx]] = null;
                            return direct;
                        }
                    }
                }
            }

            if (allowLarger && null != blockSizes) {
                for (int idx = 0; idx < blockSizes.length; ++idx) {
                    if (size <= blockSizes[idx] && PoolCounts.blockCounts[idx] < BufferTable.blocks[idx].length) {
                        direct = new byte[blockSizes[idx]];
                        return direct;
                    }
                }
            }

            direct = new byte[size];
            return direct;
        }

        // Reached only when the small stack applies and holds a buffer.
        direct = smallBuffers[(smallCount -= 1397349259) * 230978595];
        smallBuffers[smallCount * 230978595] = null;
        return direct;
    }

    // Static-only class; instantiation always fails.
    BufferPool() throws Throwable {
        try {
            // Error is not a RuntimeException, so the catch below never matches and the Error
            // itself propagates.
            throw new Error();
        }
        catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gu.<init>(" + ')');
        }
    }

    /**
     * Exact-size request like getBufferDefault, only with a different nonzero limit.
     */
    static synchronized byte[] getBufferSmall(int size) {
        return getBufferChecked(size, false, (byte) 19);
    }

    /**
     * Same steps and preconditions as setBlockSizes.
     */
    public static void configureBlockSizes(int[] sizes, int[] counts) {
        if (null != sizes && null != counts) {
            blockSizes = sizes;
            PoolCounts.blockCounts = new int[blockSizes.length];
            BufferTable.blocks = new byte[blockSizes.length][][];

            for (int idx = 0; idx < blockSizes.length; ++idx) {
                BufferTable.blocks[idx] = new byte[counts[idx]][];
            }
        }
        else {
            blockSizes = null;
            PoolCounts.blockCounts = null;
            BufferTable.blocks = (byte[][][]) null;
        }
    }

    /**
     * Each nested condition is the reverse of a tier's match-and-non-empty test, so the else
     * branches pop from the small, medium and large stacks in that order. Only when none applies
     * does it fall through to the extra tiers and allocation, which gives the same results as
     * getBuffer.
     */
    static synchronized byte[] getBufferExact(int size, boolean allowLarger) {
        byte[] direct = null;

        if (size != 100 && (size >= 100 || !allowLarger) || smallCount * 230978595 <= 0) {
            if (5000 != size && (size >= 5000 || !allowLarger) || 1070626901 * count120 <= 0) {
                if (30000 != size && (size >= 30000 || !allowLarger) || -50244881 * countR <= 0) {
                    if (null != BufferTable.blocks) {
                        for (int idx = 0; idx < blockSizes.length; ++idx) {
                            if (size == blockSizes[idx] || size < blockSizes[idx] && allowLarger) {
                                if (PoolCounts.blockCounts[idx] > 0) {
                                    direct = BufferTable.blocks[idx][--PoolCounts.blockCounts[idx]];
                                    BufferTable.blocks[idx][PoolCounts.blockCounts[idx]] = null;
                                    return direct;
                                }
                            }
                        }
                    }

                    if (allowLarger && null != blockSizes) {
                        for (int idx = 0; idx < blockSizes.length; ++idx) {
                            if (size <= blockSizes[idx] && PoolCounts.blockCounts[idx] < BufferTable.blocks[idx].length) {
                                direct = new byte[blockSizes[idx]];
                                return direct;
                            }
                        }
                    }

                    direct = new byte[size];
                    return direct;
                }
                else {
                    direct = pool30000[(countR -= 1304828943) * -50244881];
                    pool30000[-50244881 * countR] = null;
                    return direct;
                }
            }
            else {
                direct = pool1000[(count120 -= 1064879357) * 1070626901];
                pool1000[1070626901 * count120] = null;
                return direct;
            }
        }
        else {
            direct = smallBuffers[(smallCount -= 1397349259) * 230978595];
            smallBuffers[230978595 * smallCount] = null;
            return direct;
        }
    }

    /**
     * Buffers whose length matches no tier with room are not kept and are left to the garbage
     * collector. A null buffer throws NullPointerException at the length read.
     */
    static synchronized void releaseBuffer(byte[] buffer) {
        if (buffer.length == 100 && smallCount * 230978595 < 1000) {
            // The counter is stepped up first, so subtracting one from the product gives the slot
            // just claimed.
            smallBuffers[(smallCount += 1397349259) * 230978595 - 1] = buffer;
        }
        else if (buffer.length == 5000 && count120 * 1070626901 < 250) {
            pool1000[(count120 += 1064879357) * 1070626901 - 1] = buffer;
        }
        else if (30000 == buffer.length && countR * -50244881 < 50) {
            pool30000[(countR += 1304828943) * -50244881 - 1] = buffer;
        }
        else if (null != BufferTable.blocks) {
            for (int idx = 0; idx < blockSizes.length; ++idx) {
                // Only an exact length match counts, and a full tier is skipped in favour of a
                // later tier of the same length.
                if (blockSizes[idx] == buffer.length && PoolCounts.blockCounts[idx] < BufferTable.blocks[idx].length) {
                    // Post-increment stores into the first free slot and then raises the fill
                    // count.
                    BufferTable.blocks[idx][PoolCounts.blockCounts[idx]++] = buffer;
                    return;
                }
            }
        }
    }

    /**
     * Same steps as releaseBuffer.
     */
    static synchronized void releaseBufferFallback(byte[] buffer) {
        if (buffer.length == 100 && smallCount * 230978595 < 1000) {
            smallBuffers[(smallCount += 1397349259) * 230978595 - 1] = buffer;
        }
        else if (buffer.length == 5000 && count120 * 1070626901 < 250) {
            pool1000[(count120 += 1064879357) * 1070626901 - 1] = buffer;
        }
        else if (30000 == buffer.length && -50244881 * countR < 50) {
            pool30000[(countR += 1304828943) * -50244881 - 1] = buffer;
        }
        else if (null != BufferTable.blocks) {
            for (int idx = 0; idx < blockSizes.length; ++idx) {
                if (blockSizes[idx] == buffer.length && PoolCounts.blockCounts[idx] < BufferTable.blocks[idx].length) {
                    BufferTable.blocks[idx][PoolCounts.blockCounts[idx]++] = buffer;
                    return;
                }
            }
        }
    }

    /**
     * iterations must be below 1, or the first menu entry or overlapping region it handles throws
     * IllegalStateException, which is then wrapped. The box is filled, then a 16-pixel title strip
     * and a bordered body starting 18 pixels down are drawn inside a 1-pixel margin.
     */
    static final void drawOverlay(byte iterations) {
        try {
            int x = 1122519331 * Defaults.overlayX;
            int y = ScriptSnapshot.overlayY * -1304361363;
            int chatBoxWidth = -806646689 * Buffer.overlayWidth;
            int chatBoxHeight = 42620915 * Component2.overlayHeight;
            int textColor = 6116423;
            Rasterizer.fillRect(x, y, chatBoxWidth, chatBoxHeight, textColor);
            Rasterizer.fillRect(1 + x, y + 1, chatBoxWidth - 2, 16, 0);
            Rasterizer.drawRectBorder(x + 1, y + 18, chatBoxWidth - 2, chatBoxHeight - 19, 0);
            Fonts.overlayFont.drawLeft(Constants2.overlayTitle, x + 3, y + 14, textColor, -1);
            int mouseX = 505374563 * CursorState.mouseX;
            int mouseY = -199746931 * CursorState.mouseY;

            // Entries are laid out in reverse order with a 15-pixel pitch: with three entries,
            // index 2 sits at y+31 and index 0 at y+61.
            for (int idx = 0; idx < client.entryCount * 1938402333; ++idx) {

                if (iterations >= 1)
                {
                    throw new IllegalStateException();
                }

                int textY = y + 31 + (15 * (client.entryCount * 1938402333 - 1 - idx));
                int highlightColor = 16777215;
                // The hover band runs from 13 above to 3 below the text baseline, with strict
                // bounds, so the cursor exactly on the box edge does not highlight.
                if (mouseX > x && mouseX < x + chatBoxWidth && mouseY > textY - 13 && mouseY < textY + 3) {

                    if (iterations >= 1)
                    {
                        throw new IllegalStateException();
                    }

                    highlightColor = 16776960;
                }

                // An entry with a non-empty target is drawn as action, separator and target;
                // otherwise only the action is drawn.
                Fonts.overlayFont.drawLeft(idx < 0 ? "" : (client.entryTargets[idx].length() > 0 ? client.entryActions[idx] + Constants2.entrySeparator + client.entryTargets[idx] : client.entryActions[idx]), x + 3, textY, highlightColor, 0);
            }

            // The box position and size are read again for the overlap test below.
            int absoluteX = 1122519331 * Defaults.overlayX;
            int absoluteY = ScriptSnapshot.overlayY * -1304361363;
            int absoluteWidth = Buffer.overlayWidth * -806646689;
            int absoluteHeight = Component2.overlayHeight * 42620915;

            // Flag every region that overlaps the overlay box.
            for (int idx = 0; idx < -299381207 * client.menuCount; ++idx) {

                // All four tests are strict, so a region that only touches the box edge is not
                // flagged.
                if (client.regionX[idx] + client.regionWidth[idx] > absoluteX) {

                    if (iterations >= 1)
                    {
                        throw new IllegalStateException();
                    }

                    if (client.regionX[idx] < absoluteX + absoluteWidth) {

                        if (iterations >= 1)
                        {
                            throw new IllegalStateException();
                        }

                        if (client.regionY[idx] + client.regionHeight[idx] > absoluteY) {

                            if (iterations >= 1)
                            {
                                throw new IllegalStateException();
                            }

                            if (client.regionY[idx] < absoluteY + absoluteHeight) {

                                if (iterations >= 1)
                                {
                                    throw new IllegalStateException();
                                }

                                client.regionDirty[idx] = true;
                            }
                        }
                    }
                }
            }

        }
        catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gu.hm(" + ')');
        }
    }
}
