package unnamed;

public final class AttrResources {
    public static final int colorPrimary = com.google.android.material.R.attr.colorPrimary;
}
