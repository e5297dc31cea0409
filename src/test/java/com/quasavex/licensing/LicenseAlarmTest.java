package com.quasavex.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.quasavex.ScannerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LicenseAlarmTest {
    private static final String STATE = "phd7Ts8pTwY6HlV5mrb/gw==";
    private static final String INTERVAL = "is4O8UurB1PfqZoeyweW9w==";
    private static final String MAX_RETRIES = "PkXxsOZ9jT2tJMvTORwEdQ==";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void device() {
        // Clears the singleton so that an instance set by an earlier test does not carry over.
        ReflectionHelpers.setStaticField(AppContextHolder.class, "instance", null);
        // Set before initAndroidId reads it, so every test uses the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e1b2d4a67");
        LicenseUtils.initAndroidId(app);
        AppContextHolder.getInstance().setContext(app);
    }

    /** what the licence's activation stores */
    private void store(String key, String value) {
        LicenseStore.writePref(app, LicenseUtils.encrypt(value), key);
    }

    private void noNetwork() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With neither mobile nor Wi-Fi info, the device counts as having no network.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void boot() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    private void fireAlarm() {
        // Fires the next scheduled alarm; idling lets the receiver run.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootSchedulesTheAlarmAtTheStoredIntervalWhenTheLicenceIsActive() {
        store(STATE, "active");
        store(INTERVAL, "3600000");

        boot();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The clock does not move during the test, so the trigger is exactly now + 3600000 ms (one
        // hour).
        assertEquals(SystemClock.elapsedRealtime() + 3600000, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void bootSchedulesNothingWhenTheLicenceIsNotActive() {
        store(STATE, "block");
        store(INTERVAL, "3600000");

        boot();

        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmsWithoutNetworkCountRetriesAndBlockPastTheMaximum() {
        store(STATE, "active");
        store(INTERVAL, "3600000");
        store(MAX_RETRIES, "2");
        noNetwork();
        boot();

        fireAlarm();
        assertEquals("1", LicenseStore.loadRetryCount());
        fireAlarm();
        assertEquals("2", LicenseStore.loadRetryCount());
        // The third failure exceeds the maximum of 2. It blocks the licence and resets the count
        // to "0".
        fireAlarm();

        assertEquals("iblock", LicenseStore.loadLicenseState());
        assertEquals("0", LicenseStore.loadRetryCount());
        // The verification count holds the ordinal of the blocked status as a string.
        assertEquals(String.valueOf(ScannerConfig.LicenseStatus.LicenseStatus_LicenseInternetBlocked.ordinal()),
                LicenseStore.readVerificationCount());
    }

    @Test
    public void withoutAStoredMaximumTheAlarmBlocksAfter24Retries() {
        store(STATE, "active");
        store(INTERVAL, "3600000");
        // With no maximum stored, 24 earlier failures plus this alarm's failure are enough to
        // block.
        LicenseStore.writeRetryCount("24");
        noNetwork();
        boot();

        fireAlarm();

        assertEquals("iblock", LicenseStore.loadLicenseState());
    }

    @Test
    public void alarmWithANetworkChecksTheActiveLicenceAndTheFailedPostChangesNothing() {
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask work waits in this executor until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        store(STATE, "active");
        store(INTERVAL, "3600000");
        boot();

        fireAlarm();
        // More than zero tasks shows that the alarm queued a check.
        assertTrue(background.runAll() > 0);
        // Delivers the task's result on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        // The failed post leaves the state "active" and writes no retry count.
        assertEquals("active", LicenseStore.loadLicenseState());
        assertEquals("", LicenseStore.loadRetryCount());
        assertEquals("", LicenseStore.readPref(app, "PNKkO6I4AFjSs00j+mW3EQ=="));
    }
}
