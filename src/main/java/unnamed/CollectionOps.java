package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class CollectionOps {
    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) { return CollectionsKt.sortedWith(items, comparator); }

    public static <T> List<T> take(Iterable<? extends T> items, int count) { return CollectionsKt.take(items, count); }

    public static <T> List<T> toList(Iterable<? extends T> items) { return CollectionsKt.toList(items); }

    public static <T> Set<T> toDistinctSet(Iterable<? extends T> items) { return CollectionsKt.toSet(items); }

    public static <T> Set<T> toSet(Iterable<? extends T> items) { return CollectionsKt.toSet(items); }

    public static <T> T firstOrNull(List<? extends T> items) { return CollectionsKt.firstOrNull(items); }
}
