package unnamed;

import androidx.palette.graphics.Palette;

import java.util.Comparator;

/** The app's orderings, chosen by index: 4 puts palette swatches by population, most first. */
public final class IndexedComparator implements Comparator<Object> {
    public final int index;

    public IndexedComparator(int index) {
        this.index = index;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (index) {
            case 4:
                // second before first reverses the order, and Integer.compare cannot overflow.
                // Example: population 30 sorts ahead of 10.
                return Integer.compare(((Palette.Swatch) second).getPopulation(), ((Palette.Swatch) first).getPopulation());
            default:
                throw new IllegalStateException("No ordering " + index);
        }
    }
}
