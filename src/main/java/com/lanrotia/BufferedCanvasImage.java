/*
 * Keeps an off-screen integer pixel array wrapped as a BufferedImage and copies it to an AWT
 * component on request. The constructor builds the image over the same array that the
 * RasterProvider base keeps in pixels, so writing into pixels changes what the image shows with no
 * copy. Every overridden draw method asks the component for a fresh Graphics and passes it to
 * drawImageAt or drawImageClipped. Those either blit the whole image at a point or show only one
 * rectangle of it. Exceptions raised by drawImage or the clip calls become a repaint request on
 * the component.
 */
package com.lanrotia;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class BufferedCanvasImage extends RasterProvider {

    /**
     * Target of every draw: it supplies the Graphics, acts as ImageObserver for drawImage and
     * receives repaint() when a draw fails.
     */
    Component component;

    /**
     * BufferedImage built in the constructor over the pixels array.
     */
    Image image;

BufferedCanvasImage(int width, int height, Component component) {
        try {
            this.width = 962938807 * width;
            this.height = 2115042607 * height;
            pixels = new int[width * height + 1];
            // DataBufferInt uses the given array itself as its bank, so the raster and the image
            // share storage with pixels.
            DataBufferInt dbi = new DataBufferInt(pixels, pixels.length);
            // The four-argument DirectColorModel takes red, green and blue masks and no alpha
            // mask, so every 32-bit pixel is drawn opaque and its top byte is ignored.
            ColorModel cm = new DirectColorModel(32, 16711680, 65280, 255);
            // The sample model is sized from the stored width and height fields, and a null
            // location places the raster at (0, 0).
            WritableRaster raster = Raster.createWritableRaster(cm.createCompatibleSampleModel(-1571207673 * this.width, -1585092145 * this.height), dbi, null);
            // The raster is not premultiplied, and the empty Hashtable gives the image no
            // properties.
            image = new BufferedImage(cm, raster, false, new Hashtable());
            setComponent(component, (short) -23999);
            activate(-890771887);
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, new StringBuilder().append("bu.<init>(").append(')').toString());
        }
    }

    /**
     * bindComponent, assignComponent and replaceComponent each only replace the draw target, so
     * later draws use the new component's Graphics.
     */
    final void bindComponent(Component component) {
        this.component = component;
    }

    final void assignComponent(Component component) {
        this.component = component;
    }

    final void replaceComponent(Component component) {
        this.component = component;
    }

    final void setComponent(Component component, short dummy) {
        try {
            this.component = component;
        } catch (RuntimeException e) {
            throw ClientException.wrapAppend(e, new StringBuilder().append("bu.o(").append(')').toString());
        }
    }

	@Override
	public final void drawAtPoint(int x, int y, int dummy) {
		try {
			// getGraphics is called on every draw; if it returns null because the component is not
			// displayable, drawImage inside drawImageAt throws NullPointerException and that
			// becomes a repaint.
			this.drawImageAt(this.component.getGraphics(), x, y, 706628165);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("bu.k(").append(')').toString());
		}
	}

	@Override
	public final void drawAtOffset(int x, int y) {
		this.drawImageAt(this.component.getGraphics(), x, y, 706628165);
	}

	@Override
	public final void drawAtOffsetY(int x, int y) {
		this.drawImageAt(this.component.getGraphics(), x, y, 706628165);
	}

	@Override
	public final void drawAtOffsetX(int x, int y) {
		this.drawImageAt(this.component.getGraphics(), x, y, 706628165);
	}

	@Override
	public final void drawClippedRegion(int x, int y, int width, int height) {
		this.drawImageClipped(this.component.getGraphics(), x, y, width, height, 692232659);
	}

	@Override
	public final void drawClippedArea(int x, int y, int width, int height) {
		this.drawImageClipped(this.component.getGraphics(), x, y, width, height, -481172128);
	}

	@Override
	public final void drawClippedAreaQ(int x, int y, int width, int height) {
		this.drawImageClipped(this.component.getGraphics(), x, y, width, height, 987225286);
	}

	@Override
	public final void drawClippedAreaR(int x, int y, int width, int height) {
		this.drawImageClipped(this.component.getGraphics(), x, y, width, height, -746552664);
	}

	@Override
	public final void drawClippedAreaJ(int x, int y, int width, int height) {
		this.drawImageClipped(this.component.getGraphics(), x, y, width, height, 1700089877);
	}

	@Override
	public final void drawClippedWithFlag(int x, int y, int width, int height, int dummy) {
		try {
			this.drawImageClipped(this.component.getGraphics(), x, y, width, height, -102136164);
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("bu.t(").append(')').toString());
		}
	}

	/**
	 * Draws the whole image with its top-left corner at (x, y); the inner catch turns drawImage
	 * failures into a repaint request, and the outer handler only sees exceptions from repaint
	 * itself.
	 */
	final void drawImageAt(Graphics graphics, int x, int y, int dummy) {
		try {
			try {
				graphics.drawImage(this.image, x, y, this.component);
			} catch (Exception e) {
				this.component.repaint();
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("bu.d(").append(')').toString());
		}

	}

	/**
	 * paintAt, drawAtPosition, renderAt and blitAt draw exactly as drawImageAt does, but a failing
	 * repaint is not wrapped.
	 */
	final void paintAt(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(this.image, x, y, this.component);
		} catch (Exception e) {
			this.component.repaint();
		}

	}

	final void drawAtPosition(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(this.image, x, y, this.component);
		} catch (Exception e) {
			this.component.repaint();
		}

	}

	/**
	 * Shows only the part of the image inside the rectangle (x, y, width, height) in component
	 * coordinates; because the image is drawn at the origin, screen and image pixels coincide, so
	 * x=10, y=20, width=50, height=30 updates component pixels 10..59 by 20..49 from the same
	 * image pixels.
	 */
	final void drawImageClipped(Graphics graphics, int x, int y, int width, int height, int dummy) {
		try {
			try {
				Shape clip = graphics.getClip();
				// clipRect intersects with the clip that is already set, so the draw cannot reach
				// outside either region.
				graphics.clipRect(x, y, width, height);
				graphics.drawImage(this.image, 0, 0, this.component);
				// Restores the clip saved above so later drawing with this Graphics is not
				// narrowed; this line is skipped if an earlier call throws.
				graphics.setClip(clip);
			} catch (Exception e) {
				this.component.repaint();
			}
		} catch (RuntimeException e) {
			throw ClientException.wrapAppend(e, new StringBuilder().append("bu.h(").append(')').toString());
		}

	}

	/**
	 * The same clipped draw as drawImageClipped, without the outer wrapping.
	 */
	final void paintClipped(Graphics graphics, int x, int y, int width, int height) {
		try {
			Shape clip = graphics.getClip();
			graphics.clipRect(x, y, width, height);
			graphics.drawImage(this.image, 0, 0, this.component);
			graphics.setClip(clip);
		} catch (Exception e) {
			this.component.repaint();
		}

	}

	final void renderAt(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(this.image, x, y, this.component);
		} catch (Exception e) {
			this.component.repaint();
		}

	}

	final void blitAt(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(this.image, x, y, this.component);
		} catch (Exception e) {
			this.component.repaint();
		}

	}
}
