/*
 * The Builder collects texts, color resource ids, a threshold, a store URL and two optional
 * listeners. build() hands the Builder itself to the private constructor, which inflates
 * dialog_rating, applies those values and makes this dialog the listener of the rating bar and all
 * four buttons. Each later decision reads the Builder again, so a threshold, URL or listener
 * changed after build() still takes effect, while texts and colors are fixed at construction.
 * Every path ends in dismiss(), and the dismiss listener finishes the activity.
 */
package com.vallenex.bts.sticker.memorygame.free.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallenex.bts.sticker.memorygame.free.R;
import com.vallenex.bts.sticker.memorygame.free.utils.Constants;
import com.vallenex.bts.sticker.memorygame.free.utils.UtilsMethod;

/**
 * Asks for a star rating. A rating at or above the threshold opens the store page; a lower one
 * turns the dialog into a feedback form. However it closes, it finishes the Builder's activity.
 */
public class RatingDialog extends Dialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    /**
     * Kept whole rather than copied, because onRatingChanged and onClick read threshold,
     * playstoreUrl, formHint and the listeners at the moment the event happens.
     */
    private Builder builder;
    /**
     * The two panels of one layout. llRating holds the stars and buttons, and llForm holds the
     * feedback form. Only a rating below the threshold swaps which one is visible.
     */
    private View llRating, llForm;
    private EditText etFeedback;

    private RatingDialog(Context context, final Builder builder) {
        super(context);
        this.builder = builder;
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        llRating = findViewById(R.id.llRating);
        llForm = findViewById(R.id.llForm);
        etFeedback = findViewById(R.id.etFeedback);
        // The same hint text is reused as the error shown when an empty form is submitted.
        etFeedback.setHint(builder.formHint);
        ((ImageView) findViewById(R.id.imgIcon)).setImageDrawable(builder.icon);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(builder.title);
        // The Builder's colors are resource ids resolved here, not color values, so each one must
        // name a real color resource before build().
        tvTitle.setTextColor(getColor(builder.titleTextColor));
        ((TextView) findViewById(R.id.tvFormTitle)).setText(builder.formTitle);
        setButton(R.id.tvPositive, builder.positiveButtonText, builder.positiveButtonTextColor);
        setButton(R.id.tvNegative, builder.negativeButtonText, builder.negativeButtonTextColor);
        // The form's two buttons ignore the Builder's colors and are always black.
        setButton(R.id.tvFormSubmit, builder.formSubmitText, R.color.black);
        setButton(R.id.tvFormCancel, builder.formCancelText, R.color.black);
        RatingBar ratingBar = findViewById(R.id.ratingBar);
        // Only the progress layer of the bar's layered drawable, the filled stars, is tinted. The
        // other star layers keep their look.
        Drawable stars = ((LayerDrawable) ratingBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        stars.setColorFilter(getColor(builder.ratingBarColor), PorterDuff.Mode.SRC_ATOP);
        ratingBar.setOnRatingBarChangeListener(this);
        // The store branch, every button and a cancel by Back all go through dismiss, so each one
        // finishes the Builder's activity.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                builder.activity.finish();
            }
        });
    }

    private int getColor(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    /**
     * All four buttons share this dialog as their click listener, and onClick tells them apart by
     * view id.
     */
    private void setButton(int id, String text, int colorRes) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setTextColor(getColor(colorRes));
        button.setOnClickListener(this);
    }

    /**
     * This also runs for ratings set from code, since fromUser is ignored. The int threshold is
     * compared with the float rating. With threshold 3, a rating of 3.0 opens the store and 2.5
     * shows the form. A threshold left at 0 is cleared by every rating. The rating listener hears
     * the result before either branch runs.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        boolean thresholdCleared = rating >= builder.threshold;
        if (builder.ratingDialogListener != null) {
            builder.ratingDialogListener.onRatingSelected(rating, thresholdCleared);
        }
        if (thresholdCleared) {
            // Starts whatever handles a view of the store URL, then closes the dialog, which also
            // finishes the activity.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)));
            dismiss();
        } else {
            // The dialog stays open here and only trades the rating panel for the form.
            llRating.setVisibility(View.GONE);
            llForm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tvNegative records RATE_GAME as true in the PRE_MEMORYGAME preferences before
            // closing.
            case R.id.tvNegative:
                new UtilsMethod(getContext()).saveBoolean(Constants.RATE_GAME, true,
                        getContext().getSharedPreferences(Constants.PRE_MEMORYGAME, Context.MODE_PRIVATE));
                dismiss();
                break;
            case R.id.tvFormSubmit:
                // The text is trimmed first, so text of only spaces counts as empty. Then the
                // error is shown, and the early return keeps the dialog open.
                String feedback = etFeedback.getText().toString().trim();
                if (feedback.isEmpty()) {
                    etFeedback.setError(builder.formHint);
                    return;
                }
                if (builder.ratingDialogFormListener != null) {
                    builder.ratingDialogFormListener.onFormSubmitted(feedback);
                }
                dismiss();
                break;
            default:
                // "Not Now" and the form's cancel button just close.
                dismiss();
                break;
        }
    }

    /**
     * Fields left unset stay null or 0, and a missing listener is simply skipped.
     */
    public static class Builder {
        private Context context;
        /**
         * activity is the one finished on every dismiss, while context is used only to create the
         * dialog. The two may be the same object.
         */
        private Activity activity;
        private Drawable icon;
        private int threshold;
        private String title, positiveButtonText, negativeButtonText, formTitle, formHint,
                formSubmitText, formCancelText, playstoreUrl;
        private int titleTextColor, positiveButtonTextColor, negativeButtonTextColor, ratingBarColor;
        private RatingDialogFormListener ratingDialogFormListener;
        private RatingDialogListener ratingDialogListener;

        public interface RatingDialogFormListener {
            public void onFormSubmitted(String feedback);
        }

        public interface RatingDialogListener {
            public void onRatingSelected(float rating, boolean thresholdCleared);
        }

        public Builder(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder negativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder positiveButtonTextColor(int positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
            return this;
        }

        public Builder negativeButtonTextColor(int negativeButtonTextColor) {
            this.negativeButtonTextColor = negativeButtonTextColor;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder formHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public Builder formSubmitText(String formSubmitText) {
            this.formSubmitText = formSubmitText;
            return this;
        }

        public Builder formCancelText(String formCancelText) {
            this.formCancelText = formCancelText;
            return this;
        }

        public Builder ratingBarColor(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public Builder playstoreUrl(String playstoreUrl) {
            this.playstoreUrl = playstoreUrl;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener ratingDialogFormListener) {
            this.ratingDialogFormListener = ratingDialogFormListener;
            return this;
        }

        public Builder onRatingChanged(RatingDialogListener ratingDialogListener) {
            this.ratingDialogListener = ratingDialogListener;
            return this;
        }

        /**
         * Each call builds a new dialog that shares this Builder, so later setter calls reach
         * every dialog already built.
         */
        public RatingDialog build() {
            return new RatingDialog(context, this);
        }
    }
}
