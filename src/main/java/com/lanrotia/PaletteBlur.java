/*
 * Collects up to 2048 integer points and renders them as a heat map. Each point stamps a cached
 * Gaussian kernel, whose radius is zoom * 18, into target.pixels, and the summed intensities are
 * then mapped to colours from ColorTable.palette, with opaque black where the sum is too small.
 * Points are added with addPoint or addPointChecked and dropped by any of the reset methods; an
 * apply method reads them without clearing them. The static builders each fill ColorTable.palette
 * with 2000 colours, and the constructor calls PaletteBuilder.buildPalette before any apply method
 * can run. The height sampler and the component walker share no state with the blur.
 */
package com.lanrotia;

import java.util.HashMap;

public class PaletteBlur {

    /**
     * Kernels keyed by radius, filled lazily by createKernel and never emptied, so each radius is
     * built once per instance.
     */
    final HashMap kernels;
    /**
     * Reused for every point in an apply call: sized to the kernel once, then moved to each point
     * before being intersected with the target bounds.
     */
    Rect clip;
    /**
     * Parallel with ys, so entry i pairs with ys[i]; only the first count * 1680279677 entries are
     * live.
     */
    int[] xs;
    int[] ys;
    // Kept in encoded form; the real value is count * 1680279677.
    int count;
    static Stream sharedStream;
    static final float scale = 3.0F;

    static void buildPaletteAlt() {
        // Same two-part layout as buildPaletteDefault (16 graded entries, then doubling blocks of
        // one colour each), differing only in the starting hue of each part.
        ColorTable.palette = new int[2000];
        int index = 0;
        int hue = 273042330;
        int hueStep = 12;

        int color;
        for (; index < 16; hue -= hueStep) {
            float hueFraction = hue / 360.0F;
            color = ColorConverter.hslToRgb(hueFraction, 0.9998999834060669D,
                               0.075F + (float) index * 0.425F / 16.0F);
            ColorTable.palette[index++] = color;
        }

        hue = -1716606855;
        hueStep = hue / 6;

        while (index < ColorTable.palette.length) {
            int end = index * 2;
            color = ColorConverter.hslToRgb(hue / 360.0F, 0.9998999834060669D, 0.5D);

            while (index < end && index < ColorTable.palette.length) {
                ColorTable.palette[index++] = color;
            }

            hue -= hueStep;
        }

    }

    static void buildPaletteSecond() {
        // Same layout as buildPaletteDefault, with its own starting hue for each part.
        ColorTable.palette = new int[2000];
        int index = 0;
        int hue = 641244008;
        int hueStep = 12;

        int color;
        for (; index < 16; hue -= hueStep) {
            float hueFraction = hue / 360.0F;
            color = ColorConverter.hslToRgb(hueFraction, 0.9998999834060669D,
                               0.075F + (float) index * 0.425F / 16.0F);
            ColorTable.palette[index++] = color;
        }

        hue = -1383778900;
        hueStep = hue / 6;

        while (index < ColorTable.palette.length) {
            int end = index * 2;
            color = ColorConverter.hslToRgb(hue / 360.0F, 0.9998999834060669D, 0.5D);

            while (index < end && index < ColorTable.palette.length) {
                ColorTable.palette[index++] = color;
            }

            hue -= hueStep;
        }

    }

    static void initPalette() {
        ColorTable.palette = new int[2000];
        int index = 0;
        int hue = 240;
        int hueStep = 12;

        int color;
        for (; index < 16; hue -= hueStep) {
            // The float to double to float casts here and below are exact, so this builds the same
            // palette as buildPaletteDefault.
            double hueFraction = (double) ((float) hue / 360.0F);
            color = ColorConverter.hslToRgb((float) hueFraction, 0.9998999834060669D,
                               0.075F + (float) index * 0.425F / 16.0F);
            ColorTable.palette[index++] = color;
        }

        hue = 48;
        hueStep = hue / 6;

        while (index < ColorTable.palette.length) {
            int end = index * 2;
            color = ColorConverter.hslToRgb((float) ((double) ((float) hue / 360.0F)),
                               0.9998999834060669D, 0.5D);

            while (index < end && index < ColorTable.palette.length) {
                ColorTable.palette[index++] = color;
            }

            hue -= hueStep;
        }

    }

