/*
 * Software drawing routines that write packed 0xRRGGBB ints into one shared static int array,
 * treated as rows of width pixels so that (x, y) lives at index x + y * width. bind supplies the
 * array and its size and opens the clip rectangle, which is held in four static fields with min
 * edges inclusive and max edges exclusive. Most primitives trim their work to that clip first, but
 * the masked-sprite fills clip to the whole buffer and the scanline fills and clears ignore it.
 * Callers save and restore the clip through four-element arrays laid out minX, minY, maxX, maxY.
 * The primitives are solid and blended lines, rectangles, frames and discs, vertical gradients
 * that combine with the buffer in several ways (replace, saturating add, darken, lighten,
 * overlay), and tiled two-colour masks. Blend weights run 0..256, where 256 replaces the pixel and
 * 0 leaves it unchanged.
 */
package com.lanrotia;

public class Rasterizer extends BaseDefinition
{

	/**
	 * Row stride of pixels and the limit that setClip clamps the right edge to; the pixel at (x,
	 * y) is stored at x + y * width.
	 */
	public static int width;
	/**
	 * Top clip edge, inclusive. All four clip fields start at zero, so every clip-aware draw
	 * writes nothing until bind, resetClip or setClip sets them.
	 */
	public static int clipMinY = 0;
	/**
	 * Number of rows; setClip clamps the bottom edge to it and the clear methods stop at width *
	 * height.
	 */
	public static int height;
	/**
	 * Target buffer of 0xRRGGBB values, row-major with stride width. bind stores the caller's
	 * array reference itself, so every draw writes straight into that array.
	 */
	public static int pixels[];
	/**
	 * Bottom clip edge, exclusive: only rows above clipMaxY are drawn.
	 */
	public static int clipMaxY = 0;
	/**
	 * Left clip edge, inclusive.
	 */
	public static int clipMinX = 0;
	/**
	 * Right clip edge, exclusive. Spans that are filled inclusively, such as the lower half of a
	 * disc, clamp to clipMaxX - 1 instead.
	 */
	protected static int clipMaxX = 0;
	
	/**
	 * Writes h pixels down column x from row y. A column outside the clip returns at once; y is
	 * pulled down to clipMinY with h shortened by the same amount, and h is cut at clipMaxY. A
	 * line lying wholly above or below the clip therefore ends with h at or below zero, and the
	 * loop writes nothing. Each row is reached by adding width to the start index.
	 */
	public static void drawVerticalLineClipped(int x, int y, int h, int color) {
		if (x >= clipMinX && x < clipMaxX) {
			if (y < clipMinY) {
				h -= clipMinY - y;
				y = clipMinY;
			}
			if (y + h > clipMaxY) {
				h = clipMaxY - y;
			}
			int index = x + y * width;
			for (int row = 0; row < h; ++row) {
				pixels[index + row * width] = color;
			}
		}
	}
	
