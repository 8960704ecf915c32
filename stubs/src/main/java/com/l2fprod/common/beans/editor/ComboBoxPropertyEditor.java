/* SKELETON: to be replaced by the stand-in. */
package com.l2fprod.common.beans.editor;

public class ComboBoxPropertyEditor {
    public static class Value {
        public Value(Object value, Object visualValue) { }
    }
}
