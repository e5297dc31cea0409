package com.quasavex.licensing;

import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseCheckTask extends AsyncTask<Void, Void, Integer> {
      int status = -1;
      public Callback callback = null;

    public interface Callback {
          void onResult(Integer result);
      }

    LicenseCheckTask(){}
    public LicenseCheckTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            String request = LicenseStore.buildVerifyRequest("Validate");
            String response = LicenseConnection.post(LicenseUtils.decryptWithKey("XucfQdlRRbAxWPDu4abJQDWCUwlQt0QO8nHtdqQKZzbtsrN8JF3MWUjfEvhlVWW2PW8EsCTlEKD79TYePv1D+Q=="), 
        		    request);

            LicenseStore.writeLastCheckTime(new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date()));
            if(response.equalsIgnoreCase(null) || response.equalsIgnoreCase("")){
                return status;
            }
            String newresponse = LicenseUtils.decryptWithKey(response);
            JSONObject res = new JSONObject(newresponse);
            status = res.getInt("status");
            if(status ==0 || status == 2) {
                return status;
            }
        } catch (JSONException je) {
            je.printStackTrace();
            return status;
        } catch (Exception e) {
            e.printStackTrace();
            return status;
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer result) {
       handleResult(result);
    }


    protected void handleResult(Integer result) {
        if(status !=-1) {

            if (status == 0) {
                LicenseStore.saveLicenseState("block");
                LicenseStore.writeRetryCount("0");
            } else if (status == 1) {
                LicenseStore.saveLicenseState("active");
                LicenseStore.writeRetryCount("0");
                int valid = Integer.parseInt(LicenseStore.getVerCount());
                if(valid == 1) {
                    valid++;
                    LicenseStore.writeVerCount(""+valid);
                }
                //does not delete the alarm

            } else if (status == 2) {
                LicenseStore.saveLicenseState("block");
                LicenseStore.writeRetryCount("0");
            }
        }
        callback.onResult(result);
    }


}
