package unnamed;

import dev.ralvirex.kuper.app.R;

public final class XmlFiles {
    public static final int changelog = R.xml.changelog;
}
