/*
 * Checks the token wallet page. It shows the user's token address, copies it to the clipboard,
 * requests the bottom ad and opens it in a web view. Its top-right button opens the message
 * records list. open() and openRecords() return only after the ad and message requests are seen.
 */
package com.evnetro.view.business.token.wallet;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evnetro.R;
import com.evnetro.stub.ApiServer;
import com.evnetro.view.business.token.list.TokenListActivity;
import com.evnetro.view.business.wallet.WalletTestCase;
import com.evnetro.view.business.webview.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TokenWalletActivityTest extends WalletTestCase {

    private TokenWalletActivity open() {
        user("\"role_index\":\"2\",\"token_address\":\"0xabc\"");
        TokenWalletActivity.startThisActivity(app());
        TokenWalletActivity wallet = next(TokenWalletActivity.class);
        // Waiting for the ad request means the page's load calls have gone out before any
        // assertion.
        waitRequest("/Index/getAdsByCode");
        return wallet;
    }

    /** 右上角“信息记录” */
    private TokenListActivity openRecords() {
        TokenWalletActivity wallet = open();
        ((ViewGroup) wallet.findViewById(R.id.rlRight)).getChildAt(0).performClick();
        TokenListActivity list = next(TokenListActivity.class);
        // The records page is returned only once its message-list request is seen.
        waitRequest("/TokenWallet/getMessageList");
        return list;
    }

    @Test
    public void showsAndCopiesAddressAndAd() {
        TokenWalletActivity wallet = open();
        assertEquals("0xabc", text(wallet, R.id.tvTokenAddress));
        // The ad code is sent as a JSON array string holding one code.
        assertEquals("[\"wallet_bottom\"]", sServer.last("/Index/getAdsByCode").params.get("code"));
        click(wallet, R.id.llCopy);
        waitToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the primary clip back to prove the copy placed the address text, not just the
        // toast.
        assertEquals("0xabc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The ad image is awaited until visible before it is clicked.
        waitFor(() -> wallet.findViewById(R.id.ivAd).getVisibility() == View.VISIBLE);
        click(wallet, R.id.ivAd);
        assertEquals(WebViewActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageRecordsReadTheMessageList() {
        TokenListActivity list = openRecords();
        ApiServer.Request request = sServer.last("/TokenWallet/getMessageList");
        assertEquals("1", request.params.get("page"));
        assertEquals("20", request.params.get("pageSize"));
        waitFor(() -> rows(list, R.id.mPullToListView) > 0);
        View row = row(list, R.id.mPullToListView, 0);
        // View ids do not match their text here: tvDesc holds the time and tvTime the signed
        // amount +5.
        assertEquals("收到13900139000转移精华", text(row, R.id.tvType));
        assertEquals("05-01 10:00", text(row, R.id.tvDesc));
        assertEquals("+5", text(row, R.id.tvTime));
    }

    @Test
    public void noRecordsShowsNoData() throws Exception {
        // With an empty message answer, the list shows its no-data layout instead of rows.
        serve("empty");
        TokenListActivity list = openRecords();
        waitFor(() -> list.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
    }
}
