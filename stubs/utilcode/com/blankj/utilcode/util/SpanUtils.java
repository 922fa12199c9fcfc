// Stand-in for utilcode's SpanUtils (com.blankj:utilcode is served only for AndroidX): only the
// members this project calls. Each append starts a segment; the setters that follow style it.
package com.blankj.utilcode.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

public final class SpanUtils {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    private static final int NONE = 0, TEXT = 1, IMAGE = 2, SPACE = 3;

    private TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private int mType = NONE;
    private CharSequence mText;
    private int mImageRes;
    private int mAlign;
    private int mSpaceSize;
    private int mForegroundColor;
    private boolean mHasColor;
    private int mFontSize = -1;
    private boolean mFontSizeIsDp;

    public SpanUtils() {
    }

    public static SpanUtils with(TextView textView) {
        SpanUtils utils = new SpanUtils();
        utils.mTextView = textView;
        return utils;
    }

    public SpanUtils append(CharSequence text) {
        apply();
        mType = TEXT;
        mText = text;
        return this;
    }

    public SpanUtils appendImage(int resourceId, int align) {
        apply();
        mType = IMAGE;
        mImageRes = resourceId;
        mAlign = align;
        return this;
    }

    public SpanUtils appendSpace(int size) {
        apply();
        mType = SPACE;
        mSpaceSize = size;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        mForegroundColor = color;
        mHasColor = true;
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isSp) {
        mFontSize = size;
        mFontSizeIsDp = isSp;
        return this;
    }

    public SpannableStringBuilder create() {
        apply();
        if (mTextView != null) mTextView.setText(mBuilder);
        return mBuilder;
    }

    private void apply() {
        int start = mBuilder.length();
        switch (mType) {
            case TEXT:
                if (mText == null) mText = "";
                mBuilder.append(mText);
                int end = mBuilder.length();
                if (mHasColor) {
                    mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (mFontSize != -1) {
                    mBuilder.setSpan(new AbsoluteSizeSpan(mFontSize, mFontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case IMAGE:
                mBuilder.append("<img>");
                Drawable d = ContextCompat.getDrawable(Utils.getApp(), mImageRes);
                if (d != null) {
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    mBuilder.setSpan(new ImageSpan(d, mAlign), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case SPACE:
                mBuilder.append("< >");
                mBuilder.setSpan(new SpaceSpan(mSpaceSize), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
        }
        mType = NONE;
        mText = null;
        mHasColor = false;
        mFontSize = -1;
        mFontSizeIsDp = false;
    }

    /** Draws a drawable in the text, aligned to the line as asked. */
    private static final class ImageSpan extends ReplacementSpan {
        private final Drawable mDrawable;
        private final int mAlign;

        ImageSpan(Drawable drawable, int align) {
            mDrawable = drawable;
            mAlign = align;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int h = mDrawable.getBounds().height();
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                int textHeight = pfm.descent - pfm.ascent;
                if (h > textHeight) {
                    int extra = h - textHeight;
                    fm.ascent = pfm.ascent - (mAlign == ALIGN_CENTER ? extra / 2 : extra);
                    fm.descent = pfm.descent + (mAlign == ALIGN_CENTER ? extra - extra / 2 : 0);
                } else {
                    fm.ascent = pfm.ascent;
                    fm.descent = pfm.descent;
                }
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
            return mDrawable.getBounds().right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            int h = mDrawable.getBounds().height();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY;
            switch (mAlign) {
                case ALIGN_CENTER:
                    transY = y + (fm.ascent + fm.descent) / 2 - h / 2;
                    break;
                case ALIGN_TOP:
                    transY = top;
                    break;
                case ALIGN_BASELINE:
                    transY = y - h;
                    break;
                default:
                    transY = bottom - h;
                    break;
            }
            canvas.save();
            canvas.translate(x, transY);
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /** An empty gap of a fixed width in pixels. */
    private static final class SpaceSpan extends ReplacementSpan {
        private final int mWidth;

        SpaceSpan(int width) {
            mWidth = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return mWidth;
        }

        /**
         * The gap draws nothing in this stub, while utilcode's space span fills its width with a
         * paint colour that is transparent by default, so the two look the same unless a colour is
         * asked for.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
        }
    }
}
