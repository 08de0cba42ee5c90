package unnamed;

import dev.ralvirex.kuper.app.R;

public final class DimenResources {
    public static final int viewer_bottom_actions_extra_padding = R.dimen.viewer_bottom_actions_extra_padding;
}
