package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class EdgeToEdgeHelper {
    public static void enable(ComponentActivity activity) { EdgeToEdge.enable(activity); }
}
