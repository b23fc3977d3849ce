/*
 * Builds dated log file paths under the app's external Downloads folder and formats epoch seconds
 * as date text. A single instance is created lazily, under synchronization, through
 * LogFileFactory.
 */
package com.tallevex.core.log;

import kotlin.Lazy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import util.FileUtils;

public final class LogFileWriter {

    public static final class LogFileLock {
    }

    public static final LogFileLock lock = new LogFileLock();
    /**
     * SYNCHRONIZED mode makes concurrent first accesses share one instance.
     */
    public static final Lazy<LogFileWriter> lazyInstance = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, LogFileFactory.instance);

    public LogFileWriter() {
        formatDate(System.currentTimeMillis() / 1000);
    }

    public final String getLogFilePath() {
        // The name is the yyyyMMdd date of the current second, wrapped on both sides in the
        // character with code 8206, followed by .txt, so each local day gets its own file.
        String h = Intrinsics.stringPlus(formatTime(System.currentTimeMillis() / 1000, "yyyyMMdd"), ".txt");
        String dir = StorageUtils.getDownloadDir();
        // With no download directory there is no log file; an empty path makes the write fail.
        if (dir.isEmpty()) return dir;
        // Final layout: downloads dir, then game_sdk_log, then the dated name.
        String path = dir + File.separator + "game_sdk_log" + File.separator + h;
        FileUtils.prepareFile(path);
        return path;
    }

    public final String formatTime(long j, String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str, Locale.US);
        StringBuilder sb = new StringBuilder();
        sb.append((char) 8206);
        // j is in seconds and is scaled to milliseconds for Date.
        sb.append(simpleDateFormat.format(new Date(j * 1000)));
        sb.append((char) 8206);
        return sb.toString();
    }

    public final String formatDate(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String format = simpleDateFormat.format(new Date(j * 1000));
        Intrinsics.checkNotNullExpressionValue(format, "millis2String(time * 1000L, format)");
        return format;
    }
}
