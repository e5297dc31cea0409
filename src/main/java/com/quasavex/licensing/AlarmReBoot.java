package com.quasavex.licensing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Reschedules the license check alarm after the device restarts.

public class AlarmReBoot extends BroadcastReceiver 
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppContextHolder.getInstance().setContext(context);
        LicenseUtils.initAndroidId(context);
        if(LicenseStore.loadLicenseState().equalsIgnoreCase("active")) {
            LicenseUtils.scheduleAlarm(context, AlarmReceiver.class,  Long.valueOf(LicenseStore.loadAlarmInterval()));
        }
    }
}
