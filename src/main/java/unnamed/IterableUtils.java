package unnamed;

import kotlin.collections.CollectionsKt;

public final class IterableUtils {
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int defaultSize) { return CollectionsKt.collectionSizeOrDefault(items, defaultSize); }
}
