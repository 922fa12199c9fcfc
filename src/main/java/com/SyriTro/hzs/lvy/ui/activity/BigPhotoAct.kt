/*
 * Shows images full screen in a ViewPager, building one ImageView per page on demand and loading
 * it with Glide; a tap on any page closes the screen.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.SyriTro.hzs.R
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.bumptech.glide.Glide
import java.io.File

/**
 * 查看大图：extra "url"（一张网络图片）或 "urlList"（多张，"isLocalPhoto" 为 true 时是本地文件路径）；点击关闭。
 */
class BigPhotoAct : BaseActivity() {

    override fun layout(): Int = R.layout.act_big_photo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // urlList wins when present; otherwise the single url becomes a one-item list, and with
        // neither extra the list holds one empty string, so the pager still has one page.
        val urls = intent.getStringArrayListExtra("urlList") ?: arrayListOf(intent.getStringExtra("url") ?: "")
        // One flag covers every page: entries load as Files when it is true, and as URL strings
        // otherwise.
        val isLocal = intent.getBooleanExtra("isLocalPhoto", false)
        findViewById<ViewPager>(R.id.vp_photo).adapter = object : PagerAdapter() {
            override fun getCount() = urls.size

            // instantiateItem returns the view itself as the page object, so an identity check is
            // enough.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val iv = ImageView(container.context)
                iv.scaleType = ImageView.ScaleType.FIT_CENTER
                // Glide is tied to the ImageView, so each load belongs to that page's view.
                if (isLocal) Glide.with(iv).load(File(urls[position])).into(iv) else Glide.with(iv).load(urls[position]).into(iv)
                iv.setOnClickListener { finish() }
                container.addView(iv)
                return iv
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Removes the view added in instantiateItem; nothing is cached, so a revisited
                // page is rebuilt and loaded again.
                container.removeView(obj as View)
            }
        }
    }
}
