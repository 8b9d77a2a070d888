/*
 * Keeps the tooltip component under the mouse for other code, and tests typed text with
 * Integer.parseInt.
 */
package com.lanrotia;

/**
 * The component whose tooltip is shown, and a number test for typed input.
 */
public class ActionTargetHolder {

    // The tooltip component (type 8) under the mouse; null when none.
    static InterfaceComponent hovered;

    /**
     * True when the text is a decimal number that fits an int: an optional leading '-' or '+'
     * followed by one or more digits.
     */
    static boolean isNumeric(String text, int guard) {
        try {
            // Null, empty or out-of-range text such as 2147483648 makes parseInt throw
            // NumberFormatException, so the result is false.
            Integer.parseInt(text, 10);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
