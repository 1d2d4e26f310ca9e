// Stand-in for the Baichuan (Taobao) OAuth login, a service that is not rebuilt: showLogin answers that
// the user signed in (on the main thread, as the SDK does), with a session made per call from UUIDs.
// The session prints as "key=value, key=value, ...", the shape AlibcManager parses.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private volatile Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /**
     * This stub signs in at once, with no login page, and always reports success with a new random
     * session, unlike the SDK, which shows a Taobao authorization page and can fail.
     */
    public void showLogin(final AlibcLoginCallback callback) {
        final Session made = new Session();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                session = made;
                callback.onSuccess(0, made.openId, made.nick);
            }
        });
    }

    /** The signed-in user's session, or an empty one before sign-in. */
    public Session getSession() {
        Session current = session;
        return current != null ? current : Session.EMPTY;
    }

    public boolean isLogin() {
        return session != null;
    }

    public void logout(final AlibcLoginCallback callback) {
        session = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0, null, null);
            }
        });
    }

    public static class Session {
        static final Session EMPTY = new Session("", "", "", "", "", "", "");

        public final String nick;
        public final String avatarUrl;
        public final String openId;
        public final String openSid;
        public final String topAccessToken;
        public final String topAuthCode;
        public final String topExpireTime;

        /**
         * Each value is random, and the expiry is always thirty days from now (30 × 24 × 3600
         * seconds).
         */
        Session() {
            this("tb_" + hex(8), "", hex(32), hex(32), hex(32), hex(16),
                    String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600));
        }

        private Session(String nick, String avatarUrl, String openId, String openSid,
                        String topAccessToken, String topAuthCode, String topExpireTime) {
            this.nick = nick;
            this.avatarUrl = avatarUrl;
            this.openId = openId;
            this.openSid = openSid;
            this.topAccessToken = topAccessToken;
            this.topAuthCode = topAuthCode;
            this.topExpireTime = topExpireTime;
        }

        private static String hex(int length) {
            String s = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            return s.substring(0, length);
        }

        @Override
        public String toString() {
            return "nick=" + nick + ", ava=" + avatarUrl + ", openId=" + openId + ", openSid=" + openSid
                    + ", topAccessToken=" + topAccessToken + ", topAuthCode=" + topAuthCode
                    + ", topExpireTime=" + topExpireTime;
        }
    }
}
