/*
 * Orders TargetState objects by details.level, lowest first. compare and the compareAlt,
 * compareLevelsAlt, compareLevelsThird and compareLevelsFourth wrappers go through compareLevels,
 * while the three compareLevelBy methods repeat the same test as one expression without wrapping
 * exceptions. The equality helpers all test identity through Object.equals. queueMessage is a
 * separate static routine that builds and enqueues a TYPE_22 packet.
 */
package com.lanrotia;

import java.awt.Image;
import java.util.Comparator;

final class LevelComparator implements Comparator {

    public static ArchiveLoader sharedArchive;
    static final int TAB_COUNT = 41;
    static int pendingRequests;
    static Image cursorImage;

    @Override
    public boolean equals(Object obj) {
        try {
            return super.equals(obj);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "s.equals(" + ')');
        }
    }

    public int compareAlt(Object o1, Object o2) {
        return this.compareLevels((TargetState) o1, (TargetState) o2, -132232845);
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            // Inside the try, a failed cast or a null details is wrapped by
            // ClientException.wrapAppend.
            return this.compareLevels((TargetState) o1, (TargetState) o2, 363785000);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "s.compare(" + ')');
        }
    }

    public boolean matchesRef(Object obj) {
        return super.equals(obj);
    }

    public boolean isEqualRef(Object obj) {
        return super.equals(obj);
    }

    int compareLevels(TargetState first, TargetState targetState, int dummy) {
        try {
            int result;
            // Levels are compared with < and == rather than by subtraction, so the result is
            // always -1, 0 or 1; levels 3 and 5 give -1.
            if (first.details.level * 1552450863 < 1552450863 * targetState.details.level) {
                // With dummy equal to 1981789337, the less-than and equal branches throw, while a
                // greater level still returns 1.
                if (dummy == 1981789337)
                    throw new IllegalStateException();
                result = -1;
            } else if (1552450863 * first.details.level == targetState.details.level * 1552450863) {
                if (dummy == 1981789337)
                    throw new IllegalStateException();
                result = 0;
            } else
                result = 1;
            return result;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "s.o(" + ')');
        }
    }

    public int compareLevelsAlt(Object o1, Object o2) {
        return compareLevels((TargetState) o1, (TargetState) o2, -1145697059);
    }

    public boolean isIdenticalRef(Object obj) {
        return super.equals(obj);
    }

    public boolean isSameRef(Object obj) {
        return super.equals(obj);
    }

    static void queueMessage(int type, int action, int dummy) {
        try {
            // The packet is built on the connection's sink, and its fields are written action
            // first as a short, then type as an int, in the reverse of the parameter order.
            PoolableNode packet = ArchiveCodec.createPacket(OpcodeType.TYPE_22, client.connection.packetSink, 259418528);
            packet.cache.writeShort(action, -464535228);
            packet.cache.writeInt(type, 806861799);
            client.connection.enqueueChecked(packet, -1316876306);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "s.hy(" + ')');
        }
    }

    public int compareLevelsThird(Object o1, Object o2) {
        return this.compareLevels((TargetState) o1, (TargetState) o2, -705399143);
    }

    int compareLevelByKey(TargetState r1, TargetState r2) {
        // Same result as compareLevels, but with no dummy check or exception wrapping.
        return r1.details.level * 1552450863 < 1552450863 * r2.details.level ? -1 : (1552450863 * r1.details.level == r2.details.level * 1552450863 ? 0 : 1);
    }

    int compareLevelByTitle(TargetState r1,
                            TargetState r2) {
        return r1.details.level * 1552450863 < 1552450863 * r2.details.level ? -1 : (1552450863 * r1.details.level == r2.details.level * 1552450863 ? 0 : 1);
    }

    int compareLevelByDescription(TargetState r1,
                                  TargetState r2) {
        return r1.details.level * 1552450863 < 1552450863 * r2.details.level ? -1 : (1552450863 * r1.details.level == r2.details.level * 1552450863 ? 0 : 1);
    }

    public int compareLevelsFourth(Object o1, Object o2) {
        return this.compareLevels((TargetState) o1, (TargetState) o2, -1266772768);
    }

}
