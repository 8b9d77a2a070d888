/*
 * Fills ColorTable.palette with 2000 colors from ColorConverter.hslToRgb at near-full saturation:
 * first 16 entries of falling hue and rising lightness, then ever longer bands that each repeat
 * one color.
 */
package com.lanrotia;

public class PaletteBuilder {

    public static final int origin = 0;

    static void buildPalette(int min) {
        try {
            ColorTable.palette = new int[2000];
            int step = 240;
            int stepDelta = 12;
            int offset = 0;

            // Hue goes 240, 228, down to 60 degrees while lightness climbs from 0.075 in steps of
            // 0.425/16.
            while (offset < 16) {
                if (min <= -548603725) {
                    throw new IllegalStateException();
                }

                int index = ColorConverter.hslToRgb(step / 360.0F, 0.9998999834060669, offset * 0.425F / 16.0F + 0.075F);
                ColorTable.palette[offset] = index;
                step -= stepDelta;
                ++offset;
            }

            step = 48;
            stepDelta = step / 6;

            // Each band doubles in length while the hue steps down
            while (offset < ColorTable.palette.length) {
                if (min <= -548603725) {
                    throw new IllegalStateException();
                }

                // Bands run 16–31 at hue 48 and 32–63 at 40, then keep doubling with hue falling
                // by 8 until 1024–1999 at hue 0, where the array length ends the last band.
                int bandEnd = offset * 2;
                int color = ColorConverter.hslToRgb(step / 360.0F, 0.9998999834060669, 0.5D);

                while (offset < bandEnd && offset < ColorTable.palette.length) {
                    if (min <= -548603725) {
                        throw new IllegalStateException();
                    }

                    ColorTable.palette[offset++] = color;
                }

                step -= stepDelta;
            }

        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gr.o(" + ')');
        }
    }

    /**
     * Always throws Error, which escapes the RuntimeException handler, so no instance can be
     * created.
     */
    PaletteBuilder() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "gr.<init>(" + ')');
        }
    }

    static final float degreesScale = 30.0F;
    static StreamRequest cacheHolder;
}
