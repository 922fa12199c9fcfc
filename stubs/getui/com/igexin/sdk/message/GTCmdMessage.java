// Stand-in for the Getui push SDK (not served for this build): only the members this project calls.
package com.igexin.sdk.message;

/**
 * The result of a push command.
 */
public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
