package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewInsetsOps {
    public static void requestApplyInsets(View view) { ViewCompat.requestApplyInsets(view); }
}
