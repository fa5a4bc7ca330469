/*
 * Runs LTPlugin's Unity-facing methods against a Robolectric activity and checks what they visibly
 * do: the Umeng init flag, the Google Play services answer, toast text, the market intent and
 * package lookups. setUp clears the static _instance by reflection before every test and then
 * calls GetInstance with a new activity, so each test's plugin is tied to its own activity.
 * Shadows of the application, the package manager and Toast stand in for the device, so tests can
 * install or hide packages and turn activity checking on.
 */
package com.lt.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LTPluginTest {
    private Activity activity;
    private LTPlugin plugin;

    @Before
    public void setUp() throws Exception {
        // GetInstance keeps its first activity; each test gets its own, as a fresh start of the game would.
        Field instance = LTPlugin.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // Field.set with a null target writes the static field; without this reset, later tests
        // would get the plugin holding an earlier test's activity.
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = LTPlugin.GetInstance(activity);
    }

    @Test
    public void initUMStartsUmeng() {
        plugin.InitUM("appkey", "googleplay");
        // Only the SDK's own init flag is checked, not the key or channel that reached it.
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void googleServiceIsUnavailableWithoutGooglePlayServices() {
        // The manifest's meta-data lets the check run: without it, it throws.
        assertNotEquals(ConnectionResult.SUCCESS, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity));
        // The assertion above fixes the premise, that Robolectric reports Play services as not
        // SUCCESS, so false here follows from that answer.
        assertFalse(plugin.IsGoogleServiceAvailble());
    }

    @Test
    public void showToastShowsTheText() {
        plugin.ShowToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goToMarketOpensTheStorePageOrTellsThereIsNoStore() {
        plugin.GoToMarket();
        // getNextStartedActivity hands back the queued intent and removes it, so the second
        // GoToMarket below starts from an empty queue.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.obnora.wanhuatong", intent.getDataString());
        // Tested bitwise because other flags may be set alongside NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With checking on, startActivity throws ActivityNotFoundException when nothing resolves
        // the intent, as on a phone without a store, and the plugin must answer with a toast
        // instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        plugin.GoToMarket();
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInstalledAnswersForInstalledPackagesOnly() {
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(packageManager).installPackage(wechat);
        assertTrue(plugin.CheckInstalled("com.tencent.mm"));
        assertFalse(plugin.CheckInstalled("com.example.absent"));

        // Hiding a package it already knows must make CheckInstalled answer false, so being listed
        // by the package manager is not enough.
        packageManager.setApplicationHiddenSettingAsUser("com.tencent.mm", true, Process.myUserHandle());
        assertFalse(plugin.CheckInstalled("com.tencent.mm"));
    }
}
