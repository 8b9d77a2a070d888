/*
 * Renders bitmap text. The constructor takes the glyph tables and derives the vertical metrics;
 * stringWidth and splitLines measure and wrap marked-up text; drawRun walks the same markup to
 * place each glyph through drawGlyph into Rasterizer.pixels. Measuring and drawing both decide
 * what is a tag through isMarkup, so measured widths match what is drawn. Every glyph is clipped
 * to Rasterizer's clip rectangle, and characters outside the directly mapped ranges are turned
 * into glyph indexes through client.encodeChar.
 */
package com.lanrotia;

/**
 * A bitmap font: one glyph image per character code (windows-1252), drawn in one colour. Text
 * is drawn with its baseline at y. It may carry markup: {@code <col=rrggbb>} changes the colour
 * until {@code </col>}, {@code <br>} breaks the line, {@code <lt>} and {@code <gt>} stand for '<'
 * and '>', and {@code <img=N>} marks a chat icon, which takes no room and is not drawn. Any other
 * text between '<' and '>' is drawn as typed.
 * A shadow colour of -1 draws no shadow; any other colour draws the text once more, one pixel down
 * and to the right, under it.
 */
public class Graphics2 extends BaseDefinition {

    // Glyph images, by character code: position in the glyph frame, size and palette indexes
    // (0 is empty, any other index is ink).
    int[] xOffsets;

    int[] yOffsets;

    int[] widths;

    int[] heights;

    /**
     * One byte per pixel, row after row, widths[g] bytes to a row, as drawGlyph indexes it.
     */
    byte[][] pixels;

    // Pen advance of each glyph.
    int[] advances = new int[256];

    // Row of the glyph frame on which the baseline sits.
    int baseline;

    // Rows above and below the baseline that the glyphs use.
    public int maxAscent;

    public int maxDescent;

    // Height of one line, from the highest ascender to the lowest descender.
    public int lineHeight;

    /**
     * Builds the font from its metrics file and the glyph images decoded by
     * ObjectDefinition2.decodeModelLists. The metrics file holds the advance of each of the 256
     * glyphs (one unsigned byte each), then one byte: the baseline row. The glyph pixels are taken
     * from ModelTable.pixelData; the glyphs are drawn in the text colour, so the palette is not
     * kept. The frame size (maxWidth, maxHeight, both stored encoded) is not needed: every glyph
     * carries its own offsets and size.
     */
    public Graphics2(byte[] data, int maxWidth, int maxHeight, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights) {
        this.xOffsets = xOffsets;
        this.yOffsets = yOffsets;
        this.widths = widths;
        this.heights = heights;
        // Only the reference is kept, so ModelTable.pixelData must already hold this font's glyph
        // images when the constructor runs.
        this.pixels = ModelTable.pixelData;
        for (int glyph = 0; glyph < 256; glyph++) {
            // The & 255 reads each advance as unsigned, so bytes 128..255 give advances of
            // 128..255 rather than negative ones.
            this.advances[glyph] = data[glyph] & 255;
        }
        // The baseline byte follows the 256 advances, so data must hold at least 257 bytes.
        this.baseline = data[256] & 255;
        for (int glyph = 0; glyph < widths.length; glyph++) {
            // Empty glyphs such as a space have no rows, and skipping them keeps their offsets
            // from stretching the extents.
            if (heights[glyph] == 0 || widths[glyph] == 0) {
                continue;
            }
            // With baseline 10, a glyph at yOffset 2 and height 11 rises 10 - 2 = 8 rows above the
            // baseline and drops 2 + 11 - 10 = 3 rows below it.
            this.maxAscent = Math.max(this.maxAscent, this.baseline - yOffsets[glyph]);
            this.maxDescent = Math.max(this.maxDescent, yOffsets[glyph] + heights[glyph] - this.baseline);
        }
        // With only the glyph from the example above, this gives 8 + 3 = 11.
        this.lineHeight = this.maxAscent + this.maxDescent;
    }

