package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Errors {
    public static void illegalState(String message) { Intrinsics.throwIllegalState(message); }
}
