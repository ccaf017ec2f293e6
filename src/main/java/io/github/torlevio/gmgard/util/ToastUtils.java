/*
 * Every public overload ends in the private show(Context, String, boolean). A resource id is first
 * turned into text with getString, and an overload without the flag asks for the short duration.
 */
package io.github.torlevio.gmgard.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts; where a boolean is given, true asks for the long duration.
 */
public final class ToastUtils {
    private ToastUtils() {}

    public static void show(Context context, int resId, boolean longDuration) {
        show(context, context.getString(resId), longDuration);
    }

    public static void show(Context context, int resId) {
        show(context, resId, false);
    }

    public static void show(Context context, String text) {
        show(context, text, false);
    }

    private static void show(Context context, String text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
