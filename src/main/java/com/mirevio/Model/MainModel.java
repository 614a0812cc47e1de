/*
 * Wraps a single string, send_main, which is set in the constructor and can be replaced through
 * its setter.
 */
package com.mirevio.Model;

public class MainModel {

    private String send_main;

    public MainModel(String send_main) {
        this.send_main = send_main;
    }

    public String getSend_main() {
        return send_main;
    }

    public void setSend_main(String send_main) {
        this.send_main = send_main;
    }



}
