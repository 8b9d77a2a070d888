/*
 * Integer helpers: bit length, greatest common divisor, rounding up to a power of two, floor
 * division and a population count, several of them present in identical copies. setCallbacks
 * instead stores archive loaders and a members flag into ItemDefinition's static fields.
 */
package com.lanrotia;

public class IntMath {

    static final int MAX_SHIFT = 17;
    public static final byte DEFAULT_FLAG = 2;
    public static final int MAX_LIMIT = 30;

    /**
     * Returns the number of bits needed to hold the value, found by a binary search on shifts. For
     * example, 8 gives 4, 1 gives 1, 0 gives 0, and any negative value gives 32.
     */
    public static int floorLog2(int number) {
        int value = 0;

        // Negative values have the top bit set, so they count as at least 65536 here.
        if (number < 0 || number >= 65536) {
            number >>>= 16;
            value += 16;
        }

        if (number >= 256) {
            number >>>= 8;
            value += 8;
        }

        if (number >= 16) {
            number >>>= 4;
            value += 4;
        }

        if (number >= 4) {
            number >>>= 2;
            value += 2;
        }

        if (number >= 1) {
            number >>>= 1;
            ++value;
        }

        // What is left of number is 0 or 1 and supplies the final bit.
        return number + value;
    }

    /**
     * Euclid's algorithm after swapping so x is the larger; for example, 12 and 18 swap to 18 and
     * 12, then step to 12 and 6 and return 6. With a zero argument it returns the other value.
     */
    public static int gcd(int x, int y) {
        if (y > x) {
            int temp = x;
            x = y;
            y = temp;
        }

        while (y != 0) {
            int r = x % y;
            x = y;
            y = r;
        }

        return x;
    }

    /**
     * Same steps as gcd.
     */
    public static int gcdAlt(int x, int y) {
        if (y > x) {
            int temp = x;
            x = y;
            y = temp;
        }

        while (y != 0) {
            int mod = x % y;
            x = y;
            y = mod;
        }

        return x;
    }

    /**
     * Smears the bits of value-1 rightward, then adds one: 5 becomes 8, 8 stays 8 and 1 stays 1. 0
     * gives 0, and inputs above 2^30 overflow to Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int value) {
        int result = value - 1;
        result |= result >>> 1;
        result |= result >>> 2;
        result |= result >>> 4;
        result |= result >>> 8;
        result |= result >>> 16;
        return 1 + result;
    }

    /**
     * Same steps as gcd.
     */
    public static int gcdSecond(int x, int y) {
        if (y > x) {
            int tmp = x;
            x = y;
            y = tmp;
        }

        while (y != 0) {
            int mod = x % y;
            x = y;
            y = mod;
        }

        return x;
    }

    /**
     * Floor division for a positive x, unlike Java's truncation toward zero: -7 over 2 has sign 1
     * and gives -6/2 - 1 = -4, while 7 over 2 gives 3.
     */
    public static int divideRoundUp(int y, int x) {
        int sign = y >>> 31;
        return (sign + y) / x - sign;
    }

    /**
     * Same steps as nextPowerOfTwo.
     */
    public static int nextPowerOfTwoAlt(int value) {
        int result = value - 1;
        result |= result >>> 1;
        result |= result >>> 2;
        result |= result >>> 4;
        result |= result >>> 8;
        result |= result >>> 16;
        return 1 + result;
    }

    /**
     * subversion is accepted but not stored.
     */
    public static void setCallbacks(ArchiveLoader modelArchive, ArchiveLoader textureArchive, boolean members, short subversion) {
        try {
            ItemDefinition.modelArchive = modelArchive;
            ItemDefinition.textureArchive = textureArchive;
            ItemDefinition.members = members;
        }
        catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gv.o(" + ')');
        }
    }

    // Static-only class; instantiation always fails.
    IntMath() throws Throwable {
        try {
            throw new Error();
        }
        catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gv.<init>(" + ')');
        }
    }

    /**
     * Same steps and results as floorLog2.
     */
    public static int floorLog2Alt(int x) {
        int count = 0;

        if (x < 0 || x >= 65536) {
            x >>>= 16;
            count += 16;
        }

        if (x >= 256) {
            x >>>= 8;
            count += 8;
        }

        if (x >= 16) {
            x >>>= 4;
            count += 4;
        }

        if (x >= 4) {
            x >>>= 2;
            count += 2;
        }

        if (x >= 1) {
            x >>>= 1;
            ++count;
        }

        return count + x;
    }

    /**
     * Same steps as nextPowerOfTwo.
     */
    public static int nextPowerOfTwoShort(int v) {
        int n = v - 1;
        n |= n >>> 1;
        n |= n >>> 2;
        n |= n >>> 4;
        n |= n >>> 8;
        n |= n >>> 16;
        return n + 1;
    }

    /**
     * Same steps and results as floorLog2.
     */
    public static int floorLog2Wide(int x) {
        int log2 = 0;

        if (x < 0 || x >= 65536) {
            x >>>= 16;
            log2 += 16;
        }

        if (x >= 256) {
            x >>>= 8;
            log2 += 8;
        }

        if (x >= 16) {
            x >>>= 4;
            log2 += 4;
        }

        if (x >= 4) {
            x >>>= 2;
            log2 += 2;
        }

        if (x >= 1) {
            x >>>= 1;
            ++log2;
        }

        return log2 + x;
    }

    /**
     * Same floor division as divideRoundUp.
     */
    public static int divideRoundUpAlt(int dividend, int divisor) {
        int sign = dividend >>> 31;

        return (sign + dividend) / divisor - sign;
    }

    // Counts set bits (population count).
    public static int bitCount(int v) {
        // Bit pairs, then nibbles, then bytes hold partial counts. For example, 11 (binary 1011)
        // becomes pair counts 1 and 2, then a nibble count of 3, and the sum of every byte gathers
        // in the low 8 bits.
        v = (v >>> 1 & 1431655765) + (1431655765 & v);
        v = (v >>> 2 & 858993459) + (858993459 & v);
        v = (v >>> 4) + v & 252645135;
        v += v >>> 8;
        v += v >>> 16;
        return v & 255;
    }

    /**
     * Same steps as gcd.
     */
    public static int gcdThird(int a, int b) {
        if (b > a) {
            int tmp = a;
            a = b;
            b = tmp;
        }

        while (b != 0) {
            int mod = a % b;
            a = b;
            b = mod;
        }

        return a;
    }

    /**
     * Same steps and results as floorLog2.
     */
    public static int floorLog2Short(int x) {
        int count = 0;

        if (x < 0 || x >= 65536) {
            x >>>= 16;
            count += 16;
        }

        if (x >= 256) {
            x >>>= 8;
            count += 8;
        }

        if (x >= 16) {
            x >>>= 4;
            count += 4;
        }

        if (x >= 4) {
            x >>>= 2;
            count += 2;
        }

        if (x >= 1) {
            x >>>= 1;
            ++count;
        }

        return count + x;
    }
}
