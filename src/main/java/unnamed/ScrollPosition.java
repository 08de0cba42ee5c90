package unnamed;

/** A list's first visible item and its offset from the list's top padding. */
public final class ScrollPosition {
    public final int position;
    public final int offset;

    /**
     * Both are used as given by scrollToPositionWithOffset.
     */
    public ScrollPosition(int position, int offset) {
        this.position = position;
        this.offset = offset;
    }
}
