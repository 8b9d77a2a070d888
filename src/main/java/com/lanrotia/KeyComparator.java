/*
 * Orders TargetState objects by their key field and queues a packet carrying x, y, plane and a
 * flag. Every comparison multiplies both keys by the same 64-bit constant and compares the signed
 * long products. So compare, the compareByKey methods and the three variants without a check all
 * give the same order. The equality methods all fall back to Object identity. queueWalkPacket
 * builds a TYPE_74 packet on the client connection, fills it and enqueues it.
 */
package com.lanrotia;

import java.util.Comparator;

final class KeyComparator implements Comparator {

    static final int sortLimitA = 202;

    static final int sortLimitB = 383;

    static StreamLoader sortCache;

    static Model[] sortBuckets;

    public boolean matches(Object other) {
        return super.equals(other);
    }

    /**
     * Returns -1, 0 or 1 from the two products. The throws fire only in the less and equal cases
     * with check at or below 397525033, and every caller in this class passes a larger value.
     */
    int compareKeys(TargetState first, TargetState second, int check) {
        try {
            int result;
            if (-1862378327446925841L * first.key < second.key * -1862378327446925841L) {
                if (check <= 397525033) {
                    throw new IllegalStateException();
                }

                result = -1;
            } else if (-1862378327446925841L * first.key == second.key * -1862378327446925841L) {
                if (check <= 397525033) {
                    throw new IllegalStateException();
                }

                result = 0;
            } else {
                result = 1;
            }

            return result;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "j.o(" + ')');
        }
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // Both arguments are cast to TargetState, so any other element type fails with
            // ClassCastException, which is passed to ClientException.wrapAppend and thrown.
            return this.compareKeys((TargetState) first, (TargetState) second, 1982402309);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "j.compare(" + ')');
        }
    }

    public int compareByKeyA(Object first, Object second) {
        return this.compareKeys((TargetState) first, (TargetState) second, 987925450);
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "j.equals(" + ')');
        }
    }

    public int compareByKeyB(Object first, Object second) {
        return this.compareKeys((TargetState) first, (TargetState) second, 547131958);
    }

    public int compareByKeyC(Object first, Object second) {
        return this.compareKeys((TargetState) first, (TargetState) second, 1029328522);
    }

    public boolean isEqualToA(Object other) {
        return super.equals(other);
    }

    public boolean isEqualToB(Object other) {
        return super.equals(other);
    }

    public boolean isEqualToC(Object other) {
        return super.equals(other);
    }

    public int compareByKeyD(Object first, Object second) {
        return this.compareKeys((TargetState) first, (TargetState) second, 1855193633);
    }

    int compareKeysAsc(TargetState first, TargetState second) {
        return -1862378327446925841L * first.key < second.key * -1862378327446925841L ? -1 : (-1862378327446925841L * first.key == second.key * -1862378327446925841L ? 0 : 1);
    }

    int compareKeysFast(TargetState first, TargetState second) {
        return -1862378327446925841L * first.key < second.key * -1862378327446925841L ? -1 : (-1862378327446925841L * first.key == second.key * -1862378327446925841L ? 0 : 1);
    }

    int compareKeysSafe(TargetState first, TargetState second) {
        return -1862378327446925841L * first.key < second.key * -1862378327446925841L ? -1 : (-1862378327446925841L * first.key == second.key * -1862378327446925841L ? 0 : 1);
    }

    /**
     * run selects the flag: playerFlags multiplied by a constant when running, 0 otherwise. With
     * run true, a check of 13 throws after the packet is created but before it is filled.
     */
    public static void queueWalkPacket(int x, int y, int plane, boolean run, byte check) {
        try {
            PoolableNode node = ArchiveCodec.createPacket(OpcodeType.TYPE_74, client.connection.packetSink, 259418528);
            BitBuffer cache = node.cache;
            int flag;
            if (run) {
                if (check == 13) {
                    throw new IllegalStateException();
                }

                flag = 1841051693 * client.playerFlags;
            } else {
                flag = 0;
            }

            // All four fields are written before enqueueChecked hands the node to the connection.
            cache.setFlag(flag, -870538360);
            node.cache.setX(x, 124163619);
            node.cache.setPlane(plane, 1871668789);
            node.cache.setY(y, -1794201790);
            client.connection.enqueueChecked(node, -188167413);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "j.ji(" + ')');
        }
    }

    /**
     * Returns the string length plus 2, for example 5 for "abc". check is ignored, and a null text
     * throws from length() and is wrapped.
     */
    public static int getStringPacketSize(String text, byte check) {
        try {
            return text.length() + 2;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "j.v(" + ')');
        }
    }

}
