/*
 * A lazily created singleton that configures Universal-Image-Loader and forwards display calls to
 * it. init has to run before loadImage, because the loader's global instance is configured only
 * there. The configuration uses the application context and thread priority 3 (NORM_PRIORITY minus
 * 2). It also sets a 50 MiB disk cache (52,428,800 bytes) with MD5 file names, last-in-first-out
 * task order, and ImageLoadUtil's default options.
 */
package com.evnetro.net.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 图片加载（基于Universal-Image-Loader）
 */
public class ImageLoadFactory {
    private static ImageLoadFactory sInstance;

    private ImageLoadFactory() {
    }

    /**
     * The method is synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized ImageLoadFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoadFactory();
        }
        return sInstance;
    }

    /**
     * 初始化图片加载器
     */
    public void init(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(ImageLoadUtil.getDefaultDisplayImageOptions())
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void loadImage(String url, ImageView imageView) {
        // Uses the default options set in init.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
        // The options passed here, such as ImageLoadUtil's square set, replace the defaults for
        // this image only.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
