// Part of the stand-in for PictureSelector 2.x (not served on the support library): reads the Uris
// returned by the system picker into LocalMedia. Each file is copied into the app's cache so that a
// real path exists; images are cropped to the asked aspect ratio and compressed as asked.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

final class PickResult {

    /** Longest side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1920;

    /** Kept from the screen that opened the picker. */
    static Context sAppContext;

    private PickResult() {
    }

    /**
     * Unlike PictureSelector, whose obtainMultipleResult reads back the list its own gallery
     * screen put in the result intent, this stub builds the list from the Uris the system picker
     * returns. So copying, cropping and compressing all run when the result is read, on the thread
     * that calls obtainMultipleResult.
     */
    static List<LocalMedia> read(Intent data, PictureSelectionConfig config) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        int max = config.maxSelectNum > 0 ? config.maxSelectNum : Integer.MAX_VALUE;
        Context context = sAppContext;
        // Without a context kept by PictureSelector's constructor, the result is empty even when
        // the picker returned files.
        if (context == null) return result;
        File dir = PictureFileUtils.getCacheDir(context);
        long stamp = System.currentTimeMillis();
        // The limit is applied here by dropping picks past maxSelectNum, where the library's
        // gallery stops the user from selecting more.
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            LocalMedia media = copy(context, uris.get(i), new File(dir, stamp + "_" + i));
            if (media == null) continue;
            if (media.getMimeType().startsWith("image/")) {
                // Cropping here silently cuts the middle of the image to the ratio, with no screen
                // for the user, where the library opens its own crop screen.
                if (config.enableCrop) crop(media, config.aspectRatioX, config.aspectRatioY);
                if (config.isCompress) compress(media, config.minimumCompressSize);
            }
            result.add(media);
        }
        return result;
    }

    private static LocalMedia copy(Context context, Uri uri, File base) {
        ContentResolver resolver = context.getContentResolver();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) return null;
            out = new FileOutputStream(base);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } catch (IOException | RuntimeException e) {
            base.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
        String mime = mimeType(resolver, uri, base);
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File file = base;
        if (ext != null) {
            file = new File(base.getPath() + "." + ext);
            if (!base.renameTo(file)) file = base;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType(mime);
        return media;
    }

    /** The provider's type, else the type its first bytes show, else the type of the Uri's extension. */
    private static String mimeType(ContentResolver resolver, Uri uri, File copy) {
        String mime = null;
        try {
            mime = resolver.getType(uri);
        } catch (RuntimeException ignored) {
        }
        if (mime == null || "application/octet-stream".equals(mime)) mime = sniff(copy);
        if (mime == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (ext != null) mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        return mime == null ? "application/octet-stream" : mime;
    }

    private static String sniff(File file) {
        byte[] b = new byte[12];
        InputStream in = null;
        int n = 0;
        try {
            in = new FileInputStream(file);
            int r;
            while (n < b.length && (r = in.read(b, n, b.length - n)) > 0) n += r;
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
        if (n >= 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF) return "image/jpeg";
        if (n >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (n >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') return "image/gif";
        if (n >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        if (n >= 8 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') return "video/mp4";
        return null;
    }

    /** Cuts the middle of the image (the copy in the cache) to the ratio x:y. */
    private static void crop(LocalMedia media, int x, int y) {
        if (x <= 0 || y <= 0) return;
        Bitmap src = decode(media.getPath());
        if (src == null) return;
        int w = src.getWidth(), h = src.getHeight();
        int cw = w, ch = w * y / x;
        if (ch > h) {
            ch = h;
            cw = h * x / y;
        }
        if (cw == w && ch == h) return;
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        write(cut, media.getPath(), formatOf(media.getPath()), 100);
    }

    /** Images above the size in KB are scaled down and written as JPEG; smaller ones stay as they are. */
    private static void compress(LocalMedia media, int minimumKb) {
        File file = new File(media.getPath());
        String target = media.getPath();
        if (file.length() > minimumKb * 1024L) {
            Bitmap src = decode(media.getPath());
            if (src != null) {
                String out = media.getPath().replaceAll("\\.[^./]*$", "") + "_compress.jpg";
                if (write(src, out, Bitmap.CompressFormat.JPEG, 80)) target = out;
            }
        }
        media.setCompressPath(target);
        media.setCompressed(true);
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    private static Bitmap.CompressFormat formatOf(String path) {
        return path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    private static boolean write(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
