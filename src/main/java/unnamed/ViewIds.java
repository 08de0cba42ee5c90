package unnamed;

import dev.ralvirex.kuper.app.R;

public final class ViewIds {
    public static final int activity_root_view = R.id.activity_root_view;
    public static final int bottom_navigation_host = R.id.bottom_navigation_host;
    public static final int changelog_content = R.id.changelog_content;
    public static final int fragments_container = R.id.fragments_container;
    public static final int option_dark = R.id.option_dark;
    public static final int option_dark_icon = R.id.option_dark_icon;
    public static final int option_dark_indicator = R.id.option_dark_indicator;
    public static final int option_dark_text = R.id.option_dark_text;
    public static final int option_light = R.id.option_light;
    public static final int option_light_icon = R.id.option_light_icon;
    public static final int option_light_indicator = R.id.option_light_indicator;
    public static final int option_light_text = R.id.option_light_text;
    public static final int option_system = R.id.option_system;
    public static final int option_system_icon = R.id.option_system_icon;
    public static final int option_system_indicator = R.id.option_system_indicator;
    public static final int option_system_text = R.id.option_system_text;
    public static final int theme_picker_container = R.id.theme_picker_container;
    public static final int theme_selected_pill = R.id.theme_selected_pill;
    public static final int top_app_bar_host = R.id.top_app_bar_host;
}
