/*
 * Draws a frosted bar. On each dispatchDraw it samples a shrunken copy of the backdrop view under
 * the bar, box-blurs it and paints it inside a rounded shape. Over that go a surface-coloured
 * tint, an optional outline and finally the children. Setters and the scroll and global-layout
 * listeners call invalidate to trigger redraws. capture takes a new sample at most once per
 * minimum interval, so redraws in between reuse the last blurred bitmap.
 */
package dev.ralvirex.kuper.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;

/**
 * A bar that floats over the content: it draws a blurred, tinted sample of its backdrop source behind its
 * children, in a shape with the given corner radii and stroke.
 */
public final class FloatingBottomNavigationHost extends FrameLayout {
    private View backdropSource;
    /**
     * 0.1 samples a 400×80 bar at 40×8 pixels, cutting capture and blur work by about the square
     * of the scale.
     */
    private float captureSampleScale = 0.1f;
    /**
     * A redraw within this many milliseconds of the last sample reuses the old backdrop.
     */
    private long minRefreshIntervalMs = 48L;
    private boolean refreshOnScrollEnabled = true;
    private boolean refreshOnGlobalLayoutEnabled = true;
    private float overlayAlphaFraction = 0.7f;
    private float blurStrengthMultiplier = 1f;
    private float topCornerRadiusMultiplier = 1f;
    private float bottomCornerRadiusMultiplier = 1f;
    /**
     * Zero by default, so no outline is drawn until this is set above zero.
     */
    private float strokeAlphaFraction;
    /**
     * Null means the tint comes from the theme's colorSurface.
     */
    private Integer overlayColorOverride;
    private Bitmap backdrop;
    /**
     * -1 means no sample has been taken yet, so the first draw always captures.
     */
    private long lastCaptureMs = -1L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shape = new Path();
    private final RectF bounds = new RectF();
    /**
     * A scroll anywhere in the view tree redraws the bar, and each redraw may re-sample the
     * content that moved under it.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        if (refreshOnScrollEnabled) {
            invalidate();
        }
    };
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        if (refreshOnGlobalLayoutEnabled) {
            invalidate();
        }
    };

    public FloatingBottomNavigationHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        stroke.setStyle(Paint.Style.STROKE);
    }

    public void setBackdropSource(View view) { backdropSource = view; invalidate(); }

    /**
     * This and the other setters without invalidate take effect only at a later draw, and the
     * scale and blur only at the next capture that passes the interval check.
     */
    public void setCaptureSampleScale(float scale) { captureSampleScale = scale; }

    public void setMinRefreshIntervalMs(long interval) { minRefreshIntervalMs = interval; }

    public void setRefreshOnScrollEnabled(boolean enabled) { refreshOnScrollEnabled = enabled; }

    public void setRefreshOnGlobalLayoutEnabled(boolean enabled) { refreshOnGlobalLayoutEnabled = enabled; }

    public void setOverlayAlphaFraction(float fraction) { overlayAlphaFraction = fraction; invalidate(); }

    public void setBlurStrengthMultiplier(float multiplier) { blurStrengthMultiplier = multiplier; }

    public void setCornerRadiusMultiplier(float multiplier) { topCornerRadiusMultiplier = multiplier; bottomCornerRadiusMultiplier = multiplier; invalidate(); }

    public void setTopCornerRadiusMultiplier(float multiplier) { topCornerRadiusMultiplier = multiplier; invalidate(); }

    public void setBottomCornerRadiusMultiplier(float multiplier) { bottomCornerRadiusMultiplier = multiplier; invalidate(); }

    public void setStrokeAlphaFraction(float fraction) { strokeAlphaFraction = fraction; invalidate(); }

