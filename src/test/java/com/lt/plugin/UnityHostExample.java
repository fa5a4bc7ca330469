/*
 * Drives LTPlugin from system properties in a single Robolectric test, calling its public methods
 * by name as a host engine would. Store availability and installed packages are set on the shadows
 * before GetInstance, and each call's toast and started activity are read right after that call.
 */
package com.lt.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Plays Unity's part: takes an activity, calls GetInstance with it, then the methods named in -Dcalls by name
 * ("Method;arg;arg|Method"), printing what each returns and what the player would see. -Dinstalled lists the
 * installed packages (comma-separated); -Dstore=false leaves no app store to take market:// links.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication application = shadowOf(activity.getApplication());
        application.checkActivities(!Boolean.parseBoolean(System.getProperty("store", "true")));
        for (String name : System.getProperty("installed", "").split(",")) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // An unset property splits to one empty name, which is skipped, so nothing is
            // installed.
            if (!name.isEmpty()) shadowOf(activity.getPackageManager()).installPackage(info);
        }
        LTPlugin plugin = LTPlugin.GetInstance(activity);
        for (String call : System.getProperty("calls", "").split("\\|")) {
            String[] words = call.split(";");
            // Every argument is passed as a String; "CheckInstalled;com.tencent.mm" gives the
            // single argument "com.tencent.mm".
            Object[] args = Arrays.copyOfRange(words, 1, words.length);
            // Counting toasts first lets the check below print only a toast raised by this call.
            int toasts = ShadowToast.shownToastCount();
            for (Method method : LTPlugin.class.getMethods()) {
                // Matching uses name and argument count alone, so each overload with that count is
                // invoked, a void method prints null, and a name with no match prints nothing.
                if (method.getName().equals(words[0]) && method.getParameterCount() == args.length) {
                    System.out.println(call + " -> " + method.invoke(plugin, args));
                }
            }
            if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            // Only one queued intent is taken per call, so a call that starts two activities
            // reports just the first.
            Intent intent = application.getNextStartedActivity();
            if (intent != null) System.out.println("  started: " + intent.getAction() + " " + intent.getDataString());
        }
    }
}
