/*
 * Converts between Date values, formatted strings and epoch milliseconds, and builds display text
 * such as relative times, ages and hour-minute-second countdowns. Formatting and parsing go
 * through date2String and string2Date, which create a new SimpleDateFormat on each call in the
 * default locale and time zone, so no formatter state is shared. Those two never throw on bad
 * input: a null date becomes "" and a parse failure prints the stack trace and yields null.
 * Callers then turn that null into "", 0, a thrown NullPointerException or a fallback text,
 * depending on the method.
 */
package com.SyriTro.hzs.lvy.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 日期转换工具
 */
@SuppressLint("SimpleDateFormat")
object DateUtils {

    /**
     * Milliseconds, to match the differences of Date.time values in timeFormat.
     */
    private const val ONE_MINUTE = 60000L
    private const val ONE_SECOND_AGO = "秒前"
    private const val ONE_MINUTE_AGO = "分钟前"

    //date转string
    fun date2String(date: Date?, format: String): String {
        // The empty string for null later fails to parse, which is how after and the string
        // overloads of yyyyMMdd end up with null.
        return if (date == null) {
            ""
        } else {
            SimpleDateFormat(format).format(date)
        }
    }

    //date转string YYYY-MM-DD
    @JvmStatic
    fun date2String(date: Date?): String {
        return if (date == null) {
            ""
        } else {
            SimpleDateFormat("yyyy-MM-dd").format(date)
        }
    }

    //string转date
    fun string2Date(dateStr: String): Date? {
        var date: Date? = null
        // parse reads from the start of the text and ignores anything after the pattern, so input
        // that also has a time part parses to local midnight of that day.
        val format = SimpleDateFormat("yyyy-MM-dd")
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing.
            date = format.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date

    }