    static void buildPaletteDefault() {
        // Replaces the shared palette, so any apply method that reads ColorTable.palette
        // afterwards sees these 2000 colours.
        ColorTable.palette = new int[2000];
        int index = 0;
        int hue = 240;
        int hueStep = 12;

        int color;
        // First 16 entries: hue drops by 12 from 240 to 60 while lightness rises by 0.425 / 16 per
        // entry, from 0.075 at index 0 to about 0.473 at index 15.
        for (; index < 16; hue -= hueStep) {
            color = ColorConverter.hslToRgb(hue / 360.0F, 0.9998999834060669D,
                               0.075F + (float) index * 0.425F / 16.0F);
            ColorTable.palette[index++] = color;
        }

        hue = 48;
        // The step is 8, so the blocks that follow use hues 48, 40, 32 and so on down to 0.
        hueStep = hue / 6;

        // Each block runs from index up to twice index, so blocks double in size: 16-31 get hue
        // 48, 32-63 hue 40, and so on up to 1024-1999 with hue 0, where the length cap cuts the
        // last block short.
        while (index < ColorTable.palette.length) {
            int end = index * 2;
            color = ColorConverter.hslToRgb(hue / 360.0F, 0.9998999834060669D, 0.5D);

            while (index < end && index < ColorTable.palette.length) {
                ColorTable.palette[index++] = color;
            }

            hue -= hueStep;
        }

    }

