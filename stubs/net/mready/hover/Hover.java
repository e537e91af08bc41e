package net.mready.hover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Small replacement for the net.mready.hover library (net.mready.hover:hover:0.3.2), which no
 * registry here serves. Only the members this project calls: the overlay permission, and showing
 * and closing a floating window by id, as a view added to the WindowManager.
 */
public final class Hover {
    private static final SparseArray<HoverWindow> windows = new SparseArray<>();

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestOverlayPermission(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    /** Shows a new window of the class under the id, unless one is open under it or overlays are not allowed. */
    public static void showWindow(Context context, int id, Class<? extends HoverWindow> windowClass) {
        if (windows.get(id) != null || !hasOverlayPermission(context)) {
            return;
        }
        HoverWindow window;
        try {
            window = windowClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        Context app = context.getApplicationContext();
        window.view = window.onCreateView(app);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(window.view, params);
        windows.put(id, window);
    }

    public static void closeWindow(Context context, int id) {
        HoverWindow window = windows.get(id);
        if (window != null) {
            windows.remove(id);
            window.onClose();
            ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(window.view);
        }
    }
}
