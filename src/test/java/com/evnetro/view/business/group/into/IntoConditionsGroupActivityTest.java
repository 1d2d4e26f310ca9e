/*
 * Tests the owner's entry conditions page: a pollen minimum, a sex choice and an age range are
 * read from the served detail into the form and sent together to setHashrateLimit on save. fill
 * writes the three text fields in one step so each case changes them together. Invalid input is
 * refused by toast and sends nothing.
 */
package com.evnetro.view.business.group.into;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evnetro.R;
import com.evnetro.view.business.group.IslandTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class IntoConditionsGroupActivityTest extends IslandTestCase {

    private IntoConditionsGroupActivity open() {
        loginAs(7, "5");
        clickGrid(openIslandTab(), "准入条件");
        return next(IntoConditionsGroupActivity.class);
    }

    /**
     * Sets pollen, minimum age and maximum age; the sex radio buttons are left to the caller.
     */
    private static void fill(View root, String pollen, String min, String max) {
        ((EditText) root.findViewById(R.id.etElement)).setText(pollen);
        ((EditText) root.findViewById(R.id.etMin)).setText(min);
        ((EditText) root.findViewById(R.id.etMax)).setText(max);
    }

    @Test
    public void ownerSetsConditions() {
        IntoConditionsGroupActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals("100", text(root, R.id.etElement));
        assertTrue(((RadioButton) activity.findViewById(R.id.rbMan)).isChecked());
        assertEquals("18", text(root, R.id.etMin));
        assertEquals("40", text(root, R.id.etMax));
        fill(root, "200", "20", "30");
        activity.findViewById(R.id.rbWoman).performClick();
        activity.findViewById(R.id.btSave).performClick();
        // All five values are read from one request, so they must have been sent together.
        var params = sent("/Island/setHashrateLimit").params;
        assertEquals("5", params.get("islandId"));
        assertEquals("200", params.get("hashrate"));
        assertEquals("2", params.get("sex"));
        assertEquals("20", params.get("ageStart"));
        assertEquals("30", params.get("ageEnd"));
        assertEquals("设定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badPollenOrAgesRefused() {
        IntoConditionsGroupActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Non-numeric pollen gets the same toast as a negative amount.
        fill(root, "abc", "18", "40");
        activity.findViewById(R.id.btSave).performClick();
        assertEquals("花粉不能小于0", ShadowToast.getTextOfLatestToast());
        // Pollen is now valid, so the age order check is the one that fires: start 40 above end
        // 18.
        fill(root, "10", "40", "18");
        activity.findViewById(R.id.btSave).performClick();
        assertEquals("截止年龄必须大于起始年龄", ShadowToast.getTextOfLatestToast());
        // Runs a frame so any request queued by either click would be recorded before the null
        // check.
        frame();
        assertNull(lastSent("/Island/setHashrateLimit"));
    }
}
