package com.quasavex.licensing;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseStore {

    protected static String prefsName ;

    static {
        prefsName = LicenseUtils.decryptWithKey("bhX7usDm93Z40f2dT0OgUw==");
    }

    protected static String blank = "";
    protected static String licenseKey = null;
    protected static String customerUid = null;
    protected static String licenseTokenId = null;
    protected static String macId = null;
    protected static String deviceId = null;
    protected static String verificationCount;

    protected static String lastCheckTime = null;
    protected static String androidId = null;
    static int status;

    protected static String readPref(Context context,  String key) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, 0);
        String returnValue = settings.getString(key,"");
        return returnValue;
    }

    protected static boolean writePref(Context context , String value, String key_ref) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString(key_ref, value);
        return edit.commit();
    }

    protected static String wrapVerifyJson(String encrypted) {
        return ("{\"verifyuserlicense\": \"" + encrypted + "\"}").trim();
    }

    //---------------------------------------------------------------------------
// prepare the http request content
//---------------------------------------------------------------------------
    protected static String buildVerifyRequest(String verificationtype) {
        String request = "{}";
        deviceId = readDeviceId();
        customerUid = readCustomerUid();
        macId = readMacId();
        licenseTokenId = readLicenseTokenId();
        licenseKey = readLicenseKey();
        String verCount = getVerCount();
        try {
            JSONObject agentDetail = new JSONObject();
            agentDetail.put("licensekey", licenseKey);
            agentDetail.put("licensetokenid", licenseTokenId);
            agentDetail.put("customeruid", customerUid);
            agentDetail.put("deviceid", deviceId);
            agentDetail.put("macid", macId);
            agentDetail.put("verificationtype", verificationtype);
            agentDetail.put("verificationcount", verCount);
            JSONObject verifyLicense = new JSONObject();
            verifyLicense.put("verifylicense", agentDetail);
            String enc = URLEncoder.encode(
                    LicenseUtils.encryptLegacy(verifyLicense.toString()), "UTF-8");
            request = wrapVerifyJson(enc);
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }

        return request;
    }

    public static void setStatus(int stat) {
        status = stat;
    }

    public static int getStatus() {
        return status;
    }


    protected static String readLicenseKey() {
        licenseKey = LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "0Lh+HX0hj1S09OBRH2AChW=="));
        return licenseKey;
    }
    protected static String readLicenseTokenId() {
        licenseTokenId = LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "3+rwfpihXSyGta3UvGOtdw=="));
        return licenseTokenId;
    }

    protected static String readCustomerUid() {
        customerUid = LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "UE3OaIsvwfP3vPLnFdlMjg=="));
        return customerUid;
    }

    public static String readDeviceId(){
        deviceId = LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "QllqDeRL/ENq39v5C3Shgg=="));
        return deviceId;
    }
    public static String readMacId(){
        macId = LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "WYNV2FtP1Nw+BrQJYvMOcQ=="));
        return macId;
    }

    public static String readVerificationCount(){
        verificationCount = LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "uQw68KNj72PAWF+W/VcpBA=="));

        return verificationCount;
    }

    public static void writeVerificationCount(String vercount){
        writePref(AppContextHolder.getContext(), LicenseUtils.encrypt(vercount), "uQw68KNj72PAWF+W/VcpBA==");
        verificationCount = vercount;
        setStatus(Integer.parseInt(vercount));
    }
    public static void writeLastCheckTime(String lasttime){
        writePref(AppContextHolder.getContext(),  LicenseUtils.encrypt(lasttime), "PNKkO6I4AFjSs00j+mW3EQ==");
        lastCheckTime = lasttime;
    }
    public static void writeVerCount(String vcount){
        writePref(AppContextHolder.getContext(),  LicenseUtils.encrypt(vcount), "aVL0Zrx4UfXIhGwhrUWp0g==");
    }
    public static void writeRetryCount(String vcount){
        writePref(AppContextHolder.getContext(),  LicenseUtils.encrypt(vcount), "0TAOzpTZbSrX7qP6B8OIlg==");
    }
    public static void saveLicenseState(String vcount){
        writePref(AppContextHolder.getContext(),  LicenseUtils.encrypt(vcount), "phd7Ts8pTwY6HlV5mrb/gw==");
    }

    public static String getVerCount() {
        return LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "aVL0Zrx4UfXIhGwhrUWp0g=="));
    }

    public static String loadRetryCount() {
        return LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "0TAOzpTZbSrX7qP6B8OIlg=="));
    }
    public static String loadMaxRetries() {
        return LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "PkXxsOZ9jT2tJMvTORwEdQ=="));
    }
    public static String loadLicenseState() {
        return LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "phd7Ts8pTwY6HlV5mrb/gw=="));
    }
    public static String loadAlarmInterval() {
        return LicenseUtils.decrypt(readPref(AppContextHolder.getContext(), "is4O8UurB1PfqZoeyweW9w=="));
    }
}
