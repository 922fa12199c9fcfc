/*
 * Resolves local paths for downloaded files from their URLs, checks whether those files exist,
 * classifies photos by extension and asks the media scanner to index new files. Paths are built by
 * picking a directory from a numeric file type and appending the URL's last path segment.
 * fileExists and fileIsDownloading therefore look at the same base name, the latter with .tmp
 * appended. All functions are stateless members of a singleton object.
 */
package com.SyriTro.hzs.lvy.utils

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.MediaScannerConnectionClient
import android.net.Uri
import com.SyriTro.hzs.app.MyApplication
import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.views.FileBrowserView
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.util.Locale

object MyFileUtils {

    @JvmStatic
    fun fileExists(fileUrl: String, fileType: Int): Boolean {
        // Types 1 and 4, and any unknown type, share FILE_DIR; 2 maps to photos, 3 to APKs and 5
        // to audio. The name is appended with no separator, so each directory constant must end
        // with a slash.
        val filePath = when (fileType) {
            1 -> StringConstants.FILE_DIR
            2 -> StringConstants.PHOTO_DIR
            3 -> StringConstants.APK_DIR
            4 -> StringConstants.FILE_DIR
            5 -> StringConstants.AUDIO_DIR
            else -> StringConstants.FILE_DIR
        } + fileName(fileUrl)
        return FileUtils.isFileExists(filePath)
    }

    fun fileIsDownloading(fileUrl: String, fileType: Int): Boolean {
        // Same directory mapping as fileExists, but checks for the name with .tmp appended, e.g.
        // type 2 and x/a.jpg gives PHOTO_DIR + a.jpg.tmp.
        val filePath = when (fileType) {
            1 -> StringConstants.FILE_DIR
            2 -> StringConstants.PHOTO_DIR
            3 -> StringConstants.APK_DIR
            4 -> StringConstants.FILE_DIR
            5 -> StringConstants.AUDIO_DIR
            else -> StringConstants.FILE_DIR
        } + fileName(fileUrl) + ".tmp"
        return FileUtils.isFileExists(filePath)
    }

    @JvmStatic
    fun fileName(fileUrl: String?): String {
        // Null or blank input yields an empty string, so callers that append it end up checking
        // the bare directory path.
        if (fileUrl.isNullOrBlank())
            return ""
        // Keeps everything after the last slash, e.g. x/y/a.pdf gives a.pdf; with no slash
        // lastIndexOf is -1, so substring(0) returns the whole string.
        return fileUrl.substring(fileUrl.lastIndexOf("/") + 1)
    }

    fun fileExistsSuffix(fileUrl: String): Boolean {
        // Looks in the app-specific myFile directory rather than the type directories, and appends
        // .pdf after the full name, so doc.docx is checked as doc.docx.pdf.
        val filePath = getMyFileDir() + fileName(fileUrl) + ".pdf"
        return FileUtils.isFileExists(filePath)
    }

    fun fileNameNoSuffix(fileUrl: String): String {
        val name = fileName(fileUrl)
        // Cuts at the last dot and lowercases, e.g. a/Report.Final.PDF gives report.final.
        return if (name.contains(".")) {
            name.substring(0, name.lastIndexOf(".")).toLowerCase(Locale.ROOT)
        } else {
            fileUrl
        }
    }

    fun getMyFileDir(): String {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws; the trailing slash lets callers append a file name directly.
        return MyApplication.instance.getExternalFilesDir("myFile")!!.absolutePath + "/"
    }

    fun isPhoto(fileUrl: String): Boolean {
        val str = FileBrowserView.getFileType(fileUrl)
        // The type is lowercased before comparison, so JPG and jpg both match, and an empty type
        // matches nothing.
        val tempStr = if (str.isNotEmpty()) {
            str.toLowerCase(Locale.ROOT)
        } else {
            ""
        }
        //bmp,jpg,jpeg,png,tiff,gif,pcx,tga,exif,fpx,svg,psd,cdr,pcd,dxf,ufo,eps,ai,raw
        return tempStr == "bmp" ||
                tempStr == "jif" ||
                tempStr == "jpeg" ||
                tempStr == "jpg" ||
                tempStr == "png"
    }

    /**
     * Triggers the scan of a single file.
     */
    fun scanFile(context: Context, filePath: String) {
        // Sends a one-shot broadcast through the given context; unlike scanMediaStore it needs no
        // connection and gets no completion callback.
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = Uri.fromFile(File(filePath))
        context.sendBroadcast(scanIntent)
    }

    /**
     * Used to scan and update the android media store whenever a file has been
     * downloaded or added to the application so that it immediately appears in
     * the gallery.
     *
     * @param path
     * the path of the file that was created/added.
     */
    fun scanMediaStore(path: String) {
        // Each scan holds its own connection, so a second scan started before the first completes
        // leaves the first one to scan and disconnect itself.
        var connection: MediaScannerConnection? = null
        // The client object captures connection before it is assigned, hence the nullable var; its
        // callbacks run only after connect, when the variable is already set.
        connection = MediaScannerConnection(MyApplication.instance.applicationContext,
                object : MediaScannerConnectionClient {
                    override fun onMediaScannerConnected() {
                        // A null MIME type lets the scanner infer the type from the file
                        // extension.
                        connection?.scanFile(path, null)
                    }

                    override fun onScanCompleted(path: String?, uri: Uri?) {
                        // Disconnecting once the scan completes releases the service binding held
                        // by this connection.
                        connection?.disconnect()
                    }
                }
        )
        connection?.connect()
    }

}
