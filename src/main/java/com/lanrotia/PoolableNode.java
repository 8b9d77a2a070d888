/*
 * Recycles nodes through a static stack holding up to 300 entries. obtain pops a node, or builds a
 * new one when the count reads zero, and recycle and recycleSelf push nodes back. create takes a
 * node from obtain, gives it a fresh BitBuffer and resets its state. The count is kept encoded: a
 * push adds 462273515 to poolCount, a pop subtracts it, and the slot index is the field times
 * -72182589.
 */
package com.lanrotia;

public class PoolableNode extends Node {

    static int poolCount;
    public int type;
    public BitBuffer cache;
    public int state;
    public static final int SMALL_CAPACITY = 260;
    static PoolableNode[] pool = new PoolableNode[300];
    public OpcodeType definition;
    public static final int MEDIUM_CAPACITY = 20;
    public static final int LARGE_CAPACITY = 1009;

    static {
        poolCount = 0;
    }

    PoolableNode() {
        try {
            /* empty */
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, (new StringBuilder()).append("gh.<init>(").append(')').toString());
        }
    }

    /**
     * Pushes this node when the stack has room. When the stack is full and check is at least
     * -1437450901, it throws IllegalStateException, which the catch rethrows wrapped; otherwise
     * the node is dropped.
     */
    public void recycle(int check) {
        try {
            if (poolCount * -72182589 >= pool.length) {
                if (check >= -1437450901) {
                    throw new IllegalStateException();
                }
            } else {
                // The count is raised before the store, so the slot written is the new top index
                // minus one.
                pool[(
                        poolCount += 462273515) * -72182589 - 1] = this;
            }
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, (new StringBuilder()).append("gh.t(").append(')').toString());
        }
    }

    /**
     * Pops the top node, lowering the count first so that the index read is the old top slot; a
     * popped node keeps its old fields until the caller overwrites them.
     */
    public static PoolableNode obtain() {
        if (poolCount * -72182589 == 0) {
            return new PoolableNode();
        }
        return pool[(
                poolCount -= 462273515) * -72182589];
    }

    public static PoolableNode obtainSpare() {
        if (poolCount * -1417954305 == 0) {
            return new PoolableNode();
        }
        return pool[(
                poolCount -= 462273515) * -72182589];
    }

    public static PoolableNode obtainFallback() {
        if (poolCount * -72182589 == 0) {
            return new PoolableNode();
        }
        return pool[(
                poolCount -= 462273515) * -72182589];
    }

    /**
     * The node comes from obtain, so a recycled node is reused. Buffer capacity follows
     * the definition size: -1 gives 260, -2 gives 10000, up to 18 gives 20, up to 98 gives 100,
     * and anything larger gives 260.
     */
    public static PoolableNode create(OpcodeType definition, InputState inputState) {
        PoolableNode node = PoolableNode.obtain();
        node.definition = definition;
        node.type = definition.size * 624100763;
        if (node.type * -434098959 == -1) {
            node.cache = new BitBuffer(260);
        } else if (-2 == node.type * -434098959) {
            node.cache = new BitBuffer(10000);
        } else if (-434098959 * node.type <= 18) {
            node.cache = new BitBuffer(20);
        } else if (-434098959 * node.type <= 98) {
            node.cache = new BitBuffer(100);
        } else {
            node.cache = new BitBuffer(260);
        }
        // Binds the new buffer to the given input state and tags it with the definition's id,
        // scaled by a fixed constant.
        node.cache.setInput(inputState, -1858909563);
        node.cache.setOwnerId(node.definition.id * 1323500239, -386704305);
        // state is cleared because a pooled node may still hold the value from its earlier use;
        // definition, type and cache are already replaced above.
        node.state = 0;
        return node;
    }

    /**
     * Like recycle but never throws: when the stack is full the node is simply not kept.
     */
    public void recycleSelf() {
        if (poolCount
                * -72182589 >= pool.length) {
        } else {
            pool[(poolCount += 462273515) * -72182589 - 1] = this;
        }
    }

    /**
     * Copies the int arguments, each multiplied by a fixed constant, and the active flag into
     * static fields of other classes, and sets SettingsHolder.revision and LineRenderer.scrollX to
     * fixed values.
     */
    public static void setConfig(ArchiveLoader archive, int index, int size, int revision, boolean active,
            byte tag) {
        try {
            SettingsHolder.revision = 598791365;
            ArchiveRef.archive = archive;
            Padding.instanceCount = index * 605923089;
            IndexHolder.index = -1520945499 * size;
            ClientApi.limit = -2133429575 * revision;
            SettingsHolder.enabled = active;
            LineRenderer.scrollX = -990003216;
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, (new StringBuilder()).append("gh.k(").append(')').toString());
        }
    }
}
