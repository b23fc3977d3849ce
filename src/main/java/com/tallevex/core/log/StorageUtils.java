/*
 * Returns the absolute path of the app's external Downloads folder, taken from the SDK context. It
 * returns an empty string when external storage is not mounted or the folder is unavailable.
 */
package com.tallevex.core.log;

import android.os.Environment;

import java.io.File;

import holder.SdkHolder;

public final class StorageUtils {
    public static String getDownloadDir() {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return "";
        }
        File externalFilesDir = SdkHolder.bridge.getSDKContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir != null) {
            return externalFilesDir.getAbsolutePath();
        }
        return "";
    }
}
