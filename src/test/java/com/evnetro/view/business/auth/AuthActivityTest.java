/*
 * Starts real-name authorization for a user whose is_auth2 is "0". With only a name filled in,
 * confirming shows a toast and sends nothing. With the ID number added, the request carries both
 * values, the screen finishes, and the stored user's is_auth2 becomes "1".
 */
package com.evnetro.view.business.auth;

import android.widget.EditText;

import com.evnetro.R;
import com.evnetro.entity.UserEntity;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.wallet.WalletTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AuthActivityTest extends WalletTestCase {

    @Test
    public void realNameAuthSendsNameAndIdThenRefreshesUser() {
        // WalletTestCase's user() gets the JSON fragment that sets the auth flag.
        user("\"is_auth2\":\"0\"");
        AuthActivity.startThisActivity(app());
        AuthActivity activity = next(AuthActivity.class);
        ((EditText) activity.findViewById(R.id.etName)).setText("张三");
        click(activity, R.id.btConfirm);
        waitToast("请输入身份证号");
        // A missing ID number stops the request from being sent.
        assertNull(sServer.last("/Wallet/auth2"));

        ((EditText) activity.findViewById(R.id.etIdNo)).setText("110101199001011234");
        click(activity, R.id.btConfirm);
        ApiServer.Request auth = waitRequest("/Wallet/auth2");
        assertEquals("张三", auth.params.get("name"));
        assertEquals("110101199001011234", auth.params.get("idNo"));
        waitFor(activity::isFinishing);
        // Waits, because the stored user is updated only after a later response is handled on the
        // main thread.
        waitFor(() -> "1".equals(UserEntity.getInstance().getUserInfo().getIs_auth2()));
    }
}
