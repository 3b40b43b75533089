// Stand-in for the OneSignal push SDK (a push service that cannot be had here; the package's
// declared dependencies do not resolve): only the members this app calls, keeping what the app
// registers, plus the delivery calls a run uses in place of the push service.
package com.onesignal;

public class OSNotificationAction {
    private final ActionType type;
    private final String actionId;

    public OSNotificationAction(ActionType type, String actionId) {
        this.type = type;
        this.actionId = actionId;
    }

    public ActionType getType() {
        return type;
    }

    public String getActionId() {
        return actionId;
    }

    public enum ActionType {
        Opened, ActionTaken
    }
}
