/*
 * Resolves device identifiers (Android ID, IMEI and a combined device id) and persists them so
 * repeated calls return the same value. Each lookup reads preferences first, then a private file
 * named ConfigUtils.getVestId() plus the key, and copies a file-only hit back into preferences.
 * When nothing is stored, the value comes from the system, OAID or Android ID sources, with a
 * random UUID as the last resort, and is written to both stores. saveIdToSpAndFile skips the write
 * when the key, the value or the vest id is empty, so until getVestId is non-empty every lookup
 * queries the system again.
 */
package com.common.theone.utils.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.constants.SPConstants;
import com.common.theone.utils.ConfigUtils;
import com.common.theone.utils.cache.ACacheUtil;
import com.common.theone.utils.data.PreferencesUtils;
import com.common.theone.utils.log.LogUtils;
import com.common.theone.utils.string.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class DeviceUtil {
    /**
     * Returns the value stored under MIIT_ANDID when there is one, otherwise
     * Settings.Secure.ANDROID_ID. When that is null or empty, isSaved true stores and returns a
     * random UUID, so later calls get the same UUID back, while isSaved false returns null.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context, boolean isSaved) {
        // The stored value is read twice, once by the check and again for the return.
        if (getSpAndSpId(SPConstants.MIIT_ANDID)) {
            return getUniqueFromSpAndFile(SPConstants.MIIT_ANDID);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            LogUtils.d("getIMEI", "ANDROID_ID获取成功   " + androidId);
            saveIdToSpAndFile(SPConstants.MIIT_ANDID, androidId);
            return androidId;
        } else if (isSaved) {
            androidId = String.valueOf(UUID.randomUUID());
            saveIdToSpAndFile(SPConstants.MIIT_ANDID, androidId);
            LogUtils.e("getIMEI", " 随机码 获取成功   " + androidId);
            return androidId;
        }
        return null;
    }

    /**
     * 得到全局唯一UUID
     */
    public static String getUdid() {
        String cache = getUserUdid();
        // When the combined id equals the literal compared here, the Android ID from
        // ConfigUtils.getAndroidId(true) is returned instead.
        if (TextUtils.equals(cache, "00000000-0000-0000-0000-000000000000")) {
            return ConfigUtils.getAndroidId(true);
        } else {
            return cache;
        }
    }

    /**
     * 得到全局唯一UUID
     */
    public static String getUserUdid() {
        // The ACacheUtil "device_id" value overrides every other source and is copied into the
        // MIIT_UDID store on each call where it is present.
        String cache = ACacheUtil.getKeyValue("device_id");
        if (!StringUtils.isEmpty(cache)) {
            saveIdToSpAndFile(SPConstants.MIIT_UDID, cache);
            return cache;
        }
        if (getSpAndSpId(SPConstants.MIIT_UDID)) {
            return getUniqueFromSpAndFile(SPConstants.MIIT_UDID);
        }
        // Exactly one of two sources is tried here: the IMEI when DDMHSystemUtil.gteAndroidQ() is
        // false, and the OAID from ConfigUtils otherwise.
        if (!DDMHSystemUtil.gteAndroidQ()) {
            if (!TextUtils.isEmpty(getImei(TheoneSDKApplication.getContext()))) {
                // getImei is called up to three times, but after the first call it reads the
                // stored MIIT_IMEI value rather than asking TelephonyManager again.
                saveIdToSpAndFile(SPConstants.MIIT_UDID, getImei(TheoneSDKApplication.getContext()));
                return getImei(TheoneSDKApplication.getContext());
            }
        } else {
            if (!TextUtils.isEmpty(ConfigUtils.getMiitOaid())) {
                saveIdToSpAndFile(SPConstants.MIIT_UDID, ConfigUtils.getMiitOaid());
                return ConfigUtils.getMiitOaid();
            }
        }
        // This is reached when the earlier sources gave nothing; the value passed through is
        // whatever ConfigUtils.getAndroidId(true) returns.
        if (!TextUtils.isEmpty(ConfigUtils.getAndroidId(true))) {
            saveIdToSpAndFile(SPConstants.MIIT_UDID, ConfigUtils.getAndroidId(true));
            return ConfigUtils.getAndroidId(true);
        }

        // This is the last resort, and once it has been persisted the MIIT_UDID check above
        // returns it on later calls.
        String udid = String.valueOf(UUID.randomUUID());
        saveIdToSpAndFile(SPConstants.MIIT_UDID, udid);
        LogUtils.e("getIMEI", " 随机码 获取成功   " + udid);
        return udid;
    }

    /**
     * Returns true exactly when getUniqueFromSpAndFile finds a non-empty value for the key.
     */
    public static boolean getSpAndSpId(String fileName) {
        if (TextUtils.isEmpty(getUniqueFromSpAndFile(fileName))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the stored MIIT_IMEI value, or asks TelephonyManager only when READ_PHONE_STATE is
     * granted. The result is never null: it falls back to an empty string.
     */
    public static String getImei(Context context) {
        String device_id = "";
        try {
            device_id = getUniqueFromSpAndFile(SPConstants.MIIT_IMEI);
            if (TextUtils.isEmpty(device_id)) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (null != tm) {
                        device_id = tm.getDeviceId();
                    }
                }
                // The save is attempted even when device_id is empty or null, but
                // saveIdToSpAndFile drops such values, so a later call queries the system again.
                saveIdToSpAndFile(SPConstants.MIIT_IMEI, device_id);
            }
        } catch (Exception e) {
        }
        if (device_id == null)
            device_id = "";
        return device_id;
    }

    private boolean hasUniqueId(String fileName) {
        if (TextUtils.isEmpty(getUniqueFromSpAndFile(fileName))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Example: if preferences lack the key and the file vestId+key holds "abc", then "abc" is
     * copied into preferences and returned, and the next call is served from preferences.
     */
    public static String getUniqueFromSpAndFile(String fileName) {
        try {
            if (!TextUtils.isEmpty(PreferencesUtils.getString(fileName))) {
                return PreferencesUtils.getString(fileName);
            } else if (!TextUtils.isEmpty(loadDataFromFile(TheoneSDKApplication.getContext(), ConfigUtils.getVestId()
                    + fileName))) {
                // The file is read three times in this branch: once for the check, once to copy
                // and once to return.
                PreferencesUtils.putString(fileName, loadDataFromFile(TheoneSDKApplication.getContext(),
                        ConfigUtils.getVestId() + fileName));
                return loadDataFromFile(TheoneSDKApplication.getContext(), ConfigUtils.getVestId() + fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means "not stored" to every caller here, whether it comes from a miss or
        // from a caught exception.
        return "";
    }

    public static void saveIdToSpAndFile(String fileName, String id) {
        // All three values must be non-empty, so the preference store and the file are either both
        // written or both left alone.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(ConfigUtils.getVestId())) {
            PreferencesUtils.putString(fileName, id);
            saveDataToFile(TheoneSDKApplication.getContext(), ConfigUtils.getVestId()
                    + fileName, id);
        }
    }
    /****************** 其他辅助方法 ******************/

    /**
     * 保存
     *
     * @param context  上下文
     * @param filename 文件名
     * @param data     需要存储的内容
     */
    public static void saveDataToFile(Context context, String filename, String data) {
        BufferedWriter writer = null;
        try {
            // MODE_PRIVATE replaces any previous content, so the file always holds only the latest
            // id.
            FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the writer flushes the buffered data; a failed write therefore may leave the
            // file empty or partial.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取
     *
     * @param context  上下文
     * @param filename 文件名
     * @return 返回读取的内容
     */
    public static String loadDataFromFile(Context context, String filename) {
        FileInputStream in;
        BufferedReader reader = null;
        // Lines are appended without separators, so a multi-line file comes back joined into one
        // line.
        StringBuilder data = new StringBuilder();
        try {
            in = context.openFileInput(filename);
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data.toString();
    }
}
