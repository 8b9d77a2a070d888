package com.lanrotia;

/**
 * Chooses between a component's two looks.
 */
public class VisibilityCheck {

    /**
     * True when the component shows its second look (colours A/B, the alternate text, sprite and
     * model): when the component's script condition holds. Components without a condition keep
     * their first look.
     */
    static boolean isVisible(InterfaceComponent component, byte guard) {
        throw new UnsupportedOperationException("waits for the component conditions (J15)");
    }
}
