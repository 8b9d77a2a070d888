/*
 * One static formatter that writes a number's digits and, on request, groups them.
 */
package com.lanrotia;

/**
 * Turns numbers into display text.
 */
public class TextFormatter {

    /**
     * value in decimal; with grouped, every three digits are separated by a comma, so 1234567
     * becomes "1,234,567".
     */
    public static String format(int value, boolean grouped, int guard) {
        String digits = Integer.toString(value);
        if (!grouped) {
            return digits;
        }
        StringBuilder result = new StringBuilder();
        // A leading minus is copied first and kept out of the grouping, so -1234 becomes "-1,234".
        int start = value < 0 ? 1 : 0;
        result.append(digits, 0, start);
        for (int index = start; index < digits.length(); index++) {
            // A comma goes before a digit when that digit and the ones after it number a multiple
            // of three, and never before the first digit.
            if (index > start && (digits.length() - index) % 3 == 0) {
                result.append(',');
            }
            result.append(digits.charAt(index));
        }
        return result.toString();
    }
}
