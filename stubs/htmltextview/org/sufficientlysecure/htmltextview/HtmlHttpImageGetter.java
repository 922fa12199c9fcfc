// Stand-in for html-textview's HtmlHttpImageGetter (not served): loads the <img> pictures of the HTML
// over HTTP on a background thread and redraws the text view when each arrives, scaled to its width.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView mContainer;

    public HtmlHttpImageGetter(TextView textView) {
        mContainer = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        if (source == null || !(source.startsWith("http://") || source.startsWith("https://"))) return urlDrawable;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(source);
                if (bitmap == null) return;
                mContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable d = new BitmapDrawable(mContainer.getResources(), bitmap);
                        int width = mContainer.getWidth() - mContainer.getPaddingLeft() - mContainer.getPaddingRight();
                        int w = bitmap.getWidth(), h = bitmap.getHeight();
                        if (width > 0 && w > width) {
                            h = h * width / w;
                            w = width;
                        }
                        d.setBounds(0, 0, w, h);
                        urlDrawable.setBounds(0, 0, w, h);
                        urlDrawable.drawable = d;
                        // Set the text again so that the layout makes room for the picture.
                        mContainer.setText(mContainer.getText());
                    }
                });
            }
        }).start();
        return urlDrawable;
    }

    private static Bitmap load(String source) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static final class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }
    }
}
