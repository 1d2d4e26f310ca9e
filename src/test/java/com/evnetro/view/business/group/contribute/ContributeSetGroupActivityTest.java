/*
 * Tests the owner's tax rate page, opened from the island tab grid, where SeekBar progress is
 * hundredths of a percent and drives both the shown rate and the saved taxRate. The default detail
 * shows 5.00%, a served propertion of 0.35 comes back as progress 35, and progress 0 is lifted to
 * 0.01 before it is shown and saved.
 */
package com.evnetro.view.business.group.contribute;

import android.os.Looper;
import android.widget.SeekBar;

import com.evnetro.R;
import com.evnetro.view.business.group.IslandTestCase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContributeSetGroupActivityTest extends IslandTestCase {

    private ContributeSetGroupActivity open() {
        loginAs(7, "5");
        clickGrid(openIslandTab(), "贡献设定");
        ContributeSetGroupActivity activity = next(ContributeSetGroupActivity.class);
        // Gives the main looper 300 ms so the detail load and the initial bar position settle
        // before tests read them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void ownerSetsTaxRate() {
        ContributeSetGroupActivity activity = open();
        assertEquals("5.00%", text(activity.getWindow().getDecorView(), R.id.tvNumber));
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(250);
        // Progress 250 divided by 100 gives 2.50%.
        assertEquals("2.50%", text(activity.getWindow().getDecorView(), R.id.tvNumber));
        activity.findViewById(R.id.btSave).performClick();
        // The saved value drops trailing zeros, so the shown 2.50% is sent as 2.5.
        assertEquals("2.5", sent("/Island/setTaxRate").params.get("taxRate"));
        assertEquals("5", lastSent("/Island/setTaxRate").params.get("islandId"));
        assertEquals("设定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fractionalRateIsShownAsSaved() {
        serve("/Island/getDetail", "{\"code\":200,\"data\":{\"id\":\"5\",\"name\":\"桃花谷\",\"level\":2,"
                + "\"propertion\":0.35,\"type\":2,\"master_member_id\":7,\"transfer_switch\":1,\"tag\":\"island_5\"}}");
        ContributeSetGroupActivity activity = open();
        // propertion is already a percentage: 0.35 becomes progress 35, and 35 / 100 shows again
        // as 0.35%.
        assertEquals(35, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
        assertEquals("0.35%", text(activity.getWindow().getDecorView(), R.id.tvNumber));
    }

    @Test
    public void zeroIsRaisedToMinimum() {
        ContributeSetGroupActivity activity = open();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(0);
        // Progress 0 would read 0.00%; the page shows and saves the 0.01 floor instead.
        assertEquals("0.01%", text(activity.getWindow().getDecorView(), R.id.tvNumber));
        activity.findViewById(R.id.btSave).performClick();
        assertEquals("0.01", sent("/Island/setTaxRate").params.get("taxRate"));
    }
}
