package app.event;

/**
 * type 1 carries the balance text in value; type 2 asks for the mine tab, type 6 for the quiz tab;
 * type 7 says the draw config has loaded.
 */
public class UserAmountEvent {

    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public UserAmountEvent setType(int type) {
        this.type = type;
        return this;
    }

    public String getValue() {
        return value;
    }

    public UserAmountEvent setValue(String value) {
        this.value = value;
        return this;
    }
}
