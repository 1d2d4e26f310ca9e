/*
 * Opens the address list from a bare host activity with a logged-in user and waits for two rows.
 * On the second row it checks deleting (cancel first, then confirm), setting the default and
 * editing, and it also checks the add button. After each server change it waits for the list
 * request count to grow, which shows the list has been reloaded.
 */
package com.evnetro.view.business.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.order.confirm.ConfirmOrderActivityTest;
import com.evnetro.entity.AddressEntity;
import com.evnetro.view.business.address.add.AddAddressActivity;
import com.evnetro.view.custom.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** D8 收货地址列表：删除、设默认、编辑、新增 */
public class ChoseAddressActivityTest extends AppTestCase {

    private long listRequests() {
        // The first list request is the initial load, so 2 means one reload after delete and 3
        // means another after setting the default.
        return sServer.requests().stream().filter(r -> r.path.equals("/Member/getAddressList")).count();
    }

    @Test
    public void listDeleteSetDefaultAndEdit() {
        login();
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        ChoseAddressActivity.startThisActivity(my);
        ChoseAddressActivity activity = next(ChoseAddressActivity.class);
        ViewGroup list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.mPullToRecyclerView)).getRefreshableView();
        // Waits until the two stub addresses have been laid out as rows.
        waitFor(() -> list.getChildCount() == 2);
        View second = list.getChildAt(1);
        assertEquals("赵六", ((TextView) second.findViewById(R.id.tvName)).getText().toString());
        assertEquals("收货地址：人民路2号", ((TextView) second.findViewById(R.id.tvAddress)).getText().toString());

        // 删除：先点“取消”
        second.findViewById(R.id.tvDel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除", ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString());
        dialog.findViewById(R.id.tvDialogNegative).performClick();
        frame();
        // Cancel closes the dialog without sending a delete request.
        assertNull(sServer.last("/Member/deleteAddress"));
        second.findViewById(R.id.tvDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
        // "4" is the id of the second stub address.
        assertEquals("4", waitRequest("/Member/deleteAddress").params.get("id"));
        waitFor(() -> listRequests() == 2);

        // The row is fetched again because the list was reloaded and its child views may have been
        // replaced.
        list.getChildAt(1).findViewById(R.id.llDefault).performClick();
        assertEquals("4", waitRequest("/Member/setDefaultAddress").params.get("id"));
        waitFor(() -> listRequests() == 3);

        // Cleared so the next read returns the edit intent and not an earlier start.
        shadowOf(app()).clearNextStartedActivities();
        list.getChildAt(1).findViewById(R.id.tvEdit).performClick();
        Intent edit = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the whole address entity as a Serializable extra.
        assertEquals("4", ((AddressEntity) edit.getSerializableExtra("addressEntity")).getId());

        activity.findViewById(R.id.btAddAddress).performClick();
        next(AddAddressActivity.class);
    }
}
