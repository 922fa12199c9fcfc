/*
 * Starts the download services and opens attachments for a URL. openFile looks for a local copy
 * through MyFileUtils. If it finds one, it opens images in BigPhotoAct and other files in
 * FileBrowserAct with a local path. Otherwise it needs read permission, shows the loading dialog
 * and starts DownOutSer. downloadFile starts DownInSer directly. The most recent Intents for both
 * services are kept so stopService can stop them; calling stopService before any start does
 * nothing.
 */
package com.SyriTro.hzs.lvy.controller

import android.content.Context
import android.content.Intent

import com.SyriTro.hzs.lvy.afinal.StringConstants
import com.SyriTro.hzs.lvy.service.DownInSer
import com.SyriTro.hzs.lvy.service.DownOutSer
import com.SyriTro.hzs.lvy.ui.activity.BigPhotoAct
import com.SyriTro.hzs.lvy.ui.activity.FileBrowserAct
import com.SyriTro.hzs.lvy.utils.MyFileUtils
import com.SyriTro.hzs.lvy.utils.PermissionUtils
import com.SyriTro.hzs.ui.activity.base.BaseActivity

/**
 * package: com.SyriTro.hzs.lvy.controller
 * fileName: FileController
 * describe: 各种附件管理
 */
class FileController(
        private val mContext: Context
) {

    /**
     * Replaced on each start, so only the most recent Intent is kept; stopService identifies the
     * service by the Intent's component.
     */
    private var downInSer: Intent? = null
    private var downOutSer: Intent? = null
    /**
     * Reused across calls and cleared before each image open, so BigPhotoAct always gets exactly
     * one path.
     */
    private val bigPhotoList = arrayListOf<String>()

    /**
     * 下载附件
     */
    fun downloadFile(fileUrl: String?) {
        // A null fileUrl is passed on as it is.
        downInSer = Intent(mContext, DownInSer::class.java)
        downInSer?.putExtra("fileUrl", fileUrl)
        mContext.startService(downInSer)
    }

    /**
     * 打开附件
     */
    fun openFile(fileUrl: String?, pageType: Int) {
        // A null fileUrl throws here. Either check counts as a local copy; the second one also
        // chooses, below, which directory the path is built from.
        if (MyFileUtils.fileExistsSuffix(fileUrl!!) || MyFileUtils.fileExists(fileUrl, 4)) {
            val intent = Intent()
            if (MyFileUtils.isPhoto(fileUrl)) {
                bigPhotoList.clear()
                //是否为从SD卡读取的图片
                if (MyFileUtils.fileExists(fileUrl, 4)) {
                    // Copies found by the second check use StringConstants.FILE_DIR plus the full
                    // name; otherwise the path is getMyFileDir plus the name without its suffix.
                    bigPhotoList.add(StringConstants.FILE_DIR + MyFileUtils.fileName(fileUrl))
                } else {
                    bigPhotoList.add(MyFileUtils.getMyFileDir() + MyFileUtils.fileNameNoSuffix(fileUrl))
                }

                intent.setClass(mContext, BigPhotoAct::class.java)
                // The single path goes out as urlList, with flags marking it local and not
                // downloadable, plus the caller's pageType.
                intent.putExtra("urlList", bigPhotoList)
                intent.putExtra("isLocalPhoto", true)
                intent.putExtra("canDownload", false)
                intent.putExtra("pageType", pageType)
            } else {
                //是否为从SD卡读取的文件
                intent.setClass(mContext, FileBrowserAct::class.java)
                // Unlike the image branch, both paths here keep the file suffix.
                if (MyFileUtils.fileExists(fileUrl, 4)) {
                    intent.putExtra("localFilePath", StringConstants.FILE_DIR + MyFileUtils.fileName(fileUrl))
                } else {
                    intent.putExtra("localFilePath", MyFileUtils.getMyFileDir() + MyFileUtils.fileName(fileUrl))
                }
            }

            mContext.startActivity(intent)
        } else {
            // Files are downloaded only when read permission is present; otherwise the user is
            // asked first.
            if (PermissionUtils.lacksPermissions(mContext, PermissionUtils.READ)) {
                PermissionUtils.readDialog(mContext)
            } else {
                // The dialog is shown on the static BaseActivity.activity, not on mContext;
                // fileType carries the same value 4 used by the existence checks.
                BaseActivity.activity.showLoadingDialog()
                downOutSer = Intent(mContext, DownOutSer::class.java)
                downOutSer?.putExtra("fileUrl", fileUrl)
                downOutSer?.putExtra("fileType", 4)
                mContext.startService(downOutSer)
            }
        }
    }

    /**
     * 停止下载的服务
     */
    fun stopService() {
        // Each service is stopped only if this controller started it.
        downInSer?.let {
            mContext.stopService(it)
        }
        downOutSer?.let {
            mContext.stopService(it)
        }
    }
}
