/*
 * Shows a bottom-sheet list of playback speeds and reports the one the user picks. initView
 * inflates the layout and builds one CheckBoxBean per string in the audio_speed array. It checks
 * the row at the companion's flag and wires the list click and close button. A click on a new row
 * moves flag and the check mark, and maps the row index to a speed factor. It then posts a sticky
 * KLAudioBean with code 531 and closes the dialog.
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

/** 倍速播放弹窗 */
class AudioSpeedDialog(context: Context) : BottomDialog(context) {

    /**
     * Last factor picked in this dialog; it is only written by the item click, so it stays 1f
     * until a different row is chosen.
     */
    private var playSpeed = 1f

    /**
     * One event object per dialog instance, created on the first pick and reused for later posts.
     */
    private val klAudioEvent: KLAudioBean by lazy { KLAudioBean() }

    @SuppressLint("InflateParams")
    override fun initView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_audio_speed, null)?.apply {
            // Rows follow the array's order, and the row index is what flag and the speed mapping
            // below rely on.
            val array = context.resources.getStringArray(R.array.audio_speed)
            val dataList = arrayListOf<CheckBoxBean>()
            for (i in array.indices) {
                dataList.add(CheckBoxBean().apply {
                    data = array[i]
                })
            }
            // flag lives in the companion, so a new dialog opens with the row picked in an earlier
            // one already checked.
            dataList[flag].isChecked = true

            val adapter = object : CommonAdapter<CheckBoxBean>(context, R.layout.item_audio_speed, dataList) {
                override fun convert(holder: ViewHolder, bean: CheckBoxBean, position: Int) {
                    holder.getView<TextView>(R.id.tv_name).apply {
                        text = bean.data
                        // The checked row gets the checked icon and is disabled; every other row
                        // is enabled with the plain icon.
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
                // Tapping the already-checked row returns just above, so nothing is posted and the
                // dialog stays open.
                flag = position
                // Clearing every row before checking one keeps exactly one row checked.
                for (bean in dataList) {
                    bean.isChecked = false
                }
                dataList[position].isChecked = true
                adapter.notifyDataSetChanged()

                klAudioEvent.code = 531
                // Index to factor, e.g. position 3 gives 1.5f; position 1, or any index past 5,
                // falls through to 1.0f.
                playSpeed = when (position) {
                    0 -> 0.5f
                    2 -> 1.25f
                    3 -> 1.5f
                    4 -> 2.0f
                    5 -> 2.5f
                    else -> 1.0f
                }
                klAudioEvent.playSpeed = playSpeed
                // EventBus keeps this as the latest sticky event of its type, so subscribers that
                // register later still receive it.
                EventBus.getDefault().postSticky(klAudioEvent)

                dismissDialog()
            }

            // Closing this way leaves flag unchanged and posts nothing.
            findViewById<RadiusTextView>(R.id.tv_close).onClick { dismissDialog() }
        }
    }

    /**
     * Shared by all instances for the life of the process; starts at 1.
     */
    companion object {
        //从0开始，0为0.5倍速，1为1.0倍速
        private var flag = 1
    }

}
