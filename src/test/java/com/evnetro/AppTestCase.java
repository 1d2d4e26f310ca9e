/*
 * Base for the Robolectric tests. It keeps one stub ApiServer in a static field, started before
 * each test from dataDir(). JVM proxy properties send the app's http and https traffic to that
 * server's port, and the trust store points at the stub CA. Before each test it swaps in a fresh
 * EventBus, grants storage permissions, resets the pay stub, selects the test server and clears
 * the user. After each test it clears the user again and stops the server, so the request log
 * covers one test only. The helpers advance the paused main looper 16 ms at a time and poll
 * conditions against a 15 s wall-clock deadline.
 */
package com.evnetro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evnetro.data.pref.PrefManager;
import com.evnetro.entity.UserEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类：App 由 manifest 启动；接口桩服务器读本测试类的数据目录
 * src/test/resources/api/&lt;测试类名&gt;（路径 P 对应文件 P.json），
 * 应用用自己的 test 服务器设置，经 JVM 代理属性（http 与 https）到达桩服务器。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Shared by all helpers. Null means no server is running; it is started by useTestServer or
     * serve and stopped after every test.
     */
    protected static ApiServer sServer;

    @AfterClass
    public static void stopServer() {
        // The null check lets both logout and the class teardown call this without failing.
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    /** 桩服务器改读数据目录下的子目录 sub（同一接口的其他应答，本测试结束后换回） */
    protected void serve(String sub) throws IOException {
        // Stopping the old server drops its request log. Port 0 lets the new server pick a free
        // port, so the proxy port property has to be rewritten with the port it actually got.
        stopServer();
        sServer = ApiServer.start(0, new File(dataDir(), sub));
        System.setProperty("http.proxyPort", String.valueOf(sServer.getPort()));
    }

    /** 桩服务器的数据目录 */
    protected File dataDir() {
        // Resolved against the JVM working directory. The simple class name picks the folder, so
        // ChoseAddressActivityTest reads src/test/resources/api/ChoseAddressActivityTest.
        return new File("src/test/resources/api/" + getClass().getSimpleName());
    }

    @Before
    public void useTestServer() throws Exception {
        // logout nulls the field after each test, so a new server normally starts here. dataDir()
        // is overridable, which lets StartTour point it elsewhere.
        if (sServer == null) {
            sServer = ApiServer.start(0, dataDir());
        }
        // http 与 https（淘宝商品描述）都经代理到桩服务器；https 信任桩服务器的 CA（要在第一次 https 之前设好）
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "localhost");
            System.setProperty(scheme + ".proxyPort", String.valueOf(sServer.getPort()));
        }
        // The password and PKCS12 type must match the store that ApiServer.trustStore() returns.
        System.setProperty("javax.net.ssl.trustStore", ApiServer.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // 画面帧只在时钟前进时运行：首页的循环动画（重复 Integer.MAX_VALUE 次）不会一次模拟到底
        ShadowChoreographer.setPaused(true);
        // 换一个 EventBus：前面测试里未销毁的界面不再收到本测试的事件
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private static, so reflection needs access first. Once it is null, the next
        // EventBus.getDefault() call creates a new default instance.
        bus.setAccessible(true);
        bus.set(null, null);
        // 用户已允许读写存储（启动时首页请求的权限）
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 支付桩回到默认的未支付
        PayTask.setNextResultStatus(null);
        // The value "test" makes the app use its test server setting, which the proxy properties
        // above then redirect to the stub.
        PrefManager.setPrefString("pref_key_http_address", "test");
        UserEntity.clearUserInfo();
    }

    @After
    public void logout() {
        // Clearing again here stops one test's login state from leaking into code that runs before
        // the next test's setup.
        UserEntity.clearUserInfo();
        // 每个测试用新的桩服务器：请求记录只有本测试的，改用的子目录也换回
        stopServer();
    }

    protected Application app() {
        // The Application that Robolectric built from the manifest.
        return RuntimeEnvironment.getApplication();
    }

    /** 保存一个已登录用户，与登录成功后一样 */
    protected void login() {
        // The token "tk-1" and user id 7 are values that tests later find in request parameters,
        // for example TaobaoAuthTest's token check.
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson(
                "{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,\"mobile\":\"13800138000\",\"username\":\"小花\",\"islands_id\":\"0\",\"is_vip\":\"0\"}}",
                UserEntity.class));
    }

    /** 时钟前进一帧，运行到期的主线程消息 */
    protected void frame() {
        // 16 ms is about one 60 Hz frame. Because the Choreographer is paused, frame callbacks run
        // only as far as this clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** 运行主线程消息，直到条件成立（等后台请求回到主线程） */
    protected void waitFor(BooleanSupplier condition) {
        // The deadline uses real time, because background request threads run on the wall clock
        // while the looper clock is simulated.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            frame();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the timeout, so a condition that becomes true in the
            // last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep gives background threads real time to make progress between
                // frames.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** 控件上的文字 */
    protected static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** 本测试里 path 的请求数 */
    protected int count(String path) {
        // Counts every request the current server has recorded. After a serve() call this covers
        // only requests made since then.
        return (int) sServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** 等桩服务器应答了 path 的请求，应答回到主线程 */
    protected ApiServer.Request waitRequest(String path) {
        // First waits until the server has recorded the path, then settles so the response
        // callback has run on the main thread. It returns the latest matching request, which may
        // be newer than the one that ended the wait.
        waitFor(() -> sServer.last(path) != null);
        settle();
        return sServer.last(path);
    }

    /** 让已到的应答回到主线程处理完：先等请求线程（xUtils 桩）都不在收发 */
    protected void settle() {
        // Waits until no "xutils-http" thread is RUNNABLE. Five rounds of a 10 ms sleep plus a
        // frame then drain the callbacks those threads posted.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("xutils-http") && t.getState() == Thread.State.RUNNABLE));
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            frame();
        }
    }

    /** 等应用启动下一个界面，按它的 Intent 建起来 */
    protected <T extends Activity> T next(Class<T> cls) {
        // A one-element array lets the lambda store a value. getNextStartedActivity removes the
        // intent from the queue, so it must be kept on the first non-null read.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        // The activity class is checked before building, so a start of the wrong activity fails
        // here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume. The extra frame runs the messages posted during
        // them.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        frame();
        return activity;
    }
}
