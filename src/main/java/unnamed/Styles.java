package unnamed;

import dev.ralvirex.kuper.app.R;

public final class Styles {
    public static final int MyApp_Default = R.style.MyApp_Default;
    public static final int MyApp_Default_Amoled = R.style.MyApp_Default_Amoled;
    public static final int MyApp_Default_MaterialYou = R.style.MyApp_Default_MaterialYou;
    public static final int MyApp_Default_Amoled_MaterialYou = R.style.MyApp_Default_Amoled_MaterialYou;
    public static final int ThemeOverlay_MyApp_SetWallpaperBottomSheetDialog = R.style.ThemeOverlay_MyApp_SetWallpaperBottomSheetDialog;
}
