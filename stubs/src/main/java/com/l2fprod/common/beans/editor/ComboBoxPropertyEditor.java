/*
 * Stand-in for com.l2fprod.common.beans.editor.ComboBoxPropertyEditor of l2fprod-common, which the
 * served l2fprod-common-shared lacks. Only its nested Value, the value/label pair ObjectTable uses.
 */
package com.l2fprod.common.beans.editor;

public class ComboBoxPropertyEditor {

    /**
     * A value and the label shown for it.
     */
    public static class Value {
        private Object value;
        private Object visualValue;

        public Value(Object value, Object visualValue) {
            this.value = value;
            this.visualValue = visualValue;
        }

        public Object getValue() {
            return value;
        }

        public Object getVisualValue() {
            return visualValue;
        }
    }
}