    //string转date
    fun string2Date(dateStr: String?, format1: String): Date? {
        // A null input returns null before any formatter is built.
        if (dateStr == null) {
            return null
        }
        var date: Date? = null
        val format = SimpleDateFormat(format1)
        try {
            date = format.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date

    }

    //long转string
    fun long2String(currentTime: Long, formatType: String): String {
        // The result is the same as formatting currentTime directly, because the round trip in
        // longToDate keeps only the fields the pattern prints.
        return date2String(longToDate(currentTime, formatType), formatType)
    }

    //long转date
    fun longToDate(currentTime: Long, formatType: String): Date? {
        // Formatting and then parsing again cuts the instant down to the pattern's precision: with
        // yyyy-MM-dd the time of day is dropped, leaving local midnight.
        return string2Date(date2String(Date(currentTime), formatType), formatType)
    }

    //string转long
    fun string2Long(strTime: String, formatType: String): Long {
        val date = string2Date(strTime, formatType)
        // An unparseable string gives 0, the epoch, rather than an error.
        return date?.let { date2Long(it) } ?: 0
    }

    //date转long
    fun date2Long(date: Date): Long {
        return date.time
    }


    //date1>=date2 return true
    fun after(date1: Date?, date2: Date?): Boolean? {
        // Both dates are reduced to yyyy-MM-dd strings, so only the calendar day is compared, and
        // the same day counts as true. A null date1 formats to "", fails to parse and throws
        // NullPointerException.
        val s = date2String(date1)
        val s1 = date2String(date2)
        val date: Date = string2Date(s) ?: throw NullPointerException()
        return if (date.after(string2Date(s1))) {

            true
        } else {
            // Reached when date1's day is not after date2's, and true only when the two days are
            // equal.
            string2Date(s) == string2Date(s1)
        }
    }

    //date1>date2 return true
    fun after2(date1: Date?, date2: Date?): Boolean? {
        // Compares exact millisecond instants. Equal instants give false, and a null date1 gives
        // null.
        return date1?.after(date2)
    }

    // 比较两个日期是否年月日都相同
    fun isSameDate(date1: Date, date2: Date): Boolean {
        // Both calendars use the default time zone, so the same two instants can compare
        // differently on devices set to other zones.
        val cal1 = Calendar.getInstance()
        cal1.time = date1
        val cal2 = Calendar.getInstance()
        cal2.time = date2
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(
            Calendar.MONTH
        ) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
    }

    fun yyyyMMddHHmmss(date: Date): String {
        return date2String(date, "yyyy-MM-dd HH:mm:ss")
    }

    fun yyyyMMddHH(): String {
        return date2String(Date(), "yyyy-MM-dd HH")
    }

    fun yyyyMMdd(date: Date): String {
        return date2String(date, "yyyy-MM-dd")
    }

    //时间换算
    fun timeFormat(date: Date?): String {
        if (date == null) {
            return "今天" + date2String(Date(), "HH:mm")
        }
        // A future date makes this negative, so it takes the first branch and the clamp below
        // shows 1秒前.
        val l = Date().time - date.time
        if (l < ONE_MINUTE) {
            var v = toSeconds(l)
            // Example: l = 400 gives toSeconds 0, which is shown as 1.
            if (v <= 0) {
                v = 1
            }
            return v.toString() + ONE_SECOND_AGO
        }
        if (l < 60 * ONE_MINUTE) {
            // Example: l = 90000 is not under 60000 but is under 3600000, so toMinutes gives 90 /
            // 60 = 1 and the text is 1分钟前.
            var v = toMinutes(l)
            if (v <= 0) {
                v = 1
            }
            return v.toString() + ONE_MINUTE_AGO
        }
        // Beyond an hour, the same day shows 今天 with HH:mm, the same year drops the year, and
        // anything else shows the full date.
        return if (isSameDate(date, Date())) {
            "今天" + date2String(date, "HH:mm")
        } else if (isSameYear(date, Date())) {
            date2String(date, "MM-dd HH:mm")
        } else {
            date2String(date, "yyyy-MM-dd HH:mm")
        }
    }

    private fun toSeconds(date: Long): Long {
        // Integer division drops any partial second.
        return date / 1000
    }

    private fun toMinutes(date: Long): Long {
        return toSeconds(date) / 60
    }

    //判断是否同年
    fun isSameYear(date1: Date?, date2: Date): Boolean {
        val cal1 = Calendar.getInstance()
        // A null date1 throws NullPointerException instead of returning false.
        val date: Date = date1 ?: throw NullPointerException()
        cal1.time = date
        val cal2 = Calendar.getInstance()
        cal2.time = date2
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
    }

    //根据时间计算年龄
    fun getAge(birthday: String): String {
        return try {
            val now = Calendar.getInstance()
            now.time = Date()// 当前时间
            val birth = Calendar.getInstance()
            // A parse failure throws here, and the catch returns 0周岁, a different text from the
            // "0" returned for a future birthday.
            val date: Date = string2Date(birthday) ?: throw NullPointerException()
            birth.time = date
            if (birth.after(now)) { //若生日大于当前日期,返回0岁
                "0"
            } else {
                var age = now[Calendar.YEAR] - birth[Calendar.YEAR]
                // Compares month, then day of month. Example: now April 10, birth April 30 means
                // the birthday has not come yet
                // this year.
                if (now[Calendar.MONTH] < birth[Calendar.MONTH] ||
                    (now[Calendar.MONTH] == birth[Calendar.MONTH] && now[Calendar.DAY_OF_MONTH] < birth[Calendar.DAY_OF_MONTH])) {
                    //今年生日还没到
                    age -= 1
                }
                age.toString()
            }
        } catch (e: java.lang.Exception) {
            "0周岁"
        }
    }

    //秒转文字  h:是秒对应的小时数，m: 秒对应的 分钟数 s: 剩余的秒数
    fun getRtcCountdownTime(second: Int): String {
        // Each branch fills fields from the right: under 60 seconds only the seconds field is set.
        return if (second < 60) "00:00:" + numberFormat(second)
        else if (second < 60 * 60) //如果传入的秒数小于一小时 返回 分:秒  等
            "00:" + numberFormat(second / 60) + ":" + numberFormat(second % 60)
        else if (second < (60 * 60 * 24)) //如果传入的秒数小于一天 返回 小时:分:秒  等
            // Example: 3725 gives 3725 / 60 / 60 = 1, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, so
            // the text is 01:02:05. Any value of 86400 or more returns 00:00:00.
            numberFormat(second / 60 / 60) + ":" + numberFormat(second % 3600 / 60) + ":" + numberFormat(second % 60)
        else "00:00:00"

    }

    //时间不够补零  如 4:2 要转换为 04:02
    private fun numberFormat(second: Int): String {
        // Only one-character values are padded: 4 becomes 04 and 12 stays 12.
        return if (second.toString().length < 2) "0$second" else second.toString()

    }

    fun to16Hex(): String {
        val bangding_Date = Calendar.getInstance()
        val bangding_Year = bangding_Date.get(Calendar.YEAR)
        val bangding_Month = bangding_Date.get(Calendar.MONTH)
        val bangding_Day = bangding_Date.get(Calendar.DAY_OF_MONTH)
        val bangding_Hour = bangding_Date.get(Calendar.HOUR_OF_DAY)
        val bangding_Minute = bangding_Date.get(Calendar.MINUTE)

        val endDate = Calendar.getInstance()
        // The Calendar is lenient, so day + 1 at the end of a month rolls into the next month and
        // keeps the current time of day.
        endDate[Calendar.DAY_OF_MONTH] = bangding_Day + 1

        val endDateTime = endDate.time.time
        // The value is cut to whole epoch seconds before hex conversion. For example, 1700000000
        // becomes 6553F100.
        val endDateTimeString = (endDateTime / 1000).toString(16).uppercase()
        return endDateTimeString
    }

    @JvmStatic
    fun yyyyMMdd(createDate1: String?): String {
        // Null or empty input falls back to the current time in the parse pattern, so that case
        // always parses.
        val createDate = if (createDate1.isNullOrEmpty()) date2String(Date(), "yyyy-MM-dd HH:mm:ss") else createDate1
        // The input must carry a time part; a date-only string fails this pattern, so the result
        // is "".
        val date = string2Date(createDate, "yyyy-MM-dd HH:mm:ss")
        return date2String(date, "yyyy-MM-dd")
    }

    fun yyyyMMddHHmm(createDate1: String?): String {
        val createDate = if (createDate1.isNullOrEmpty()) date2String(Date(), "yyyy-MM-dd HH:mm:ss") else createDate1
        // Same rule: input without seconds does not parse, giving "".
        val date = string2Date(createDate, "yyyy-MM-dd HH:mm:ss")
        // The result drops the seconds but keeps hours and minutes.
        return date2String(date, "yyyy-MM-dd HH:mm")
    }

}
