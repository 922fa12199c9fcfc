/*
 * Runs one tiny-data write under two locks: the shared TinyDataManager.sLock monitor for threads
 * in this process, and an exclusive file lock on tiny_data.lock in the app's files directory for
 * other processes. The request is handed to TinyDataManager.writeRequest only while both are held,
 * and failures are logged rather than rethrown.
 */
package com.xiaomi.tinydata;

import android.content.Context;

import com.xiaomi.common.util.logger.Logger;
import com.xiaomi.core.FileUtils2;
import com.xiaomi.core.TinyDataRequest;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

final class LockedWriteTask implements Runnable {
    private Context context;
    private TinyDataRequest request;

    LockedWriteTask(Context context, TinyDataRequest tinyDataRequest) {
        this.context = context;
        this.request = tinyDataRequest;
    }

    @Override
    public final void run() {
        // The monitor is needed because FileLock.lock() throws OverlappingFileLockException when
        // another thread of this same process already holds the lock.
        synchronized (TinyDataManager.sLock) {
            FileLock lock = null;
            RandomAccessFile randomAccessFile = null;
            try {
                File file = new File(this.context.getFilesDir(), "tiny_data.lock");
                FileUtils2.prepareFile(file);
                randomAccessFile = new RandomAccessFile(file, "rw");
                // the file lock keeps other processes from writing at the same time
                lock = randomAccessFile.getChannel().lock();
                TinyDataManager.writeRequest(this.context, this.request);
            } catch (Exception e) {
                Logger.logThrowable(e);
            } finally {
                // The lock stays null if opening or locking the file failed, so release only a
                // lock that was actually taken.
                if (lock != null && lock.isValid()) {
                    try {
                        lock.release();
                    } catch (IOException e) {
                        Logger.logThrowable(e);
                    }
                }
                FileUtils2.closeQuietly(randomAccessFile);
            }
        }
    }
}
