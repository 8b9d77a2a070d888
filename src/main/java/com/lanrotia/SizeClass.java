/*
 * Declares packet size constants that are compared by identity. The integer passed to the
 * constructor is kept in no field, so equal values, such as 5 for NARROW and NARROW_ALT or 4 for
 * TINY and WIDE_ALT, still yield distinct objects.
 */
package com.lanrotia;

public class SizeClass {

    public static final SizeClass SMALL;
    public static final SizeClass MEDIUM;
    public static final SizeClass LARGE;
    public static final SizeClass TINY;
    public static final SizeClass COMPACT;
    public static final SizeClass NARROW;
    public static final SizeClass NARROW_ALT;
    public static final SizeClass WIDE;
    public static final SizeClass WIDE_ALT;
    static int[] lookup;
    static final int LIMIT = 39;
    static final int STEP = 4;

    /**
     * DEFAULT is built by its own initializer before the static block runs, since static setup
     * follows textual order.
     */
    public static final SizeClass DEFAULT = new SizeClass(15);

    static {
        MEDIUM = new SizeClass(7);
        LARGE = new SizeClass(14);

        TINY = new SizeClass(4);
        SMALL = new SizeClass(2);

        NARROW = new SizeClass(5);
        COMPACT = new SizeClass(3);

        NARROW_ALT = new SizeClass(5);
        WIDE = new SizeClass(6);

        WIDE_ALT = new SizeClass(4);
    }

    SizeClass(int value) {
        try {
            /* empty */
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, (new StringBuilder()).append("gj.<init>(").append(')').toString());
        }
    }

    // The zone packets, by length: each one's reader takes exactly that many bytes.
    public static final SizeClass PROJECTILE = DEFAULT;
    /**
     * Each alias refers to the same object as its base constant, so comparing against either gives
     * the same result. These initializers run after the static block, which is why the constants
     * they copy are already non-null; moving them above that block would leave them null.
     */
    public static final SizeClass PLAYER_OBJECT_MODEL = LARGE;
    public static final SizeClass GROUND_ITEM_UPDATE = MEDIUM;
    public static final SizeClass GRAPHICS_OBJECT = WIDE;
    public static final SizeClass AREA_SOUND = NARROW;
    public static final SizeClass GROUND_ITEM_ADD = NARROW_ALT;
    public static final SizeClass OBJECT_ANIMATION = TINY;
    public static final SizeClass OBJECT_ADD = WIDE_ALT;
    public static final SizeClass GROUND_ITEM_REMOVE = COMPACT;
    public static final SizeClass OBJECT_REMOVE = SMALL;
}
