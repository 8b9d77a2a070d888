/*
 * Runs a component's script conditions in order and reports whether every one holds, stopping at
 * the first that fails.
 */
package com.lanrotia;

/**
 * Chooses between a component's two looks.
 */
public class VisibilityCheck {

    /**
     * True when the component shows its second look (colours A/B, the alternate text, sprite and
     * model): when the component's script condition holds. Components without a condition keep
     * their first look. Condition i compares the value of script i (ScriptRunner.computeValue)
     * with its value: 1 at least, 2 at most, 3 equal, 4 not equal; all must hold.
     */
    static boolean isVisible(InterfaceComponent component, byte guard) {
        // An empty condition array counts the same as having none.
        if (component.conditionTypes == null || component.conditionTypes.length == 0) {
            return false;
        }

        for (int i = 0; i < component.conditionTypes.length; i++) {
            int value = ScriptRunner.computeValue(component, i, (byte) 0);
            int wanted = component.conditionValues[i];
            int comparison = component.conditionTypes[i];
            // Each clause names the case that fails. With type 1 and wanted 5, a value of 3 fails,
            // so the method returns false. A type other than 1 to 4 never fails. conditionValues
            // must be at least as long as conditionTypes.
            if (comparison == 1 && value < wanted || comparison == 2 && value > wanted || comparison == 3 && value != wanted || comparison == 4 && value == wanted) {
                return false;
            }
        }

        return true;
    }
}
