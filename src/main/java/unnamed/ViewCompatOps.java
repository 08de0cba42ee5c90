package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class ViewCompatOps {
    public static void setElevation(View view, float elevation) { ViewCompat.setElevation(view, elevation); }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) { ViewCompat.setOnApplyWindowInsetsListener(view, listener); }
}
