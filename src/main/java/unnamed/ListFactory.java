package unnamed;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class ListFactory {
    public static <T> ArrayList<T> arrayListOf(T[] elements) { return CollectionsKt.arrayListOf(elements); }
}
