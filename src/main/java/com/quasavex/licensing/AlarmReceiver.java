package com.quasavex.licensing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasavex.ScannerConfig;

public class AlarmReceiver extends BroadcastReceiver 
{
    static int recieveCount = 0;
    // This BroadcastReceiver is triggered when the previously
    // scheduled alarm is received.
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        AppContextHolder.getInstance().setContext(context);
        LicenseUtils.initAndroidId(context);
        recieveCount++;
        LicenseStore.readVerificationCount();
        LicenseStore.getStatus();
        checkLicense();
        LicenseUtils.scheduleAlarm(AppContextHolder.getContext(),  AlarmReceiver.class, Long.valueOf(LicenseStore.loadAlarmInterval()));
    }


    public void checkLicense() {
        if(LicenseUtils.isNetworkAvailable(context)) {
            if(LicenseStore.loadLicenseState().equalsIgnoreCase("active")) {
                LicenseCheckTask task = new LicenseCheckTask(new ResultHandler(this));
                task.execute();
            }

        } else {
            String strRetry = LicenseStore.loadRetryCount();
            int retry = (strRetry == null || strRetry.isEmpty()) ? 0 : Integer.parseInt(strRetry);
            String strMaxtries = LicenseStore.loadMaxRetries();
            int maxtries = (strMaxtries == null || strMaxtries.isEmpty()) ? 24 : Integer.parseInt(strMaxtries);
            if(retry < maxtries) {
                retry++;
                LicenseStore.writeRetryCount(retry+"");
            } else {
                LicenseUtils.cancelAlarm(context, AlarmReceiver.class);
                LicenseStore.saveLicenseState("iblock");
                LicenseStore.writeRetryCount("0");
                LicenseStore.writeVerificationCount(ScannerConfig.LicenseStatus.LicenseStatus_LicenseInternetBlocked.ordinal() + "");
                ScannerConfig.notifyStatus(ScannerConfig.LicenseStatus.LicenseStatus_LicenseInternetBlocked);

            }
        }
    }
}
