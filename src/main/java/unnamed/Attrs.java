package unnamed;

public final class Attrs {
    public static final int preferenceCategoryStyle = androidx.preference.R.attr.preferenceCategoryStyle;
}
