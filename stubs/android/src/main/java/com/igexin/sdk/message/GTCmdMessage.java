/*
 * Stand-in for the Getui push SDK (com.igexin.sdk): the receipt of a command. The stand-in runs no
 * commands, so none is ever delivered. See the README.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