	 /**
	  * Darkens the rectangle toward a colour that runs from colorStart to colorEnd down its rows,
	  * while the blend weight runs from alphaStart to alphaEnd. Each channel is handled on its
	  * own. A channel already at or below the gradient's channel is kept. A brighter one becomes
	  * (gradient·alpha + pixel·(256 - alpha)) >> 8, or the gradient channel outright when alpha is
	  * 256. A zero or negative size returns before any clipping.
	  */
	 public static void fillGradientBlend(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		// Per-row advance of a 16.16 fraction of the height. With h = 4 it is 16384, so the rows
		// after the first get end-colour weights of 64, 128 and 192 out of 256. When h is above
		// 65536 the integer division gives 0 and the row update below never runs, so every row
		// keeps the start values.
		int step = 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			// Rows cut off above the clip still count toward the gradient: fraction advances one
			// step per hidden row, so later visible rows are weighted by their real position in
			// the rectangle.
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		// The channels stay in their packed positions, red in bits 16-23 and green in bits 8-15,
		// so they compare directly with the masked pixel channels without any shifting.
		int startR = colorStart & 0xff0000;
		int startG = colorStart & 0xff00;
		int startB = colorStart & 0xff;
		// The gradient channels scaled by the current alpha. They are recomputed whenever the row
		// colour changes, so the inner loop only has to add the pixel's share.
		int premulR = startR * alpha >> 8;
		int premulG = startG * alpha >> 8;
		int premulB = startB * alpha >> 8;
		// Distance from the end of one clipped row to the start of the next. It is added after
		// each row because the inner loop has already moved index forward by w.
		int rowSkip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			// Counting col up from -w to 0 runs the body w times; if clipping left w at zero or
			// below, the row writes nothing.
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel & 0xff0000;
				// The & 0xff0000 clears the fraction bits that the >> 8 pushes down into the green
				// and blue bytes. For example, startR 0x010000 at alpha 128 gives 0x8000, which
				// would otherwise land in green.
				int outR = pr <= startR ? pr : (invAlpha == 0 ? startR : premulR + (pr * invAlpha >> 8) & 0xff0000);
				int pg = pixel & 0xff00;
				int outG = pg <= startG ? pg : (invAlpha == 0 ? startG : premulG + (pg * invAlpha >> 8) & 0xff00);
				int pb = pixel & 0xff;
				// Blue needs no mask, because its fraction bits fall off the bottom of the word.
				int outB = pb <= startB ? pb : (invAlpha == 0 ? startB : premulB + (pb * invAlpha >> 8));
				pixels[index++] = outR + outG + outB;
			}
			// The update runs after a row is drawn, so the first drawn row always uses the start
			// colour and the start alpha.
			if (step > 0) {
				fraction += step;
				// Weights out of 256 taken from the top bits of the fraction: invFrac goes to the
				// start colour and frac to the end colour. At fraction 16384 they are 192 and 64.
				int invFrac = 65536 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					// Alpha is interpolated at full 16-bit precision: alphaStart 0, alphaEnd 256
					// and fraction 32768 give 128.
					alpha = alphaStart * (65536 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					// Red and blue are weighted together in the 0xff00ff lanes and green in its
					// own lane. Masking with -16711936 (0xff00ff00, as written in
					// fillBrightnessGradient) and 0xff0000 keeps the integer part of each product,
					// and >>> 8 moves the channels back into place. For 0xff0000 to 0x0000ff at
					// weights 192 and 64 this gives 0xbf003f.
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					startR = mixed & 0xff0000;
					startG = mixed & 0xff00;
					startB = mixed & 0xff;
					premulR = startR * alpha >> 8;
					premulG = startG * alpha >> 8;
					premulB = startB * alpha >> 8;
				}
			}
			index += rowSkip;
		}
	}
	 
	/**
	 * Opens the clip to the whole buffer, using the width and height last stored by bind.
	 */
	public static void resetClip() {
		clipMinX = 0;
		clipMinY = 0;
		clipMaxX = Rasterizer.width;
		clipMaxY = Rasterizer.height;
	}
	
	/**
	 * Clamps only toward the buffer: a negative minimum becomes 0, and a maximum past the buffer
	 * becomes width or height. A minimum beyond the buffer is kept as given, and nothing checks
	 * that a minimum lies below its maximum.
	 */
	public static  void setClip(int minX, int minY, int maxX, int maxY) {
		if (minX < 0) {
			minX = 0;
		}
		if (minY < 0) {
			minY = 0;
		}
		if (maxX > width) {
			maxX = width;
		}
		if (maxY > height) {
			maxY = height;
		}
		clipMinX = minX;
		clipMinY = minY;
		clipMaxX = maxX;
		clipMaxY = maxY;
	}
	
	/**
	 * Narrows the clip to its overlap with the given rectangle. Each edge can only move inward, so
	 * repeated calls never widen it. There is no clamping to the buffer here, and nothing prevents
	 * the result from becoming empty.
	 */
	public static void intersectClip(int minX, int minY, int maxX, int maxY) {
		if (clipMinX < minX) {
			clipMinX = minX;
		}
		if (clipMinY < minY) {
			clipMinY = minY;
		}
		if (clipMaxX > maxX) {
			clipMaxX = maxX;
		}
		if (clipMaxY > maxY) {
			clipMaxY = maxY;
		}
	}
	
	/**
	 * Writes the clip into clip[0..3] as minX, minY, maxX, maxY, the order that restoreClip reads
	 * back. A shorter array makes Java throw ArrayIndexOutOfBoundsException.
	 */
	public static void getClip(int[] clip) {
		clip[0] = Rasterizer.clipMinX;
		clip[1] = Rasterizer.clipMinY;
		clip[2] = Rasterizer.clipMaxX;
		clip[3] = Rasterizer.clipMaxY;
	}

	/**
	 * Takes the four values without clamping. The buffer bounds therefore hold afterwards only if
	 * the saved rectangle was already inside them.
	 */
	public static void restoreClip(int[] clip) {
		Rasterizer.clipMinX = clip[0];
		Rasterizer.clipMinY = clip[1];
		Rasterizer.clipMaxX = clip[2];
		Rasterizer.clipMaxY = clip[3];
	}
	
	/**
	 * Writes w pixels of row y starting at x. A row outside the clip returns early. The start is
	 * clamped to clipMinX with w reduced to match, and w is cut at clipMaxX, so a span entirely
	 * left or right of the clip ends with w at or below zero and writes nothing.
	 */
	public static void drawHorizontalLine(int x, int y, int w, int color) {
		if (y < clipMinY || y >= clipMaxY) {
			return;
		}
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		int index = x + y * width;
		for (int col = 0; col < w; ++col) {
			pixels[index + col] = color;
		}
	}
	
	/**
	 * Fills a solid disc around (cx, cy) row by row, using only integer additions inside the
	 * loops. Radius 0 sets the single centre pixel through the clip test, and a negative radius is
	 * taken as its absolute value. Rows above the centre grow a span until it first leaves the
	 * circle; rows from the centre down shrink a half-width from the radius until it fits. For
	 * radius 2 the five rows are 3, 5, 5, 5 and 3 pixels wide.
	 */
	static void fillCircle(int cx, int cy, int radius, int color) {
		if (radius == 0) {
			setPixelClipped(cx, cy, color);
			return;
		}
		if (radius < 0) {
			radius = -radius;
		}
		// The row range is cut to the clip first, so rows outside it are never visited; bottom is
		// exclusive, one past cy + radius.
		int top = cy - radius;
		if (top < clipMinY) {
			top = clipMinY;
		}
		int bottom = cy + radius + 1;
		if (bottom > clipMaxY) {
			bottom = clipMaxY;
		}
		int row = top;
		int radiusSq = radius * radius;
		int span = 0;
		// dy is the current row's distance above the centre, measured from the clipped top so the
		// error terms start at the first row actually drawn.
		int dy = cy - row;
		int dySq = dy * dy;
		// err tracks dy² - dy + span², and dySq tracks dy² + span·(span - 1). The span used for a
		// row is the first one at which both exceed radius², that is, the first column offset that
		// lies outside the circle.
		int err = dySq - dy;
		// Upper rows stop at the centre row, or at the clipped bottom when the centre lies below
		// it.
		int mid = cy;
		if (cy > bottom) {
			mid = bottom;
		}
		// upper half: widen the span row by row until it leaves the circle
		while (row < mid) {
			// Each pass either widens span by one, raising dySq by 2·span and err by 2·span + 1,
			// or draws the row and breaks out to the next row. Span never has to shrink here,
			// because each row is nearer the centre than the one before.
			while (true) {
				if (err > radiusSq && dySq > radiusSq) {
					// The row covers cx - span + 1 through cx + span - 1, which is 2·span - 1
					// pixels. The right bound is exclusive, hence the clamp to clipMaxX rather
					// than clipMaxX - 1.
					int left = cx - span + 1;
					if (left < clipMinX) {
						left = clipMinX;
					}
					int right = cx + span;
					if (right > clipMaxX) {
						right = clipMaxX;
					}
					int index = left + row * width;
					for (int col = left; col < right; ++col) {
						pixels[index++] = color;
					}
					++row;
					// Moving down one row lowers dy by one. dySq drops by 2·dy - 1 using the old
					// dy, and err drops by twice the new dy, keeping both formulas exact without
					// multiplying.
					dySq -= dy-- + dy;
					err -= dy + dy;
					break;
				}
				dySq += span + span;
				err += span++ + span;
			}
		}
		// lower half: narrow the span until it fits inside the circle
		int half = radius;
		// dyOff is the distance below the centre. errA tracks dyOff² + half² - half and errB
		// tracks dyOff² + half² - dyOff, with half starting at the full radius.
		int dyOff = row - cy;
		int sumSq = dyOff * dyOff + radiusSq;
		int errA = sumSq - half;
		int errB = sumSq - dyOff;
		while (row < bottom) {
			// half drops while both terms exceed radius²: errB falls by 2·half - 1 and errA by
			// twice the new half. On the centre row errB equals radius², so a centre row that is
			// drawn keeps the full radius.
			while (errB > radiusSq && errA > radiusSq) {
				errB -= half-- + half;
				errA -= half + half;
			}
			// This span is inclusive at both ends, 2·half + 1 pixels, so the right edge clamps to
			// clipMaxX - 1.
			int left = cx - half;
			if (left < clipMinX) {
				left = clipMinX;
			}
			int right = cx + half;
			if (right > clipMaxX - 1) {
				right = clipMaxX - 1;
			}
			int index = left + row * width;
			for (int col = left; col <= right; ++col) {
				pixels[index++] = color;
			}
			++row;
			// Stepping dyOff up by one raises errB by 2·dyOff and errA by 2·dyOff + 1, the
			// differences of their squared terms.
			errB += dyOff + dyOff;
			errA += dyOff++ + dyOff;
		}
	}
	
	/**
	 * Blends a disc over the buffer, visiting the same rows and spans as fillCircle. Alpha 0
	 * returns with no writes, and alpha 256 hands over to fillCircle for a plain fill. There is no
	 * single-pixel shortcut: radius 0 passes through the loops and blends only the centre pixel.
	 */
	public static void fillCircleAlpha(int cx, int cy, int radius, int color, int alpha) {
		if (alpha == 0) {
			return;
		}
		if (alpha == 256) {
			fillCircle(cx, cy, radius, color);
			return;
		}
		if (radius < 0) {
			radius = -radius;
		}
		int invAlpha = 256 - alpha;
		// The colour channels are scaled by alpha once. Each pixel then adds its own channel times
		// 256 - alpha and shifts right by 8. With alpha 64, red 255 over black gives (255·64) >> 8
		// = 63.
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int top = cy - radius;
		if (top < clipMinY) {
			top = clipMinY;
		}
		int bottom = cy + radius + 1;
		if (bottom > clipMaxY) {
			bottom = clipMaxY;
		}
		int row = top;
		int radiusSq = radius * radius;
		int span = 0;
		int dy = cy - row;
		int dySq = dy * dy;
		int err = dySq - dy;
		int mid = cy;
		if (cy > bottom) {
			mid = bottom;
		}
		while (row < mid) {
			while (true) {
				if (err > radiusSq && dySq > radiusSq) {
					int left = cx - span + 1;
					if (left < clipMinX) {
						left = clipMinX;
					}
					int right = cx + span;
					if (right > clipMaxX) {
						right = clipMaxX;
					}
					int index = left + row * width;
					for (int col = left; col < right; ++col) {
						// Each channel is blended and shifted back into its byte separately, so no
						// lane masks are needed, and any top byte of the old pixel is dropped.
						int mixed = (premulR + (pixels[index] >> 16 & 0xff) * invAlpha >> 8 << 16)
								+ (premulG + (pixels[index] >> 8 & 0xff) * invAlpha >> 8 << 8)
								+ (premulB + (pixels[index] & 0xff) * invAlpha >> 8);
						pixels[index++] = mixed;
					}
					++row;
					dySq -= dy-- + dy;
					err -= dy + dy;
					break;
				}
				dySq += span + span;
				err += span++ + span;
			}
		}
		int half = radius;
		int dyOff = row - cy;
		int sumSq = dyOff * dyOff + radiusSq;
		int errA = sumSq - half;
		int errB = sumSq - dyOff;
		while (row < bottom) {
			while (errB > radiusSq && errA > radiusSq) {
				errB -= half-- + half;
				errA -= half + half;
			}
			int left = cx - half;
			if (left < clipMinX) {
				left = clipMinX;
			}
			int right = cx + half;
			if (right > clipMaxX - 1) {
				right = clipMaxX - 1;
			}
			int index = left + row * width;
			for (int col = left; col <= right; ++col) {
				// Same per-channel blend as the upper rows, with the destination shares held in
				// temporaries.
				int shiftR = (pixels[index] >> 16 & 0xff) * invAlpha;
				int shiftG = (pixels[index] >> 8 & 0xff) * invAlpha;
				int shiftB = (pixels[index] & 0xff) * invAlpha;
				pixels[index++] = (premulR + shiftR >> 8 << 16) + (premulG + shiftG >> 8 << 8) + (premulB + shiftB >> 8);
			}
			++row;
			errB += dyOff + dyOff;
			errA += dyOff++ + dyOff;
		}
	}
	
	/**
	 * Blends one colour over the clipped rectangle by alpha, working on red and blue together in
	 * the 0xff00ff lanes and on green alone. There is no early return, but a rectangle clipped to
	 * zero or negative size writes nothing because the loops do not run.
	 */
	public static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		// The colour's share is computed once, and the masks after each >> 8 drop fraction bits
		// that would spill into the next lane. Red 0xff0000 at alpha 128 becomes 0x7f0000; over a
		// 0x0000ff pixel the result is 0x7f007f.
		int blended = ((color & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((color & 0xff00) * alpha >> 8 & 0xff00);
		int invAlpha = 256 - alpha;
		int skip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				pixels[index++] = blended
						+ (((pixel & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * invAlpha >> 8 & 0xff00));
			}
			index += skip;
		}
	}
	
	/**
	 * Fills the clipped rectangle with one colour. Both loops count from a negative bound up to
	 * zero, so a width or height clipped to zero or below writes nothing. skip moves index from
	 * the end of one span to the start of the next.
	 */
	public static void fillRect(int x, int y, int w, int h, int color) {
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int skip = width - w;
		int index = x + y * width;
		for (int row = -h; row < 0; ++row) {
			for (int col = -w; col < 0; ++col) {
				pixels[index++] = color;
			}
			index += skip;
		}
	}
	
	/**
	 * Adds a vertical colour gradient onto the buffer with each channel capped at 255, then mixes
	 * that sum with the old pixel by an alpha that runs from alphaStart to alphaEnd. When neither
	 * colour nor alpha changes, step is -1 and the per-row update is skipped.
	 */
	public static void fillGradientAlpha(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		// With the constant step of -1, the clip adjustment below makes fraction negative, but
		// nothing reads it, because the row update requires step > 0.
		int step = colorStart == colorEnd && alphaStart == alphaEnd ? -1 : 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		int color = colorStart;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int skip = width - w;
		int index = x + y * width;
		for (int row = -h; row < 0; ++row) {
			for (int col = -w; col < 0; ++col) {
				int dst = pixels[index];
				// A saturating add done on the whole word: sum holds all three channel sums with
				// their carries, and andPart holds the red and blue sums without green between
				// them.
				int sum = color + dst;
				int andPart = (color & 0xff00ff) + (dst & 0xff00ff);
				// carry collects the bit each channel overflowed into: bit 24 for red and bit 8
				// for blue from andPart, and bit 16 for green from sum - andPart.
				int carry = (andPart & 0x1000100) + (sum - andPart & 0x10000);
				if (invAlpha == 0) {
					// sum - carry strips the overflow bits, and carry - (carry >>> 8) turns each
					// carry bit into 0xff across the channel it came from. Blue 0x80 plus 0x90 is
					// 0x110; its carry 0x100 yields mask 0xff, so blue saturates to 255. At alpha
					// 256 the result is stored as it is.
					pixels[index++] = sum - carry | carry - (carry >>> 8);
				} else {
					int added = sum - carry | carry - (carry >>> 8);
					// Below alpha 256, the saturated sum and the old pixel are mixed by alpha and
					// 256 - alpha, with each lane masked after its shift.
					pixels[index++] = ((added & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((added & 0xff00) * alpha >> 8 & 0xff00)
							+ ((dst & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((dst & 0xff00) * invAlpha >> 8 & 0xff00);
				}
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 65536 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (65536 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				// The running colour is kept packed here, because the additive step works on the
				// whole word instead of on split channels.
				if (colorStart != colorEnd) {
					color = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
				}
			}
			index += skip;
		}
	}

	/**
	 * Draws a one-pixel frame: top and bottom rows of w pixels and left and right columns of h
	 * pixels, each clipped by its own line routine. Corner pixels are written twice, which changes
	 * nothing for an opaque colour. When h or w is 1, the opposite sides fall on the same pixels.
	 */
	public static void drawRectOutline(int x, int y, int w, int h, int color) {
		drawHorizontalLineFast(x, y, w, color);
		drawHorizontalLineFast(x, y + h - 1, w, color);
		drawVerticalLine(x, y, h, color);
		drawVerticalLine(x + w - 1, y, h, color);
	}
	
	/**
	 * Darken blend computed as in fillGradientBlend. step is always 65536 / h here, so the row
	 * update runs even for a constant gradient, but its inner tests skip whatever does not change.
	 */
	public static void fillGradientMix(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int startR = colorStart & 0xff0000;
		int startG = colorStart & 0xff00;
		int startB = colorStart & 0xff;
		int premulR = startR * alpha >> 8;
		int premulG = startG * alpha >> 8;
		int premulB = startB * alpha >> 8;
		int rowSkip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel & 0xff0000;
				// A channel equal to or below the gradient's is left alone, so black pixels are
				// never changed by this mode.
				int outR = pr <= startR ? pr : (invAlpha == 0 ? startR : premulR + (pr * invAlpha >> 8) & 0xff0000);
				int pg = pixel & 0xff00;
				int outG = pg <= startG ? pg : (invAlpha == 0 ? startG : premulG + (pg * invAlpha >> 8) & 0xff00);
				int pb = pixel & 0xff;
				int outB = pb <= startB ? pb : (invAlpha == 0 ? startB : premulB + (pb * invAlpha >> 8));
				pixels[index++] = outR + outG + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 65536 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (65536 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					startR = mixed & 0xff0000;
					startG = mixed & 0xff00;
					startB = mixed & 0xff;
					premulR = startR * alpha >> 8;
					premulG = startG * alpha >> 8;
					premulB = startB * alpha >> 8;
				}
			}
			index += rowSkip;
		}
	}
	
	/**
	 * Mirror of the darken fill: a channel at or above the running gradient colour is kept, and a
	 * darker one is pulled up toward it by the running alpha, or set to it at alpha 256.
	 */
	public static void fillGradientMinimum(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (h <= 0 || w <= 0) {
			return;
		}
		int fraction = 0;
		int step = 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int startR = colorStart & 0xff0000;
		int startG = colorStart & 0xff00;
		int startB = colorStart & 0xff;
		int premulR = startR * alpha >> 8;
		int premulG = startG * alpha >> 8;
		int premulB = startB * alpha >> 8;
		int rowSkip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel & 0xff0000;
				// White pixels are never changed by this mode, since each of their channels is at
				// its maximum.
				int outR = pr >= startR ? pr : (invAlpha == 0 ? startR : premulR + (pr * invAlpha >> 8) & 0xff0000);
				int pg = pixel & 0xff00;
				int outG = pg >= startG ? pg : (invAlpha == 0 ? startG : premulG + (pg * invAlpha >> 8) & 0xff00);
				int pb = pixel & 0xff;
				int outB = pb >= startB ? pb : (invAlpha == 0 ? startB : premulB + (pb * invAlpha >> 8));
				pixels[index++] = outR + outG + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 65536 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (65536 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					startR = mixed & 0xff0000;
					startG = mixed & 0xff00;
					startB = mixed & 0xff;
					premulR = startR * alpha >> 8;
					premulG = startG * alpha >> 8;
					premulB = startB * alpha >> 8;
				}
			}
			index += rowSkip;
		}
	}
	
	/**
	 * Fills the rectangle with an opaque vertical gradient, one colour per row, ignoring the old
	 * pixels. The first row of an unclipped fill is exactly colorStart. With h = 4 the last row
	 * carries a weight of 192 out of 256 toward colorEnd, because the fraction never reaches
	 * 65536.
	 */
	public static void fillVerticalGradient(int x, int y, int w, int h, int colorStart, int colorEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = 65536 / h;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			// Hidden top rows advance the fraction. Because the row colour is computed at the top
			// of each row, the first visible row already has its true weight.
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int skip = width - w;
		int index = x + y * width;
		for (int row = -h; row < 0; ++row) {
			int invFrac = 65536 - fraction >> 8;
			int frac = fraction >> 8;
			int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
					+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
			for (int col = -w; col < 0; ++col) {
				pixels[index++] = mixed;
			}
			index += skip;
			// fraction grows after each row, so the next row sits one step further along. When h
			// is above 65536, step is 0 and every row stays colorStart.
			fraction += step;
		}
	}
	
	/**
	 * Fills a w by h area with two colours picked by a byte mask that repeats across and down it:
	 * a nonzero byte selects colorB and zero selects colorA. Bounds are the whole buffer, not the
	 * clip rectangle. When blend is set and either colour's top byte is below 255, each pixel is
	 * mixed with the buffer by that top byte; otherwise the colours are stored as given.
	 */
	public static void drawMaskedSprite(int x, int y, int w, int h, int colorA, int colorB, byte[] mask, int maskWidth,
			boolean blend) {
		// Returns early for areas that end left of or above the buffer, or that start at or past
		// its right or bottom edge.
		if (x + w < 0 || y + h < 0) {
			return;
		}
		if (x >= width || y >= height) {
			return;
		}
		int skipX = 0;
		int skipY = 0;
		// A negative x or y is cut off by shrinking the size and recording the cut in skipX or
		// skipY. Mask lookups use col - x and row - y, so the pattern stays anchored to the
		// requested corner. For x = -3 and w = 10, seven columns are drawn from column 0, and the
		// first reads mask column 3.
		if (x < 0) {
			skipX -= x;
			w += x;
		}
		if (y < 0) {
			skipY -= y;
			h += y;
		}
		if (x + w > width) {
			w = width - x;
		}
		if (y + h > height) {
			h = height - y;
		}
		// maskHeight is the number of whole mask rows. maskWidth must be positive and the mask at
		// least one row long; otherwise this division, or the modulo once a pixel is drawn, throws
		// ArithmeticException.
		int maskHeight = mask.length / maskWidth;
		int skip = width - w;
		// The blend mode is chosen once for the whole call. With blend false, or with both colours
		// fully opaque, the plain branch stores the colours directly, top byte included.
		if (blend && (colorA >>> 24 != 255 || colorB >>> 24 != 255)) {
			int index = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					// mx is the mask row and my the mask column; both wrap, so the mask tiles, and
					// the byte is read at mx * maskWidth + my.
					int mx = (row - y) % maskHeight;
					int my = (col - x) % maskWidth;
					int src = colorA;
					if (mask[mx * maskWidth + my] != 0) {
						src = colorB;
					}
					// The weights are the source top byte and 255 minus it. The red/blue and green
					// lanes are masked, summed, and the sum is shifted right by 8.
					int srcAlpha = src >>> 24;
					int invSrcAlpha = 255 - srcAlpha;
					int dst = pixels[index];
					pixels[index++] = ((src & 0xff00ff) * srcAlpha + (dst & 0xff00ff) * invSrcAlpha & -16711936)
							+ ((src & 0xff00) * srcAlpha + (dst & 0xff00) * invSrcAlpha & 0xff0000) >> 8;
				}
				index += skip;
			}
		} else {
			int index = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					// Unblended path: the same wrapped mask lookup, written inline.
					if (mask[(row - y) % maskHeight * maskWidth + (col - x) % maskWidth] != 0) {
						pixels[index++] = colorB;
					} else {
						pixels[index++] = colorA;
					}
				}
				index += skip;
			}
		}
	}
	
	/**
	 * Draws a frame of four clipped lines in the same order and with the same corner overlap as
	 * drawRectOutline.
	 */
	public static void drawRectBorder(int x, int y, int w, int h, int color) {
		drawHorizontalLineFast(x, y, w, color);
		drawHorizontalLineFast(x, y + h - 1, w, color);
		drawVerticalLine(x, y, h, color);
		drawVerticalLine(x + w - 1, y, h, color);
	}
	
	/**
	 * Blends a one-pixel frame, passing colorA as the colour and colorB as the 0..256 alpha to
	 * each line. The sides start one row down and are two rows shorter, so the corner pixels
	 * already covered by the top and bottom rows are not blended twice. Below h = 3 there is no
	 * room for sides.
	 */
	public static void drawRoundedBorder(int x, int y, int w, int h, int colorA, int colorB) {
		blendHorizontalLine(x, y, w, colorA, colorB);
		blendHorizontalLine(x, y + h - 1, w, colorA, colorB);
		if (h >= 3) {
			blendVerticalLineClipped(x, y + 1, h - 2, colorA, colorB);
			blendVerticalLineClipped(x + w - 1, y + 1, h - 2, colorA, colorB);
		}
	}
	
	/**
	 * A clipped solid span; the line routines hand their horizontal case to it.
	 */
	public static void drawHorizontalLineFast(int x, int y, int w, int color) {
		if (y < clipMinY || y >= clipMaxY) {
			return;
		}
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		int index = x + y * width;
		for (int col = 0; col < w; ++col) {
			pixels[index + col] = color;
		}
	}
	
	/**
	 * Blends w pixels of row y with color after the same clipping as drawHorizontalLine. Each
	 * channel becomes (color·alpha + old·(256 - alpha)) >> 8, so alpha 256 writes color and alpha
	 * 0 leaves the row unchanged.
	 */
	static void blendHorizontalLine(int x, int y, int w, int color, int alpha) {
		if (y < clipMinY || y >= clipMaxY) {
			return;
		}
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int index = x + y * width;
		for (int col = 0; col < w; ++col) {
			int mixed = (premulR + (pixels[index] >> 16 & 0xff) * invAlpha >> 8 << 16)
					+ (premulG + (pixels[index] >> 8 & 0xff) * invAlpha >> 8 << 8)
					+ (premulB + (pixels[index] & 0xff) * invAlpha >> 8);
			pixels[index++] = mixed;
		}
	}
	
	/**
	 * Opaque per-row gradient, computed exactly as fillVerticalGradient computes it, including the
	 * first row at pure colorStart.
	 */
	public static void fillVerticalGradientMix(int x, int y, int w, int h, int colorStart, int colorEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = 65536 / h;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int skip = width - w;
		int index = x + y * width;
		for (int row = -h; row < 0; ++row) {
			int invFrac = 65536 - fraction >> 8;
			int frac = fraction >> 8;
			int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
					+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
			for (int col = -w; col < 0; ++col) {
				pixels[index++] = mixed;
			}
			index += skip;
			fraction += step;
		}
	}
	
	/**
	 * Column counterpart of blendHorizontalLine: it rejects an x outside the clip, trims the rows,
	 * then blends each pixel, stepping index by width to the row below.
	 */
	static void blendVerticalLine(int x, int y, int h, int color, int alpha) {
		if (x < clipMinX || x >= clipMaxX) {
			return;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			int shiftR = (pixels[index] >> 16 & 0xff) * invAlpha;
			int shiftG = (pixels[index] >> 8 & 0xff) * invAlpha;
			int shiftB = (pixels[index] & 0xff) * invAlpha;
			pixels[index] = (premulR + shiftR >> 8 << 16) + (premulG + shiftG >> 8 << 8) + (premulB + shiftB >> 8);
			index += width;
		}
	}
	
	/**
	 * Tiled two-colour mask fill using the same steps as drawMaskedSprite, including bounds taken
	 * from the whole buffer instead of the clip.
	 */
	public static void drawMaskedSpriteAlpha(int x, int y, int w, int h, int colorA, int colorB, byte[] mask, int maskWidth,
			boolean blend) {
		if (x + w < 0 || y + h < 0) {
			return;
		}
		if (x >= width || y >= height) {
			return;
		}
		int skipX = 0;
		int skipY = 0;
		if (x < 0) {
			skipX -= x;
			w += x;
		}
		if (y < 0) {
			skipY -= y;
			h += y;
		}
		if (x + w > width) {
			w = width - x;
		}
		if (y + h > height) {
			h = height - y;
		}
		int maskHeight = mask.length / maskWidth;
		int skip = width - w;
		if (blend && (colorA >>> 24 != 255 || colorB >>> 24 != 255)) {
			int index = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					int mx = (row - y) % maskHeight;
					int my = (col - x) % maskWidth;
					int src = colorA;
					if (mask[mx * maskWidth + my] != 0) {
						src = colorB;
					}
					int srcAlpha = src >>> 24;
					int invSrcAlpha = 255 - srcAlpha;
					int dst = pixels[index];
					pixels[index++] = ((src & 0xff00ff) * srcAlpha + (dst & 0xff00ff) * invSrcAlpha & -16711936)
							+ ((src & 0xff00) * srcAlpha + (dst & 0xff00) * invSrcAlpha & 0xff0000) >> 8;
				}
				index += skip;
			}
		} else {
			int index = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					if (mask[(row - y) % maskHeight * maskWidth + (col - x) % maskWidth] != 0) {
						pixels[index++] = colorB;
					} else {
						pixels[index++] = colorA;
					}
				}
				index += skip;
			}
		}
	}
	
    /**
     * Writes one pixel only when (x, y) lies inside the clip; fillCircle uses it for radius 0.
     */
    static void setPixelClipped(int x, int y, int color)
    {
        if(x >= clipMinX && y >= clipMinY && x < clipMaxX && y < clipMaxY)
            pixels[x + y * width] = color;
    }
    
    /**
     * Fills one run per row, starting at row y: row i covers length[i] pixels from column x +
     * startX[i]. Nothing is clipped, so each run must already lie inside the buffer, and length
     * needs at least as many entries as startX. A zero or negative length leaves its row
     * untouched.
     */
    public static void fillScanlines(int x, int y, int color, int[] startX, int[] length)
    {
      int rowStart = x + y * width;
      for (int row = 0; row < startX.length; row++)
      {
        int index = rowStart + startX[row];
        for (int col = -length[row]; col < 0; col++) {
          pixels[(index++)] = color;
        }
        // The row base moves down one row, and startX is added fresh each time, so the runs on
        // different rows do not depend on one another.
        rowStart += width;
      }
    }
    
    /**
     * Makes data the drawing target with the given size and opens the clip to all of it. width and
     * height are stored before setClip runs because setClip clamps against them. data needs at
     * least w·h entries for the clipped draws and the clears to stay in range.
     */
    public static void bind(int[] data, int w, int h) {
        pixels = data;
        width = w;
        height = h;
        setClip(0, 0, w, h);
    }
    
    /**
     * Resets the clip to the full buffer, exactly as resetClip does.
     */
    public static void resetClipAll() {
        clipMinX = 0;
        clipMinY = 0;
        clipMaxX = width;
        clipMaxY = height;
    }
    
    /**
     * Clamps and stores the clip rectangle exactly as setClip does.
     */
    public static void setClipBounds(int minX, int minY, int maxX, int maxY) {
        if(minX < 0)
            minX = 0;
        if(minY < 0)
            minY = 0;
        if(maxX > width)
            maxX = width;
        if(maxY > height)
            maxY = height;
        clipMinX = minX;
        clipMinY = minY;
        clipMaxX = maxX;
        clipMaxY = maxY;
    }
    
    /**
     * Clamps and stores the clip rectangle exactly as setClip does.
     */
    public static void setClipRect(int minX, int minY, int maxX, int maxY) {
        if(minX < 0)
            minX = 0;
        if(minY < 0)
            minY = 0;
        if(maxX > width)
            maxX = width;
        if(maxY > height)
            maxY = height;
        clipMinX = minX;
        clipMinY = minY;
        clipMaxX = maxX;
        clipMaxY = maxY;
    }
    
    // Overlay-blends a vertical colour/alpha gradient onto the buffer (multiply below 127, screen above).
    public static void fillBrightnessGradient(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
        if(w <= 0 || h <= 0) {
        	return;
        }
        int fraction = 0;
        // step is -1 when neither the colour nor the alpha changes, which skips the per-row
        // update; otherwise it is the 16.16 share of the height per row.
        int step = colorStart == colorEnd && alphaStart == alphaEnd ? -1 : 0x10000 / h;
        int alpha = alphaStart;
        int invAlpha = 256 - alpha;
        if(x < clipMinX) {
            w -= clipMinX - x;
            x = clipMinX;
        }
        if(y < clipMinY) {
            fraction += (clipMinY - y) * step;
            h -= clipMinY - y;
            y = clipMinY;
        }
        if(x + w > clipMaxX)
            w = clipMaxX - x;
        if(y + h > clipMaxY)
            h = clipMaxY - y;
        // The running gradient colour is held as plain 0..255 channel values rather than packed
        // lanes, because the overlay formulas multiply channel values directly.
        int red = colorStart >> 16;
        int green = (colorStart & 0xff00) >> 8;
        int blue = colorStart & 0xff;
        int skip = width - w;
        int index = x + y * width;
        for(int row = 0; row < h; row++) {
            for(int col = -w; col < 0; col++) {
                int pixel = pixels[index];
                int pr = pixel >> 16;
                int pg = (pixel & 0xff00) >> 8;
                int pb = pixel & 0xff;
                int outR;
                int outG;
                int outB;
                // At alpha 256 the overlay value is stored directly. A channel below 127 is
                // multiplied, red·pr >> 7; from 127 up it is screened, 255 - ((255 - red)(255 -
                // pr) >> 7). Red 200 over 100 gives 156, and red 100 over 200 gives 189.
                if(invAlpha == 0) {
                    outR = pr < 127 ? red * pr >> 7 : 255 - ((255 - red) * (255 - pr) >> 7);
                    outG = pg < 127 ? green * pg >> 7 : 255 - ((255 - green) * (255 - pg) >> 7);
                    outB = pb < 127 ? blue * pb >> 7 : 255 - ((255 - blue) * (255 - pb) >> 7);
                } else {
                    // Below alpha 256, the overlay value is mixed with the old channel by alpha
                    // and 256 - alpha, and the total is shifted right by 8.
                    outR = pr < 127 ? (red * pr * alpha >> 7) + pr * invAlpha >> 8
                            : (255 - ((255 - red) * (255 - pr) >> 7)) * alpha + pr * invAlpha >> 8;
                    outG = pg < 127 ? (green * pg * alpha >> 7) + pg * invAlpha >> 8
                            : (255 - ((255 - green) * (255 - pg) >> 7)) * alpha + pg * invAlpha >> 8;
                    outB = pb < 127 ? (blue * pb * alpha >> 7) + pb * invAlpha >> 8
                            : (255 - ((255 - blue) * (255 - pb) >> 7)) * alpha + pb * invAlpha >> 8;
                }
                // The channels are packed without clamping; for 0..255 inputs the multiply branch
                // peaks at 255·126 >> 7 = 251, and the screen branch bottoms out at 0 when pr is
                // 127.
                pixels[index++] = (outR << 16) + (outG << 8) + outB;
            }

            if(step > 0) {
                fraction += step;
                int invFrac = 0x10000 - fraction >> 8;
                int frac = fraction >> 8;
                if(alphaStart != alphaEnd) {
                    alpha = alphaStart * (0x10000 - fraction) + alphaEnd * fraction >> 16;
                    invAlpha = 256 - alpha;
                }
                if(colorStart != colorEnd) {
                    // Same lane interpolation as the darken fills, after which the new colour is
                    // split back into plain channel values.
                    int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & 0xff00ff00) + ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
                    red = mixed >> 16;
                    green = (mixed & 0xff00) >> 8;
                    blue = mixed & 0xff;
                }
            }
            index += skip;
        }
    }
    
    /**
     * Narrows the clip inward only, exactly as intersectClip does.
     */
    public static void intersectClipBounds(int minX, int minY, int maxX, int maxY) {
        if(clipMinX < minX)
            clipMinX = minX;
        if(clipMinY < minY)
            clipMinY = minY;
        if(clipMaxX > maxX)
            clipMaxX = maxX;
        if(clipMaxY > maxY)
            clipMaxY = maxY;
    }
    
    /**
     * Narrows the clip inward only, exactly as intersectClip does.
     */
    public static void intersectClipRect(int minX, int minY, int maxX, int maxY) {
        if(clipMinX < minX)
            clipMinX = minX;
        if(clipMinY < minY)
            clipMinY = minY;
        if(clipMaxX > maxX)
            clipMaxX = maxX;
        if(clipMaxY > maxY)
            clipMaxY = maxY;
    }
    
    /**
     * Zeroes the first width·height entries, eight per pass and then the remainder. The main loop
     * runs while i < width·height - 7, which keeps all eight writes in range. For 20 pixels, two
     * passes clear 0..15 and the tail clears 16..19.
     */
    public static void clearPixels() {
        int i = 0;
        int j = width * height - 7;
        while(i < j) {
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
        }
        j += 7;
        while(i < j) {
            pixels[i++] = 0;
        }
    }
    
    /**
     * Writes the clip out in the minX, minY, maxX, maxY order that the load methods read.
     */
    public static void getClipBounds(int[] bounds) {
        bounds[0] = clipMinX;
        bounds[1] = clipMinY;
        bounds[2] = clipMaxX;
        bounds[3] = clipMaxY;
    }
    
    /**
     * Writes the clip out in the same four-slot order as getClip.
     */
    public static void getClipValues(int[] values) {
        values[0] = clipMinX;
        values[1] = clipMinY;
        values[2] = clipMaxX;
        values[3] = clipMaxY;
    }
    
    /**
     * Sets the clip from four slots without clamping, as restoreClip does.
     */
    public static void loadClip(int[] clip) {
        clipMinX = clip[0];
        clipMinY = clip[1];
        clipMaxX = clip[2];
        clipMaxY = clip[3];
    }

    /**
     * Sets the clip from four slots without clamping, as restoreClip does.
     */
    public static void loadClipAlt(int[] clip) {
        clipMinX = clip[0];
        clipMinY = clip[1];
        clipMaxX = clip[2];
        clipMaxY = clip[3];
    }
    
    /**
     * Sets the clip from four slots without clamping, as restoreClip does.
     */
    public static void loadClipCopy(int[] bounds) {
        clipMinX = bounds[0];
        clipMinY = bounds[1];
        clipMaxX = bounds[2];
        clipMaxY = bounds[3];
    }
    
    /**
     * Writes the clip out in the same four-slot order as getClip.
     */
    public static void getClipCopy(int[] bounds) {
        bounds[0] = clipMinX;
        bounds[1] = clipMinY;
        bounds[2] = clipMaxX;
        bounds[3] = clipMaxY;
    }
    
    /**
     * Zeroes width·height entries with the same eight-at-a-time loop and tail as clearPixels.
     */
    public static void clearPixelBuffer() {
        int i = 0;
        int j = width * height - 7;
        while(i < j) {
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
        }
        j += 7;
        while(i < j) {
            pixels[i++] = 0;
        }
    }
    
    /**
     * Protected and empty; every field declared here is static, so an instance adds no state of
     * its own.
     */
    protected Rasterizer()
    {
    }

	/**
	 * Blended frame with corners covered once, built as drawRoundedBorder builds it: colorA is the
	 * colour and colorB the alpha.
	 */
	public static void drawRoundedOutline(int x, int y, int w, int h, int colorA, int colorB) {
		blendHorizontalLine(x, y, w, colorA, colorB);
		blendHorizontalLine(x, y + h - 1, w, colorA, colorB);
		if (h >= 3) {
			blendVerticalLineClipped(x, y + 1, h - 2, colorA, colorB);
			blendVerticalLineClipped(x + w - 1, y + 1, h - 2, colorA, colorB);
		}
	}

	/**
	 * Sets width·height entries to zero with the same unrolled loop as clearPixels.
	 */
	public static void fillBlack() {
		int i = 0;
		int j = width * height - 7;
		while(i < j) {
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
		}
		j += 7;
		while(i < j) {
            pixels[i++] = 0;
        }
	}

	/**
	 * Solid disc with the same row spans as fillCircle. Here cy itself is overwritten with the
	 * upper-half stop row. The lower half reads cy again, but that only differs when the centre
	 * lay below the clipped bottom, and then row has already reached bottom and the lower loop
	 * does not run.
	 */
	static void fillCircleCopy(int cx, int cy, int radius, int color) {
		if (radius == 0) {
			setPixelClipped(cx, cy, color);
			return;
		}
		if (radius < 0) {
			radius = -radius;
		}
		int top = cy - radius;
		if (top < clipMinY) {
			top = clipMinY;
		}
		int bottom = cy + radius + 1;
		if (bottom > clipMaxY) {
			bottom = clipMaxY;
		}
		int row = top;
		int radiusSq = radius * radius;
		int span = 0;
		int dy = cy - row;
		int dySq = dy * dy;
		int err = dySq - dy;
		if (cy > bottom) {
			cy = bottom;
		}
		while (row < cy) {
			while (true) {
				// Inverted test with continue: the span widens until both terms pass radius², and
				// then the row is drawn and the loop breaks.
				if (err <= radiusSq || dySq <= radiusSq) {
					dySq += span + span;
					err += span++ + span;
					continue;
				}
				int left = cx - span + 1;
				if (left < clipMinX) {
					left = clipMinX;
				}
				int right = cx + span;
				if (right > clipMaxX) {
					right = clipMaxX;
				}
				int index = left + row * width;
				for (int col = left; col < right; ++col) {
					pixels[index++] = color;
				}
				++row;
				dySq -= dy-- + dy;
				err -= dy + dy;
				break;
			}
		}
		int half = radius;
		int dyOff = row - cy;
		int sumSq = dyOff * dyOff + radiusSq;
		int errA = sumSq - half;
		int errB = sumSq - dyOff;
		while (row < bottom) {
			while (errB > radiusSq && errA > radiusSq) {
				errB -= half-- + half;
				errA -= half + half;
			}
			int left = cx - half;
			if (left < clipMinX) {
				left = clipMinX;
			}
			int right = cx + half;
			if (right > clipMaxX - 1) {
				right = clipMaxX - 1;
			}
			int index = left + row * width;
			for (int col = left; col <= right; ++col) {
				pixels[index++] = color;
			}
			++row;
			errB += dyOff + dyOff;
			errA += dyOff++ + dyOff;
		}
	}

	/**
	 * Solid disc traced as in fillCircleCopy, with the same cy overwrite and the same row spans as
	 * fillCircle.
	 */
	static void fillCircleAlt(int cx, int cy, int radius, int color) {
		if (radius == 0) {
			setPixelClipped(cx, cy, color);
			return;
		}
		if (radius < 0) {
			radius = -radius;
		}
		int top = cy - radius;
		if (top < clipMinY) {
			top = clipMinY;
		}
		int bottom = cy + radius + 1;
		if (bottom > clipMaxY) {
			bottom = clipMaxY;
		}
		int row = top;
		int radiusSq = radius * radius;
		int span = 0;
		int dy = cy - row;
		int dySq = dy * dy;
		int err = dySq - dy;
		if (cy > bottom) {
			cy = bottom;
		}
		while (row < cy) {
			while (true) {
				if (err <= radiusSq || dySq <= radiusSq) {
					dySq += span + span;
					err += span++ + span;
					continue;
				}
				int left = cx - span + 1;
				if (left < clipMinX) {
					left = clipMinX;
				}
				int right = cx + span;
				if (right > clipMaxX) {
					right = clipMaxX;
				}
				int index = left + row * width;
				for (int col = left; col < right; ++col) {
					pixels[index++] = color;
				}
				++row;
				dySq -= dy-- + dy;
				err -= dy + dy;
				break;
			}
		}
		int half = radius;
		int dyOff = row - cy;
		int sumSq = dyOff * dyOff + radiusSq;
		int errA = sumSq - half;
		int errB = sumSq - dyOff;
		while (row < bottom) {
			while (errB > radiusSq && errA > radiusSq) {
				errB -= half-- + half;
				errA -= half + half;
			}
			int left = cx - half;
			if (left < clipMinX) {
				left = clipMinX;
			}
			int right = cx + half;
			if (right > clipMaxX - 1) {
				right = clipMaxX - 1;
			}
			int index = left + row * width;
			for (int col = left; col <= right; ++col) {
				pixels[index++] = color;
			}
			++row;
			errB += dyOff + dyOff;
			errA += dyOff++ + dyOff;
		}
	}

	/**
	 * Solid disc with the same spans as fillCircle; here a plain while loop widens the span, in
	 * place of the while(true) and break.
	 */
	static void fillCircleSimple(int cx, int cy, int radius, int color) {
		if (radius == 0) {
			setPixelClipped(cx, cy, color);
			return;
		}
		if (radius < 0) {
			radius = -radius;
		}
		int top = cy - radius;
		if (top < clipMinY) {
			top = clipMinY;
		}
		int bottom = cy + radius + 1;
		if (bottom > clipMaxY) {
			bottom = clipMaxY;
		}
		int row = top;
		int radiusSq = radius * radius;
		int span = 0;
		int dy = cy - row;
		int dySq = dy * dy;
		int err = dySq - dy;
		if (cy > bottom) {
			cy = bottom;
		}
		while (row < cy) {
			// Widen until the span is the first column offset outside the circle; then the row is
			// drawn with 2·span - 1 pixels.
			while (err <= radiusSq || dySq <= radiusSq) {
				dySq += span + span;
				err += span++ + span;
			}
			int left = cx - span + 1;
			if (left < clipMinX) {
				left = clipMinX;
			}
			int right = cx + span;
			if (right > clipMaxX) {
				right = clipMaxX;
			}
			int index = left + row * width;
			for (int col = left; col < right; ++col) {
				pixels[index++] = color;
			}
			++row;
			dySq -= dy-- + dy;
			err -= dy + dy;
		}
		int half = radius;
		int dyOff = row - cy;
		int sumSq = dyOff * dyOff + radiusSq;
		int errA = sumSq - half;
		int errB = sumSq - dyOff;
		while (row < bottom) {
			while (errB > radiusSq && errA > radiusSq) {
				errB -= half-- + half;
				errA -= half + half;
			}
			int left = cx - half;
			if (left < clipMinX) {
				left = clipMinX;
			}
			int right = cx + half;
			if (right > clipMaxX - 1) {
				right = clipMaxX - 1;
			}
			int index = left + row * width;
			for (int col = left; col <= right; ++col) {
				pixels[index++] = color;
			}
			++row;
			errB += dyOff + dyOff;
			errA += dyOff++ + dyOff;
		}
	}

	/**
	 * Draws a one-pixel line including both endpoints. Horizontal and vertical lines go to the
	 * span routines. Other lines step one pixel at a time along the longer axis and carry the
	 * position on the other axis as a 16.16 fixed-point value, testing each pixel against the
	 * clip.
	 */
	public static void drawLine(int x0, int y0, int x1, int y1, int color) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		if (dy == 0) {
			if (dx >= 0) {
				drawHorizontalLineFast(x0, y0, dx + 1, color);
			} else {
				drawHorizontalLineFast(x0 + dx, y0, -dx + 1, color);
			}
			return;
		}
		if (dx == 0) {
			if (dy >= 0) {
				drawVerticalLine(x0, y0, dy + 1, color);
			} else {
				drawVerticalLine(x0, y0 + dy, -dy + 1, color);
			}
			return;
		}
		// When dx + dy is negative the endpoints are swapped, which leaves the major axis
		// increasing in whichever branch follows: dx > dy then means dx ≥ |dy| > 0, and otherwise
		// dy ≥ |dx| with dy > 0. From (0, 4) to (2, 0), the line is drawn from (2, 0) with dx = -2
		// and dy = 4.
		if (dx + dy < 0) {
			x0 += dx;
			dx = -dx;
			y0 += dy;
			dy = -dy;
		}
		if (dx > dy) {
			// Starting half a row past y0 makes accum >> 16 round to the nearest row, and step is
			// dy/dx in 16.16, rounded. From (0, 0) to (4, 2), step is 32768 and the rows come out
			// 0, 1, 1, 2, 2.
			int accum = (y0 << 16) + 32768;
			int step = (int) Math.floor((double) (dy << 16) / dx + 0.5);
			int end = dx + x0;
			// Columns left of the clip are skipped by adding one step per skipped column, so the
			// visible part keeps the same slope and offset.
			if (x0 < clipMinX) {
				accum += step * (clipMinX - x0);
				x0 = clipMinX;
			}
			// The last column clamps inclusively to clipMaxX - 1. Rows are tested per pixel,
			// because the line can cross the top or bottom clip edge anywhere along its length.
			if (end >= clipMaxX) {
				end = clipMaxX - 1;
			}
			for (; x0 <= end; ++x0) {
				int yy = accum >> 16;
				if (yy >= clipMinY && yy < clipMaxY) {
					pixels[x0 + yy * width] = color;
				}
				accum += step;
			}
		} else {
			// Steep case: the same scheme with x carried in fixed point and y advancing by one per
			// pixel.
			int accum = (x0 << 16) + 32768;
			int step = (int) Math.floor((double) (dx << 16) / dy + 0.5);
			int end = dy + y0;
			if (y0 < clipMinY) {
				accum += step * (clipMinY - y0);
				y0 = clipMinY;
			}
			if (end >= clipMaxY) {
				end = clipMaxY - 1;
			}
			for (; y0 <= end; ++y0) {
				int xx = accum >> 16;
				if (xx >= clipMinX && xx < clipMaxX) {
					pixels[xx + y0 * width] = color;
				}
				accum += step;
			}
		}
	}

	/**
	 * Fixed-point line that follows drawLine step for step: span routines for straight lines, a
	 * rounded 16.16 minor axis for the rest.
	 */
	public static void drawLineAlt(int x0, int y0, int x1, int y1, int color) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		if (dy == 0) {
			if (dx >= 0) {
				drawHorizontalLineFast(x0, y0, dx + 1, color);
			} else {
				drawHorizontalLineFast(x0 + dx, y0, -dx + 1, color);
			}
			return;
		}
		if (dx == 0) {
			if (dy >= 0) {
				drawVerticalLine(x0, y0, dy + 1, color);
			} else {
				drawVerticalLine(x0, y0 + dy, -dy + 1, color);
			}
			return;
		}
		if (dx + dy < 0) {
			x0 += dx;
			dx = -dx;
			y0 += dy;
			dy = -dy;
		}
		if (dx > dy) {
			int accum = (y0 << 16) + 32768;
			int step = (int) Math.floor((double) (dy << 16) / dx + 0.5);
			int end = dx + x0;
			if (x0 < clipMinX) {
				accum += step * (clipMinX - x0);
				x0 = clipMinX;
			}
			if (end >= clipMaxX) {
				end = clipMaxX - 1;
			}
			for (; x0 <= end; ++x0) {
				int yy = accum >> 16;
				if (yy >= clipMinY && yy < clipMaxY) {
					pixels[x0 + yy * width] = color;
				}
				accum += step;
			}
		} else {
			int accum = (x0 << 16) + 32768;
			int step = (int) Math.floor((double) (dx << 16) / dy + 0.5);
			int end = dy + y0;
			if (y0 < clipMinY) {
				accum += step * (clipMinY - y0);
				y0 = clipMinY;
			}
			if (end >= clipMaxY) {
				end = clipMaxY - 1;
			}
			for (; y0 <= end; ++y0) {
				int xx = accum >> 16;
				if (xx >= clipMinX && xx < clipMaxX) {
					pixels[xx + y0 * width] = color;
				}
				accum += step;
			}
		}
	}

	/**
	 * Overlay gradient with the same arithmetic as fillBrightnessGradient: multiply for channels
	 * below 127, screen from 127 up, mixed by the running alpha.
	 */
	public static void fillBrightnessGradientAlt(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = colorStart == colorEnd && alphaStart == alphaEnd ? -1 : 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int red = colorStart >> 16;
		int green = (colorStart & 0xff00) >> 8;
		int blue = colorStart & 0xff;
		int skip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel >> 16;
				int pg = (pixel & 0xff00) >> 8;
				int pb = pixel & 0xff;
				int outR;
				int outG;
				int outB;
				if (invAlpha == 0) {
					outR = pr < 127 ? (red * pr >> 7) : (255 - ((255 - red) * (255 - pr) >> 7));
					outG = pg < 127 ? (green * pg >> 7) : (255 - ((255 - green) * (255 - pg) >> 7));
					outB = pb < 127 ? (blue * pb >> 7) : (255 - ((255 - blue) * (255 - pb) >> 7));
				} else {
					outR = pr < 127 ? (red * pr * alpha >> 7) + pr * invAlpha >> 8
							: (255 - ((255 - red) * (255 - pr) >> 7)) * alpha + pr * invAlpha >> 8;
					outG = pg < 127 ? (green * pg * alpha >> 7) + pg * invAlpha >> 8
							: (255 - ((255 - green) * (255 - pg) >> 7)) * alpha + pg * invAlpha >> 8;
					outB = pb < 127 ? (blue * pb * alpha >> 7) + pb * invAlpha >> 8
							: (255 - ((255 - blue) * (255 - pb) >> 7)) * alpha + pb * invAlpha >> 8;
				}
				pixels[index++] = (outR << 16) + (outG << 8) + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 0x10000 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (0x10000 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & 0xff00ff00)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					red = mixed >> 16;
					green = (mixed & 0xff00) >> 8;
					blue = mixed & 0xff;
				}
			}
			index += skip;
		}
	}

	/**
	 * Solid clipped rectangle fill with the same negative-count loops as fillRect.
	 */
	public static void fillRectSolid(int x, int y, int w, int h, int color) {
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int skip = width - w;
		int index = x + y * width;
		for (int row = -h; row < 0; ++row) {
			for (int col = -w; col < 0; ++col) {
				pixels[index++] = color;
			}
			index += skip;
		}
	}

	/**
	 * Solid clipped rectangle fill with the same negative-count loops as fillRect.
	 */
	public static void fillRectSolidAlt(int x, int y, int w, int h, int color) {
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int skip = width - w;
		int index = x + y * width;
		for (int row = -h; row < 0; ++row) {
			for (int col = -w; col < 0; ++col) {
				pixels[index++] = color;
			}
			index += skip;
		}
	}

	/**
	 * Clipped solid column, handled as in drawVerticalLine: an x outside the clip returns, and h
	 * is trimmed at both clip edges.
	 */
	public static void drawVerticalLine2(int x, int y, int h, int color) {
		if (x < clipMinX || x >= clipMaxX) {
			return;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			pixels[index + row * width] = color;
		}
	}

	/**
	 * Blended clipped column; each channel becomes (color·alpha + old·(256 - alpha)) >> 8, as in
	 * blendVerticalLine.
	 */
	static void blendVerticalLineAlt(int x, int y, int h, int color, int alpha) {
		if (x < clipMinX || x >= clipMaxX) {
			return;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			int mixed = (premulR + (pixels[index] >> 16 & 0xff) * invAlpha >> 8 << 16)
					+ (premulG + (pixels[index] >> 8 & 0xff) * invAlpha >> 8 << 8)
					+ (premulB + (pixels[index] & 0xff) * invAlpha >> 8);
			pixels[index] = mixed;
			index += width;
		}
	}

	/**
	 * Saturating additive gradient using the carry trick of fillGradientAlpha. For example, adding
	 * 0x404040 to 0xf0f0f0 overflows all three channels and yields 0xffffff at alpha 256.
	 */
	public static void fillGradientTint(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = colorStart == colorEnd && alphaStart == alphaEnd ? -1 : 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		int color = colorStart;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int skip = width - w;
		int index = x + y * width;
		for (int row = -h; row < 0; ++row) {
			for (int col = -w; col < 0; ++col) {
				int dst = pixels[index];
				int sum = color + dst;
				int andPart = (color & 0xff00ff) + (dst & 0xff00ff);
				int carry = (andPart & 0x1000100) + (sum - andPart & 0x10000);
				if (invAlpha == 0) {
					pixels[index++] = sum - carry | carry - (carry >>> 8);
				} else {
					int added = sum - carry | carry - (carry >>> 8);
					pixels[index++] = ((added & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((added & 0xff00) * alpha >> 8 & 0xff00)
							+ ((dst & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((dst & 0xff00) * invAlpha >> 8 & 0xff00);
				}
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 65536 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (65536 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					color = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
				}
			}
			index += skip;
		}
	}

	/**
	 * Applies the overlay formulas of fillBrightnessGradient, multiply below 127 and screen from
	 * 127 up, with the colour and alpha interpolated per row.
	 */
	public static void fillGradientLight(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = colorStart == colorEnd && alphaStart == alphaEnd ? -1 : 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int red = colorStart >> 16;
		int green = (colorStart & 0xff00) >> 8;
		int blue = colorStart & 0xff;
		int skip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel >> 16;
				int pg = (pixel & 0xff00) >> 8;
				int pb = pixel & 0xff;
				int outR;
				int outG;
				int outB;
				if (invAlpha == 0) {
					outR = pr < 127 ? (red * pr >> 7) : (255 - ((255 - red) * (255 - pr) >> 7));
					outG = pg < 127 ? (green * pg >> 7) : (255 - ((255 - green) * (255 - pg) >> 7));
					outB = pb < 127 ? (blue * pb >> 7) : (255 - ((255 - blue) * (255 - pb) >> 7));
				} else {
					outR = pr < 127 ? (red * pr * alpha >> 7) + pr * invAlpha >> 8
							: (255 - ((255 - red) * (255 - pr) >> 7)) * alpha + pr * invAlpha >> 8;
					outG = pg < 127 ? (green * pg * alpha >> 7) + pg * invAlpha >> 8
							: (255 - ((255 - green) * (255 - pg) >> 7)) * alpha + pg * invAlpha >> 8;
					outB = pb < 127 ? (blue * pb * alpha >> 7) + pb * invAlpha >> 8
							: (255 - ((255 - blue) * (255 - pb) >> 7)) * alpha + pb * invAlpha >> 8;
				}
				pixels[index++] = (outR << 16) + (outG << 8) + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 0x10000 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (0x10000 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & 0xff00ff00)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					red = mixed >> 16;
					green = (mixed & 0xff00) >> 8;
					blue = mixed & 0xff;
				}
			}
			index += skip;
		}
	}

	/**
	 * Overlay blend with the same multiply and screen branches and the same per-row interpolation
	 * as fillBrightnessGradient.
	 */
	public static void fillGradientDark(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = colorStart == colorEnd && alphaStart == alphaEnd ? -1 : 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int red = colorStart >> 16;
		int green = (colorStart & 0xff00) >> 8;
		int blue = colorStart & 0xff;
		int skip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel >> 16;
				int pg = (pixel & 0xff00) >> 8;
				int pb = pixel & 0xff;
				int outR;
				int outG;
				int outB;
				if (invAlpha == 0) {
					outR = pr < 127 ? (red * pr >> 7) : (255 - ((255 - red) * (255 - pr) >> 7));
					outG = pg < 127 ? (green * pg >> 7) : (255 - ((255 - green) * (255 - pg) >> 7));
					outB = pb < 127 ? (blue * pb >> 7) : (255 - ((255 - blue) * (255 - pb) >> 7));
				} else {
					outR = pr < 127 ? (red * pr * alpha >> 7) + pr * invAlpha >> 8
							: (255 - ((255 - red) * (255 - pr) >> 7)) * alpha + pr * invAlpha >> 8;
					outG = pg < 127 ? (green * pg * alpha >> 7) + pg * invAlpha >> 8
							: (255 - ((255 - green) * (255 - pg) >> 7)) * alpha + pg * invAlpha >> 8;
					outB = pb < 127 ? (blue * pb * alpha >> 7) + pb * invAlpha >> 8
							: (255 - ((255 - blue) * (255 - pb) >> 7)) * alpha + pb * invAlpha >> 8;
				}
				pixels[index++] = (outR << 16) + (outG << 8) + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 65536 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (65536 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & 0xff00ff00)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					red = mixed >> 16;
					green = (mixed & 0xff00) >> 8;
					blue = mixed & 0xff;
				}
			}
			index += skip;
		}
	}

	/**
	 * Overlay blend computed exactly as in fillBrightnessGradient.
	 */
	public static void fillGradientOverlay(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = colorStart == colorEnd && alphaStart == alphaEnd ? -1 : 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int red = colorStart >> 16;
		int green = (colorStart & 0xff00) >> 8;
		int blue = colorStart & 0xff;
		int skip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel >> 16;
				int pg = (pixel & 0xff00) >> 8;
				int pb = pixel & 0xff;
				int outR;
				int outG;
				int outB;
				if (invAlpha == 0) {
					outR = pr < 127 ? (red * pr >> 7) : (255 - ((255 - red) * (255 - pr) >> 7));
					outG = pg < 127 ? (green * pg >> 7) : (255 - ((255 - green) * (255 - pg) >> 7));
					outB = pb < 127 ? (blue * pb >> 7) : (255 - ((255 - blue) * (255 - pb) >> 7));
				} else {
					outR = pr < 127 ? (red * pr * alpha >> 7) + pr * invAlpha >> 8
							: (255 - ((255 - red) * (255 - pr) >> 7)) * alpha + pr * invAlpha >> 8;
					outG = pg < 127 ? (green * pg * alpha >> 7) + pg * invAlpha >> 8
							: (255 - ((255 - green) * (255 - pg) >> 7)) * alpha + pg * invAlpha >> 8;
					outB = pb < 127 ? (blue * pb * alpha >> 7) + pb * invAlpha >> 8
							: (255 - ((255 - blue) * (255 - pb) >> 7)) * alpha + pb * invAlpha >> 8;
				}
				pixels[index++] = (outR << 16) + (outG << 8) + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 0x10000 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (0x10000 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & 0xff00ff00)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					red = mixed >> 16;
					green = (mixed & 0xff00) >> 8;
					blue = mixed & 0xff;
				}
			}
			index += skip;
		}
	}

	/**
	 * Tiled two-colour mask fill, clipped to the whole buffer and blended by the colours' top
	 * bytes, as in drawMaskedSprite.
	 */
	public static void drawMaskedSpriteB(int x, int y, int w, int h, int colorA, int colorB, byte[] mask, int maskWidth,
			boolean blend) {
		if (x + w < 0 || y + h < 0) {
			return;
		}
		if (x >= width || y >= height) {
			return;
		}
		int skipX = 0;
		int skipY = 0;
		if (x < 0) {
			skipX -= x;
			w += x;
		}
		if (y < 0) {
			skipY -= y;
			h += y;
		}
		if (x + w > width) {
			w = width - x;
		}
		if (y + h > height) {
			h = height - y;
		}
		int maskHeight = mask.length / maskWidth;
		int skip = width - w;
		if (blend && (colorA >>> 24 != 255 || colorB >>> 24 != 255)) {
			int index = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					int mx = (row - y) % maskHeight;
					int my = (col - x) % maskWidth;
					int src = colorA;
					if (mask[mx * maskWidth + my] != 0) {
						src = colorB;
					}
					int srcAlpha = src >>> 24;
					int invSrcAlpha = 255 - srcAlpha;
					int dst = pixels[index];
					pixels[index++] = ((src & 0xff00ff) * srcAlpha + (dst & 0xff00ff) * invSrcAlpha & -16711936)
							+ ((src & 0xff00) * srcAlpha + (dst & 0xff00) * invSrcAlpha & 0xff0000) >> 8;
				}
				index += skip;
			}
		} else {
			int index = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					if (mask[(row - y) % maskHeight * maskWidth + (col - x) % maskWidth] != 0) {
						pixels[index++] = colorB;
					} else {
						pixels[index++] = colorA;
					}
				}
				index += skip;
			}
		}
	}

	/**
	 * Clipped horizontal blend with the per-channel arithmetic of blendHorizontalLine.
	 */
	static void blendHorizontalLineClipped(int x, int y, int w, int color, int alpha) {
		if (y < clipMinY || y >= clipMaxY) {
			return;
		}
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int index = x + y * width;
		for (int col = 0; col < w; ++col) {
			int mixed = (premulR + (pixels[index] >> 16 & 0xff) * invAlpha >> 8 << 16)
					+ (premulG + (pixels[index] >> 8 & 0xff) * invAlpha >> 8 << 8)
					+ (premulB + (pixels[index] & 0xff) * invAlpha >> 8);
			pixels[index++] = mixed;
		}
	}

	/**
	 * Darken gradient computed as in fillGradientBlend: channels brighter than the running colour
	 * are pulled toward it, and the rest are kept.
	 */
	public static void fillGradientRaw(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int startR = colorStart & 0xff0000;
		int startG = colorStart & 0xff00;
		int startB = colorStart & 0xff;
		int premulR = startR * alpha >> 8;
		int premulG = startG * alpha >> 8;
		int premulB = startB * alpha >> 8;
		int rowSkip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel & 0xff0000;
				int outR = pr <= startR ? pr : (invAlpha == 0 ? startR : premulR + (pr * invAlpha >> 8) & 0xff0000);
				int pg = pixel & 0xff00;
				int outG = pg <= startG ? pg : (invAlpha == 0 ? startG : premulG + (pg * invAlpha >> 8) & 0xff00);
				int pb = pixel & 0xff;
				int outB = pb <= startB ? pb : (invAlpha == 0 ? startB : premulB + (pb * invAlpha >> 8));
				pixels[index++] = outR + outG + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 65536 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (65536 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					startR = mixed & 0xff0000;
					startG = mixed & 0xff00;
					startB = mixed & 0xff;
					premulR = startR * alpha >> 8;
					premulG = startG * alpha >> 8;
					premulB = startB * alpha >> 8;
				}
			}
			index += rowSkip;
		}
	}

	/**
	 * Blends one colour over the clipped rectangle by alpha, as fillRectAlpha does: alpha 0 leaves
	 * the pixels as they were, and alpha 256 writes the colour.
	 */
	public static void blendRect(int x, int y, int w, int h, int color, int alpha) {
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int blended = ((color & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((color & 0xff00) * alpha >> 8 & 0xff00);
		int invAlpha = 256 - alpha;
		int skip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				pixels[index++] = blended
						+ (((pixel & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * invAlpha >> 8 & 0xff00));
			}
			index += skip;
		}
	}

	/**
	 * Writes one pixel after rejecting any point outside the clip rectangle.
	 */
	static void setPixelBounded(int x, int y, int color) {
		if (x < clipMinX || y < clipMinY || x >= clipMaxX || y >= clipMaxY) {
			return;
		}
		pixels[x + y * width] = color;
	}

	/**
	 * Opaque per-row gradient computed as in fillVerticalGradient, with each row's colour set
	 * before the row is drawn.
	 */
	public static void fillVerticalGradientTint(int x, int y, int w, int h, int colorStart, int colorEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = 65536 / h;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int skip = width - w;
		int index = x + y * width;
		for (int row = -h; row < 0; ++row) {
			int invFrac = 65536 - fraction >> 8;
			int frac = fraction >> 8;
			int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
					+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
			for (int col = -w; col < 0; ++col) {
				pixels[index++] = mixed;
			}
			index += skip;
			fraction += step;
		}
	}

	/**
	 * Opaque per-row gradient computed as in fillVerticalGradient.
	 */
	public static void fillVerticalGradientAlt(int x, int y, int w, int h, int colorStart, int colorEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = 65536 / h;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int skip = width - w;
		int index = x + y * width;
		for (int row = -h; row < 0; ++row) {
			int invFrac = 65536 - fraction >> 8;
			int frac = fraction >> 8;
			int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
					+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
			for (int col = -w; col < 0; ++col) {
				pixels[index++] = mixed;
			}
			index += skip;
			fraction += step;
		}
	}

	/**
	 * Four clipped lines forming a frame, drawn as in drawRectOutline.
	 */
	public static void drawRectOutlineAlt(int x, int y, int w, int h, int color) {
		drawHorizontalLineFast(x, y, w, color);
		drawHorizontalLineFast(x, y + h - 1, w, color);
		drawVerticalLine(x, y, h, color);
		drawVerticalLine(x + w - 1, y, h, color);
	}

	/**
	 * Blended disc that follows fillCircleAlpha, including the early return at alpha 0 and the
	 * hand-off to fillCircle at 256. Its upper half uses the inverted-test loop of fillCircleCopy.
	 */
	public static void fillCircleAlpha2(int cx, int cy, int radius, int color, int alpha) {
		if (alpha == 0) {
			return;
		}
		if (alpha == 256) {
			fillCircle(cx, cy, radius, color);
			return;
		}
		if (radius < 0) {
			radius = -radius;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int top = cy - radius;
		if (top < clipMinY) {
			top = clipMinY;
		}
		int bottom = cy + radius + 1;
		if (bottom > clipMaxY) {
			bottom = clipMaxY;
		}
		int row = top;
		int radiusSq = radius * radius;
		int span = 0;
		int dy = cy - row;
		int dySq = dy * dy;
		int err = dySq - dy;
		int mid = cy;
		if (cy > bottom) {
			mid = bottom;
		}
		while (row < mid) {
			while (true) {
				if (err <= radiusSq || dySq <= radiusSq) {
					dySq += span + span;
					err += span++ + span;
					continue;
				}
				int left = cx - span + 1;
				if (left < clipMinX) {
					left = clipMinX;
				}
				int right = cx + span;
				if (right > clipMaxX) {
					right = clipMaxX;
				}
				int index = left + row * width;
				for (int col = left; col < right; ++col) {
					int mixed = (premulR + (pixels[index] >> 16 & 0xff) * invAlpha >> 8 << 16)
							+ (premulG + (pixels[index] >> 8 & 0xff) * invAlpha >> 8 << 8)
							+ (premulB + (pixels[index] & 0xff) * invAlpha >> 8);
					pixels[index++] = mixed;
				}
				++row;
				dySq -= dy-- + dy;
				err -= dy + dy;
				break;
			}
		}
		int half = radius;
		int dyOff = row - cy;
		int sumSq = dyOff * dyOff + radiusSq;
		int errA = sumSq - half;
		int errB = sumSq - dyOff;
		while (row < bottom) {
			while (errB > radiusSq && errA > radiusSq) {
				errB -= half-- + half;
				errA -= half + half;
			}
			int left = cx - half;
			if (left < clipMinX) {
				left = clipMinX;
			}
			int right = cx + half;
			if (right > clipMaxX - 1) {
				right = clipMaxX - 1;
			}
			int index = left + row * width;
			for (int col = left; col <= right; ++col) {
				int shiftR = (pixels[index] >> 16 & 0xff) * invAlpha;
				int shiftG = (pixels[index] >> 8 & 0xff) * invAlpha;
				int shiftB = (pixels[index] & 0xff) * invAlpha;
				pixels[index++] = (premulR + shiftR >> 8 << 16) + (premulG + shiftG >> 8 << 8) + (premulB + shiftB >> 8);
			}
			++row;
			errB += dyOff + dyOff;
			errA += dyOff++ + dyOff;
		}
	}

	/**
	 * Tiled two-colour mask fill using the same steps as drawMaskedSprite.
	 */
	public static void drawMaskedSpriteD(int x, int y, int w, int h, int colorA, int colorB, byte[] mask, int maskWidth,
			boolean blend) {
		if (x + w < 0 || y + h < 0) {
			return;
		}
		if (x >= width || y >= height) {
			return;
		}
		int skipX = 0;
		int skipY = 0;
		if (x < 0) {
			skipX -= x;
			w += x;
		}
		if (y < 0) {
			skipY -= y;
			h += y;
		}
		if (x + w > width) {
			w = width - x;
		}
		if (y + h > height) {
			h = height - y;
		}
		int maskHeight = mask.length / maskWidth;
		int skip = width - w;
		if (blend && (colorA >>> 24 != 255 || colorB >>> 24 != 255)) {
			int index = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					int mx = (row - y) % maskHeight;
					int my = (col - x) % maskWidth;
					int src = colorA;
					if (mask[mx * maskWidth + my] != 0) {
						src = colorB;
					}
					int srcAlpha = src >>> 24;
					int invSrcAlpha = 255 - srcAlpha;
					int dst = pixels[index];
					pixels[index++] = ((src & 0xff00ff) * srcAlpha + (dst & 0xff00ff) * invSrcAlpha & -16711936)
							+ ((src & 0xff00) * srcAlpha + (dst & 0xff00) * invSrcAlpha & 0xff0000) >> 8;
				}
				index += skip;
			}
		} else {
			int index = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					if (mask[(row - y) % maskHeight * maskWidth + (col - x) % maskWidth] != 0) {
						pixels[index++] = colorB;
					} else {
						pixels[index++] = colorA;
					}
				}
				index += skip;
			}
		}
	}

	/**
	 * Blended clipped column; the frame methods use it for their side columns, so it never repeats
	 * the corner pixels.
	 */
	static void blendVerticalLineClipped(int x, int y, int h, int color, int alpha) {
		if (x < clipMinX || x >= clipMaxX) {
			return;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			int mixed = (premulR + (pixels[index] >> 16 & 0xff) * invAlpha >> 8 << 16)
					+ (premulG + (pixels[index] >> 8 & 0xff) * invAlpha >> 8 << 8)
					+ (premulB + (pixels[index] & 0xff) * invAlpha >> 8);
			pixels[index] = mixed;
			index += width;
		}
	}

	/**
	 * Blended frame with top and bottom rows first and side columns two rows shorter, as in
	 * drawRoundedBorder.
	 */
	public static void drawRoundedFrame(int x, int y, int w, int h, int colorA, int colorB) {
		blendHorizontalLine(x, y, w, colorA, colorB);
		blendHorizontalLine(x, y + h - 1, w, colorA, colorB);
		if (h >= 3) {
			blendVerticalLineClipped(x, y + 1, h - 2, colorA, colorB);
			blendVerticalLineClipped(x + w - 1, y + 1, h - 2, colorA, colorB);
		}
	}

	/**
	 * Clamps and stores the clip rectangle exactly as setClip does.
	 */
	public static void setClipRectAlt(int minX, int minY, int maxX, int maxY) {
		if (minX < 0) {
			minX = 0;
		}
		if (minY < 0) {
			minY = 0;
		}
		if (maxX > width) {
			maxX = width;
		}
		if (maxY > height) {
			maxY = height;
		}
		clipMinX = minX;
		clipMinY = minY;
		clipMaxX = maxX;
		clipMaxY = maxY;
	}

	/**
	 * Frame of four clipped lines, drawn as in drawRectOutline.
	 */
	public static void drawRectBorderAlt(int x, int y, int w, int h, int color) {
		drawHorizontalLineFast(x, y, w, color);
		drawHorizontalLineFast(x, y + h - 1, w, color);
		drawVerticalLine(x, y, h, color);
		drawVerticalLine(x + w - 1, y, h, color);
	}

	/**
	 * Binds a buffer and opens the clip to it as bind does, with width and height set before
	 * setClip clamps against them.
	 */
	public static void bindAlt(int[] data, int w, int h) {
		pixels = data;
		width = w;
		height = h;
		setClip(0, 0, w, h);
	}

	/**
	 * Blended clipped column with the per-channel arithmetic of blendVerticalLine.
	 */
	static void blendVerticalLineThree(int x, int y, int h, int color, int alpha) {
		if (x < clipMinX || x >= clipMaxX) {
			return;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			int mixed = (premulR + (pixels[index] >> 16 & 0xff) * invAlpha >> 8 << 16)
					+ (premulG + (pixels[index] >> 8 & 0xff) * invAlpha >> 8 << 8)
					+ (premulB + (pixels[index] & 0xff) * invAlpha >> 8);
			pixels[index] = mixed;
			index += width;
		}
	}

	/**
	 * Blended disc traced as in fillCircleAlpha; it draws no gradient, one colour at one alpha.
	 * Its upper half widens the span with a plain while loop before each row.
	 */
	public static void fillGradientRoundAlpha(int cx, int cy, int radius, int color, int alpha) {
		if (alpha == 0) {
			return;
		}
		if (alpha == 256) {
			fillCircle(cx, cy, radius, color);
			return;
		}
		if (radius < 0) {
			radius = -radius;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int top = cy - radius;
		if (top < clipMinY) {
			top = clipMinY;
		}
		int bottom = cy + radius + 1;
		if (bottom > clipMaxY) {
			bottom = clipMaxY;
		}
		int row = top;
		int radiusSq = radius * radius;
		int span = 0;
		int dy = cy - row;
		int dySq = dy * dy;
		int err = dySq - dy;
		int mid = cy;
		if (cy > bottom) {
			mid = bottom;
		}
		while (row < mid) {
			while (err <= radiusSq || dySq <= radiusSq) {
				dySq += span + span;
				err += span++ + span;
			}
			int left = cx - span + 1;
			if (left < clipMinX) {
				left = clipMinX;
			}
			int right = cx + span;
			if (right > clipMaxX) {
				right = clipMaxX;
			}
			int index = left + row * width;
			for (int col = left; col < right; ++col) {
				int mixed = (premulR + (pixels[index] >> 16 & 0xff) * invAlpha >> 8 << 16)
						+ (premulG + (pixels[index] >> 8 & 0xff) * invAlpha >> 8 << 8)
						+ (premulB + (pixels[index] & 0xff) * invAlpha >> 8);
				pixels[index++] = mixed;
			}
			++row;
			dySq -= dy-- + dy;
			err -= dy + dy;
		}
		int half = radius;
		int dyOff = row - cy;
		int sumSq = dyOff * dyOff + radiusSq;
		int errA = sumSq - half;
		int errB = sumSq - dyOff;
		while (row < bottom) {
			while (errB > radiusSq && errA > radiusSq) {
				errB -= half-- + half;
				errA -= half + half;
			}
			int left = cx - half;
			if (left < clipMinX) {
				left = clipMinX;
			}
			int right = cx + half;
			if (right > clipMaxX - 1) {
				right = clipMaxX - 1;
			}
			int index = left + row * width;
			for (int col = left; col <= right; ++col) {
				int shiftR = (pixels[index] >> 16 & 0xff) * invAlpha;
				int shiftG = (pixels[index] >> 8 & 0xff) * invAlpha;
				int shiftB = (pixels[index] & 0xff) * invAlpha;
				pixels[index++] = (premulR + shiftR >> 8 << 16) + (premulG + shiftG >> 8 << 8) + (premulB + shiftB >> 8);
			}
			++row;
			errB += dyOff + dyOff;
			errA += dyOff++ + dyOff;
		}
	}

	/**
	 * Lighten gradient computed as in fillGradientMinimum: channels darker than the running colour
	 * are raised toward it, and the rest are kept.
	 */
	public static void fillGradientMask(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (h <= 0 || w <= 0) {
			return;
		}
		int fraction = 0;
		int step = 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int startR = colorStart & 0xff0000;
		int startG = colorStart & 0xff00;
		int startB = colorStart & 0xff;
		int premulR = startR * alpha >> 8;
		int premulG = startG * alpha >> 8;
		int premulB = startB * alpha >> 8;
		int skip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel & 0xff0000;
				int outR = pr >= startR ? pr : (invAlpha == 0 ? startR : premulR + (pr * invAlpha >> 8) & 0xff0000);
				int pg = pixel & 0xff00;
				int outG = pg >= startG ? pg : (invAlpha == 0 ? startG : premulG + (pg * invAlpha >> 8) & 0xff00);
				int pb = pixel & 0xff;
				int outB = pb >= startB ? pb : (invAlpha == 0 ? startB : premulB + (pb * invAlpha >> 8));
				pixels[index++] = outR + outG + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 65536 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (65536 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					startR = mixed & 0xff0000;
					startG = mixed & 0xff00;
					startB = mixed & 0xff;
					premulR = startR * alpha >> 8;
					premulG = startG * alpha >> 8;
					premulB = startB * alpha >> 8;
				}
			}
			index += skip;
		}
	}

	/**
	 * Clipped solid span, handled as in drawHorizontalLine.
	 */
	public static void drawHorizontalLineBounded(int x, int y, int w, int color) {
		if (y < clipMinY || y >= clipMaxY) {
			return;
		}
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		int index = x + y * width;
		for (int col = 0; col < w; ++col) {
			pixels[index + col] = color;
		}
	}

	/**
	 * Clears width·height entries with the unrolled loop of clearPixels.
	 */
	public static void clearBuffer() {
		int i = 0;
		int j = width * height - 7;
		while(i < j) {
    		pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
			pixels[i++] = 0;
        }
        j += 7;
        while(i < j) {
            pixels[i++] = 0;
        }
	}

	/**
	 * Clipped horizontal blend with the arithmetic of blendHorizontalLine.
	 */
	static void blendHorizontalLineOffset(int x, int y, int w, int color, int alpha) {
		if (y < clipMinY || y >= clipMaxY) {
			return;
		}
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int index = x + y * width;
		for (int col = 0; col < w; ++col) {
			int mixed = (premulR + (pixels[index] >> 16 & 0xff) * invAlpha >> 8 << 16)
					+ (premulG + (pixels[index] >> 8 & 0xff) * invAlpha >> 8 << 8)
					+ (premulB + (pixels[index] & 0xff) * invAlpha >> 8);
			pixels[index++] = mixed;
		}
	}

	/**
	 * Darken gradient computed as in fillGradientBlend.
	 */
	public static void fillGradientCustom(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int startR = colorStart & 0xff0000;
		int startG = colorStart & 0xff00;
		int startB = colorStart & 0xff;
		int premulR = startR * alpha >> 8;
		int premulG = startG * alpha >> 8;
		int premulB = startB * alpha >> 8;
		int skip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel & 0xff0000;
				int outR = pr <= startR ? pr : (invAlpha == 0 ? startR : premulR + (pr * invAlpha >> 8) & 0xff0000);
				int pg = pixel & 0xff00;
				int outG = pg <= startG ? pg : (invAlpha == 0 ? startG : premulG + (pg * invAlpha >> 8) & 0xff00);
				int pb = pixel & 0xff;
				int outB = pb <= startB ? pb : (invAlpha == 0 ? startB : premulB + (pb * invAlpha >> 8));
				pixels[index++] = outR + outG + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 65536 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (65536 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & -16711936)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					startR = mixed & 0xff0000;
					startG = mixed & 0xff00;
					startB = mixed & 0xff;
					premulR = startR * alpha >> 8;
					premulG = startG * alpha >> 8;
					premulB = startB * alpha >> 8;
				}
			}
			index += skip;
		}
	}

	/**
	 * Clipped horizontal blend, as in blendHorizontalLine, with the destination shares held in
	 * temporaries.
	 */
	static void blendHorizontalLineTwo(int x, int y, int w, int color, int alpha) {
		if (y < clipMinY || y >= clipMaxY) {
			return;
		}
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int index = x + y * width;
		for (int col = 0; col < w; ++col) {
			int shiftR = (pixels[index] >> 16 & 0xff) * invAlpha;
			int shiftG = (pixels[index] >> 8 & 0xff) * invAlpha;
			int shiftB = (pixels[index] & 0xff) * invAlpha;
			pixels[index++] = (premulR + shiftR >> 8 << 16) + (premulG + shiftG >> 8 << 8) + (premulB + shiftB >> 8);
		}
	}

	/**
	 * Sets the clip from four slots without clamping, as restoreClip does.
	 */
	public static void loadClipArray(int[] clip) {
		clipMinX = clip[0];
		clipMinY = clip[1];
		clipMaxX = clip[2];
		clipMaxY = clip[3];
	}

	/**
	 * Clipped solid column, handled as in drawVerticalLine.
	 */
	public static void drawVerticalLineFast(int x, int y, int h, int color) {
		if (x < clipMinX || x >= clipMaxX) {
			return;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			pixels[index + row * width] = color;
		}
	}

	/**
	 * Overlay gradient blend, written with if/else blocks instead of conditional expressions but
	 * giving the same values as fillBrightnessGradient.
	 */
	public static void fillGradientSmooth(int x, int y, int w, int h, int colorStart, int colorEnd, int alphaStart, int alphaEnd) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int fraction = 0;
		int step = colorStart == colorEnd && alphaStart == alphaEnd ? -1 : 65536 / h;
		int alpha = alphaStart;
		int invAlpha = 256 - alpha;
		if (x < clipMinX) {
			w -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			fraction += (clipMinY - y) * step;
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (x + w > clipMaxX) {
			w = clipMaxX - x;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int red = colorStart >> 16;
		int green = (colorStart & 0xff00) >> 8;
		int blue = colorStart & 0xff;
		int skip = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = -w; col < 0; ++col) {
				int pixel = pixels[index];
				int pr = pixel >> 16;
				int pg = (pixel & 0xff00) >> 8;
				int pb = pixel & 0xff;
				int outR;
				int outG;
				int outB;
				if (invAlpha == 0) {
					// At alpha 256 the overlay value replaces the channel; 127 is the split point,
					// so a channel of exactly 127 takes the screen branch.
					if (pr < 127) {
						outR = red * pr >> 7;
					} else {
						outR = 255 - ((255 - red) * (255 - pr) >> 7);
					}
					if (pg < 127) {
						outG = green * pg >> 7;
					} else {
						outG = 255 - ((255 - green) * (255 - pg) >> 7);
					}
					if (pb < 127) {
						outB = blue * pb >> 7;
					} else {
						outB = 255 - ((255 - blue) * (255 - pb) >> 7);
					}
				} else {
					if (pr < 127) {
						outR = (red * pr * alpha >> 7) + pr * invAlpha >> 8;
					} else {
						outR = (255 - ((255 - red) * (255 - pr) >> 7)) * alpha + pr * invAlpha >> 8;
					}
					if (pg < 127) {
						outG = (green * pg * alpha >> 7) + pg * invAlpha >> 8;
					} else {
						outG = (255 - ((255 - green) * (255 - pg) >> 7)) * alpha + pg * invAlpha >> 8;
					}
					if (pb < 127) {
						outB = (blue * pb * alpha >> 7) + pb * invAlpha >> 8;
					} else {
						outB = (255 - ((255 - blue) * (255 - pb) >> 7)) * alpha + pb * invAlpha >> 8;
					}
				}
				pixels[index++] = (outR << 16) + (outG << 8) + outB;
			}
			if (step > 0) {
				fraction += step;
				int invFrac = 0x10000 - fraction >> 8;
				int frac = fraction >> 8;
				if (alphaStart != alphaEnd) {
					alpha = alphaStart * (0x10000 - fraction) + alphaEnd * fraction >> 16;
					invAlpha = 256 - alpha;
				}
				if (colorStart != colorEnd) {
					int mixed = ((colorStart & 0xff00ff) * invFrac + (colorEnd & 0xff00ff) * frac & 0xff00ff00)
							+ ((colorStart & 0xff00) * invFrac + (colorEnd & 0xff00) * frac & 0xff0000) >>> 8;
					red = mixed >> 16;
					green = (mixed & 0xff00) >> 8;
					blue = mixed & 0xff;
				}
			}
			index += skip;
		}
	}

	/**
	 * Blended clipped column, as in blendVerticalLine, with the destination shares held in
	 * temporaries.
	 */
	static void blendVerticalLineTwo(int x, int y, int h, int color, int alpha) {
		if (x < clipMinX || x >= clipMaxX) {
			return;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int invAlpha = 256 - alpha;
		int premulR = (color >> 16 & 0xff) * alpha;
		int premulG = (color >> 8 & 0xff) * alpha;
		int premulB = (color & 0xff) * alpha;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			int shiftR = (pixels[index] >> 16 & 0xff) * invAlpha;
			int shiftG = (pixels[index] >> 8 & 0xff) * invAlpha;
			int shiftB = (pixels[index] & 0xff) * invAlpha;
			pixels[index] = (premulR + shiftR >> 8 << 16) + (premulG + shiftG >> 8 << 8) + (premulB + shiftB >> 8);
			index += width;
		}
	}

	/**
	 * Tiled two-colour mask fill using the steps of drawMaskedSprite, with different local names.
	 */
	public static void drawMaskedSpriteC(int x, int y, int w, int h, int colorA, int colorB, byte[] mask,
			int maskWidth, boolean blend) {
		if (x + w < 0 || y + h < 0) {
			return;
		}
		if (x >= width || y >= height) {
			return;
		}
		int skipX = 0;
		int skipY = 0;
		if (x < 0) {
			skipX -= x;
			w += x;
		}
		if (y < 0) {
			skipY -= y;
			h += y;
		}
		if (x + w > width) {
			w = width - x;
		}
		if (y + h > height) {
			h = height - y;
		}
		// dstPitch holds the mask's row count and overflow the per-row skip, the roles that
		// maskHeight and skip play in drawMaskedSprite.
		int dstPitch = mask.length / maskWidth;
		int overflow = width - w;
		if (blend && (colorA >>> 24 != 255 || colorB >>> 24 != 255)) {
			int dst = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					// dstX indexes mask rows and dstY mask columns, each wrapping so the mask
					// tiles from the requested corner.
					int dstX = (row - y) % dstPitch;
					int dstY = (col - x) % maskWidth;
					int pixel = colorA;
					if (mask[dstX * maskWidth + dstY] != 0) {
						pixel = colorB;
					}
					int pixelAlpha = pixel >>> 24;
					int inversePixelAlpha = 255 - pixelAlpha;
					int backgroundPixel = pixels[dst];
					pixels[dst++] = ((pixel & 0xff00ff) * pixelAlpha + (backgroundPixel & 0xff00ff) * inversePixelAlpha
							& -16711936)
							+ ((pixel & 0xff00) * pixelAlpha + (backgroundPixel & 0xff00) * inversePixelAlpha
									& 0xff0000) >> 8;
				}
				dst += overflow;
			}
		} else {
			int dst = (y + skipY) * width + x + skipX;
			for (int row = y + skipY; row < y + skipY + h; ++row) {
				for (int col = x + skipX; col < x + skipX + w; ++col) {
					if (mask[(row - y) % dstPitch * maskWidth + (col - x) % maskWidth] != 0) {
						pixels[dst++] = colorB;
					} else {
						pixels[dst++] = colorA;
					}
				}
				dst += overflow;
			}
		}
	}

	/**
	 * Blended frame built as in drawRoundedBorder, with the corners covered once by the top and
	 * bottom rows.
	 */
	public static void drawRoundedBox(int x, int y, int w, int h, int colorA, int colorB) {
		blendHorizontalLine(x, y, w, colorA, colorB);
		blendHorizontalLine(x, y + h - 1, w, colorA, colorB);
		if (h >= 3) {
			blendVerticalLineClipped(x, y + 1, h - 2, colorA, colorB);
			blendVerticalLineClipped(x + w - 1, y + 1, h - 2, colorA, colorB);
		}
	}

	/**
	 * Writes a clipped column of h pixels; the line routines use it for their vertical case and
	 * the rectangle frames for their sides.
	 */
	public static void drawVerticalLine(int x, int y, int h, int color) {
		if (x < clipMinX || x >= clipMaxX) {
			return;
		}
		if (y < clipMinY) {
			h -= clipMinY - y;
			y = clipMinY;
		}
		if (y + h > clipMaxY) {
			h = clipMaxY - y;
		}
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			pixels[index + row * width] = color;
		}
	}

	/**
	 * Fixed-point line drawn exactly as in drawLine, with the endpoint swap and per-pixel clip
	 * tests.
	 */
	public static void drawLineBresenham(int x0, int y0, int x1, int y1, int color) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		if (dy == 0) {
			if (dx >= 0) {
				drawHorizontalLineFast(x0, y0, dx + 1, color);
			} else {
				drawHorizontalLineFast(x0 + dx, y0, -dx + 1, color);
			}
			return;
		}
		if (dx == 0) {
			if (dy >= 0) {
				drawVerticalLine(x0, y0, dy + 1, color);
			} else {
				drawVerticalLine(x0, y0 + dy, -dy + 1, color);
			}
			return;
		}
		if (dx + dy < 0) {
			x0 += dx;
			dx = -dx;
			y0 += dy;
			dy = -dy;
		}
		if (dx > dy) {
			int accum = (y0 << 16) + 32768;
			int step = (int) Math.floor((double) (dy << 16) / dx + 0.5);
			int end = dx + x0;
			if (x0 < clipMinX) {
				accum += step * (clipMinX - x0);
				x0 = clipMinX;
			}
			if (end >= clipMaxX) {
				end = clipMaxX - 1;
			}
			for (; x0 <= end; ++x0) {
				int yy = accum >> 16;
				if (yy >= clipMinY && yy < clipMaxY) {
					pixels[x0 + yy * width] = color;
				}
				accum += step;
			}
		} else {
			int accum = (x0 << 16) + 32768;
			int step = (int) Math.floor((double) (dx << 16) / dy + 0.5);
			int end = dy + y0;
			if (y0 < clipMinY) {
				accum += step * (clipMinY - y0);
				y0 = clipMinY;
			}
			if (end >= clipMaxY) {
				end = clipMaxY - 1;
			}
			for (; y0 <= end; ++y0) {
				int xx = accum >> 16;
				if (xx >= clipMinX && xx < clipMaxX) {
					pixels[xx + y0 * width] = color;
				}
				accum += step;
			}
		}
	}

	/**
	 * Fixed-point line drawn exactly as in drawLine.
	 */
	public static void drawLineFast(int x0, int y0, int x1, int y1, int color) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		if (dy == 0) {
			if (dx >= 0) {
				drawHorizontalLineFast(x0, y0, dx + 1, color);
			} else {
				drawHorizontalLineFast(x0 + dx, y0, -dx + 1, color);
			}
			return;
		}
		if (dx == 0) {
			if (dy >= 0) {
				drawVerticalLine(x0, y0, dy + 1, color);
			} else {
				drawVerticalLine(x0, y0 + dy, -dy + 1, color);
			}
			return;
		}
		if (dx + dy < 0) {
			x0 += dx;
			dx = -dx;
			y0 += dy;
			dy = -dy;
		}
		if (dx > dy) {
			int accum = (y0 << 16) + 32768;
			int step = (int) Math.floor((double) (dy << 16) / dx + 0.5);
			int end = dx + x0;
			if (x0 < clipMinX) {
				accum += step * (clipMinX - x0);
				x0 = clipMinX;
			}
			if (end >= clipMaxX) {
				end = clipMaxX - 1;
			}
			for (; x0 <= end; ++x0) {
				int yy = accum >> 16;
				if (yy >= clipMinY && yy < clipMaxY) {
					pixels[x0 + yy * width] = color;
				}
				accum += step;
			}
		} else {
			int accum = (x0 << 16) + 32768;
			int step = (int) Math.floor((double) (dx << 16) / dy + 0.5);
			int end = dy + y0;
			if (y0 < clipMinY) {
				accum += step * (clipMinY - y0);
				y0 = clipMinY;
			}
			if (end >= clipMaxY) {
				end = clipMaxY - 1;
			}
			for (; y0 <= end; ++y0) {
				int xx = accum >> 16;
				if (xx >= clipMinX && xx < clipMaxX) {
					pixels[xx + y0 * width] = color;
				}
				accum += step;
			}
		}
	}

	/**
	 * Fixed-point line drawn exactly as in drawLine.
	 */
	public static void drawLineShifted(int x0, int y0, int x1, int y1, int color) {
		int dx = x1 - x0;
		int dy = y1 - y0;
		if (dy == 0) {
			if (dx >= 0) {
				drawHorizontalLineFast(x0, y0, dx + 1, color);
			} else {
				drawHorizontalLineFast(x0 + dx, y0, -dx + 1, color);
			}
			return;
		}
		if (dx == 0) {
			if (dy >= 0) {
				drawVerticalLine(x0, y0, dy + 1, color);
			} else {
				drawVerticalLine(x0, y0 + dy, -dy + 1, color);
			}
			return;
		}
		if (dx + dy < 0) {
			x0 += dx;
			dx = -dx;
			y0 += dy;
			dy = -dy;
		}
		if (dx > dy) {
			int accum = (y0 << 16) + 32768;
			int step = (int) Math.floor((double) (dy << 16) / dx + 0.5);
			int end = dx + x0;
			if (x0 < clipMinX) {
				accum += step * (clipMinX - x0);
				x0 = clipMinX;
			}
			if (end >= clipMaxX) {
				end = clipMaxX - 1;
			}
			for (; x0 <= end; ++x0) {
				int yy = accum >> 16;
				if (yy >= clipMinY && yy < clipMaxY) {
					pixels[x0 + yy * width] = color;
				}
				accum += step;
			}
		} else {
			int accum = (x0 << 16) + 32768;
			int step = (int) Math.floor((double) (dx << 16) / dy + 0.5);
			int end = dy + y0;
			if (y0 < clipMinY) {
				accum += step * (clipMinY - y0);
				y0 = clipMinY;
			}
			if (end >= clipMaxY) {
				end = clipMaxY - 1;
			}
			for (; y0 <= end; ++y0) {
				int xx = accum >> 16;
				if (xx >= clipMinX && xx < clipMaxX) {
					pixels[xx + y0 * width] = color;
				}
				accum += step;
			}
		}
	}

	/**
	 * Clears width·height entries with the eight-per-pass loop and tail of clearPixels.
	 */
	public static void clearPixelsAlt() {
		int i = 0;
		int j = width * height - 7;
		while(i < j) {
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
    		pixels[i++] = 0;
        }
        j += 7;
        while(i < j) {
            pixels[i++] = 0;
        }
	}

	/**
	 * Writes one pixel only when (x, y) lies inside the clip.
	 */
	static void setPixelChecked(int x, int y, int color) {
		if (x >= clipMinX && y >= clipMinY && x < clipMaxX && y < clipMaxY) {
			pixels[x + y * width] = color;
		}
	}

	/**
	 * Unclipped per-row runs, placed as in fillScanlines.
	 */
	public static void fillScanlinesAlt(int x, int y, int color, int[] startX, int[] length) {
		int rowStart = x + y * width;
		for (int row = 0; row < startX.length; row++) {
			int index = rowStart + startX[row];
			for (int col = -length[row]; col < 0; col++) {
				pixels[index++] = color;
			}
			rowStart += width;
		}
	}

	/**
	 * Unclipped per-row runs, placed as in fillScanlines.
	 */
	public static void fillScanlinesCopy(int x, int y, int color, int[] startX, int[] length) {
		int rowStart = x + y * width;
		for (int row = 0; row < startX.length; row++) {
			int index = rowStart + startX[row];
			for (int col = -length[row]; col < 0; col++) {
				pixels[index++] = color;
			}
			rowStart += width;
		}
	}
}
