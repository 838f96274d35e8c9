package app.event;

/**
 * Posted by the red task dialog: type 1 when its time ran out, type 2 when it closed.
 */
public class DialogEvent {

    private int type;

    public int getType() {
        return type;
    }

    public DialogEvent setType(int type) {
        this.type = type;
        return this;
    }
}
