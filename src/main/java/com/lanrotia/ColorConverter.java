/*
 * Converts hue, saturation and lightness, each given as a fraction, into one packed RGB int: red
 * sits in bits 16 and up, green in bits 8 to 15 and blue in the low byte. Two conversion methods
 * share the same piecewise formula. The class also hands an archive loader to ToggleDefinition,
 * and it cannot be instantiated because its constructor always throws.
 */
package com.lanrotia;

public class ColorConverter {

    static int[] paletteCache;
    static final int HALF_SHIFT_A = 8;
    static int[] sinCache;

    static final int HALF_SHIFT_B = 18;
    public static final int HALF_SHIFT_C = 14;

    /**
     * Construction always fails: the Error thrown here is not a RuntimeException, so the catch
     * below never runs and the Error reaches the caller.
     */
    ColorConverter() throws Throwable {
        try {
            throw new Error();
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, (new StringBuilder()).append("g.<init>(").append(')').toString());
        }
    }

    /**
     * Uses the two-level HSL scheme, with q as the upper and p as the lower channel level, and
     * samples a piecewise curve at hue shifted by +1/3 for red, 0 for green and -1/3 for blue.
     * Example: hue 0, saturation 1 and lightness 0.25 give q 0.5 and p 0. Red falls on the q
     * plateau while green and blue get p, so the result is 128 << 16 = 8388608.
     */
    public static final int hslToRgb(double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        // With zero saturation the curve is skipped, so all three channels equal lightness and the
        // result is a grey.
        if (saturation != 0.0D) {
            double q;
            if (lightness < 0.5D) {
                q = (saturation + 1.0D) * lightness;
            } else {
                q = lightness + saturation - saturation * lightness;
            }
            double p = 2.0D * lightness - q;
            // Only one wrap is applied, so the shifted value stays inside 0..1 only when hue
            // itself is inside 0..1.
            double tr = hue + 0.3333333333333333D;
            if (tr > 1.0D) {
                tr--;
            }
            double tg = hue;
            double tb = hue - 0.3333333333333333D;
            if (tb < 0.0D) {
                tb++;
            }
            // Each channel has four bands: a rising ramp below 1/6, the q plateau below 1/2, a
            // falling ramp below 2/3, and p from there up to 1.
            if (tr * 6.0D < 1.0D) {
                red = p + (q - p) * 6.0D * tr;
            } else if (2.0D * tr < 1.0D) {
                red = q;
            } else if (3.0D * tr < 2.0D) {
                red = p + (q - p) * (0.6666666666666666D - tr) * 6.0D;
            } else {
                red = p;
            }
            if (tg * 6.0D < 1.0D) {
                green = p + (q - p) * 6.0D * tg;
            } else if (tg * 2.0D < 1.0D) {
                green = q;
            } else if (3.0D * tg < 2.0D) {
                green = p + (q - p) * (0.6666666666666666D - tg) * 6.0D;
            } else {
                green = p;
            }
            if (tb * 6.0D < 1.0D) {
                blue = p + (q - p) * 6.0D * tb;
            } else if (2.0D * tb < 1.0D) {
                blue = q;
            } else if (3.0D * tb < 2.0D) {
                blue = p + 6.0D * ((0.6666666666666666D - tb) * (q - p));
            } else {
                blue = p;
            }
        }
        // Each channel is scaled by 256, truncated toward zero by the int casts, and then added
        // into place rather than ORed.
        red *= 256.0D;
        green *= 256.0D;
        blue *= 256.0D;
        return ((int) red << 16) + ((int) green << 8) + (int) blue;
    }

    /**
     * Runs the same steps as hslToRgb with some products written in another order, so only the
     * falling blue ramp may round differently.
     */
    public static final int hslToRgbFast(double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if (saturation != 0.0D) {
            double q;
            if (lightness < 0.5D) {
                q = lightness * (1.0D + saturation);
            } else {
                q = lightness + saturation - lightness * saturation;
            }
            double p = 2.0D * lightness - q;
            double tr = hue + 0.3333333333333333D;
            if (tr > 1.0D) {
                tr--;
            }
            double tg = hue;
            double tb = hue - 0.3333333333333333D;
            if (tb < 0.0D) {
                tb++;
            }
            if (tr * 6.0D < 1.0D) {
                red = p + (q - p) * 6.0D * tr;
            } else if (2.0D * tr < 1.0D) {
                red = q;
            } else if (3.0D * tr < 2.0D) {
                red = p + (q - p) * (0.6666666666666666D - tr) * 6.0D;
            } else {
                red = p;
            }
            if (tg * 6.0D < 1.0D) {
                green = p + (q - p) * 6.0D * tg;
            } else if (tg * 2.0D < 1.0D) {
                green = q;
            } else if (3.0D * tg < 2.0D) {
                green = p + (q - p) * (0.6666666666666666D - tg) * 6.0D;
            } else {
                green = p;
            }
            if (tb * 6.0D < 1.0D) {
                blue = p + (q - p) * 6.0D * tb;
            } else if (2.0D * tb < 1.0D) {
                blue = q;
            } else if (3.0D * tb < 2.0D) {
                blue = p + 6.0D * ((0.6666666666666666D - tb) * (q - p));
            } else {
                blue = p;
            }
        }
        red *= 256.0D;
        green *= 256.0D;
        blue *= 256.0D;
        return ((int) red << 16) + ((int) green << 8) + (int) blue;
    }

    /**
     * Publishes the archive through ToggleDefinition.config. The second parameter is ignored.
     */
    public static void setClient(final ArchiveLoader client, int unused) {
        try {
            ToggleDefinition.config = client;
        } catch (final RuntimeException runtimeexception) {
            throw ClientException.wrapAppend(runtimeexception, (new StringBuilder()).append("g.o(").append(')').toString());
        }
    }
}
