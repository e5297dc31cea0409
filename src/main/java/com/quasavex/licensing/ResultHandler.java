package com.quasavex.licensing;

import com.quasavex.ScannerConfig;

class ResultHandler implements LicenseCheckTask.Callback {

    final AlarmReceiver receiver;
    ResultHandler(AlarmReceiver receiver) {
            this.receiver = receiver;
        }

    @Override
    public void onResult(Integer status) {
        if (status == 0 ) {
            LicenseUtils.cancelAlarm(receiver.context, AlarmReceiver.class);
            LicenseStore.writeVerificationCount(ScannerConfig.LicenseStatus.LicenseStatus_LicenseInvalid.ordinal() +"");
            ScannerConfig.notifyStatus(ScannerConfig.LicenseStatus.LicenseStatus_LicenseInvalid);
        } else if(status == 1) {
            LicenseStore.writeVerificationCount(ScannerConfig.LicenseStatus.LicenseStatus_LicenseValid.ordinal() +"");
            ScannerConfig.notifyStatus(ScannerConfig.LicenseStatus.LicenseStatus_LicenseValid);

        } else if(status == 2) {
            LicenseUtils.cancelAlarm(receiver.context, AlarmReceiver.class);
            LicenseStore.writeVerificationCount(ScannerConfig.LicenseStatus.LicenseStatus_LicenseBlocked.ordinal() + "");
            ScannerConfig.notifyStatus(ScannerConfig.LicenseStatus.LicenseStatus_LicenseBlocked);
        } else if (status == -1){
            //errors
        }
    }
}
