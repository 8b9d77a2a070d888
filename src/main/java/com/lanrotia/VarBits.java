/*
 * Reads and writes bit fields packed into the shared varpValues array. Each accessor resolves the
 * ScriptDefinition for sh from ScriptDefinition.cache, decoding file group 14 from
 * ScriptDefinition.config on a miss. The definition gives a varpValues index, a low bit and a high
 * bit, and BIT_MASKS turns their span into a mask. Getters shift and mask the stored int; setters
 * clear the field and write the new value in place.
 */
package com.lanrotia;

public class VarBits {

    static final int VARBIT_INDEX_LIMIT = 75;
    static final int BIT_WIDTH_LIMIT = 26;
    // BIT_MASKS[n] has the low n + 1 bits set
    static int[] BIT_MASKS;
    public static int[] varps;
    public static int[] varpValues;
    static Sprite[] varbitDefs;

    static {
        BIT_MASKS = new int[32];
        int value = 2;
        // Doubling overflows near the end yet still gives the right masks: at bit 30 value is
        // Integer.MIN_VALUE, so the entry is 0x7FFFFFFF; value then wraps to 0, and bit 31 gets
        // -1, which has all 32 bits set.
        for (int bit = 0; bit < 32; bit++) {
            BIT_MASKS[bit] = value - 1;
            value += value;
        }
        // Both arrays hold 2000 entries, so any index taken from a definition must be below 2000.
        varps = new int[2000];
        varpValues = new int[2000];
    }

    public static int getVarbit(int sh) {
        ScriptDefinition def = (ScriptDefinition) ScriptDefinition.cache.get(sh);
        if (def == null) {
            byte[] data = ScriptDefinition.config.getFileDataNoKeys(14, sh, 627173727);
            def = new ScriptDefinition();
            // When the file is missing, an undecoded definition is still cached under sh, so later
            // calls reuse it instead of reading the file again.
            if (data != null) {
                def.decode(new PacketBuffer2(data), -986476648);
            }

            ScriptDefinition.cache.put(def, sh);
        }

        int width = -292622717 * def.width;
        int lowBit = def.height * 146687559;
        int depth = def.depth * -1461316885;
        // depth minus lowBit must lie in 0..31; a field from bit 4 to bit 7 gives BIT_MASKS[3] =
        // 15.
        int mask = BIT_MASKS[depth - lowBit];

        // With bits 4 to 7 and a stored 0x1234, (0x1234 >> 4) & 15 returns 3.
        return varpValues[width] >> lowBit & mask;
    }


    /**
     * Same lookup and extraction as getVarbit, including caching a default definition when the
     * file is absent.
     */
    public static int getVarbitIndexed(int sh) {
        ScriptDefinition def = (ScriptDefinition) ScriptDefinition.cache.get(sh);
        if (def == null) {
            byte[] data = ScriptDefinition.config.getFileDataNoKeys(14, sh, -357589889);
            def = new ScriptDefinition();
            if (data != null) {
                def.decode(new PacketBuffer2(data), 105619200);
            }

            ScriptDefinition.cache.put(def, sh);
        }

        int width = -1973966671 * def.width;
        int lowBit = def.height * 146687559;
        int depth = def.depth * -1461316885;
        int mask = BIT_MASKS[depth - lowBit];

        return varpValues[width] >> lowBit & mask;
    }

    /**
     * Resolves and extracts the field the same way getVarbitIndexed does.
     */
    public static int getVarbitPacked(int sh) {
        ScriptDefinition def = (ScriptDefinition) ScriptDefinition.cache.get(sh);
        if (def == null) {
            byte[] data = ScriptDefinition.config.getFileDataNoKeys(14, sh, -1630251271);
            def = new ScriptDefinition();
            if (data != null) {
                def.decode(new PacketBuffer2(data), 818285675);
            }

            ScriptDefinition.cache.put(def, sh);
        }

        int width = -1973966671 * def.width;
        int lowBit = def.height * 146687559;
        int depth = def.depth * -1461316885;
        int mask = BIT_MASKS[depth - lowBit];

        return varpValues[width] >> lowBit & mask;
    }

