/*
 * Static helpers for the UI layer: screen sizes, blank checks and centred toasts, confirm dialogs,
 * calendar-day comparisons, screenshots and app version lookups. No method keeps state between
 * calls.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.pelbelor.qiaokao.aphone.R;

import java.io.File;
import java.util.Date;

import zhl.common.utils.DateUtils;
import zhl.common.utils.EncodeUtils;

public class UiUtils {


    /**
     * 获取屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * Whitespace-only text counts as blank, and so does any object whose toString throws.
     */
    public static Boolean isBlank(Object src) {
        try {
            if (src == null || src.toString().trim().equals("")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    // 返回SD卡根目录，如果设备没有SD卡，则返回""
    public static String getExternalStoragePath() {
        File externalStorageFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            externalStorageFile = Environment.getExternalStorageDirectory();
        return externalStorageFile != null ? externalStorageFile.toString() : "";
    }

    /**
     * Returns an empty string when encoding fails, so a failure looks the same as an empty result.
     */
    public static String encodeUpper(String src) {
        String converted = "";
        try {
            converted = EncodeUtils.encode(src).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return converted;
    }

    /**
     * Unlike showToast, this skips only a null context and does not check for blank content.
     */
    public static void showToastById(Context context, int msgResourceId) {
        if (context != null) {
            Toast tempToast = Toast.makeText(context, msgResourceId, Toast.LENGTH_SHORT);
            tempToast.setGravity(Gravity.CENTER, 0, 0);
            tempToast.show();
        }
    }

    public static void showToast(Context context, String details) {
        if (isBlank(details) || context == null) {
            return;
        }
        Toast tempToast = Toast.makeText(context, details, Toast.LENGTH_SHORT);
        tempToast.setGravity(Gravity.CENTER, 0, 0);
        tempToast.show();
    }

    /**
     * The cancel button still appears, but its listener does nothing, so tapping it just closes
     * the dialog.
     */
    public static void showDialog(Context context, String msg, OnClickListener listener) {
        showDialog(context, msg, listener, new EmptyClickListener(), true);
    }

    public static void showDialog(Context context, String msg, OnClickListener confirmListener, OnClickListener cancelListener) {
        showDialog(context, msg, confirmListener, cancelListener, true);
    }

    /**
     * Back presses and outside taps cannot dismiss the dialog, so only its buttons close it; the
     * cancel button is added only when hasNegativeBtn is true.
     */
    public static void showDialog(Context context, String msg, OnClickListener confirmListener, OnClickListener cancelListener,
                                  Boolean hasNegativeBtn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.prompt).setMessage(msg).setPositiveButton(
                R.string.confirm, confirmListener);
        if (hasNegativeBtn)
            builder.setNegativeButton(R.string.cancel, cancelListener);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // The window size is set after show, shrinking the window to wrap its content.
        dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Compares formatted year-month-day strings, so any two times on the same calendar day match;
     * for example, 00:05 and 23:50 on one day give true.
     */
    public static boolean isSameDay(long seconds) {
        String newDay = DateUtils.format(new Date(), "yyyy年MM月dd日");// new
        String oldDay = DateUtils.format(DateUtils.toDate(seconds), "yyyy年MM月dd日");// old
        return newDay.equals(oldDay);
    }

    /**
     * Reads the default display's metrics through the window manager, where getScreenHeight reads
     * them from resources.
     */
    public static int getActivityScreenHeight(Activity act) {
        DisplayMetrics metric = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * Copies the decor view's drawing cache and drops the rows above the top of the visible frame;
     * with a display 1920 pixels high and a top of 72, the result is as wide as the display, 1848
     * pixels high, and starts at row 72.
     */
    public static Bitmap captureScreen(Activity act) {
        View view = act.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Rect localRect = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        int top = localRect.top;

        bitmap =
                Bitmap.createBitmap(bitmap, 0, top, act.getWindowManager().getDefaultDisplay().getWidth(), (act.getWindowManager()
                        .getDefaultDisplay().getHeight() - top));

        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Takes today minus one day and compares by calendar day, as isSameDay does.
     */
    public static boolean isYesterday(long seconds) {
        Date date = DateUtils.addDays(new Date(), -1);
        String yesterday = DateUtils.format(date, "yyyy年MM月dd日");
        String day = DateUtils.format(DateUtils.toDate(seconds), "yyyy年MM月dd日");
        return yesterday.equals(day);
    }

    // 获取版本号
    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 获取版本名
    public static String getVersionName(Context context) {
        // Stays an empty string if the package lookup fails.
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


}
