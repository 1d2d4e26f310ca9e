/*
 * Builds two DisplayImageOptions sets on first use and caches them. The default set caches in
 * memory and on disk, honours EXIF orientation, scales EXACTLY and decodes to RGB_565. The square
 * set copies the default and adds a placeholder for loading, empty URIs and failures.
 */
package com.evnetro.net.imageload;

import android.graphics.Bitmap;

import com.evnetro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片显示配置
 */
public class ImageLoadUtil {
    private static DisplayImageOptions sDefaultOptions;
    private static DisplayImageOptions sSquareOptions;

    /**
     * 默认配置：内存+磁盘缓存
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        if (sDefaultOptions == null) {
            // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but drops
            // alpha.
            sDefaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return sDefaultOptions;
    }

    /**
     * 方形头像配置：加载中、失败时显示默认头像
     */
    public static DisplayImageOptions getSquareDisplayImageOptions() {
        if (sSquareOptions == null) {
            // cloneFrom copies every default setting first, so only the three placeholder images
            // differ from the default set.
            sSquareOptions = new DisplayImageOptions.Builder()
                    .cloneFrom(getDefaultDisplayImageOptions())
                    .showImageOnLoading(R.mipmap.icon_tb_default)
                    .showImageForEmptyUri(R.mipmap.icon_tb_default)
                    .showImageOnFail(R.mipmap.icon_tb_default)
                    .build();
        }
        return sSquareOptions;
    }
}
