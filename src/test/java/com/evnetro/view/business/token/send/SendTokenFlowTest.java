/*
 * Covers sending tokens from the wallet. With the camera permission granted, the scan page opens
 * and the address is typed by hand. The address is then looked up on the server, and the send page
 * takes an amount and a password before posting the transfer. Without the permission the wallet
 * opens the permission page instead.
 */
package com.evnetro.view.business.token.send;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;

import com.evnetro.R;
import com.evnetro.permission.PermissionsActivity;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.token.wallet.TokenWalletActivity;
import com.evnetro.view.business.wallet.WalletTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SendTokenFlowTest extends WalletTestCase {

    private TokenWalletActivity wallet() {
        // A role 2 user holding 100 tokens with a withdraw password set; the 100 reappears in the
        // amount hint on the send page.
        user("\"role_index\":\"2\",\"token\":\"100\",\"is_set_withdraw_password\":\"1\"");
        TokenWalletActivity.startThisActivity(app());
        return next(TokenWalletActivity.class);
    }

    @Test
    public void typeAddressThenSendTokens() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(wallet(), R.id.llSendToken);
        click(next(ScanTokenAddressActivity.class), R.id.tvEditTokenAddress);
        EditTokenAddressActivity edit = next(EditTokenAddressActivity.class);
        // Clicking next with an empty field must stop at a toast, before the address lookup below.
        click(edit, R.id.btNext);
        waitToast("地址不能为空");
        ((EditText) edit.findViewById(R.id.mEditText)).setText("0xdef");
        click(edit, R.id.btNext);
        assertEquals("0xdef", waitRequest("/TokenWallet/getUserInfoByTokenAddress").params.get("tokenAddress"));
        // The send page starts only after the lookup answers, hence the wait.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);

        SendTokenActivity send = next(SendTokenActivity.class);
        // The receiver text fills in from server data, so it is awaited rather than read at once.
        waitFor(() -> "13900139000将收到".equals(text(send, R.id.tvSendTo)));
        assertEquals("共有精华100", ((EditText) send.findViewById(R.id.etToken)).getHint().toString());
        assertEquals("不得低于10颗", text(send, R.id.tvTokenConfig));
        assertEquals("2、平台收取“5%”精华", text(send, R.id.tvTokenServerCost));
        // Pressing next with no amount is refused with a toast.
        click(send, R.id.btNext);
        waitToast("精华不能为空");

        ((EditText) send.findViewById(R.id.etToken)).setText("20");
        click(send, R.id.btNext);
        // A valid amount of 20 opens the password dialog, taken here as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogPwd)).setText("123456");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        ApiServer.Request transfer = waitRequest("/Island/transferToken");
        // Only the 20 comes from the test's own input; receiverId and withdrawPwdToken are not
        // typed anywhere in this flow.
        assertEquals("9", transfer.params.get("receiverId"));
        assertEquals("20", transfer.params.get("transferToken"));
        assertEquals("pt-1", transfer.params.get("withdrawPwdToken"));
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("向13900139000支出精华20", text(next(SendTokenSuccessActivity.class), R.id.tvDesc));
    }

    @Test
    public void withoutCameraPermissionAsksForIt() {
        // Denying CAMERA makes the send button open the permission page first.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        click(wallet(), R.id.llSendToken);
        assertEquals(PermissionsActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The null check shows nothing else, such as the scan page, was started along with it.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
