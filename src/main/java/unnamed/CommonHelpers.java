package unnamed;

import androidx.work.Data;

import kotlin.math.MathKt;

public final class CommonHelpers {
    public static int roundToInt(float value) { return MathKt.roundToInt(value); }

    public static byte[] validateData(Data data) { return Data.toByteArrayInternalV1(data); }
}
