package in.welsavio.edwiselystudent.Activities.CameraDc;

/**
 * An immutable width-to-height ratio, such as 16:9.
 */
public class AspectRatio {

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }
}
