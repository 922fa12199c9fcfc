// Stand-in for the cn.qqtheme.framework picker (not served for this build): only the members this project calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom dialog with year, month and day wheels limited to a range. Submit hands the chosen date
 * to the listener as strings (month and day with two digits); cancel just closes it.
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity mActivity;
    private final float mDensity;
    private boolean mUseWeight = true;
    private int mTopPadding;
    private int mStartYear = 2010, mStartMonth = 1, mStartDay = 1;
    private int mEndYear = 2020, mEndMonth = 12, mEndDay = 31;
    private int mSelectedYear = -1, mSelectedMonth = -1, mSelectedDay = -1;
    private boolean mCycleDisable = true;
    private boolean mResetWhileWheel = true;
    private int mTextColorFocus = Color.BLACK;
    /**
     * Nothing in this stub reads mTextColorNormal, so unselected rows keep NumberPicker's own
     * color, unlike the library's wheels, which draw them in this color.
     */
    private int mTextColorNormal = Color.GRAY;
    private int mTextSize = 16;
    private int mLabelTextColor = Color.BLACK;
    private int mTopLineColor = Color.parseColor("#DDDDDD");
    /**
     * This stub draws the divider color as a plain line under the wheels, while the library uses
     * it for the lines around the selected row.
     */
    private int mDividerColor = Color.parseColor("#DDDDDD");
    private int mCancelTextColor = Color.BLACK;
    private int mCancelTextSize;
    private int mSubmitTextColor = Color.BLACK;
    private int mSubmitTextSize;
    private String mTitleText = "";
    private int mTitleTextColor = Color.BLACK;
    private int mTitleTextSize;
    private OnYearMonthDayPickListener mListener;

    private NumberPicker mYearView;
    private NumberPicker mMonthView;
    private NumberPicker mDayView;

    public DatePicker(Activity activity) {
        mActivity = activity;
        mDensity = activity.getResources().getDisplayMetrics().density;
        Calendar calendar = Calendar.getInstance();
        mEndYear = calendar.get(Calendar.YEAR);
    }

    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    public void setUseWeight(boolean useWeight) {
        mUseWeight = useWeight;
    }

    public void setTopPadding(int topPadding) {
        mTopPadding = topPadding;
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        mStartYear = startYear;
        mStartMonth = startMonth;
        mStartDay = startDay;
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        mEndYear = endYear;
        mEndMonth = endMonth;
        mEndDay = endDay;
    }

    public void setSelectedItem(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
    }

    public void setCycleDisable(boolean cycleDisable) {
        mCycleDisable = cycleDisable;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
        mResetWhileWheel = resetWhileWheel;
    }

    public void setTextColor(int textColorFocus, int textColorNormal) {
        mTextColorFocus = textColorFocus;
        mTextColorNormal = textColorNormal;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setLabelTextColor(int labelTextColor) {
        mLabelTextColor = labelTextColor;
    }

    public void setTopLineColor(int topLineColor) {
        mTopLineColor = topLineColor;
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        mCancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        mCancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        mSubmitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        mSubmitTextSize = submitTextSize;
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        mTitleTextSize = titleTextSize;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(mActivity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(dp(10), mTopPadding, dp(10), mTopPadding);
        TextView cancel = button("取消", mCancelTextColor, mCancelTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)));
        TextView title = button(mTitleText, mTitleTextColor, mTitleTextSize);
        top.addView(title, new LinearLayout.LayoutParams(0, dp(40), 1f));
        TextView submit = button("确定", mSubmitTextColor, mSubmitTextSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onDatePicked(String.valueOf(mYearView.getValue()),
                            twoDigits(mMonthView.getValue()), twoDigits(mDayView.getValue()));
                }
            }
        });
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View topLine = new View(mActivity);
        topLine.setBackgroundColor(mTopLineColor);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(mActivity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        mYearView = wheel();
        mMonthView = wheel();
        mDayView = wheel();
        addWheel(wheels, mYearView, "年");
        addWheel(wheels, mMonthView, "月");
        addWheel(wheels, mDayView, "日");
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View bottomLine = new View(mActivity);
        bottomLine.setBackgroundColor(mDividerColor);
        root.addView(bottomLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        int year = clamp(mSelectedYear, mStartYear, mEndYear);
        mYearView.setMinValue(mStartYear);
        mYearView.setMaxValue(mEndYear);
        mYearView.setValue(year);
        mYearView.setWrapSelectorWheel(!mCycleDisable);
        updateMonths(mSelectedMonth);
        updateDays(mSelectedDay);
        mYearView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths(mResetWhileWheel ? -1 : mMonthView.getValue());
                updateDays(mResetWhileWheel ? -1 : mDayView.getValue());
            }
        });
        mMonthView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays(mResetWhileWheel ? -1 : mDayView.getValue());
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text, int color, int sizeSp) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(color);
        if (sizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(10), 0, dp(10), 0);
        return view;
    }

    private NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(mActivity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker gained setTextColor and setTextSize only in API 29, so on older devices
        // this stub shows the platform's default wheel text and ignores the text color and size
        // settings, whereas the library's own wheel view applies them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(mTextColorFocus);
            picker.setTextSize(mTextSize * mActivity.getResources().getDisplayMetrics().scaledDensity);
        }
        return picker;
    }

    private void addWheel(LinearLayout wheels, NumberPicker picker, String label) {
        if (mUseWeight) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            wheels.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView labelView = new TextView(mActivity);
        labelView.setText(label);
        labelView.setTextColor(mLabelTextColor);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        labelView.setPadding(dp(4), 0, dp(8), 0);
        wheels.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Months allowed in the chosen year; keep is the month to keep if it is allowed (-1: the first). */
    private void updateMonths(int keep) {
        int year = mYearView.getValue();
        int min = year == mStartYear ? mStartMonth : 1;
        int max = year == mEndYear ? mEndMonth : 12;
        mMonthView.setMinValue(min);
        mMonthView.setMaxValue(max);
        mMonthView.setValue(keep < 0 ? min : clamp(keep, min, max));
        mMonthView.setWrapSelectorWheel(!mCycleDisable);
    }

    /** Days allowed in the chosen month; keep is the day to keep if it is allowed (-1: the first). */
    private void updateDays(int keep) {
        int year = mYearView.getValue();
        int month = mMonthView.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = year == mStartYear && month == mStartMonth ? mStartDay : 1;
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == mEndYear && month == mEndMonth) {
            max = Math.min(max, mEndDay);
        }
        mDayView.setMinValue(min);
        mDayView.setMaxValue(max);
        mDayView.setValue(keep < 0 ? min : clamp(keep, min, max));
        mDayView.setWrapSelectorWheel(!mCycleDisable);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
