/*
 * Keeps one lazily created instance tied to the first Activity it is given, and exposes helpers
 * for starting the analytics SDK, checking Google Play services, showing short toasts, opening
 * this app's store page and testing whether a package is installed. Every helper works through the
 * base context captured at construction, so later GetInstance calls ignore their argument.
 */
package com.lt.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.UMU3DCommonSDK;

public class LTPlugin {
    private static LTPlugin _instance = null;
    private static final String TAG = "LTPlugin";

    /**
     * The check-then-create has no locking, so the first caller's Activity decides the context for
     * the rest of the process.
     */
    public static LTPlugin GetInstance(Activity act) {
        if (_instance == null) {
            _instance = new LTPlugin(act);
        }
        return _instance;
    }
    private LTPlugin(Activity act) {
        _context = act.getBaseContext();
        _activity = act;
    }

    // 友盟
    public void InitUM(String key, String channel) {
        UMU3DCommonSDK.init(_context, key, channel, UMConfigure.DEVICE_TYPE_PHONE, "null");
        Log.i(TAG, "InitUM success");
    }

    // Google Play
    // 当前设备是否支持Google服务
    public boolean IsGoogleServiceAvailble() {
        boolean available = false;
        // Any result code other than SUCCESS, or any thrown exception, leaves the answer false.
        try {
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_context);
            if (resultCode == ConnectionResult.SUCCESS) {
                available = true;
            }
        } catch (Exception e) {

        }
        return available;
    }

    public void ShowToast(String txt) {
        Toast.makeText(_context, txt, Toast.LENGTH_SHORT).show();
    }

    public void GoToMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + _context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // This flag is needed because the intent is started from a base context rather than
            // from the Activity itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
            _context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(_context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public boolean CheckInstalled(String packageName) {
        try {
            // The lookup throws NameNotFoundException for an unknown package, and that exception
            // becomes the false result.
            _context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private Context _context = null;
    private Activity _activity = null;
}
