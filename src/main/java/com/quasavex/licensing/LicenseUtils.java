package com.quasavex.licensing;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;

import com.quasavex.ScannerConfig;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Contains general utility supporting licensing.
 */
public class LicenseUtils {
    private  static final String TAG = LicenseUtils.class.getSimpleName();
    private static String emptyString = "";


    protected static String decryptWithKey(String encryptedData){
        String returndata = null;

        try{
            if(encryptedData.equals(null) || encryptedData.equals("")){
                returndata = emptyString;
                return returndata;
            }

            SecretKeySpec skeySpec = null;
            String key = ScannerConfig.readKey();
            skeySpec = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            returndata = new String(cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))).trim();
        } catch(Exception e){
            e.printStackTrace();
        }
        return returndata;
    }


    public static void cancelAlarm(Context context, Class clazz) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, clazz);

        alarmIntent.setAction("packagename.ACTION");
         PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // cancel alarms from the alarmManager corresponding to this pendingIntent
        alarmManager.cancel(pendingIntent);
        // cancel pendingIntent explicitly
        pendingIntent.cancel();
    }


    public static void scheduleAlarm(Context context, Class clazz, Long delay) {
        //delay in milliseconds

        Intent gpsTrackerIntent = new Intent(context, clazz);
        gpsTrackerIntent.setAction("packagename.ACTION");

        //creating a pending intent using the intent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, gpsTrackerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
        }
     }


    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo mobileInfo  = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo  = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobileInfo != null && (mobileInfo.getState() == NetworkInfo.State.CONNECTED || mobileInfo.getState() == NetworkInfo.State.CONNECTING))
            {
                return true;
            }
            if (wifiInfo != null && (wifiInfo.getState() == NetworkInfo.State.CONNECTED || wifiInfo.getState() == NetworkInfo.State.CONNECTING))
            {
                return true;
            }
        }
        return false;
    }

    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID).toLowerCase();
    }




    public static String decrypt(String encryptedData){
        String returndata = null;
        try{
            if(encryptedData.equals(null) || encryptedData.equals("")){
                returndata = emptyString;
                return returndata;
            }

            SecretKeySpec skeySpec = null;
            String key = null;
            if (LicenseStore.androidId != null && !LicenseStore.androidId.isEmpty()) {
                key = ScannerConfig.readKey() + LicenseStore.androidId;
            } else {
                key = ScannerConfig.readKey();
            }
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.reset() ;
            byte[] k = sha.digest(key.getBytes("UTF-8"));
            skeySpec = new SecretKeySpec(k, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            returndata = new String(cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))).trim();
        } catch(Exception e){

            e.printStackTrace();

        }
        return returndata;
    }




    protected static String encryptLegacy(String data) {
        String encryptedData = null;

        try {
            if (data.equals(null) || data.equals("")) {
                encryptedData = emptyString;
                return encryptedData;
            }

            SecretKeySpec skeySpec = null;
            String key = null;

            key = ScannerConfig.readKey();
            skeySpec = new SecretKeySpec(key.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES");

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            encryptedData = new String(Base64.encode(cipher.doFinal(data.getBytes("UTF-8")), Base64.DEFAULT)).trim();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return encryptedData;
    }

    public static void initAndroidId(Context context) {
        LicenseStore.androidId = getAndroidId(context);
    }


    public static String encrypt(String data) {
        String encryptedData = null;
        try {
            if (data.equals(null) || data.equals("")) {
                encryptedData = emptyString;
                return encryptedData;
            }
            SecretKeySpec skeySpec = null;
            String key = null;
            if (LicenseStore.androidId != null && !LicenseStore.androidId.isEmpty()) {
                 key = ScannerConfig.readKey() + LicenseStore.androidId;
            } else {
                key = ScannerConfig.readKey();
            }
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.reset();
            byte[] k = sha.digest(key.getBytes("UTF-8"));
            skeySpec = new SecretKeySpec(k, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            encryptedData = new String(Base64.encode(cipher.doFinal(data.getBytes("UTF-8")), Base64.DEFAULT)).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }
}
