package unnamed;

public final class PreferenceIds {
    public static final int icon_frame = androidx.preference.R.id.icon_frame;
}