    /**
     * Width of the text in pixels; markup takes no room.
     */
    public int stringWidth(String text) {
        // Null measures like empty text.
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            if (c == '<') {
                // A '<' with no later '>' is an ordinary character and is measured as one.
                int end = text.indexOf('>', index);
                if (end != -1) {
                    String tag = text.substring(index + 1, end);
                    // For an unknown tag, the '<' is measured as a glyph and the tag's letters are
                    // measured one by one on later passes.
                    if (isMarkup(tag)) {
                        // Only <lt> and <gt> take room, the advance of the character they stand
                        // for; <br>, col and img tags take none.
                        if (tag.equals("lt")) {
                            width += this.advances[glyphOf('<')];
                        } else if (tag.equals("gt")) {
                            width += this.advances[glyphOf('>')];
                        }
                        // Jumping to the '>' lets the loop's increment resume just after the tag.
                        index = end;
                        continue;
                    }
                }
            }
            width += this.advances[glyphOf(c)];
        }
        return width;
    }

    /**
     * Draws the text with its left end at x.
     */
    public void drawLeft(String text, int x, int y, int colour, int shadow) {
        if (text == null) {
            return;
        }
        // The shadow is drawn first, so the text drawn over it covers it where they overlap. The
        // shadow pass ignores col tags and stays in one colour.
        if (shadow != -1) {
            drawRun(text, x + 1, y + 1, shadow, 256, true);
        }
        drawRun(text, x, y, colour, 256, false);
    }

    /**
     * Draws the text centred on x.
     */
    public void drawString(String text, int x, int y, int colour, int shadow) {
        if (text == null) {
            return;
        }
        // Halving truncates, so a 15-pixel text centred on x 100 starts at 100 - 7 = 93.
        drawLeft(text, x - stringWidth(text) / 2, y, colour, shadow);
    }

    /**
     * Draws the text with its right end at x.
     */
    public void drawRight(String text, int x, int y, int colour, int shadow) {
        if (text == null) {
            return;
        }
        // A 40-pixel text whose right end is at x 200 starts at 160.
        drawLeft(text, x - stringWidth(text), y, colour, shadow);
    }

    /**
     * Draws the text with its left end at x, blended over the screen; alpha 0 is invisible and
     * 256 opaque.
     */
    public void drawStringAlpha(String text, int x, int y, int colour, int shadow, int alpha) {
        if (text == null) {
            return;
        }
        // The shadow is blended with the same alpha as the text.
        if (shadow != -1) {
            drawRun(text, x + 1, y + 1, shadow, alpha, true);
        }
        drawRun(text, x, y, colour, alpha, false);
    }

    /**
     * Number of lines the text takes when it is broken at each {@code <br>} and wrapped to
     * maxWidth.
     */
    public int countLines(String text, int maxWidth) {
        // A one-element width array applies maxWidth to every line. A null lines array stores
        // nothing, so only the count comes back.
        return splitLines(text, new int[] {maxWidth}, null);
    }

    /**
     * Breaks the text at each {@code <br>} and wraps it between words so that line i is at most
     * widths[i] wide (the last width holds for the lines after it; null wraps nothing). Fills lines
     * as far as it reaches (lines may be null) and returns the line count. A colour still open at
     * the end of a line is opened again at the start of the next one.
     */
    public int splitLines(String text, int[] widths, String[] lines) {
        if (text == null) {
            // Null text gives one empty line, because the final addLine always runs.
            text = "";
        }
        int count = 0;
        StringBuilder line = new StringBuilder();
        int lineWidth = 0;
        // The last space of the line: its place in line, and the colour tag open there.
        int spaceAt = -1;
        String spaceColour = null;
        // The col tag open at this point, kept as its full tag text so it can be put back verbatim
        // at the start of a new line.
        String colour = null;
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            int advance;
            if (c == '<') {
                int end = text.indexOf('>', index);
                // Without a closing '>' the '<' is an ordinary character.
                String tag = end == -1 ? null : text.substring(index + 1, end);
                if (tag != null && isMarkup(tag)) {
                    index = end;
                    if (tag.equals("br")) {
                        // <br> ends the line even when it is empty, so two in a row give an empty
                        // line.
                        count = addLine(lines, count, line.toString());
                        line.setLength(0);
                        // Each line is drawn on its own by drawRun, so an open colour must be
                        // reopened here or the next line would fall back to the base colour.
                        if (colour != null) {
                            line.append(colour);
                        }
                        lineWidth = 0;
                        // The last space is now in the finished line, so there is no break point
                        // until another space comes.
                        spaceAt = -1;
                        continue;
                    }
                    // Tags other than <br> stay in the line text so that drawRun still sees them.
                    line.append('<').append(tag).append('>');
                    if (tag.startsWith("col=")) {
                        colour = "<" + tag + ">";
                    } else if (tag.equals("/col")) {
                        colour = null;
                    }
                    if (tag.equals("lt")) {
                        advance = this.advances[glyphOf('<')];
                    } else if (tag.equals("gt")) {
                        advance = this.advances[glyphOf('>')];
                    } else {
                        // col and img tags add no width, so they can never trigger a wrap.
                        continue;
                    }
                } else {
                    // Not a tag: the '<' is a glyph, and the following letters are handled as
                    // plain characters on later passes.
                    line.append(c);
                    advance = this.advances[glyphOf(c)];
                }
            } else {
                if (c == ' ') {
                    // The index the space takes in line, recorded just before it is appended.
                    spaceAt = line.length();
                    spaceColour = colour;
                }
                line.append(c);
                advance = this.advances[glyphOf(c)];
            }
            lineWidth += advance;
            // Line count uses widths[count], or the last entry once count passes the array. A line
            // with no space is never broken, so one long word may exceed its width.
            if (widths != null && lineWidth > widths[Math.min(count, widths.length - 1)] && spaceAt != -1) {
                // The space itself is dropped. If every advance is 6 and the width is 20, 'ab cd'
                // reaches 24 at 'c', so 'ab' is emitted and 'c' starts the next line at width 6.
                String rest = line.substring(spaceAt + 1);
                count = addLine(lines, count, line.substring(0, spaceAt));
                line.setLength(0);
                // Reopens the colour that was open at the space. A col tag after the space is
                // already in rest, so it is not lost.
                if (spaceColour != null) {
                    line.append(spaceColour);
                }
                line.append(rest);
                // The rest is measured again rather than summed, because it may hold several
                // characters plus a reopened tag.
                lineWidth = stringWidth(line.toString());
                spaceAt = -1;
            }
        }
        // The last line is always added, even when empty, so the result is at least 1.
        return addLine(lines, count, line.toString());
    }

    /**
     * Draws the text in the box at x, y of the given size: broken into lines as splitLines does
     * with the box width (0 wraps nothing), lineSpacing apart (0 uses lineHeight), placed by
     * hAlign (0 left, 1 centre, 2 right) and vAlign (0 top, 1 centre, 2 bottom).
     */
    public void drawLines(String text, int x, int y, int width, int height, int colour, int shadow, int hAlign, int vAlign, int lineSpacing) {
        if (text == null) {
            return;
        }
        if (lineSpacing == 0) {
            lineSpacing = this.lineHeight;
        }
        // Any width of 0 or less leaves only <br> to break lines.
        int[] widthLimit = width > 0 ? new int[] {width} : null;
        // The first pass only counts lines to size the array, and the second fills it. Both use
        // the same widths, so the counts agree.
        String[] lines = new String[splitLines(text, widthLimit, null)];
        splitLines(text, widthLimit, lines);
        // The block runs from the first line's ascent to the last line's descent. Three lines with
        // ascent 8, descent 3 and spacing 12 give 8 + 3 + 2 * 12 = 35.
        int blockHeight = this.maxAscent + this.maxDescent + (lines.length - 1) * lineSpacing;
        int top = y;
        if (vAlign == 1) {
            // A block taller than the box gets a negative offset and starts above y.
            top = y + (height - blockHeight) / 2;
        } else if (vAlign == 2) {
            top = y + height - blockHeight;
        }
        for (int index = 0; index < lines.length; index++) {
            int lineX = x;
            if (hAlign == 1) {
                lineX = x + (width - stringWidth(lines[index])) / 2;
            } else if (hAlign == 2) {
                lineX = x + width - stringWidth(lines[index]);
            }
            // Each baseline sits maxAscent below the block top, so the tallest glyph of the first
            // line touches the top.
            drawLeft(lines[index], lineX, top + this.maxAscent + index * lineSpacing, colour, shadow);
        }
    }

    /**
     * The line is stored only while the array has room, but it is always counted. A null or short
     * array therefore still yields the full count.
     */
    private static int addLine(String[] lines, int count, String line) {
        if (lines != null && count < lines.length) {
            lines[count] = line;
        }
        return count + 1;
    }

    /**
     * Takes the tag text without its brackets. col= and img= accept any suffix, so <col=zz> counts
     * as a tag even though its colour will not parse.
     */
    private static boolean isMarkup(String tag) {
        return tag.equals("br") || tag.equals("lt") || tag.equals("gt") || tag.equals("/col") || tag.startsWith("col=") || tag.startsWith("img=");
    }

    // Glyph of a character: its windows-1252 code.
    private static int glyphOf(char c) {
        // Codes 0..127 and 160..255 are the same in windows-1252 and in Java chars, so only
        // 128..159 and chars above 255 go through encodeChar. The & 255 keeps the index within the
        // 256 advances.
        if (c < 128 || c >= 160 && c < 256) {
            return c;
        }
        return client.encodeChar(c, (byte) 0) & 255;
    }

    /**
     * Draws one line from its left end with the pen on the baseline. With fixedColour set (the
     * shadow) colour tags are skipped.
     */
    private void drawRun(String text, int x, int y, int colour, int alpha, boolean fixedColour) {
        // Only the low 24 bits are used, and </col> returns to this colour.
        int baseColour = colour & 0xffffff;
        int current = baseColour;
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            if (c == '<') {
                int end = text.indexOf('>', index);
                if (end != -1) {
                    String tag = text.substring(index + 1, end);
                    if (isMarkup(tag)) {
                        index = end;
                        if (tag.equals("lt")) {
                            c = '<';
                        } else if (tag.equals("gt")) {
                            c = '>';
                        } else {
                            if (!fixedColour && tag.startsWith("col=")) {
                                // A col value that does not parse leaves the current colour as it
                                // is.
                                current = parseColour(tag.substring(4), current);
                            } else if (tag.equals("/col")) {
                                // On the shadow pass current never leaves baseColour, so this
                                // reset changes nothing there.
                                current = baseColour;
                            }
                            // br, img and col tags draw nothing and do not move the pen, so a <br>
                            // does not start a new line here.
                            continue;
                        }
                    }
                }
            }
            int glyph = glyphOf(c);
            // A character beyond the glyph table is not drawn but still moves the pen.
            if (glyph < this.widths.length) {
                drawGlyph(glyph, x, y, current, alpha);
            }
            // The pen moves by the advance, not the image width, so glyph images may overlap or
            // leave gaps.
            x += this.advances[glyph];
        }
    }

    /**
     * Takes the text after 'col='. 'ff0000' gives 0xff0000 and '1ff0000' is cut to 0xff0000. Text
     * that is not hex, or that is too large for an int, keeps the fallback.
     */
    private static int parseColour(String hex, int fallback) {
        try {
            return Integer.parseInt(hex, 16) & 0xffffff;
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    private void drawGlyph(int glyph, int x, int y, int colour, int alpha) {
        int width = this.widths[glyph];
        int height = this.heights[glyph];
        byte[] image = this.pixels[glyph];
        x += this.xOffsets[glyph];
        // yOffsets count from the top of the glyph frame and y is the baseline. Subtracting the
        // baseline row therefore puts that row of the frame on y.
        y += this.yOffsets[glyph] - this.baseline;
        // Clipped to Rasterizer's clip rectangle, with the max edges exclusive. A glyph wholly
        // outside gives loops that run zero times.
        int startX = Math.max(x, Rasterizer.clipMinX);
        int endX = Math.min(x + width, Rasterizer.clipMaxX);
        int startY = Math.max(y, Rasterizer.clipMinY);
        int endY = Math.min(y + height, Rasterizer.clipMaxY);
        for (int screenY = startY; screenY < endY; screenY++) {
            // Starts at the first visible column of the clipped row, so the columns clipped away
            // on the left are skipped in the image too.
            int source = (screenY - y) * width + (startX - x);
            int dest = screenY * Rasterizer.width + startX;
            for (int screenX = startX; screenX < endX; screenX++, source++, dest++) {
                if (image[source] == 0) {
                    continue;
                }
                if (alpha >= 256) {
                    Rasterizer.pixels[dest] = colour;
                } else {
                    int under = Rasterizer.pixels[dest];
                    // Red and blue are blended in one multiply and green in another, each weighted
                    // alpha/256. 0xff0000 at alpha 128 over black gives 0x7f000000 here and
                    // 0x7f0000 after the shift.
                    int rb = ((colour & 0xff00ff) * alpha + (under & 0xff00ff) * (256 - alpha)) & 0xff00ff00;
                    int g = ((colour & 0xff00) * alpha + (under & 0xff00) * (256 - alpha)) & 0xff0000;
                    Rasterizer.pixels[dest] = (rb | g) >>> 8;
                }
            }
        }
    }
}
