package unnamed;

import java.util.ArrayList;

/** A changelog read from res/xml/changelog.xml: its version title and its items. */
public final class ChangelogData {
    public final ArrayList items;
    public final String title;

    /**
     * Both are kept as given; the list is not copied.
     */
    public ChangelogData(ArrayList items, String title) {
        this.items = items;
        this.title = title;
    }
}
