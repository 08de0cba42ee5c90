package unnamed;

import kotlin.collections.CollectionsKt;

public final class IterableSizes {
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> items, int defaultSize) { return CollectionsKt.collectionSizeOrDefault(items, defaultSize); }
}
