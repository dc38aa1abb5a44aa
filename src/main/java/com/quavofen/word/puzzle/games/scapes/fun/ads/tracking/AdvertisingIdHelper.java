/*
 * Derives a device identifier by trying the Google advertising ID first, then a SHA-1 of the
 * Android ID, then a SHA-1 of build properties. It stores the result in SharedPreferences under
 * "device_id", with a prefix A, B or C showing which source won, or "D" when the background task
 * could not start. initDeviceId recomputes and overwrites the value on a plain thread each time it
 * runs. getDeviceId returns the stored value and, when none exists, computes it on an AsyncTask
 * whose callback saves it. All lookups run off the main thread because the advertising ID call
 * blocks.
 */
package com.quavofen.word.puzzle.games.scapes.fun.ads.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.quavofen.word.puzzle.games.scapes.fun.e.j.AdLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdvertisingIdHelper {

    /**
     * Receives the prefixed ID; fetchDeviceId calls it from onPostExecute on the main thread, or
     * directly with "D" when starting the task fails.
     */
    private interface DeviceIdCallback {
        void onResult(String result);
    }

    /**
     * 获取Android的广告ID(Advertising Id)，获取失败时返回null
     */
    private static String getAdvertisingId(Context context) {
        try {
            // Any exception from the lookup is printed and yields null, as does an empty ID, so
            // callers fall through to the Android ID.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            String id = adInfo.getId();
            if (id == null || "".equals(id)) {
                return null;
            }
            return id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the stored ID first. When none is stored, it starts fetchDeviceId and returns null at
     * once, so the saved result is visible only to a later call.
     */
    public static String getDeviceId(final Context context) {
        String deviceId = getStoredDeviceId(context);
        if (deviceId != null) {
            return deviceId;
        }

        fetchDeviceId(context, new DeviceIdCallback() {
            @Override
            public void onResult(String result) {
                saveDeviceId(context, result);
            }
        });
        return deviceId;
    }

    /**
     * 获取Android ID(ANDROID_ID)的SHA-1值，无效时返回null
     */
    private static String getAndroidId(Context context) {
        try {
            String androidID = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Null, empty and the listed constant are treated as unusable and return null; a
            // usable ID is returned as its 40-character uppercase SHA-1 hex, not raw.
            if (androidID == null
                    || "9774d56d682e549c".equals(androidID)
                    || "".equals(androidID)) {
                return null;
            }
            return sha1Hex(androidID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getStoredDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("widget_base_utils_lib", Context.MODE_PRIVATE);
        return sharedPreferences.getString("device_id", null);

    }


    /**
     * 在后台执行获取设备ID并保存的操作
     *
     * @param context 应用程序的上下文
     */
    public static void initDeviceId(final Context context) {
        // Unlike getDeviceId, this ignores any stored value and overwrites it; the try guards only
        // thread creation and start, not the work inside run.
        try {
            // 启动一个新线程来避免阻塞主线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 获取广告ID，并处理结果
                    String deviceId = getAdvertisingId(context);
                    // 打印设备信息
                    AdLog.info("设备名称：" + Build.MODEL);
                    AdLog.info("设备广告ID：" + deviceId);

                    // Saved as fetchDeviceId gives it: "A" and the advertising id without dashes,
                    // else "B" or "C" for the fallbacks.
                    if (deviceId != null) {
                        // 如果成功获取到广告ID，则保存它
                        saveDeviceId(context, "A" + deviceId.replaceAll("-", ""));
                    } else {
                        // 如果广告ID为空，则尝试获取Android ID
                        String androidId = getAndroidId(context);
                        AdLog.info("Android ID：" + androidId);
                        if (androidId != null) {
                            // 如果成功获取到Android ID，则保存它
                            saveDeviceId(context, "B" + androidId);
                        } else {
                            // 如果Android ID也为空，则尝试获取构建指纹
                            String fingerprint = getBuildFingerprint();
                            saveDeviceId(context, "C" + fingerprint);
                        }
                    }
                }
            }).start(); // 启动线程
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过拼接设备的硬件信息和固件信息，生成一个标识符
     *
     * @return 标识符字符串
     */
    private static String getBuildFingerprint() {
        String buildInfo = "";
        try {
            // Thirteen build fields are hashed first. SERIAL and FINGERPRINT are then appended to
            // that hex string, and the whole is hashed again below, so a successful result is 40
            // hex characters.
            buildInfo = sha1Hex(Build.BRAND +
                    Build.BOARD +
                    Build.DEVICE +
                    Build.DISPLAY +
                    Build.MANUFACTURER +
                    Build.HARDWARE +
                    Build.MODEL +
                    Build.ID +
                    Build.PRODUCT +
                    Build.ID +
                    Build.VERSION.INCREMENTAL +
                    Build.VERSION.RELEASE +
                    Build.VERSION.SDK_INT) +
                    Build.SERIAL +
                    Build.FINGERPRINT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1Hex(buildInfo);
    }


    public static void fetchDeviceId(final Context context, final DeviceIdCallback callback) {
        try {
            // doInBackground does the blocking lookups on a worker thread, and onPostExecute hands
            // the result to the callback on the main thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    // 尝试获取广告ID
                    String deviceId = getAdvertisingId(context);
                    if (deviceId != null) {
                        // 如果成功获取到广告ID，返回'A'加上去除'-'后的广告ID
                        return "A" + deviceId.replaceAll("-", "");
                    }
                    // 尝试获取Android ID
                    deviceId = getAndroidId(context);
                    if (deviceId != null) {
                        // 如果成功获取到Android ID，返回'B'加上Android ID
                        return "B" + deviceId;
                    }
                    // 如果前两种方式都未能获取到设备ID，返回'C'加上构建指纹
                    return "C" + getBuildFingerprint();
                }

                @Override
                protected void onPostExecute(String result) {
                    // 调用回调方法处理获取到的设备ID
                    callback.onResult(result);
                }
            }.execute();
        } catch (Exception e) {
            // Exceptions and ExceptionInInitializerError report "D" to the callback; a
            // NoClassDefFoundError is only printed, and the callback is not called.
            e.printStackTrace();
            // 如果发生异常，调用回调方法并传递"D"
            callback.onResult("D");
        } catch (ExceptionInInitializerError e) {
            callback.onResult("D");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    private static void saveDeviceId(Context context, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("widget_base_utils_lib", Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk asynchronously; since both initDeviceId
        // and getDeviceId write here, the last apply wins.
        sharedPreferences.edit().putString("device_id", deviceId).apply();
    }

    /**
     * 将字符串进行SHA-1哈希运算，并返回十六进制字符串
     *
     * @param text 需要进行哈希运算的文本
     * @return SHA-1哈希值的十六进制字符串
     */
    private static String sha1Hex(String text) {
        MessageDigest md = null;
        try {
            // 获取SHA-1消息摘要实例
            md = MessageDigest.getInstance("SHA-1");

            // 对文本进行哈希运算
            byte[] bytes = md.digest(text.getBytes("UTF-8"));

            // 将字节转换为十六进制字符串
            StringBuilder builder = new StringBuilder();
            // Each of the 20 digest bytes becomes two uppercase hex digits; negative bytes are
            // formatted unsigned, so 0x0A gives "0A" and -1 gives "FF".
            for (byte b : bytes) {
                builder.append(String.format("%02X", b));
            }
            return builder.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 or SHA-1 is unavailable; callers then get an empty string
        // instead of a hash.
        return "";
    }

}