    public void setOverlayColorOverride(int color) { overlayColorOverride = color; invalidate(); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so a detached bar gets no more tree callbacks.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    /** Samples what the backdrop source shows under this bar, small, and blurs it; at most once an interval. */
    private void capture() {
        long now = SystemClock.uptimeMillis();
        // Skips capture when there is no source, when the bar has zero size (a bitmap cannot be 0
        // pixels wide), or when the last sample is still within the interval.
        if (backdropSource == null || getWidth() == 0 || getHeight() == 0 || (lastCaptureMs >= 0 && now - lastCaptureMs < minRefreshIntervalMs)) {
            return;
        }
        lastCaptureMs = now;
        // The floor of 1 keeps the sample valid. For example, a 4 px side at 0.1 rounds to 0 and
        // becomes 1.
        int width = Math.max(1, Math.round(getWidth() * captureSampleScale));
        int height = Math.max(1, Math.round(getHeight() * captureSampleScale));
        Bitmap sample = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sample);
        int[] host = new int[2];
        int[] source = new int[2];
        getLocationInWindow(host);
        backdropSource.getLocationInWindow(source);
        // Scaling comes first, so the translation below is in full-size units. Shifting by the
        // source's offset from the bar puts the part of the source under the bar at the origin.
        // For example, with the source at y 0 and the bar at y 1800, the source is drawn 1800 px
        // higher.
        canvas.scale(width / (float) getWidth(), height / (float) getHeight());
        canvas.translate(source[0] - host[0], source[1] - host[1]);
        backdropSource.draw(canvas);
        // The radius is in sample pixels. At multiplier 1 it is 2, which at scale 0.1 spans about
        // 20 px of the real bar.
        backdrop = blur(sample, Math.max(1, Math.round(2 * blurStrengthMultiplier)));
    }

    /** A box blur of the given radius, across then down. */
    private static Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The first pass runs along each of the height rows (step 1, stride width). The second
        // runs down each of the width columns (step width, stride 1).
        pixels = boxPass(boxPass(pixels, width, height, radius, 1, width), height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are written back into the same bitmap, which is then returned.
        return bitmap;
    }

    /** Averages each pixel with its neighbours along lines of the given length: step between them, stride between lines. */
    private static int[] boxPass(int[] in, int length, int lines, int radius, int step, int stride) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges. With radius 2, the first pixel averages 3
                // values and a middle one averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = in[line * stride + k * step];
                    // The unsigned shift keeps alpha from sign-extending. The other channels are
                    // masked to 0–255.
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                    count++;
                }
                // Integer division truncates. Each average stays within 0–255, so the shifted
                // channels do not overlap.
                out[line * stride + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return out;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        capture();
        // Multiplier 1 makes the radius half the height, which gives pill-shaped ends: an 80 px
        // bar gets 40 px corners. Multiplier 0 gives square corners.
        float top = getHeight() / 2f * topCornerRadiusMultiplier;
        float bottom = getHeight() / 2f * bottomCornerRadiusMultiplier;
        bounds.set(0, 0, getWidth(), getHeight());
        shape.reset();
        // The radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // first four values are the top corners.
        shape.addRoundRect(bounds, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        canvas.save();
        // The clip keeps the backdrop and tint inside the shape. The restore below lifts it before
        // the outline and the children are drawn.
        canvas.clipPath(shape);
        if (backdrop != null) {
            // The small sample is stretched to the full bounds, and FILTER_BITMAP_FLAG smooths the
            // upscaling.
            canvas.drawBitmap(backdrop, null, bounds, paint);
        }
        int overlay = overlayColorOverride != null ? overlayColorOverride : MaterialColors.getColor(this, com.google.android.material.R.attr.colorSurface);
        // For example, 0.7 gives alpha round(178.5) = 179.
        canvas.drawColor(ColorUtils.setAlphaComponent(overlay, Math.round(255 * overlayAlphaFraction)));
        canvas.restore();
        if (strokeAlphaFraction > 0f) {
            // A width equal to the display density draws a 1 dp outline.
            stroke.setStrokeWidth(getResources().getDisplayMetrics().density);
            int onSurface = MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnSurface);
            stroke.setColor(ColorUtils.setAlphaComponent(onSurface, Math.round(255 * strokeAlphaFraction)));
            canvas.drawPath(shape, stroke);
        }
        // The children are drawn last, on top of the backdrop and tint.
        super.dispatchDraw(canvas);
    }
}
