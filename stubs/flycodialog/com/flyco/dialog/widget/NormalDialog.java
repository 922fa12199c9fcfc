// Stand-in for FlycoDialog (not served for this build): only the members this project calls.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * A dialog with a title, a message and one to three buttons, set up by chained setters before
 * show(). Style 0 puts the title on the left over a coloured line; style 1 centres it. The n-th
 * listener of setOnBtnClickL belongs to the n-th button.
 */
public class NormalDialog extends Dialog {

    private final float mDensity;
    private boolean mTitleShow = true;
    private String mTitle = "温馨提示";
    private int mTitleTextColor = Color.parseColor("#61AEDC");
    private float mTitleTextSize = 22f;
    private String mContent = "";
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    private int mContentTextColor = Color.parseColor("#383838");
    private float mContentTextSize = 17f;
    private int mStyle = 0;
    private int mBgColor = Color.WHITE;
    private int mDividerColor = Color.parseColor("#DCDCDC");
    private float mCornerRadius = 3f;
    private float mWidthScale = 0.88f;
    private int mBtnNum = 2;
    private String[] mBtnTexts = new String[]{"取消", "确定", "继续"};
    private int[] mBtnTextColors = new int[]{Color.parseColor("#8a000000"), Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    private float[] mBtnTextSizes = new float[]{15f, 15f, 15f};
    private int mBtnPressColor = Color.parseColor("#E3E3E3");
    private OnBtnClickL[] mListeners = new OnBtnClickL[0];

    private TextView mTitleView;
    private TextView mContentView;

    public NormalDialog(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float radius = dp(mCornerRadius);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mBgColor);
        bg.setCornerRadius(radius);
        root.setBackground(bg);

        mTitleView = new TextView(context);
        mTitleView.setText(mTitle);
        mTitleView.setTextColor(mTitleTextColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTitleView.setGravity(mStyle == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        mTitleView.setPadding(dp(15), dp(mStyle == 1 ? 15 : 10), dp(15), dp(mStyle == 1 ? 0 : 10));
        mTitleView.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (mStyle != 1 && mTitleShow) {
            View titleLine = new View(context);
            // The line takes the title text colour in this stub; the library's NormalDialog has
            // its own title-line colour, so changing titleTextColor recolours the line only here.
            titleLine.setBackgroundColor(mTitleTextColor);
            root.addView(titleLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        }

        mContentView = new TextView(context);
        mContentView.setText(mContent);
        mContentView.setTextColor(mContentTextColor);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        mContentView.setGravity(mStyle == 1 ? Gravity.CENTER : mContentGravity);
        mContentView.setMinHeight(dp(68));
        mContentView.setLineSpacing(0, 1.3f);
        mContentView.setPadding(dp(15), dp(10), dp(15), dp(10));
        root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(mDividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A button count outside 1 to 3 is clamped here, whereas the library's dialog throws an
        // IllegalStateException for it.
        int num = Math.max(1, Math.min(mBtnNum, 3));
        for (int i = 0; i < num; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(mDividerColor);
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView btn = new TextView(context);
            btn.setText(mBtnTexts[i]);
            btn.setTextColor(mBtnTextColors[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnTextSizes[i]);
            btn.setGravity(Gravity.CENTER);
            float left = i == 0 ? radius : 0;
            float right = i == num - 1 ? radius : 0;
            btn.setBackground(pressSelector(left, right));
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mListeners.length && mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(btn, new LinearLayout.LayoutParams(0, dp(45), 1f));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * mWidthScale);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Drawable pressSelector(float bottomLeft, float bottomRight) {
        float[] radii = new float[]{0, 0, 0, 0, bottomRight, bottomRight, bottomLeft, bottomLeft};
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(mBtnPressColor);
        pressed.setCornerRadii(radii);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(mBgColor);
        normal.setCornerRadii(radii);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /**
     * In this stub the n-th listener goes to the n-th button from the left, and btnText works the
     * same way. The library treats the second value as the right button and the third as the
     * middle one, so with three buttons the second and third are swapped compared with the
     * library.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mListeners = onBtnClickLs == null ? new OnBtnClickL[0] : onBtnClickLs;
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        mTitleShow = isTitleShow;
        return this;
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    public NormalDialog titleTextSize(float titleTextSize_SP) {
        mTitleTextSize = titleTextSize_SP;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return this;
    }

    public NormalDialog contentTextSize(float contentTextSize_SP) {
        mContentTextSize = contentTextSize_SP;
        return this;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog bgColor(int bgColor) {
        mBgColor = bgColor;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    public NormalDialog cornerRadius(float cornerRadius_DP) {
        mCornerRadius = cornerRadius_DP;
        return this;
    }

    public NormalDialog widthScale(float widthScale) {
        mWidthScale = widthScale;
        return this;
    }

    public NormalDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return this;
    }

    /** Texts for the buttons in order; fewer texts than buttons leave the rest as they were. */
    public NormalDialog btnText(String... btnTexts) {
        for (int i = 0; btnTexts != null && i < btnTexts.length && i < mBtnTexts.length; i++) {
            mBtnTexts[i] = btnTexts[i];
        }
        return this;
    }

    /** One value sets every button; otherwise the values go to the buttons in order. */
    public NormalDialog btnTextColor(int... btnTextColors) {
        for (int i = 0; i < mBtnTextColors.length && btnTextColors != null && btnTextColors.length > 0; i++) {
            mBtnTextColors[i] = btnTextColors.length == 1 ? btnTextColors[0] : (i < btnTextColors.length ? btnTextColors[i] : mBtnTextColors[i]);
        }
        return this;
    }

    /** One value sets every button; otherwise the values go to the buttons in order. */
    public NormalDialog btnTextSize(float... btnTextSizes) {
        for (int i = 0; i < mBtnTextSizes.length && btnTextSizes != null && btnTextSizes.length > 0; i++) {
            mBtnTextSizes[i] = btnTextSizes.length == 1 ? btnTextSizes[0] : (i < btnTextSizes.length ? btnTextSizes[i] : mBtnTextSizes[i]);
        }
        return this;
    }

    public NormalDialog btnPressColor(int btnPressColor) {
        mBtnPressColor = btnPressColor;
        return this;
    }
}
