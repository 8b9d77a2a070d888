/*
 * A fixed set of six ranks keyed by ids 0 to 5, looked up by id through ConfigLoader.findById.
 */
package com.lanrotia;

/**
 * Rank of a player as sent with a public chat message: whether the message can be filtered out,
 * whether it is private, and the chat icon shown before the name (-1 for none). The data refers
 * to a rank by its id.
 */
public class EnumLookup implements Identifiable {

    /**
     * The arguments are id, icon, filterable and private. PRIMARY has no icon, and the other ranks
     * use icons 0 to 4. None of the ranks is private.
     */
    public static final EnumLookup PRIMARY = new EnumLookup(0, -1, true, false);
    public static final EnumLookup SECONDARY = new EnumLookup(1, 0, false, false);
    public static final EnumLookup TERTIARY = new EnumLookup(2, 1, false, false);
    public static final EnumLookup QUATERNARY = new EnumLookup(3, 2, true, false);
    public static final EnumLookup QUINARY = new EnumLookup(4, 3, true, false);
    public static final EnumLookup SENARY = new EnumLookup(5, 4, true, false);

    final int id;

    // Stored multiplied: read it as iconId * 464821425.
    public final int iconId;

    public final boolean filterable;

    public final boolean isPrivate;

    EnumLookup(int id, int iconId, boolean filterable, boolean isPrivate) {
        this.id = id;
        // Stored encoded, so the field comment's multiplier gives the constructor argument back;
        // -1 for no icon comes back the same way.
        this.iconId = iconId * 179055697;
        this.filterable = filterable;
        this.isPrivate = isPrivate;
    }

    @Override
    public int getSize() {
        // Both Identifiable methods return the id, which the lookup matches against.
        return this.id;
    }

    @Override
    public int getValue(int guard) {
        return this.id;
    }

    /**
     * The rank among values whose id is id, or null.
     */
    public static EnumLookup findByIndex(EnumLookup[] values, int id, byte guard) {
        // Gives null for an id that has no rank.
        return (EnumLookup) ConfigLoader.findById(values, id);
    }
}
