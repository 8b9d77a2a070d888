/*
 * Maps each vertical alignment to the value the data uses, with getSize and getValue both
 * returning that value, and also builds web-site addresses.
 */
package com.lanrotia;

/**
 * Vertical alignment of a world-map element's sprite: index 0 top, 1 centre, 2 bottom. The data
 * refers to an alignment by its value, with the same values as ColorLevel uses across.
 */
public class ShapeType implements Identifiable {

    /**
     * Index and value differ: TOP has value 1, CENTRE 2 and BOTTOM 0.
     */
    static final ShapeType TOP = new ShapeType(0, 1);
    static final ShapeType CENTRE = new ShapeType(1, 2);
    static final ShapeType BOTTOM = new ShapeType(2, 0);
    // As ColorLevel, whose default is its index 0.
    public static final ShapeType DEFAULT = TOP;

    // Stored multiplied: read it as index * 169303621.
    public final int index;

    final int value;

    ShapeType(int index, int value) {
        // The index is stored multiplied and read back with the field's multiplier, while value is
        // kept as given.
        this.index = index * 1938293901;
        this.value = value;
    }

    @Override
    public int getSize() {
        return this.value;
    }

    @Override
    public int getValue(int guard) {
        return this.value;
    }

    /**
     * Address of the game's web site, from the webHost setting (this machine when unset), with the
     * slash that starts its path, followed by path.
     */
    public static String getBaseUrl(String path, boolean secure, int guard) {
        String host = client.setting(client.arguments, "webHost", "127.0.0.1");
        // path is appended after a single slash, and secure picks https over http.
        return (secure ? "https://" : "http://") + host + "/" + path;
    }
}
