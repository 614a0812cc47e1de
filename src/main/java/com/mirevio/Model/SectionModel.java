package com.mirevio.Model;

/**
 * A section id and name plus a selection flag. The flag is false until setSelected is called.
 */
public class SectionModel {
    private String SecId;
    private String SecName;
    private boolean isSelected;

    public String getSecId() {
        return SecId;
    }

    public void setSecId(String secId) {
        SecId = secId;
    }

    public String getSecName() {
        return SecName;
    }

    public void setSecName(String secName) {
        SecName = secName;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
