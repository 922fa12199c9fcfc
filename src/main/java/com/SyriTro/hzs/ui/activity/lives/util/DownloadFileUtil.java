/*
 * Finds a local download folder and opens local files in another app, choosing the app by file
 * extension. openFile checks that the path exists, takes the lowercased text after the last dot,
 * and maps it through getFileTag to a category. It then builds a VIEW intent with a matching MIME
 * type and starts it. parUri turns the file into a FileProvider content URI above API 23, or a
 * plain file URI otherwise. Any exception inside openFile is caught and shown as a toast.
 */
package com.SyriTro.hzs.ui.activity.lives.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.SyriTro.hzs.app.MyApplication;

import java.io.File;

public class DownloadFileUtil {

    /**
     * Uses the external storage root when it is mounted, otherwise the app's private files
     * directory, then appends a fixed subfolder and creates it with any missing parents.
     */
    public static String getDownloadDir(Context context) {
        File mExternalStorageDir;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            mExternalStorageDir = Environment.getExternalStorageDirectory();
        } else {
            mExternalStorageDir = context.getFilesDir();
        }

        File mDownloadDir = new File(mExternalStorageDir.getAbsolutePath()
                + "/luyandaxia/Download/");

        if(!mDownloadDir.exists()) {
            mDownloadDir.mkdirs();
        }

        return mDownloadDir.getAbsolutePath();
    }

    /**
     * Turns a lowercase extension into the category tag that openFile branches on. An unknown
     * extension is only uppercased, so "txt" becomes "TXT", which no branch in openFile handles,
     * and nothing opens. endFix must not be null.
     */
    private static String getFileTag(String endFix) {
        String fileTag;

        if("xlsx".equals(endFix) || "xls".equals(endFix)) {
            fileTag = "E";
        }
        else if("ppt".equals(endFix) || "pptx".equals(endFix)) {
            fileTag = "P";
        }
        else if("doc".equals(endFix) || "docx".equals(endFix)) {
            fileTag = "W";
        }
        else if("pdf".equals(endFix)) {
            fileTag = "PDF";
        }
        else if("jpg".equals(endFix) || "jpeg".equals(endFix)) {
            fileTag = "JPG";
        }
        else if("png".equals(endFix)) {
            fileTag = "PNG";
        }
        else {
            fileTag = endFix.toUpperCase();
        }

        return fileTag;
    }

    public static void openFile(Context context, String path) {
        try{
            // The existence check comes first so the builders below never wrap a path that is not
            // there.
            if (StringUtil.isEmpty(path) || !new File(path).exists()) {
                Toast.makeText(context,"文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }

            // With "/sdcard/Report.XLSX" this gives "xlsx". If the path has no dot, lastIndexOf
            // returns -1, so the whole path is taken. A dot only in a folder name, as in
            // "/a.v2/file", gives "v2/file", which falls to the default tag.
            String fileEndFix = path.substring(path.lastIndexOf(".") + 1).toLowerCase();

            String fileTag = getFileTag(fileEndFix);

            if("E".equals(fileTag)) {
                Intent excelIntent = getExcelFileIntent(path);
                if(excelIntent != null) {
                    // The read grant uses the same API-level test as parUri, so it is added
                    // exactly when the intent carries a content URI that the receiving app could
                    // not otherwise read.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        excelIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    context.startActivity(excelIntent);
                }
            }
            else if("P".equals(fileTag)) {
                Intent pptIntent = getPptFileIntent(path);
                if(pptIntent != null) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        pptIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    context.startActivity(pptIntent);
                }
            }
            else if("W".equals(fileTag)) {
                Intent wordIntent = getWordFileIntent(path);
                if(wordIntent != null) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        wordIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    context.startActivity(wordIntent);
                }
            }
            else if("PDF".equals(fileTag)) {
                Intent pdfIntent = getPdfFileIntent(path);
                if(pdfIntent != null) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    context.startActivity(pdfIntent);
                }
            }
            else if("JPG".equals(fileTag) || "PNG".equals(fileTag)) {
                Intent imageIntent = getImageFileIntent(path);
                if(imageIntent != null) {
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    context.startActivity(imageIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,"打开失败,请安装WPS", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets openFile start the viewer from a non-activity context, such as
     * the application context, without an exception.
     */
    private static Intent getImageFileIntent(String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(filePath));
        intent.setDataAndType(uri, "image/*");
        return intent;
    }

    private static Intent getPdfFileIntent(String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(filePath));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    /**
     * Both doc and docx reach this builder and are sent as application/msword.
     */
    private static Intent getWordFileIntent(String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(filePath));
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }

    /**
     * Both xls and xlsx reach this builder and are sent as application/vnd.ms-excel.
     */
    private static Intent getExcelFileIntent(String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(filePath));
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }

    /**
     * Both ppt and pptx reach this builder and are sent as application/vnd.ms-powerpoint.
     */
    private static Intent getPptFileIntent(String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = parUri(new File(filePath));
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        return intent;
    }

    /**
     * Uses the application instance rather than the caller's context. The authority, the package
     * name plus ".provider", must match a FileProvider declared for this app, or getUriForFile
     * throws and openFile shows its failure toast.
     */
    private static Uri parUri(File file) {
        final String authority = MyApplication.instance.getPackageName() + ".provider" ;
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) ? FileProvider.getUriForFile(MyApplication.instance, authority, file) : Uri.fromFile(file);
    }
}
