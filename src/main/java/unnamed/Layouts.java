package unnamed;

import dev.ralvirex.kuper.app.R;

public final class Layouts {
    public static final int dialog_changelog = R.layout.dialog_changelog;
    public static final int preference_inline_theme = R.layout.preference_inline_theme;
}
