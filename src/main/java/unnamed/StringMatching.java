package unnamed;

import kotlin.text.StringsKt;

public final class StringMatching {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) { return StringsKt.startsWith(text, prefix, ignoreCase); }
}
