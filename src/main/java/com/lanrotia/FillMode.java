/*
 * A fixed set of shared instances, one per fill mode. InterfaceComponent.decode maps a rectangle
 * record's fill byte onto one of them, and any byte outside 1..4 onto SOLID, so modes can be
 * compared by identity.
 */
package com.lanrotia;

/**
 * How a filled rectangle component (type 3) is filled: solid (0) or one of the gradients 1-4
 * that Rasterizer draws between colours C and A.
 */
public class FillMode {

    static final FillMode SOLID = new FillMode(0);
    static final FillMode GRADIENT = new FillMode(1);
    static final FillMode BRIGHTNESS_GRADIENT = new FillMode(2);
    static final FillMode GRADIENT_MIX = new FillMode(3);
    static final FillMode GRADIENT_MINIMUM = new FillMode(4);

    // stored scaled; the real mode is -1688724763 * value
    final int value;

    FillMode(int value) {
        this.value = value * 2142180077;
    }
}
