/*
 * Checks under Robolectric that the congratulation dialog reports its buttons through the callback
 * given to setUpCongratulationDialog: cancel yields 0 and continue yields 1. The callback appends
 * to a list, so the one assertion proves both the values and the order of the two clicks.
 */
package com.vallenex.bts.sticker.memorygame.free;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vallenex.bts.sticker.memorygame.free.dialogs.CongratulationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CongratulationDialogTest {
    @Test
    public void cancelReportsZeroAndContinueReportsOne() {
        Activity activity = Robolectric.buildActivity(ScreenMainActivity.class).setup().get();
        CongratulationDialog dialog = new CongratulationDialog(activity);
        final List<Integer> choices = new ArrayList<>();
        dialog.setUpCongratulationDialog(activity, choices::add);
        dialog.show();
        dialog.findViewById(R.id.tvCancel).performClick();
        dialog.findViewById(R.id.tvContinues).performClick();
        assertEquals(Arrays.asList(0, 1), choices);
    }
}
