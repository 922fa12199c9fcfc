package com.SyriTro.hzs.ui.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: shows layout(), binds the views, keeps the screen in front in
 * activity, and offers the loading dialog and toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The screen in front. */
    public static BaseActivity activity;
    public Context mContext;
    private ProgressDialog loadingDialog;
    private Unbinder unbinder;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected abstract int layout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        setContentView(layout());
        unbinder = ButterKnife.bind(this);
        View back = findViewById(R.id.ib_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> finish());
        }
        umengTrack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        subscriptions.unsubscribe();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /** Runs a lives API request on an io thread and answers on the main thread while the screen lives. */
    public <T> void addMainSubscription(Observable<HttpResult<T>> observable, HttpResultCall<HttpResult<T>, T> call) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(call));
    }

    /** Page analytics; screens add their own page data. */
    protected void umengTrack() {
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void mackToastSHORT(String msg, Activity activity) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
