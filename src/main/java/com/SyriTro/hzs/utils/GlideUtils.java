/*
 * Wraps Glide image requests in static helpers that each build a RequestOptions and then start a
 * load into an ImageView. The helpers differ in the context the request is bound to (application,
 * Context, Activity, Fragment or the view's own context). They also differ in placeholder and
 * error drawables, cropping, sizing and cross-fade length. loadGif adds a listener that reads each
 * GIF frame's delay by reflection, plays the GIF once and calls a GifListener after the summed
 * delay. No state is kept between calls.
 */
package com.SyriTro.hzs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.lvy.utils.GlideRoundTransform;
import com.SyriTro.hzs.webview.CommonUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GlideUtils {

    /**
     * Binds the request to the application context from Utils.getApp(), so it follows the
     * application's lifecycle rather than a screen's. The error drawable comes from getDefaultPic,
     * which ignores type and returns the shared placeholder.
     */
    public static void loadImage(int type, String imageUrl, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)
                .error(GlideUtils.getDefaultPic(type))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
        Glide.with(Utils.getApp())
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(target);
    }

    /**
     * Uses the same options and 600 ms cross-fade as the String overload, but the source is a
     * local File.
     */
    public static void loadImage(int type, File imagePath, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)
                .error(GlideUtils.getDefaultPic(type))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
        Glide.with(Utils.getApp())
                .load(imagePath)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(target);
    }

    /**
     * Builds exactly the same options as loadImage, including the placeholder its name refers to.
     */
    public static void loadImageSetPlaceholder(int type, String imageUrl, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)
                .error(GlideUtils.getDefaultPic(type))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
        Glide.with(Utils.getApp())
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(target);
    }

    /**
     * 加载 Image
     * @param context Context
     * @param imageUrl String
     * @param target ImageView
     */
    public static void img(Context context, String imageUrl, ImageView target){
        // Placeholder and error share one drawable, so a failed URL leaves the placeholder shown.
        // DiskCacheStrategy.ALL caches both the source data and the decoded result.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)  // 默认图片
                .error(R.drawable.ic_default_place_holder)  // 出错图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 硬盘缓存
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))  // 渐变
                .into(target);
    }

    public static void img(Activity activity, String imageUrl, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)  // 默认图片
                .error(R.drawable.ic_default_place_holder)  // 出错图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 硬盘缓存
                .priority(Priority.NORMAL);
        // Glide.with(activity) ties the request to this Activity's lifecycle, so it is paused and
        // cleared along with it.
        Glide.with(activity)
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))  // 渐变
                .into(target);
    }

    public static void img(Fragment fragment, String imageUrl, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)  // 默认图片
                .error(R.drawable.ic_default_place_holder)  // 出错图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 硬盘缓存
                .priority(Priority.NORMAL);
        // Binding to the support Fragment lets Glide stop the request when the fragment stops or
        // is destroyed.
        Glide.with(fragment)
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))  // 渐变
                .into(target);
    }

    /**
     * 使用 GlideRoundTransform 加载图片
     * @param context Context
     * @param imageUrl String
     * @param target ImageView
     */
    public static void loadRoundImage(Context context, String imageUrl, ImageView target){
        // Crops the image to fill the view, then applies GlideRoundTransform to the decoded image
        // before it is shown.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)
                .error(R.drawable.ic_default_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new GlideRoundTransform())
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(target);
    }

    /**
     * Works like img(Context, ...) but sets no priority or cross-fade, so the loaded image
     * replaces the placeholder at once.
     */
    public static void load(Context context, String imageUrl, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)
                .error(R.drawable.ic_default_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * Sets no placeholder or error drawable, so nothing is supplied for the view while loading or
     * after a failure. Only the disk cache strategy is set.
     */
    public static void loadNoDefault(Context context, String imageUrl, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * Center-crops the result to fill the ImageView's bounds and leaves priority at Glide's
     * default.
     */
    public static void loadCenterCrop(Context context, String imageUrl, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)
                .error(R.drawable.ic_default_place_holder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(target);
    }

    /**
     * Passes an in-memory Bitmap through Glide so it gets the same placeholder and cross-fade as
     * URL loads.
     */
    public static void loadBitmap(Context context, Bitmap bmp, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)
                .error(R.drawable.ic_default_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(bmp)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(target);
    }

    /**
     * Cross-fades in like img, but with no placeholder or error drawable.
     */
    public static void loads(Context context, String imageUrl, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(target);
    }

    /**
     * Asks for ARGB_8888 decoding, which keeps full colour and alpha at four bytes per pixel. The
     * nothing drawable is shown while loading and on error.
     */
    public static void loadDetailImg(Context context, String imageUrl, ImageView target){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.nothing)
                .error(R.drawable.nothing)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 用于电影 Top 列表
     * @param target
     * @param imageUrl
     */
    public static void loadMovieTopImg(ImageView target, String imageUrl){
        // getDefaultPic(4) returns the shared placeholder whatever the argument, so placeholder
        // and error are the same drawable. No disk cache strategy is set, so Glide's default
        // applies.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(getDefaultPic(4))
                .error(getDefaultPic(4));
        // Uses the ImageView's own context, so target must be non-null or this line throws.
        Glide.with(target.getContext())
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(target);
    }

    /**
     * 按 movie_detail 尺寸加载图片
     * @param target
     * @param imageUrl
     */
    public static void loadMovieLatestImg(ImageView target, String imageUrl){
        // override fixes the decode size to the movie_detail dimens, cast to int pixels so any
        // fraction is dropped (for example, 240.6 becomes 240). The fade here is 500 ms instead of
        // the usual 600.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(getDefaultPic(4))
                .error(getDefaultPic(4))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override((int)CommonUtils.getDimens(R.dimen.movie_detail_width), (int)CommonUtils.getDimens(R.dimen.movie_detail_height))
                .priority(Priority.NORMAL);
        Glide.with(target.getContext())
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(target);

    }

    /**
     * 加载res资源图片
     * @param context
     * @param target
     * @param resId
     */
    public static void loadRes(Context context, ImageView target, int resId){
        // Loads a drawable resource id through Glide, so it still gets the placeholder, error
        // drawable and caching options.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)
                .error(R.drawable.ic_default_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
        Glide.with(context)
                .load(resId)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * Loads a GIF resource, forces it to play once and calls gifListener.gifPlayComplete after the
     * summed frame delays. If the load fails or reflection throws, the listener is never called.
     */
    @SuppressLint("CheckResult")
    public static void loadGif(Context context, ImageView target, int resId, GifListener gifListener){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_place_holder)
                .error(R.drawable.ic_default_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
        Glide.with(context).asGif()
                .load(resId)
                .apply(requestOptions)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable as usual.
                        return false;
                    }

                    // The target parameter is named gifTarget so that target inside this method
                    // still refers to the ImageView passed to loadGif.
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> gifTarget, DataSource dataSource, boolean isFirstResource) {
                        //通过反射获得所要的帧动画的运行时间

                        try {

                            // Walks GifDrawable.state, then GifState.frameLoader, then
                            // GifFrameLoader.gifDecoder by field name. If Glide's private names
                            // differ, getDeclaredField throws and the catch below skips the
                            // callback.
                            Field field = GifDrawable.class.getDeclaredField("state");

                            field.setAccessible(true);

                            Class class1 = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");

                            Field field2 = class1.getDeclaredField("frameLoader");

                            field2.setAccessible(true);

                            Class class2 = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");

                            Field field3 = class2.getDeclaredField("gifDecoder");

                            field3.setAccessible(true);

                            Class class3 = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                            // Reads the three fields from the outside in to reach this resource's
                            // own decoder instance.
                            Object gifDecoder = field3.get(field2.get(field.get(resource)));

                            Method getDelay = class3.getDeclaredMethod("getDelay", int.class);

                            getDelay.setAccessible(true);

                            //设置只播放一次

                            resource.setLoopCount(1);

                            //设置监听动画结束

                            int duration = 0;

                            // Sums each frame's delay in milliseconds; for example, three frames
                            // of 100, 100 and 200 give a duration of 400.
                            for (int i = 0, count = resource.getFrameCount(); i < count; i++) {

                                duration += (int) getDelay.invoke(gifDecoder, i);

                            }
                            // Posts to the ImageView so the callback runs on the UI thread about
                            // duration ms after the resource is ready, which is when the single
                            // loop should end.
                            target.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifListener != null) {
                                        gifListener.gifPlayComplete();
                                    }
                                }
                            }, duration);
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                        // Returning false lets Glide still put the GifDrawable into the view and
                        // start it.
                        return false;
                    }
                })
                .into(target);
    }

    /**
     * Returns the same placeholder for every randNum.
     */
    private static int getDefaultPic(int randNum){
        return R.drawable.ic_default_place_holder;
    }

    private static int getPlaceholderPic(int randNum){
        // Maps 1 to 5 to the numbered mipmap placeholders; any other value falls back to the
        // shared drawable.
        switch (randNum){
            case 1:
                return R.mipmap.ic_default_place_holder_1;
            case 2:
                return R.mipmap.ic_default_place_holder_2;
            case 3:
                return R.mipmap.ic_default_place_holder_3;
            case 4:
                return R.mipmap.ic_default_place_holder_4;
            case 5:
                return R.mipmap.ic_default_place_holder_5;
        }
        return R.drawable.ic_default_place_holder;
    }

    /**
     * Implemented by callers of loadGif to learn when the single play has ended.
     */
    public interface GifListener {
        void gifPlayComplete();
    }

}
