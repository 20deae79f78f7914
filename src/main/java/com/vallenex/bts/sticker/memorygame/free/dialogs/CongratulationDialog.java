/*
 * Shows the dialog_congratulation layout on a transparent window and forwards its two buttons to a
 * CongratulationCallback: tvCancel sends 0 and tvContinues sends 1. Each constructor inflates and
 * wires the layout at once, and setUpCongratulationDialog stores the callback and then runs the
 * same wiring again.
 */
package com.vallenex.bts.sticker.memorygame.free.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.vallenex.bts.sticker.memorygame.free.R;
import com.vallenex.bts.sticker.memorygame.free.callbacks.CongratulationCallback;

public class CongratulationDialog extends Dialog {
    private Context mContext;
    private CongratulationCallback congratulationCallback;

    public CongratulationDialog(@NonNull Context context) {
        super(context);
        setupDialog(context);
    }

    public CongratulationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupDialog(context);
    }

    public CongratulationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupDialog(context);
    }

    /**
     * The callback field is read only when a button is clicked, so this must run before the user
     * can press either button; re-running setupDialog replaces the content view and its listeners.
     */
    public void setUpCongratulationDialog(Context context, CongratulationCallback pCongratulationCallback) {
        this.congratulationCallback = pCongratulationCallback;
        mContext = context;
        setupDialog(mContext);
    }

    private void setupDialog(final Context context) {
        setContentView(R.layout.dialog_congratulation);
        // With a transparent window background, only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press or an outside tap then dismisses the dialog without calling the callback.
        setCancelable(true);
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                congratulationCallback.action_congratulation(0);
            }
        });
        TextView tvContinues = findViewById(R.id.tvContinues);
        tvContinues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                congratulationCallback.action_congratulation(1);
            }
        });
    }

}
