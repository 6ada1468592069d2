/*
 * Interface fields are implicitly public static final. Every implementing class therefore shares
 * the one ImageLoader singleton and these option sets, which are built once when the interface is
 * initialized. All option sets cache in memory and on disk and decode as RGB_565, which uses two
 * bytes per pixel and has no alpha. They differ only in placeholders and corner rounding.
 */
package com.torvevo.taiwanwang.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvevo.taiwanwang.R;

/**
 * 共用的 Universal-Image-Loader 实例（App.initImageLoader 里初始化）和各种显示参数，
 * 类实现本接口即可直接使用 imageLoader / options。
 */
public interface ImageLoaderInterface {

    /**
     * Only the instance is fetched here. It is configured elsewhere, and that must happen before
     * any display call.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    /** 普通列表图：加载中、地址为空、失败都显示默认图 */
    DisplayImageOptions options = buildOptions(R.mipmap.common_list_item_default_img, 0);

    /** 头像 */
    DisplayImageOptions optionsPhoto = buildOptions(R.mipmap.common_default_round_bg, 0);

    /** 加载中不显示占位图，地址为空或失败时显示默认背景 */
    DisplayImageOptions optionsEmpty = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.common_default_bg).showImageOnFail(R.mipmap.common_default_bg)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /** 不用任何占位图 */
    DisplayImageOptions optionsNoEmpty = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /** 圆角图 */
    DisplayImageOptions optionsXCRex = buildOptions(R.mipmap.common_list_item_default_img, 10);

    /** 活动详情：赞助商 */
    DisplayImageOptions options_huodongdetail_sponsor = buildOptions(R.mipmap.common_default_bg, 0);

    /** 活动详情：支持者、主办方头像 */
    DisplayImageOptions options_huodongdetail_backer = buildOptions(R.mipmap.common_default_round_bg, 0);

    /** 接口的静态方法不会被实现类继承，不影响它们自己的命名 */
    static DisplayImageOptions buildOptions(int defaultImage, int cornerRadius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
        // Rounding applies only for a positive radius in pixels. optionsXCRex passes 10; the
        // others pass 0 and get the default displayer.
        if (cornerRadius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        return builder.build();
    }
}
