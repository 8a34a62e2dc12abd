/*
 * Produces a device identifier string. getDeviceId prefers the Android ID from system settings.
 * When that yields null, an empty string or one excluded fixed value, it falls back to
 * getPseudoDeviceId. That method builds a UUID from build-property digits and the serial, or uses
 * the installation ID kept by InstallationId. Lookup failures are logged through Logger rather
 * than thrown.
 */
package com.meta.android.sdk.analytics.mix.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtils {


    public static String getAndroidId(Context context) {
        String androidId = null;

        try {
            // The settings key is stored Base64-encoded and decoded at run time before the lookup.
            androidId = Settings.System.getString(context.getContentResolver(), Base64Utils.decodeBase64("YW5kcm9pZF9pZA=="));
        } catch (Exception e) {
            Logger.logDebug(new Object[]{Base64Utils.decodeBase64("Z2V0QW5kcm9pZElk"), e});
        }

        // Null, empty, and this one fixed value all count as no usable ID, so the caller gets null
        // and getDeviceId switches to the fallback.
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            return androidId;
        } else {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        String deviceId = getAndroidId(context);
        if (deviceId == null) {
            deviceId = getPseudoDeviceId(context);
        }

        return deviceId;
    }


    public static String getPseudoDeviceId(Context context) {
        try {
            // String concatenation runs left to right, so each length is appended as one digit
            // rather than summed. A field of length 7 adds "7", and one of length 12 adds "2". The
            // result is "35" followed by 13 digits, 15 characters in all.
            String deviceId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                    Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                    Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 +
                    Build.TYPE.length() % 10 + Build.USER.length() % 10;

            try {
                // Read reflectively, so if the lookup fails, or gives the "unknown" that current
                // releases give apps, the installation ID supplies the second UUID half.
                String serial = Build.class.getField("SERIAL").get(null).toString();
                if (Build.UNKNOWN.equals(serial)) {
                    serial = InstallationId.getInstallationId(context);
                }
                // The UUID's high half comes from the digit string's hash and its low half from
                // the serial's hash, each an int widened to long. The same inputs therefore always
                // give the same UUID.
                return new UUID(deviceId.hashCode(), serial.hashCode()).toString();
            } catch (Exception e) {
                Logger.logDebug(new Object[]{"getUniqueId", e});
                // If reading the serial throws, the installation ID takes its place in the low
                // half.
                String serial = InstallationId.getInstallationId(context);
                return new UUID(deviceId.hashCode(), serial.hashCode()).toString();
            }
        } catch (Exception e) {
            // Reached if building the digits throws, or if the inner fallback's InstallationId
            // call throws. It returns the installation ID itself rather than a UUID built from it.
            Logger.logDebug(new Object[]{"getUniqueId", e});
            return InstallationId.getInstallationId(context);
        }
    }
}
