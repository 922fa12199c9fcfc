/*
 * Connects the live detail screen's two video players, header, indicator, pager and countdown
 * views to the activity's fields. Clicks on the back, share and yuyue views are routed to the
 * activity's single onViewClicked handler. Each clickable view is also kept in a field of this
 * binding, so unbind can remove its listener as well as null the activity's fields.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.view.gsy_videoplay.EmptyControlVideo;
import com.SyriTro.hzs.view.gsy_videoplay.LandLayoutVideo;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveDetailActivity_ViewBinding implements Unbinder {
	private LiveDetailActivity target;

	/**
	 * Hold the clickable views apart from the activity's fields, because unbind nulls those fields
	 * first and still needs these views to detach the listeners.
	 */
	private View detailBackView;
	private View shareIconView;
	private View yuyueView;

	@UiThread
	public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
		this.target = target;

		View view;
		target.optionPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'optionPlayer'", LandLayoutVideo.class);
		target.emptyPlayer = Utils.findRequiredViewAsType(source, R.id.empty_player, "field 'emptyPlayer'", EmptyControlVideo.class);
		// The description names both the field and the method, so the error for a missing view
		// points at both bindings.
		view = Utils.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onViewClicked'");
		// castView checks the view already found against ImageView instead of looking it up a
		// second time.
		target.detailBack = Utils.castView(view, R.id.detail_back, "field 'detailBack'", ImageView.class);
		detailBackView = view;
		// The debouncing listener drops extra clicks that arrive in quick succession, so a fast
		// double tap does not run the handler twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// All three listeners call the same method, which must tell the views apart by v,
				// e.g. by its id.
				target.onViewClicked(v);
			}
		});
		target.tvPersonalnum = Utils.findRequiredViewAsType(source, R.id.tv_personalnum, "field 'tvPersonalnum'", TextView.class);
		view = Utils.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'onViewClicked'");
		target.shareIcon = Utils.castView(view, R.id.share_icon, "field 'shareIcon'", ImageView.class);
		shareIconView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
		target.liveVp = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'liveVp'", ViewPager.class);
		target.countdownRl = Utils.findRequiredViewAsType(source, R.id.rl_countdown, "field 'countdownRl'", RelativeLayout.class);
		target.previewIv = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'previewIv'", ImageView.class);
		target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
		view = Utils.findRequiredView(source, R.id.yuyue, "field 'yuyue' and method 'onViewClicked'");
		target.yuyue = Utils.castView(view, R.id.yuyue, "field 'yuyue'", TextView.class);
		yuyueView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LiveDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.optionPlayer = null;
		target.emptyPlayer = null;
		target.detailBack = null;
		target.tvPersonalnum = null;
		target.shareIcon = null;
		target.rlLive = null;
		target.magicIndicator = null;
		target.liveVp = null;
		target.countdownRl = null;
		target.previewIv = null;
		target.time1 = null;
		target.yuyue = null;

		// Clearing each listener lets the view release the anonymous listener, which holds the
		// activity through target.
		detailBackView.setOnClickListener(null);
		detailBackView = null;
		shareIconView.setOnClickListener(null);
		shareIconView = null;
		yuyueView.setOnClickListener(null);
		yuyueView = null;
	}
}
