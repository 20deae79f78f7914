/*
 * Callback that CongratulationDialog calls with 0 from tvCancel and 1 from tvContinues.
 */
package com.vallenex.bts.sticker.memorygame.free.callbacks;

public interface CongratulationCallback {
    public void action_congratulation(int choice);
}
