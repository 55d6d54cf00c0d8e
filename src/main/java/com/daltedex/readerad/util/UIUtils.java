/*
 * Builds the colours and drawables the reader's ad views use. Colours are read through the app
 * context from BaseUtil, and each shape is a new GradientDrawable with the given corner radius and
 * either a solid fill, a two-colour gradient or a one-pixel outline.
 */
package com.daltedex.readerad.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * Colours and plain shapes of the reader's ad views.
 */
public class UIUtils {

    /** The colour of a colour resource. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseUtil.getAppContext(), colorRes);
    }

    /**
     * A solid rounded rectangle; the radius is in pixels, so 8 rounds each corner by 8 px.
     */
    public static GradientDrawable createShape(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A left-to-right gradient of two colours. */
    public static GradientDrawable createColorsShape(int startColor, int endColor, int radius) {
        return createColorsShape(GradientDrawable.Orientation.LEFT_RIGHT, startColor, endColor, radius);
    }

    public static GradientDrawable createColorsShape(GradientDrawable.Orientation orientation, int startColor,
                                                     int endColor, int radius) {
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** An outline of the colour, with rounded corners. */
    public static GradientDrawable createStrokeShape(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        // The stroke width of 1 is in pixels, so the outline stays one pixel thick on every screen
        // density; no fill is set, so the inside stays see-through.
        drawable.setStroke(1, color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() gives the wrapped drawable its own state, so the tint does not reach other
        // drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
