package com.lanrotia;

/**
 * Number of definitions in a config group, set when its archive is bound.
 */
public class DefinitionCounts {

    // Varp count (files in config group 16), stored multiplied: read it as
    // configCount * -1193622339.
    public static int configCount;
}
