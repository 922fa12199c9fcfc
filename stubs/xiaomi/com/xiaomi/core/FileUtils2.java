// Stand-in for the Xiaomi SDK internals (not served for this build): only the members this project calls.
package com.xiaomi.core;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils2 {

    /**
     * Makes the file and its folders if they do not exist yet.
     */
    public static void prepareFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("cannot create " + parent);
        }
        if (!file.exists() && !file.createNewFile() && !file.exists()) {
            throw new IOException("cannot create " + file);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
