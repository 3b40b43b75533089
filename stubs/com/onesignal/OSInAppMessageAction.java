// Stand-in for the OneSignal push SDK (a push service that cannot be had here; the package's
// declared dependencies do not resolve): only the members this app calls, keeping what the app
// registers, plus the delivery calls a run uses in place of the push service.
package com.onesignal;

public class OSInAppMessageAction {
    private final String clickName;
    private final String clickUrl;
    private final boolean closesMessage;
    private final boolean firstClick;

    public OSInAppMessageAction(String clickName, String clickUrl, boolean closesMessage, boolean firstClick) {
        this.clickName = clickName;
        this.clickUrl = clickUrl;
        this.closesMessage = closesMessage;
        this.firstClick = firstClick;
    }

    public String getClickName() {
        return clickName;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean doesCloseMessage() {
        return closesMessage;
    }

    public boolean isFirstClick() {
        return firstClick;
    }
}
