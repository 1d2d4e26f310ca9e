/*
 * Plays a drawable animation-list once by reading its items directly and setting each frame's
 * image only when that frame is due. Frames are parsed up front into pairs of resource id and
 * duration. They are then shown through a chain of posts to the main-thread handler, each
 * scheduling the next frame after the current frame's duration.
 */
package com.evnetro.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐帧动画：手动解析animation-list，每帧显示时才加载图片，避免一次加载全部帧占用内存
 */
public class MyAnimationDrawable {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 播放一次animation-list
     *
     * @param resourceId animation-list的drawable资源id
     * @param imageView  显示动画的控件
     * @param onStart    开始时回调
     * @param onComplete 最后一帧结束时回调
     */
    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
                                                 Runnable onStart, Runnable onComplete) {
        List<int[]> frames = loadFrames(imageView.getContext(), resourceId);
        // A list with no usable frames runs neither callback.
        if (frames.isEmpty()) {
            return;
        }
        if (onStart != null) {
            onStart.run();
        }
        showFrame(frames, 0, imageView, onComplete);
    }

    /**
     * 解析帧列表，每项为{drawable资源id, 时长}
     */
    private static List<int[]> loadFrames(Context context, int resourceId) {
        List<int[]> frames = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // An item without a drawable attribute reads as 0 and is skipped. A missing
                    // duration counts as 100ms.
                    int drawable = parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0);
                    int duration = parser.getAttributeIntValue(ANDROID_NS, "duration", 100);
                    if (drawable != 0) {
                        frames.add(new int[]{drawable, duration});
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return frames;
    }

    private static void showFrame(final List<int[]> frames, final int index, final ImageView imageView,
                                  final Runnable onComplete) {
        Context context = imageView.getContext();
        // Returning here ends the chain without calling onComplete.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // 页面已关闭，停止播放
            return;
        }
        // onComplete runs one frame duration after the last frame is set. Three 100ms frames
        // finish about 300ms after the start.
        if (index >= frames.size()) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        int[] frame = frames.get(index);
        imageView.setImageResource(frame[0]);
        // Later frames are set from the main-looper handler, so they run on the UI thread.
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFrame(frames, index + 1, imageView, onComplete);
            }
        }, frame[1]);
    }
}
