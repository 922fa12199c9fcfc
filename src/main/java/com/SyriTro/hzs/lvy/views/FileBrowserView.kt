package com.SyriTro.hzs.lvy.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.io.File

/**
 * Shows a local document: a PDF page by page (PdfRenderer), any other file by its name. show()
 * asks the listener for the file to display; onStopDisplay() closes what is open.
 */
class FileBrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    interface OnGetFilePathListener {
        fun onGetFilePath(mFileBrowserView: FileBrowserView?)
    }

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var listener: OnGetFilePathListener? = null
    private var renderer: PdfRenderer? = null

    init {
        addView(pages)
    }

    fun setOnGetFilePathListener(l: OnGetFilePathListener) {
        listener = l
    }

    fun show() {
        listener?.onGetFilePath(this)
    }

    fun displayFile(path: String) {
        onStopDisplay()
        val file = File(path)
        if (!file.exists() || getFileType(path).toLowerCase() != "pdf") {
            pages.addView(TextView(context).apply { text = file.name; setTextColor(Color.DKGRAY) })
            return
        }
        renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).also { r ->
            val width = resources.displayMetrics.widthPixels
            for (i in 0 until r.pageCount) {
                val page = r.openPage(i)
                val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                page.close()
                pages.addView(ImageView(context).apply { setImageBitmap(bitmap); adjustViewBounds = true })
            }
        }
    }

    fun onStopDisplay() {
        pages.removeAllViews()
        renderer?.close()
        renderer = null
    }

    companion object {
        /** The file's extension without the dot ("" when it has none). */
        @JvmStatic
        fun getFileType(path: String?): String {
            if (path.isNullOrEmpty()) return ""
            val name = path.substringAfterLast('/').substringBefore('?')
            val dot = name.lastIndexOf('.')
            return if (dot < 0) "" else name.substring(dot + 1)
        }
    }
}
