package com.mirevio.Model;

/**
 * A class's id and name plus the selection flag of ClassSelectedModel, which holds the name.
 */
public class ClassModel extends ClassSelectedModel {
    private String Class_id;

    public String getClass_id() {
        return Class_id;
    }

    public void setClass_id(String class_id) {
        Class_id = class_id;
    }

    public String getClass_name() {
        return getClassName();
    }

    public void setClass_name(String class_name) {
        setClassName(class_name);
    }
}
