/*
 * Copies a downloaded response stream into a file, acting as a one-argument Kotlin function. It
 * records the file's absolute path under its key in a map shared by one batch, then counts down
 * the batch latch. Whichever download sees the latch reach zero passes the whole map to the
 * listener, so the latch must start at the batch's download count. Checked exceptions leave invoke
 * unchanged through rethrow.
 */
package com.applovin.mediation.utils;

import com.applovin.mediation.OTAdsManager;
import com.applovin.mediation.listener.IOTSimpleListener;

import kotlin.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 下载回调,将响应流写入文件
 * */
public final class DownloadCallback extends Lambda<Unit> implements Function1<InputStream, Unit> {
    /**
     * The savedPaths map is shared by every download in one batch; the latch, file and key belong
     * to this download.
     */
    public final File file;
    public final Map<String, String> savedPaths;
    public final String key;
    public final CountDownLatch latch;
    public final IOTSimpleListener<Map<String, String>> listener;

    public DownloadCallback(File file, Map<String, String> savedPaths, String key, CountDownLatch latch, IOTSimpleListener<Map<String, String>> listener) {
        // Arity 1 matches the Function1 this class implements.
        super(1);
        this.file = file;
        this.savedPaths = savedPaths;
        this.key = key;
        this.latch = latch;
        this.listener = listener;
    }

    @Override
    public final Unit invoke(InputStream response) {
        try {
            Intrinsics.checkNotNullParameter(response, "response");
            // read returns -1 at the end of the stream, which ends the copy loop.
            final byte[] buffer = new byte[4096]; // 定义文件读取缓冲区大小
            final FileOutputStream outputStream = new FileOutputStream(file);
            int bytesRead;
            try {
                // 读取字节并写入输出流
                while ((bytesRead = response.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush(); // 刷新输出流
            } finally {
                // Closed on a failed read or write too; the caller closes the response.
                outputStream.close();
            }
            final String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
            // Only reached after a full write, so a failed download records no path and never
            // counts down, and that batch's listener is then not called.
            savedPaths.put(key, absolutePath);
            latch.countDown();

            response.close();

            // With a latch of 3, the third finished download sees a count of 0 and passes all
            // three paths.
            if (latch.getCount() == 0L && !savedPaths.isEmpty()) {
                listener.onCallback(savedPaths);
                OTAdsManager.INSTANCE.logDebug(Intrinsics.stringPlus("downOTFile.onCallback2>>", savedPaths.size()));
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Lets a checked IOException escape invoke, which cannot declare it.
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown as is and the
        // declared return value is never produced.
        throw (T) thrown;
    }
}
