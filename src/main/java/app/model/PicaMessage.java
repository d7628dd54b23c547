package app.model;

/**
 * A text row of the catalogue list; tapping it triggers its action.
 */
public class PicaMessage {
    private String message;
    private String action;

    public PicaMessage(String message, String action) {
        this.message = message;
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }
}
