package io.flic.lib;

/**
 * Stand-in for the Flic client library's button: one button grabbed through the Flic app.
 */
public final class FlicButton {
    private final String buttonId;

    FlicButton(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonId() {
        return buttonId;
    }
}
