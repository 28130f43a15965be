package app.flic.ipc;

/**
 * Stand-in for the Flic client library's button: one button grabbed through the Flic app.
 */
public final class f {
    private final String buttonId;

    f(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonId() {
        return buttonId;
    }
}
