/*
 * The constructor is private, so only the two constants exist. DEFAULT is the same object as
 * STANDARD, so reference checks treat them alike.
 */
package ads.view;

/** An ad's size: width and height in dp, -1 for the full screen dimension. */
public class Kind {

    public static final Kind STANDARD = new Kind(320, 50, "standard");
    public static final Kind FULL_SCREEN = new Kind(-1, -1, "fullscreen");
    public static final Kind DEFAULT = STANDARD;

    private final int width;
    private final int height;
    private final String type;

    private Kind(int width, int height, String type) {
        this.width = width;
        this.height = height;
        this.type = type;
    }

    /**
     * Labels are compared exactly, so null, "Standard" or any other text gives null.
     */
    static Kind forType(String type) {
        for (Kind kind : new Kind[] {STANDARD, FULL_SCREEN})
            if (kind.type.equals(type))
                return kind;
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }
}