    public static void setVarbit(int sh, int value) {
        ScriptDefinition def = (ScriptDefinition) ScriptDefinition.cache.get(sh);
        if (def == null) {
            byte[] data = ScriptDefinition.config.getFileDataNoKeys(14, sh, 245072978);
            def = new ScriptDefinition();
            if (data != null) {
                def.decode(new PacketBuffer2(data), 188885309);
            }

            ScriptDefinition.cache.put(def, sh);
        }

        int width = -1973966671 * def.width;
        int lowBit = def.height * 146687559;
        int depth = -1461316885 * def.depth;
        int mask = BIT_MASKS[depth - lowBit];
        // A negative value, or one too large for the field, is stored as 0; for a 4-bit field, 20
        // becomes 0.
        if (value < 0 || value > mask) {
            value = 0;
        }

        // The mask moves to the field's position before the merge; writing 9 into bits 4 to 7 of
        // 0x1234 clears them to 0x1204 and ORs in 0x90, giving 0x1294.
        mask <<= lowBit;
        varpValues[width] = varpValues[width] & ~mask | value << lowBit & mask;
    }


    /**
     * Same cache lookup, range check and read-modify-write as setVarbit.
     */
    public static void setVarbitChecked(int sh, int value) {
        ScriptDefinition def = (ScriptDefinition) ScriptDefinition.cache.get(sh);
        if (def == null) {
            byte[] data = ScriptDefinition.config.getFileDataNoKeys(14, sh, 981191753);
            def = new ScriptDefinition();
            if (data != null) {
                def.decode(new PacketBuffer2(data), -1754480250);
            }

            ScriptDefinition.cache.put(def, sh);
        }

        int width = -1973966671 * def.width;
        int lowBit = def.height * 146687559;
        int depth = -1461316885 * def.depth;
        int mask = BIT_MASKS[depth - lowBit];
        if (value < 0 || value > mask) {
            value = 0;
        }

        mask <<= lowBit;
        varpValues[width] = varpValues[width] & ~mask | value << lowBit & mask;
    }


    /**
     * Writes the field like setVarbit, turning out-of-range values into 0 and leaving bits outside
     * the field unchanged.
     */
    public static void setVarbitMasked(int sh, int value) {
        ScriptDefinition def = (ScriptDefinition) ScriptDefinition.cache.get(sh);
        if (def == null) {
            byte[] data = ScriptDefinition.config.getFileDataNoKeys(14, sh, -1025415344);
            def = new ScriptDefinition();
            if (data != null) {
                def.decode(new PacketBuffer2(data), -1696605854);
            }

            ScriptDefinition.cache.put(def, sh);
        }

        int width = -1739280289 * def.width;
        int lowBit = def.height * 146687559;
        int depth = -1461316885 * def.depth;
        int mask = BIT_MASKS[depth - lowBit];
        if (value < 0 || value > mask) {
            value = 0;
        }

        mask <<= lowBit;
        varpValues[width] = varpValues[width] & ~mask | value << lowBit & mask;
    }


    /**
     * Also stores out-of-range values as 0 before writing; its steps match setVarbit.
     */
    public static void setVarbitRaw(int sh, int value) {
        ScriptDefinition def = (ScriptDefinition) ScriptDefinition.cache.get(sh);
        if (def == null) {
            byte[] data = ScriptDefinition.config.getFileDataNoKeys(14, sh, -90982908);
            def = new ScriptDefinition();
            if (data != null) {
                def.decode(new PacketBuffer2(data), 228370622);
            }

            ScriptDefinition.cache.put(def, sh);
        }

        int width = -1973966671 * def.width;
        int lowBit = def.height * 146687559;
        int depth = -1461316885 * def.depth;
        int mask = BIT_MASKS[depth - lowBit];
        if (value < 0 || value > mask) {
            value = 0;
        }

        mask <<= lowBit;
        varpValues[width] = varpValues[width] & ~mask | value << lowBit & mask;
    }

    /**
     * The Error thrown here is not a RuntimeException, so the catch never applies and every
     * construction attempt fails with that Error.
     */
    VarBits() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ClientException.wrapAppend(ex, new StringBuilder().append("if.<init>(").append(')').toString());
        }
    }

}
