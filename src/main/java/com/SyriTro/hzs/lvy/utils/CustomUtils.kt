/*
 * Collects standalone display helpers for UI code: colour alpha scaling, live input limits on
 * EditText widgets, counters shortened with k and w suffixes, second counts shown as durations,
 * price and number formatting, clipboard copies with a toast, and reading image data from a URL or
 * a file. The functions live in a singleton object with no fields, and none of them calls another.
 * The two EditText helpers attach a TextWatcher that edits the Editable inside afterTextChanged.
 * Android calls the watcher again after each such edit, so the trimming repeats until the text
 * passes. The URL and file readers block on I/O and return fallback values instead of throwing.
 */
package com.SyriTro.hzs.lvy.utils

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat

/**
 * SetTextI18n is suppressed because editChange builds its counter text by string concatenation.
 */
@SuppressLint("SetTextI18n")
object CustomUtils {
    /**
     * @param color 创建渐变色
     */
    fun changeAlpha(color: Int, fraction: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // Only alpha is scaled and the RGB channels are kept as they are; e.g. alpha 128 with
        // fraction 0.5 gives 64, and toInt truncates any fractional part.
        val alpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * @param editText 需要输入的EditText
     * @param textView 显示已输入字数
     * @param length   输入长度
     */
    fun editChange(editText: EditText, textView: TextView, length: Int) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val s = editable.toString()
                // When an edit pushes the text past length, each pass removes only the last
                // character. Both replace and setText trigger this watcher again, so a paste that
                // overshoots by several characters is cut one character at a time until it fits,
                // with a toast on each pass.
                if (s.length > length) {
                    ToastUtils.showShort("您输入的字数已经超过了限制！")
                    editable?.replace(editable.length - 1, editable.length, "")
                    editText.setText(editable)
                    // setText moves the cursor to the start, so the selection is placed back at
                    // the end of the text.
                    editText.setSelection(editable?.length ?: 0)
                }
                // Uses the current text length, read after any trimming above.
                textView.text = editText.text.length.toString() + "/" + length + "字"
            }
        })
    }

    /**
     * @param urls 图片的 URL 地址
     * @return [0] 宽; [1] 高
     */
    @JvmStatic
    fun getImgWH(urls: String): IntArray {
        // Stays {0, 0} when the request or decoding fails. A null bitmap throws on width and is
        // caught.
        val wh = IntArray(2)
        var httpURLConnection: HttpURLConnection? = null
        var `is`: InputStream? = null
        try {
            val url = URL(urls)
            // This is blocking network I/O. On the main thread Android throws
            // NetworkOnMainThreadException, which the catch below absorbs, so the result stays {0,
            // 0}.
            httpURLConnection = url.openConnection() as HttpURLConnection
            httpURLConnection.doInput = true
            httpURLConnection.connect()
            `is` = httpURLConnection.inputStream
            // The whole image is decoded into memory just to read its size, and recycle then frees
            // the pixel memory at once.
            val bitmap = BitmapFactory.decodeStream(`is`)
            val w = bitmap.width
            val h = bitmap.height
            wh[0] = w
            wh[1] = h
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Either reference may still be null if the failure came before it was assigned, hence
            // the null-safe calls.
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            httpURLConnection?.disconnect()
        }
        return wh
    }

    /**
     * @param list   数组转字符串
     */
    fun getString(list: List<String>): String {
        val sb = StringBuilder()
        for (i in list.indices) {
            sb.append(list[i])
        }

        // Items are joined with no separator and the final character is dropped, e.g. ["a,", "b,"]
        // becomes "a,b". An empty list gives an empty string.
        var str = sb.toString()
        if (str.isNotEmpty()) {
            str = str.substring(0, str.length - 1)
        }
        return str
    }

    /**
     * 01分00秒
     */
    fun audioTime(time: Int): String? {
        var audioTime: String? = null
        // Values above 60 are split into minutes and seconds, and each part under 10 gets a
        // leading zero; e.g. 125 gives min 2 and sec 5, so "02分05秒". Minutes are not capped, so
        // 6000 gives "100分00秒".
        if (time > 60) {
            val min = time / 60
            val sec = time % 60
            audioTime = if (min < 10) {
                //分钟是1位数
                if (sec < 10) {
                    //秒是1位数
                    "0" + min + "分0" + sec + "秒"
                } else {
                    "0" + min + "分" + sec + "秒"
                }
            } else {
                //分钟是2位数
                if (sec < 10) {
                    //秒是1位数
                    min.toString() + "分0" + sec + "秒"
                } else {
                    min.toString() + "分" + sec + "秒"
                }
            }
        } else if (time < 60) {
            // Below 60 the minutes are fixed at 00, e.g. 7 gives "00分07秒". Exactly 60 falls
            // through to the next branch.
            audioTime = if (time in 0..9) "00分0" + time + "秒" else "00分" + time + "秒"
        } else if (time == 60) {
            audioTime = "01分00秒"
        }

        return audioTime
    }

    /**
     * 01:00
     */
    fun audioTime1(time: Int): String? {
        var audioTime: String? = null
        // Uses the same branching as audioTime but with a colon separator, e.g. 125 gives "02:05"
        // and 45 gives "00:45".
        if (time > 60) {
            val min = time / 60
            val sec = time % 60
            audioTime = if (min < 10) {
                //分钟是1位数
                if (sec < 10) {
                    //秒是1位数
                    "0$min:0$sec"
                } else {
                    "0$min:$sec"
                }
            } else {
                //分钟是2位数
                if (sec < 10) {
                    //秒是1位数
                    "$min:0$sec"
                } else {
                    "$min:$sec"
                }
            }
        } else if (time < 60) {
            audioTime = if (time in 0..9) "00:0$time" else "00:$time"
        } else if (time == 60) {
            audioTime = "01:00"
        }

        return audioTime
    }

    /**
     * set  num > 99 -> 99+
     */
    fun over99Show(num: String?): String {
        if (num == null || num.isBlank()) {
            return "0"
        }

        return try {
            // Integer.valueOf neither trims nor accepts decimals, so " 7", "1.5" or values outside
            // the Int range throw and give "0". For example, "150" gives "99+" and "42" stays
            // "42".
            val number = Integer.valueOf(num)
            if (number > 99) "99+" else number.toString()
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * set num > 999 -> 0.0k
     */
    fun over999Show(num: String?): String {
        if (num == null || num.isBlank()) {
            return "0"
        }

        // Stays "0" when parsing fails, because the catch below does nothing.
        var result = "0"
        try {
            val number = Integer.valueOf(num)

            // Up to 999 the number is shown as is, and 1000 to 1099 show "1k". Up to 9999 it shows
            // thousands with one decimal, e.g. 1500 gives "1.5k". Above that, 10000 to 10999 show
            // "1w", and larger values show ten-thousands with one decimal, e.g. 25000 gives
            // "2.5w".
            if (number <= 9999) {
                result = if (number <= 999) {
                    number.toString()
                } else {
                    if (number < 1100) {
                        "1k"
                    } else {
                        val df = DecimalFormat("#.0")
                        df.format(number / 1000.0) + "k"
                    }
                }
            } else {
                result = if (number < 11000) {
                    "1w"
                } else {
                    val df = DecimalFormat("#.0")
                    df.format(number / 10000.0) + "w"
                }
            }
        } catch (e: Exception) {

        }

        return result
    }

    /**
     * set num > 9999 -> 0.0w
     */
    fun over9999Show(num: String?): String {
        if (num == null || num.isBlank()) {
            return "0"
        }

        var result = "0"
        try {
            val number = Integer.valueOf(num)

            // Below 9999 the plain number is returned, so 1500 stays "1500". 9999 to 10999 become
            // "1w", and larger values show ten-thousands with one decimal, e.g. 123456 gives
            // "12.3w".
            if (number < 9999) {
                result = number.toString()
            } else {
                result = if (number < 11000) {
                    "1w"
                } else {
                    val df = DecimalFormat("#.0")
                    df.format(number / 10000.0) + "w"
                }
            }
        } catch (e: Exception) {

        }

        return result
    }

    /**
     * @param seconds 秒转时间
     */
    fun formatData(seconds: Int): String {
        // Each unit is taken from the remainder left by the larger one; e.g. 90061 gives 1 day,
        // 3661 left, then 1 hour, 61 left, 1 minute and 1 second, so "1天 1时 1分 1秒".
        val day = seconds / 60 / 60 / 24
        val h = seconds - day * 60 * 60 * 24
        val hour = h / 60 / 60
        val m = h - hour * 60 * 60
        val min = m / 60
        val s = m - min * 60

        return day.toString() + "天 " + hour + "时 " + min + "分 " + s + "秒"
    }

    /**
     * @param context 给定Text值 复制到剪贴板
     */
    fun copyText(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", text)
        clipboard.setPrimaryClip(clipData)
        ToastUtils.showShort("已成功复制到剪贴板")
    }

    /**
     * @param context 给定Text值 复制到剪贴板
     */
    fun copyText(context: Context, text: String?, toastText: String?) {
        // Works the same as the overload above, except that the caller supplies the toast text.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", text)
        clipboard.setPrimaryClip(clipData)
        ToastUtils.showShort(toastText)
    }

    /**
     * @param path 图片路径 转 Base64 String
     * @return Base64 String
     */
    fun imageToBase64(path: String?): String? {
        // A null or empty path returns null. An IOException, such as a missing file, is logged and
        // also returns null.
        if (TextUtils.isEmpty(path)) {
            return null
        }

        var `is`: InputStream? = null
        var data: ByteArray?
        var result: String? = null
        try {
            // The buffer is sized from available(), which for a local file stream is the number of
            // bytes left. NO_WRAP keeps line breaks out of the Base64 output.
            `is` = FileInputStream(path)
            //create a byte array
            data = ByteArray(`is`.available())
            //read into byte array
            `is`.read(data)
            //convert byte[] to base64 string
            result = Base64.encodeToString(data, Base64.NO_WRAP)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun editFilters(editText: EditText) {
        // Caps input at 10 characters before the watcher below sees any text.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val str = s.toString()
                val len = str.length

                //限制首位0
                if (!str.contains(".")) {
                    // Without a dot, a leading zero is removed when more characters follow, e.g.
                    // "05" becomes "5". The edit calls the watcher again, so "005" is trimmed
                    // twice.
                    if (len > 1 && str.startsWith("0")) {
                        s.replace(0, 1, "")
                    }
                }
                //限制.后最多两位小数
                var posDot = -1
                // The first dot or comma is treated as the decimal point.
                for (i in 0 until s.length) {
                    if (s[i] == '.' || s[i] == ',') {
                        posDot = i
                        break
                    }
                }
                if (posDot >= 0) {
                    // With more than two digits after the point, the last character is removed;
                    // e.g. "1.234" has len 5 and posDot 1, and 5 - 1 = 4 > 3 gives "1.23".
                    if (len - posDot > 3) {
                        s.replace(s.length - 1, s.length, "")
                    }
                }
            }
        })
    }

    //整数值去掉小数部分，如1231231231.0
    fun formatDouble(d: String?): String {
        if (d == null) return "0"
        val result: String
        val d1 = d.toDouble()
        val i = d1.toInt()
        result = if (d1 != i.toDouble()) {
            d1.toString()
        } else {
            i.toString()
        }
        return result
    }

    /*
     * 格式化价格
     */
    fun formatPrice(price: String?): String? {
        val pr: String?
        if (price != null) {
            val parseDouble = price.toDouble()
            val aDouble = parseDouble
            val df = DecimalFormat("0.00")
            pr = "¥" + df.format(aDouble)
        } else {
            pr = "¥0.00"
        }
        return pr
    }
}