    // Builds a square Gaussian kernel of side 2 * radius + 1, scaled so the centre weight is 256.
    void createKernel(int radius, int check) {
        // Every caller shown passes a check above 290116962, so none of the throws or the early
        // return below fires, and the kernel is stored.
        try {
            int size = 1 + radius * 2;
            // Sigma is a third of the radius, so the kernel reaches out three standard deviations.
            // A radius of 0 gives sigma 0 and NaN weights, which cast to 0, so that single-cell
            // kernel adds nothing.
            double sigma = radius / 3.0F;
            double[] weights = new double[radius * 2 + 1];
            int offset = -radius;

            for (int index = 0; offset <= radius; index++) {
                if (check <= 290116962) {
                    throw new IllegalStateException();
                }

                double distance = (offset - 0) / sigma;
                // One-dimensional normal density at this offset; only its ratio to the centre
                // weight matters after the scaling below.
                weights[index] = Math.exp(distance * -distance / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
                ++offset;
            }

            // Dividing by the squared centre weight makes the middle cell exactly 256 and every
            // other cell smaller.
            double peak = weights[radius] * weights[radius];
            int[] values = new int[size * size];
            boolean nonZero = false;

            for (int row = 0; row < size; row++) {
                if (check <= 290116962) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < size; column++) {
                    if (check <= 290116962) {
                        throw new IllegalStateException();
                    }

                    // Outer product of row and column weights, truncated. For radius 3 (sigma 1)
                    // the edge-middle cell is 256 * exp(-4.5), about 2.84, stored as 2, and the
                    // corners come out as 0.
                    int value = (int) (weights[column] * weights[row] / peak * 256.0D);
                    values[row * size + column] = value;
                    if (!nonZero && value > 0) {
                        nonZero = true;
                        if (check <= 290116962) {
                            return;
                        }
                    }
                }
            }

            Model kernel = new Model(values, size, size);
            // The boxed radius is the key, so getKernel and the other lookups find the kernel by
            // the same int.
            this.kernels.put(radius, kernel);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jh.k(" + ')');
        }
    }

    Model getKernel(int radius, byte check) {
        try {
            // Builds only on a miss. Every caller shown passes check 0, so the throw is not
            // reached.
            if (!this.kernels.containsKey(radius)) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                this.createKernel(radius, 1721178400);
            }

            return (Model) this.kernels.get(radius);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jh.t(" + ')');
        }
    }

    public final void reset(byte check) {
        try {
            // Zero stays zero in the encoded form, so the list becomes empty. The old coordinates
            // stay in the arrays until later adds overwrite them.
            this.count = 0;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jh.h(" + ')');
        }

    }

    // Splats the kernel at every stored point, then maps the summed intensity to palette colours.
    public final void applyBlur(int originX, int originY, Model target, float zoom,
                                int check) {
        try {
            // Each point adds onto whatever target.pixels already holds, so earlier contents
            // become part of the sums. Zoom 1 gives radius 18 and a 37 by 37 kernel, and a zoom
            // below 1/18 gives radius 0.
            int radius = (int) (zoom * 18.0F);
            Model kernel = this.getKernel(radius, (byte) 0);
            int size = 1 + radius * 2;
            Rect bounds = new Rect(0, 0, target.width, target.height);
            Rect region = new Rect(0, 0);
            // The clip is sized once here and only repositioned per point.
            this.clip.setSize(size, size, 908653155);
            System.nanoTime();

            for (int index = 0; index < this.count * 1680279677; ++index) {
                // check must be 1332011564, or the first point or pixel throws.
                if (check != 1332011564) {
                    throw new IllegalStateException();
                }

                int pointX = this.xs[index];
                int pointY = this.ys[index];
                // Screen x grows with world x, while screen y is flipped so that larger world y
                // sits higher. Both are shifted by radius so the kernel centre lands on the point;
                // at zoom 1, a point 10 units right of originX gives left = -8.
                int left = (int) ((float) (pointX - originX) * zoom) - radius;
                int top = (int) ((float) target.height - zoom *
                                   (float) (pointY - originY)) - radius;
                this.clip.setPosition(left, top, 1359914920);
                // region receives the part of the kernel square inside the target; with left = -8
                // and size 37, that is x from 0 with width 29.
                this.clip.intersect(bounds, region, -1191841162);
                // This check is below -837633532, so addRegion neither throws nor returns early.
                this.addRegion(kernel, target, region, -952673466);
            }

            System.nanoTime();
            System.nanoTime();

            for (int index = 0; index < target.pixels.length; ++index) {
                if (target.pixels[index] == 0) {
                    if (check != 1332011564) {
                        throw new IllegalStateException();
                    }

                    // Opaque black in ARGB, used where no kernel contributed.
                    target.pixels[index] = -16777216;
                } else {
                    // The sum is rounded up by 63 before dividing by 256. A single kernel centre
                    // of 256 gives level 1, sums below 193 give level 0 and stay black, and sums
                    // from 193 to 448 pick palette entry 0.
                    int level = (target.pixels[index] + 64 - 1) / 256;
                    if (level <= 0) {
                        if (check != 1332011564) {
                            throw new IllegalStateException();
                        }

                        target.pixels[index] = -16777216;
                    } else {
                        if (level > ColorTable.palette.length) {
                            if (check != 1332011564) {
                                throw new IllegalStateException();
                            }

                            // Very large sums clamp to the last palette colour, so the index never
                            // passes the end.
                            level = ColorTable.palette.length;
                        }

                        int color = ColorTable.palette[level - 1];
                        // The palette colour gets a fully opaque alpha byte.
                        target.pixels[index] = 255 << 24 | color;
                    }
                }
            }

            System.nanoTime();
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jh.m(" + ')');
        }
    }

    // Adds the part of the kernel covered by the clipped region onto the target.
    void addRegion(Model source, Model target, Rect region, int check) {
        try {
            // Does nothing when the region is empty in either dimension. Only clipping at the left
            // or top needs an offset into the kernel, and that case is recognised by the region
            // starting at 0: with a kernel 37 wide and a region 29 wide at x 0, sourceX is 8,
            // which skips the 8 cut-off columns. Clipping at the right or bottom leaves the offset
            // at 0.
            if (-2077569667 * region.width != 0) {
                // Every caller shown passes a check below -837633532, so these throws and the
                // early return are not reached.
                if (check >= -837633532) {
                    throw new IllegalStateException();
                }

                if (region.height * -1046470257 != 0) {
                    int sourceX = 0;
                    int sourceY = 0;
                    if (1936728375 * region.x == 0) {
                        if (check >= -837633532) {
                            throw new IllegalStateException();
                        }

                        sourceX = source.width - -2077569667 * region.width;
                    }

                    if (-1724403647 * region.y == 0) {
                        if (check >= -837633532) {
                            throw new IllegalStateException();
                        }

                        sourceY = source.height - -1046470257 * region.height;
                    }

                    int sourceIndex = sourceX + sourceY * source.width;
                    // Both indices walk row-major arrays; targetIndex starts at the region's
                    // top-left pixel in the target.
                    int targetIndex = 1936728375 * region.x + region.y *
                               -1724403647 * target.width;

                    for (int row = 0; row < region.height * -1046470257; ++row) {
                        for (int column = 0; column < region.width * -2077569667;
                                ++column) {
                            if (check >= -837633532) {
                                return;
                            }

                            // Adds rather than overwrites, so overlapping kernels from nearby
                            // points sum.
                            target.pixels[targetIndex++] += source.pixels[sourceIndex++];
                        }

                        // After each row, both indices skip the columns outside the region and
                        // land on the start of the next row.
                        sourceIndex += source.width - region.width * -2077569667;
                        targetIndex += target.width - -2077569667 * region.width;
                    }

                    return;
                }

                if (check >= -837633532) {
                    throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jh.z(" + ')');
        }
    }

    public final void applyBlurPlain(int originX, int originY, Model target,
                                     float zoom) {
        // Same steps and colour mapping as applyBlur, without the check argument or its exception
        // wrapping.
        int radius = (int) (zoom * 18.0F);
        Model kernel = this.getKernel(radius, (byte) 0);
        int size = 1 + radius * 2;
        Rect bounds = new Rect(0, 0, target.width, target.height);
        Rect region = new Rect(0, 0);
        this.clip.setSize(size, size, -1529429673);
        System.nanoTime();

        for (int index = 0; index < this.count * 1680279677; ++index) {
            int pointX = this.xs[index];
            int pointY = this.ys[index];
            int left = (int) ((float) (pointX - originX) * zoom) - radius;
            int top = (int) ((float) target.height - zoom *
                               (float) (pointY - originY)) - radius;
            this.clip.setPosition(left, top, 1359914920);
            this.clip.intersect(bounds, region, 504918196);
            this.addRegion(kernel, target, region, -1846662984);
        }

        System.nanoTime();
        System.nanoTime();

        for (int index = 0; index < target.pixels.length; ++index) {
            if (target.pixels[index] == 0) {
                target.pixels[index] = -16777216;
            } else {
                int level = (target.pixels[index] + 64 - 1) / 256;
                if (level <= 0) {
                    target.pixels[index] = -16777216;
                } else {
                    if (level > ColorTable.palette.length) {
                        level = ColorTable.palette.length;
                    }

                    int color = ColorTable.palette[level - 1];
                    target.pixels[index] = 255 << 24 | color;
                }
            }
        }

        System.nanoTime();
    }

    // Bilinearly interpolates the ground height at a fine position (128 units per tile).
    static final int sampleHeight(int x, int y, int plane, int check) {
        try {
            // Fine coordinates are 128 units per tile, so x >> 7 is the tile and x & 127 the
            // offset within it. Negative tiles and tiles past 103 return 0. The interpolation also
            // reads column and row + 1, so heights must reach index 104.
            int tileX = x >> 7;
            int tileY = y >> 7;
            if (tileX >= 0) {
                if (check <= -73422258) {
                    throw new IllegalStateException();
                }

                if (tileY >= 0) {
                    if (check <= -73422258) {
                        throw new IllegalStateException();
                    }

                    if (tileX <= 103 && tileY <= 103) {
                        int level = plane;
                        // Below plane 3, a tile whose settings[1] entry has bit 2 set takes its
                        // heights from the plane above.
                        if (plane < 3) {
                            if (check <= -73422258) {
                                throw new IllegalStateException();
                            }

                            if (2 == (TileData.settings[1][tileX][tileY] & 2)) {
                                level = plane + 1;
                            }
                        }

                        int fractionX = x & 127;
                        int fractionY = y & 127;
                        // south blends the two corner heights at tileY along x, north does the
                        // same at tileY + 1, and the result blends those two along y. With x = 200
                        // the tile is 1 and the fraction 72, so corner heights 0 and 128 give
                        // south = (56 * 0 + 128 * 72) >> 7 = 72.
                        int south = (128 - fractionX) * TileData.heights[level][tileX][tileY] +
                                   TileData.heights[level][1 + tileX][tileY] * fractionX >>
                                   7;
                        int north =
                                (TileData.heights[level][1 + tileX][1 + tileY] * fractionX +
                                 (128 - fractionX) * TileData.heights[level][tileX][1 +
                                                                       tileY]) >>
                                7;
                        return south * (128 - fractionY) +
                               north * fractionY >> 7;
                    }
                }
            }

            return 0;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jh.gn(" + ')');
        }
    }

    static InterfaceComponent advanceNode(InterfaceComponent node, int check) {
        try {
            // depth comes from the node's attributes, and the node is then replaced depth times by
            // the component looked up from its id. A depth of 0 or any failed lookup returns null,
            // and check 840600757 throws instead.
            int depth = Interfaces.unpackLevel(Definitions.getAttributes(node, -1580732444), 445566401);
            if (depth == 0) {
                if (check == 840600757) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                for (int step = 0; step < depth; ++step) {
                    if (check == 840600757) {
                        throw new IllegalStateException();
                    }

                    node = ExceptionWrapper.getComponent(node.id *
                                               1576854845, -1083715000);
                    if (null == node) {
                        if (check == 840600757) {
                            throw new IllegalStateException();
                        }

                        return null;
                    }
                }

                return node;
            }
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jh.jp(" + ')');
        }
    }

    public final void applyBlurAlt(int originX, int originY, Model target, float zoom) {
        // Same steps as applyBlur, without the check argument or its exception wrapping.
        int radius = (int) (zoom * 18.0F);
        Model kernel = this.getKernel(radius, (byte) 0);
        int size = 1 + radius * 2;
        Rect bounds = new Rect(0, 0, target.width, target.height);
        Rect region = new Rect(0, 0);
        this.clip.setSize(size, size, -969835609);
        System.nanoTime();

        for (int index = 0; index < this.count * 1680279677; ++index) {
            int pointX = this.xs[index];
            int pointY = this.ys[index];
            int left = (int) ((float) (pointX - originX) * zoom) - radius;
            int top = (int) ((float) target.height - zoom *
                               (float) (pointY - originY)) - radius;
            this.clip.setPosition(left, top, 1359914920);
            this.clip.intersect(bounds, region, -1783313107);
            this.addRegion(kernel, target, region, -1380187602);
        }

        System.nanoTime();
        System.nanoTime();

        for (int index = 0; index < target.pixels.length; ++index) {
            if (target.pixels[index] == 0) {
                target.pixels[index] = -16777216;
            } else {
                int level = (target.pixels[index] + 64 - 1) / 256;
                if (level <= 0) {
                    target.pixels[index] = -16777216;
                } else {
                    if (level > ColorTable.palette.length) {
                        level = ColorTable.palette.length;
                    }

                    int color = ColorTable.palette[level - 1];
                    target.pixels[index] = 255 << 24 | color;
                }
            }
        }

        System.nanoTime();
    }

    Model lookupKernel(int radius) {
        // Same lazy cache as getKernel without the check. The value passed is above 290116962, so
        // createKernel builds and stores the kernel.
        if (!this.kernels.containsKey(radius)) {
            this.createKernel(radius, 627685227);
        }

        return (Model) this.kernels.get(radius);
    }

    void accumulateRegionAlt(Model source, Model target, Rect region) {
        // Same copy-add as addRegion without the check, reading the region's fields through its
        // own set of multipliers.
        if (region.width * -223316814 != 0 && region.height * -1322194874 != 0) {
            int sourceX = 0;
            int sourceY = 0;
            if (region.x * 1936728375 == 0) {
                sourceX = source.width - -2077569667 * region.width;
            }

            if (-285190557 * region.y == 0) {
                sourceY = source.height - 636139717 * region.height;
            }

            int sourceIndex = sourceX + sourceY * source.width;
            int targetIndex = region.x * 1936728375 + region.y * -1724403647 * target.width;

            for (int row = 0; row < region.height * -561392950; ++row) {
                for (int column = 0; column < region.width * -2077569667; ++column) {
                    target.pixels[targetIndex++] += source.pixels[sourceIndex++];
                }

                sourceIndex += source.width - region.width * -2077569667;
                targetIndex += target.width - 1946509794 * region.width;
            }

        }
    }

    void createKernelUnchecked(int radius) {
        // Builds the same kernel as createKernel with no check argument and stores it under
        // radius.
        int size = 1 + radius * 2;
        double sigma = radius / 3.0F;
        double[] weights = new double[radius * 2 + 1];
        int offset = -radius;

        for (int index = 0; offset <= radius; index++) {
            double distance = (offset - 0) / sigma;
            weights[index] = Math.exp(distance * -distance / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
            ++offset;
        }

        double peak = weights[radius] * weights[radius];
        int[] values = new int[size * size];
        boolean nonZero = false;

        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                int value = (int) (weights[column] * weights[row] / peak * 256.0D);
                values[row * size + column] = value;
                if (!nonZero && value > 0) {
                    nonZero = true;
                }
            }
        }

        Model kernel = new Model(values, size, size);
        this.kernels.put(radius, kernel);
    }

    void createKernelDirect(int radius) {
        // Same kernel construction as createKernelUnchecked.
        int size = 1 + radius * 2;
        double sigma = radius / 3.0F;
        double[] weights = new double[radius * 2 + 1];
        int offset = -radius;

        for (int index = 0; offset <= radius; index++) {
            double distance = (offset - 0) / sigma;
            weights[index] = Math.exp(distance * -distance / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
            ++offset;
        }

        double peak = weights[radius] * weights[radius];
        int[] values = new int[size * size];
        boolean nonZero = false;

        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                int value = (int) (weights[column] * weights[row] / peak * 256.0D);
                values[row * size + column] = value;
                if (!nonZero && value > 0) {
                    nonZero = true;
                }
            }
        }

        Model kernel = new Model(values, size, size);
        this.kernels.put(radius, kernel);
    }

    public final void applyBlurFast(int originX, int originY, Model target, float zoom) {
        // Same steps as applyBlur, without the check argument or its exception wrapping.
        int radius = (int) (zoom * 18.0F);
        Model kernel = this.getKernel(radius, (byte) 0);
        int size = 1 + radius * 2;
        Rect bounds = new Rect(0, 0, target.width, target.height);
        Rect region = new Rect(0, 0);
        this.clip.setSize(size, size, 827677677);
        System.nanoTime();

        for (int index = 0; index < this.count * 1680279677; ++index) {
            int pointX = this.xs[index];
            int pointY = this.ys[index];
            int left = (int) ((float) (pointX - originX) * zoom) - radius;
            int top = (int) ((float) target.height - zoom *
                               (float) (pointY - originY)) - radius;
            this.clip.setPosition(left, top, 1359914920);
            this.clip.intersect(bounds, region, 1146388964);
            this.addRegion(kernel, target, region, -1921792921);
        }

        System.nanoTime();
        System.nanoTime();

        for (int index = 0; index < target.pixels.length; ++index) {
            if (target.pixels[index] == 0) {
                target.pixels[index] = -16777216;
            } else {
                int level = (target.pixels[index] + 64 - 1) / 256;
                if (level <= 0) {
                    target.pixels[index] = -16777216;
                } else {
                    if (level > ColorTable.palette.length) {
                        level = ColorTable.palette.length;
                    }

                    int color = ColorTable.palette[level - 1];
                    target.pixels[index] = 255 << 24 | color;
                }
            }
        }

        System.nanoTime();
    }

    Model ensureKernel(int radius) {
        // Same lazy cache as lookupKernel.
        if (!this.kernels.containsKey(radius)) {
            this.createKernel(radius, 863370813);
        }

        return (Model) this.kernels.get(radius);
    }

    Model fetchKernel(int radius) {
        // Same lazy cache as lookupKernel.
        if (!this.kernels.containsKey(radius)) {
            this.createKernel(radius, 729848228);
        }

        return (Model) this.kernels.get(radius);
    }

    public final void addPoint(int x, int y) {
        // Drops the point silently once xs.length (2048) points are stored.
        if (this.count * 1680279677 >= this.xs.length) {
            return;
        }

        this.xs[this.count * 1680279677] = x;
        this.ys[1680279677 * this.count] = y;
        // Advances the encoded count by one.
        this.count -= 881807147;
    }

    public final void clearEntries() {
        // Same effect as reset.
        this.count = 0;
    }

    public final void clearBuffer() {
        // Same effect as reset.
        this.count = 0;
    }

    public PaletteBlur() {
        try {
            // The cache, the clip and the 2048-slot point arrays are all created before the
            // palette is built, so a new instance holds no points.
            this.kernels = new HashMap<>();
            this.clip = new Rect(0, 0);
            this.xs = new int[2048];
            this.ys = new int[2048];
            this.count = 0;
            PaletteBuilder.buildPalette(-277343420);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jh.<init>(" + ')');
        }

    }

    void accumulateRegion(Model source, Model target, Rect region) {
        // Same copy-add as addRegion without the check, reading the region's fields through its
        // own set of multipliers.
        if (region.width * 1789615833 != 0 && region.height * -482997052 != 0) {
            int sourceX = 0;
            int sourceY = 0;
            if (region.x * -1071792887 == 0) {
                sourceX = source.width - -826943301 * region.width;
            }

            if (-1724403647 * region.y == 0) {
                sourceY = source.height - -1046470257 * region.height;
            }

            int sourceIndex = sourceX + sourceY * source.width;
            int targetIndex = region.x * -574050660 +
                       region.y * -1913983575 * target.width;

            for (int row = 0; row < region.height * -1046470257; ++row) {
                for (int column = 0; column < region.width * 1978919254; ++column) {
                    target.pixels[targetIndex++] += source.pixels[sourceIndex++];
                }

                sourceIndex += source.width - region.width * 2096906419;
                targetIndex += target.width - -2077569667 * region.width;
            }

        }
    }

    public final void addPointChecked(int x, int y, int check) {
        try {
            if (this.count * 1680279677 >= this.xs.length) {
                // Both branches return, so check does not change the result; this otherwise
                // matches addPoint.
                if (check != 1271401500) {
                    return;
                }

                return;
            }

            this.xs[this.count * 1680279677] = x;
            this.ys[1680279677 * this.count] = y;
            this.count -= 881807147;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, "jh.d(" + ')');
        }

    }

    public final void applyBlurDirect(int originX, int originY, Model target,
                                      float zoom) {
        // Same steps as applyBlur, without the check argument or its exception wrapping.
        int radius = (int) (zoom * 18.0F);
        Model kernel = this.getKernel(radius, (byte) 0);
        int size = 1 + radius * 2;
        Rect bounds = new Rect(0, 0, target.width, target.height);
        Rect region = new Rect(0, 0);
        this.clip.setSize(size, size, -2042289896);
        System.nanoTime();

        for (int index = 0; index < this.count * 1680279677; ++index) {
            int pointX = this.xs[index];
            int pointY = this.ys[index];
            int left = (int) ((float) (pointX - originX) * zoom) - radius;
            int top = (int) ((float) target.height - zoom *
                               (float) (pointY - originY)) - radius;
            this.clip.setPosition(left, top, 1359914920);
            this.clip.intersect(bounds, region, 586387016);
            this.addRegion(kernel, target, region, -1941107757);
        }

        System.nanoTime();
        System.nanoTime();

        for (int index = 0; index < target.pixels.length; ++index) {
            if (target.pixels[index] == 0) {
                target.pixels[index] = -16777216;
            } else {
                int level = (target.pixels[index] + 64 - 1) / 256;
                if (level <= 0) {
                    target.pixels[index] = -16777216;
                } else {
                    if (level > ColorTable.palette.length) {
                        level = ColorTable.palette.length;
                    }

                    int color = ColorTable.palette[level - 1];
                    target.pixels[index] = 255 << 24 | color;
                }
            }
        }

        System.nanoTime();
    }

    public final void resetCount() {
        // Same effect as reset.
        this.count = 0;
    }
}
