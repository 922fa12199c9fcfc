/*
 * Shows a bottom-sheet list of countdown choices and reports the one picked. It reuses the speed
 * dialog's layout and row layout, filled from the audio_time_countdown array. The row at the
 * companion's flag is checked and disabled. A click on a new row moves flag and the check mark,
 * and maps the index to a countdownTime value. It then posts a sticky KLAudioBean with code 532
 * and closes.
 */
package com.SyriTro.hzs.lvy.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.db.entity.KLAudioBean
import com.SyriTro.hzs.lvy.model.bean.CheckBoxBean
import com.SyriTro.hzs.lvy.ui.dialog.base.BottomDialog
import com.aries.ui.view.radius.RadiusTextView
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/** 倒计时弹窗 */
class AudioTimeDialog(context: Context) : BottomDialog(context) {

    /**
     * Value sent with the last pick; only the item click writes it, so it is 0 until a row other
     * than the current one is chosen.
     */
    private var countdownTime = 0

    /**
     * Created on the first pick and reused for every later post from this dialog.
     */
    private val klAudioEvent: KLAudioBean by lazy { KLAudioBean() }

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_audio_speed, null)?.apply {
            // Each array entry becomes one row in order, so row positions must match the cases in
            // the mapping below.
            val array = context.resources.getStringArray(R.array.audio_time_countdown)
            val dataList = arrayListOf<CheckBoxBean>()
            for (i in array.indices) {
                dataList.add(CheckBoxBean().apply {
                    data = array[i]
                })
            }
            // Because flag is in the companion, reopening the dialog keeps the earlier choice
            // checked; it starts at row 0.
            dataList[flag].isChecked = true

            val adapter = object : CommonAdapter<CheckBoxBean>(context, R.layout.item_audio_speed, dataList) {
                override fun convert(holder: ViewHolder, bean: CheckBoxBean, position: Int) {
                    holder.getView<TextView>(R.id.tv_name).apply {
                        text = bean.data
                        // The selected row is disabled and shows the checked icon, the rest show
                        // the plain one.
                        if (bean.isChecked) {
                            isEnabled = false
                            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.choice_normal_checked, 0)
                        } else {
                            isEnabled = true
                            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.choice_normal, 0)
                        }
                    }
                }
            }
            findViewById<ListView>(R.id.lv).adapter = adapter

            findViewById<ListView>(R.id.lv).setOnItemClickListener { _, _, position, _ ->
                if (flag == position) return@setOnItemClickListener
                // A tap on the row already checked has returned above this line, so no event is
                // sent for it.
                flag = position
                // Unchecking all rows first leaves only the tapped row checked after the refresh.
                for (bean in dataList) {
                    bean.isChecked = false
                }
                dataList[position].isChecked = true
                adapter.notifyDataSetChanged()

                // Rows 1 to 3 map to negative values, rows 4 to 8 to positive ones. For example,
                // position 6 gives 1800, while position 0 or any index past 8 gives 0.
                countdownTime = when (position) {
                    1 -> -100
                    2 -> -200
                    3 -> -300
                    4 -> 600
                    5 -> 1200
                    6 -> 1800
                    7 -> 3600
                    8 -> 5400
                    else -> 0
                }


                // Code 532 separates this event from the speed dialog's 531, which uses the same
                // bean type.
                klAudioEvent.code = 532
                klAudioEvent.countdownTime = countdownTime
                // Posted sticky, so it replaces the last sticky event of this type and reaches
                // subscribers that register later.
                EventBus.getDefault().postSticky(klAudioEvent)

                dismissDialog()

            }
            // Dismisses without touching flag or posting an event.
            findViewById<RadiusTextView>(R.id.tv_close).onClick { dismissDialog() }
        }
    }

    /**
     * Lives for the whole process and is shared by every AudioTimeDialog.
     */
    companion object {
        //从0开始
        private var flag = 0
    }
}
