/*
 * Base for island tests that serve stub responses from files. dataDir hands the base test case a
 * temporary directory, and copyData refills it from the checked-in data before each test. serve
 * overwrites one path's JSON inside that copy, so per-test changes are gone at the next test.
 * loginAs stores a user both locally and as the user-info response. The remaining helpers open the
 * island tab from the launcher, click grid cells by label, and read or confirm the latest dialog.
 */
package com.evnetro.view.business.group;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.JsonAnalysis;
import com.evnetro.view.business.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 花谷测试基类：各测试共用数据 api/Island（岛 5，岛主 id 7），每个测试前复制到临时目录，
 * 测试可用 serve 改写某个接口的应答
 */
public abstract class IslandTestCase extends AppTestCase {
    private static final Path DATA = Paths.get("src/test/resources/api/Island");
    /**
     * The temporary directory being served; it is static so copyData and serve reach the one
     * dataDir created.
     */
    private static Path sCopy;

    @Override
    protected File dataDir() {
        // Each call makes a new temp directory and records it in sCopy; an IOException becomes an
        // AssertionError, so the override declares no checked exception.
        try {
            sCopy = Files.createTempDirectory("island");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return sCopy.toFile();
    }

    @Before
    public void copyData() throws IOException {
        // Deletes everything under sCopy but keeps the root. Reverse path order puts children
        // before their parents, so each directory is already empty when it is deleted.
        try (Stream<Path> old = Files.walk(sCopy)) {
            old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(sCopy)).forEach(p -> p.toFile().delete());
        }
        // Files.walk yields a directory before its contents, so createDirectories runs before the
        // files inside are copied.
        try (Stream<Path> files = Files.walk(DATA)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // For example, DATA/Island/getDetail.json lands at sCopy/Island/getDetail.json.
                Path to = sCopy.resolve(DATA.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    // Files.copy without options fails if the target exists, which the cleanup
                    // above rules out.
                    Files.copy(p, to);
                }
            }
        }
    }

    /** 本测试内接口 path 应答 json */
    protected void serve(String path, String json) {
        try {
            // The leading slash is dropped and .json is appended, so /Island/getDetail becomes
            // Island/getDetail.json under sCopy; parent directories are created for new paths.
            Path file = sCopy.resolve(path.substring(1) + ".json");
            Files.createDirectories(file.getParent());
            Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 登录用户 id，所在岛 islandsId；用户信息接口也应答这个用户 */
    protected void loginAs(int id, String islandsId) {
        // The same user JSON, with is_auth2 always "1", goes into both the stub response and the
        // saved user, so the two agree.
        String user = "{\"id\":" + id + ",\"islands_id\":\"" + islandsId + "\",\"is_auth2\":\"1\"}";
        serve("/Member/userInfo", "{\"code\":200,\"data\":" + user + "}");
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":" + user + "}", UserEntity.class));
    }

    /** 本测试里 path 的最新请求，没有为 null */
    protected ApiServer.Request lastSent(String path) {
        return sServer.last(path);
    }

    /** 等本测试里 path 的请求 */
    protected ApiServer.Request sent(String path) {
        waitFor(() -> lastSent(path) != null);
        // settle() runs after the request is first seen and before the latest one is returned.
        settle();
        return lastSent(path);
    }

    /** 从启动器进入首页 */
    protected MainActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        frame();
        return main;
    }

    /** 从启动器进入首页，点花谷页签，等岛详情显示 */
    protected SocialGroupFragment openIslandTab() {
        MainActivity main = launch();
        // llTab4 switches to the island tab; the fragment is then looked up by its tag.
        main.findViewById(R.id.llTab4).performClick();
        SocialGroupFragment fragment = (SocialGroupFragment) main.getSupportFragmentManager()
                .findFragmentByTag("socialGroupFragment");
        // Waits until socialGroupLayout is visible, then clears activities started on the way, so
        // tests see only what they start.
        waitFor(() -> fragment.getView().findViewById(R.id.socialGroupLayout).getVisibility() == View.VISIBLE);
        shadowOf(app()).clearNextStartedActivities();
        return fragment;
    }

    /** 点功能格里名为 name 的一格 */
    protected void clickGrid(SocialGroupFragment fragment, String name) {
        GridView grid = fragment.getView().findViewById(R.id.mGridView);
        // Builds each cell with getView and compares its tvName. performItemClick passes the
        // position as both position and id. The test fails when no cell matches.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (name.equals(text(item, R.id.tvName))) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        fail("no grid item " + name);
    }

    /** 等应用启动下一个界面 */
    protected void waitStarted() {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
    }

    /** 最新对话框的提示文字 */
    protected static String dialogMessage() {
        // Reads tvDialogMessage from the newest dialog's window; a dialog must have been shown, or
        // getLatestDialog gives nothing to read.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogMessage);
    }

    /** 点最新对话框的确定键 */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvDialogPositive).performClick();
    }
}
