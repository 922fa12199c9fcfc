// Stand-in for the Xiaomi SDK internals (not served for this build): only the members this project calls.
package com.xiaomi.tinydata;

import android.content.Context;

import com.xiaomi.core.TinyDataRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stores tiny data records: each request is a line "category<TAB>data" appended to
 * files/tiny_data.data. LockedWriteTask holds sLock and the file lock around writeRequest.
 */
public class TinyDataManager {

    static final Object sLock = new Object();

    static void writeRequest(Context context, TinyDataRequest request) throws IOException {
        File file = new File(context.getFilesDir(), "tiny_data.data");
        try (OutputStream os = new FileOutputStream(file, true)) {
            String line = request.getCategory() + "\t" + request.getData() + "\n";
            os.write(line.getBytes(StandardCharsets.UTF_8));
        }
    }

}
