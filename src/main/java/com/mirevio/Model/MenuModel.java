/*
 * Wraps a single string, text_menu, which is set in the constructor and can be replaced through
 * its setter.
 */
package com.mirevio.Model;

public class MenuModel {

    private String text_menu;

    public MenuModel(String text_menu) {
        this.text_menu = text_menu;
    }

    public String getText_menu() {
        return text_menu;
    }

    public void setText_menu(String text_menu) {
        this.text_menu = text_menu;
    }


}
