/*
 * Pairs a class name with a selection flag, using plain mutable fields with a getter and setter
 * for each.
 */
package com.mirevio.Model;

public class ClassSelectedModel {
    private String ClassName;
    /**
     * This is false until setSelected is called.
     */
    private boolean isSelected;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
