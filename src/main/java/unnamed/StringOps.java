package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

public final class StringOps {
    public static boolean isBlank(CharSequence text) { return StringsKt.isBlank(text); }

    public static List<String> split(CharSequence text, char[] delimiters) { return StringsKt.split(text, delimiters, false, 0); }
}
