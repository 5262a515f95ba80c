// Stand-in for the OAID device-identifier library (not served); see the class comment and README.
package com.pudding.phone;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device identifier (OAID) library, which is not served and needs a device's
 * vendor service. register has no service to register with; getSynOAID answers this install's
 * identifier, made once and kept in the app's preferences.
 */
public class DeviceUtil {

    public static void register(Application application) {
    }

    public static String getSynOAID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device_oaid", Context.MODE_PRIVATE);
        String oaid = preferences.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            preferences.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }

}
