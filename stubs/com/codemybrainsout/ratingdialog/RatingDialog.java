// Small working replacement: a rating dialog built from plain views. The stars at or above the threshold open the
// play-store link; below it a feedback form shows, and its text reaches the form listener.
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends Dialog {

    private final Builder builder;

    public RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        LinearLayout page = page();
        if (builder.icon != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(builder.icon);
            page.addView(icon);
        }
        page.addView(text(builder.title, builder.titleTextColor));
        RatingBar stars = new RatingBar(getContext());
        stars.setNumStars(5);
        stars.setStepSize(1);
        page.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        page.addView(buttons(button(builder.positiveButtonText, builder.negativeButtonTextColor, v -> dismiss()), button(builder.negativeButtonText, builder.negativeButtonTextColor, v -> dismiss())));
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> rated(rating));
        setContentView(page);
    }

    private void rated(float rating) {
        if (rating >= builder.threshold) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)));
            dismiss();
            return;
        }
        LinearLayout form = page();
        form.addView(text(builder.formTitle, builder.titleTextColor));
        EditText feedback = new EditText(getContext());
        feedback.setHint(builder.formHint);
        form.addView(feedback);
        form.addView(buttons(button(builder.formCancelText, builder.negativeButtonTextColor, v -> dismiss()), button(builder.formSubmitText, builder.positiveButtonTextColor, v -> {
            if (builder.formListener != null) {
                builder.formListener.onFormSubmitted(feedback.getText().toString().trim());
            }
            dismiss();
        })));
        setContentView(form);
    }

    private LinearLayout page() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(32, 32, 32, 32);
        page.setBackgroundColor(Color.WHITE);
        return page;
    }

    private TextView text(String text, int colorRes) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(colorRes == 0 ? Color.BLACK : getContext().getColor(colorRes));
        return view;
    }

    private Button button(String text, int colorRes, View.OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        if (colorRes != 0) {
            button.setTextColor(getContext().getColor(colorRes));
        }
        button.setOnClickListener(onClick);
        return button;
    }

    private LinearLayout buttons(Button... buttons) {
        LinearLayout row = new LinearLayout(getContext());
        for (Button button : buttons) {
            row.addView(button);
        }
        return row;
    }

    /** Builder: the fields as the screens set them; build() makes the dialog. */
    public static class Builder {

        /** Gets the feedback written below the threshold. */
        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        final Context context;
        public Drawable icon;
        public float threshold = 1;
        public String title, positiveButtonText, negativeButtonText, playstoreUrl, formTitle, formSubmitText,
                formCancelText, formHint;
        public int positiveButtonTextColor, negativeButtonTextColor, titleTextColor;
        public RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
