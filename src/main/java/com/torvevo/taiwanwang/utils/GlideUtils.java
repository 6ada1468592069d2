/*
 * Loads images into ImageView targets through Glide. Each public static method fixes one
 * combination of source, scaling, corner shape and fallback drawable. Every method first checks
 * the context and does nothing when it is null, so the caller gets no error and the view keeps
 * what it showed before. The URL loaders share one pattern: the URL goes to Glide, one mipmap
 * serves as both the placeholder while loading and the error image on failure, and dontAnimate
 * makes the result replace the placeholder without a fade. The rounded variants build the bitmap
 * in two stages: a center crop first, then a GlideRoundTransform that receives the corner radius
 * and, in two methods, an extra integer argument.
 */
package com.torvevo.taiwanwang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.view.GlideRoundTransform;

import java.io.File;

public class GlideUtils {

    /**
     * Square-cornered load with center crop, using the common default background as both the
     * placeholder and the error image.
     */
    public static void loaderImage(Context context,String url,final ImageView iv){
        if(context != null) {
            Glide.with(context).load(url).
                    error(R.mipmap.common_default_bg).
                    centerCrop().
                    placeholder(R.mipmap.common_default_bg).dontAnimate().into(iv);
        }
    }
    /**
     * Differs from loaderImage only in using the rounded default drawable; the loaded picture
     * itself is only center-cropped here, not rounded.
     */
    public static void loaderRoundImage(Context context,String url,final ImageView iv){
        if(context != null) {
            Glide.with(context).load(url).
                    error(R.mipmap.common_default_round_bg).
                    centerCrop().
                    placeholder(R.mipmap.common_default_round_bg).dontAnimate().into(iv);
        }
    }

    /**
     * 加载图片
     * @param context   上下文
     * @param url       图片url
     * @param iv        图片的view
     * @param Conor     需要圆角的弧度
     */
    public static void loaderHanldeRoundImage(Context context,String url,final ImageView iv,int Conor){
        if(context != null) {
            // The transformations run in array order, so the corners are cut from the already
            // cropped bitmap that fits the view; Conor is passed to GlideRoundTransform unchanged.
            Glide.with(context).load(url)
                    .transform(new BitmapTransformation[]{new CenterCrop(context),new GlideRoundTransform(context,Conor)})
                    .error(R.mipmap.common_default_round_bg)
                    .placeholder(R.mipmap.common_default_round_bg)
                    .dontAnimate().into(iv);
        }
    }

    /**
     * 加载图片--左上角和左下角为圆角
     * @param context   上下文
     * @param url       图片url
     * @param iv        图片的view
     * @param Conor     需要圆角的弧度
     */
    public static void loaderRoundImageLeftTB(Context context, String url, final ImageView iv, int Conor){
        if(context != null) {
            Glide.with(context).load(url)
                    .transform(new BitmapTransformation[]{new CenterCrop(context),new GlideRoundTransform(context,Conor,5)})
                    .error(R.mipmap.common_default_round_bg)
                    .placeholder(R.mipmap.common_default_round_bg)
                    .dontAnimate().into(iv);
        }
    }

    /**
     * 加载图片--左上角，右上角为圆角
     * @param context   上下文
     * @param url       图片url
     * @param iv        图片的view
     * @param Conor     需要圆角的弧度
     */
    public static void loaderRoundImageLeftRightT(Context context, String url, final ImageView iv, int Conor){
        if(context != null) {
            Glide.with(context).load(url)
                    .transform(new BitmapTransformation[]{new CenterCrop(context),new GlideRoundTransform(context,Conor,3)})
                    .error(R.mipmap.common_default_round_bg)
                    .placeholder(R.mipmap.common_default_round_bg)
                    .dontAnimate().into(iv);
        }
    }


    public static void loaderImageColunm(Context context, String url, final ImageView iv){
        if(context != null) {
            Glide.with(context).load(url).
                    error(R.mipmap.icon_defult_colunm).
                    centerCrop().
                    placeholder(R.mipmap.icon_defult_colunm).dontAnimate().into(iv);
        }
    }

    /**
     * Local file variant that also skips a null file; without dontAnimate, Glide's default
     * transition applies.
     */
    public static void loadFile(Context context, File file, final ImageView iv){
        if(context != null && file != null) {
            Glide.with(context).load(file)
                    .centerCrop()
                    .error(R.mipmap.icon_defult_colunm)
                    .placeholder(R.mipmap.icon_defult_colunm)
                    .into(iv);
        }
    }
}
