/*
 * Screen base: onCreate sets the layout from layout(), binds views with ButterKnife, wires any
 * back button and records the screen in the static activity field, which onResume refreshes. Lives
 * API requests started through addMainSubscription join one CompositeSubscription that lasts as
 * long as the screen. onDestroy closes the loading dialog, unsubscribes everything and unbinds the
 * views before calling super. Subclasses supply layout() and may override umengTrack.
 */
package com.SyriTro.hzs.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.ui.dialog.LoadingDialog;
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
    /**
     * Points at this activity once onCreate has run, and is null before then.
     */
    public Context mContext;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Once onDestroy has unsubscribed the composite, any subscription added to it later is
     * unsubscribed immediately.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected abstract int layout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Replaced whenever another screen is created or resumes.
        activity = this;
        setContentView(layout());
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the inflated layout.
        unbinder = ButterKnife.bind(this);
        // A screen may have either back id, both or neither. A button that already has a listener,
        // for example from a ButterKnife @OnClick bound just above, keeps it. Any other back
        // button finishes the screen when clicked.
        for (int id : new int[]{R.id.ib_back, R.id.iv_back}) {
            View back = findViewById(id);
            if (back != null && !back.hasOnClickListeners()) {
                back.setOnClickListener(v -> finish());
            }
        }
        // Runs last, after the views are bound, so an override can use them.
        umengTrack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed and the subscriptions dropped before the views are unbound, so no
        // pending answer reaches an unbound view.
        dismissDialog();
        subscriptions.unsubscribe();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /** Runs a lives API request on an io thread and answers on the main thread while the screen lives. */
    public <T> void addMainSubscription(Observable<HttpResult<T>> observable, HttpResultCall<HttpResult<T>, T> call) {
        // Subscribes immediately: the work runs on Schedulers.io(), and call receives the results
        // on the main thread.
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
        // Skipped while the activity is finishing. Otherwise the single dialog gets the new text
        // and is shown, so repeated calls only change the text.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setContent(msg);
        loadingDialog.show();
    }

    public void dismissDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Puts the title into the screen's title view (tv_title, or title). */
    public void setTitle(String title) {
        // Looks for tv_title first and falls back to title if tv_title is missing or is not a
        // TextView. If neither is found, only the framework title is set.
        View view = findViewById(R.id.tv_title);
        if (!(view instanceof TextView)) view = findViewById(R.id.title);
        if (view instanceof TextView) ((TextView) view).setText(title);
        super.setTitle(title);
    }

    /** Colours the status bar; light means dark icons on it. */
    protected void setStatusBar(int colorRes, boolean light, int navigationColorRes) {
        // Setting the bar colour needs API 21 and light icons need API 23, so older devices keep
        // their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // light ORs the flag in, and dark clears it with an AND NOT. All other visibility
            // flags are kept.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Both helpers show the toast on the context passed in, not necessarily on this screen. Here
     * the activity parameter hides the static field.
     */
    public void mackToastSHORT(String msg, Activity activity) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void mackToastLONG(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
