// Small working replacement: a rating dialog built from plain views. The stars at or above the threshold x open the
// play-store link e; below it a feedback form shows, and its text reaches the listener t.
package d.g.a;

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

public class i_2 extends Dialog {

    private final a_2 builder;

    public i_2(a_2 builder) {
        super(builder.context);
        this.builder = builder;
        LinearLayout page = page();
        if (builder.v != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(builder.v);
            page.addView(icon);
        }
        page.addView(text(builder.b, builder.l));
        RatingBar stars = new RatingBar(getContext());
        stars.setNumStars(5);
        stars.setStepSize(1);
        page.addView(stars, new LinearLayout.LayoutParams(-2, -2));
        page.addView(buttons(button(builder.c, builder.k, v -> dismiss()), button(builder.d_4, builder.k, v -> dismiss())));
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> rated(rating));
        setContentView(page);
    }

    private void rated(float rating) {
        if (rating >= builder.x) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.e)));
            dismiss();
            return;
        }
        LinearLayout form = page();
        form.addView(text(builder.f, builder.l));
        EditText feedback = new EditText(getContext());
        feedback.setHint(builder.i);
        form.addView(feedback);
        form.addView(buttons(button(builder.h, builder.k, v -> dismiss()), button(builder.g, builder.j, v -> {
            if (builder.t != null) {
                builder.t.a(feedback.getText().toString().trim());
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

    /** Builder: the fields as the screens set them; a() builds the dialog. */
    public static class a_2 {

        /** Gets the feedback written below the threshold. */
        public interface a_3 {
            void a(String feedback);
        }

        final Context context;
        public Drawable v;
        public float x = 1;
        public String b, c, d_4, e, f, g, h, i;
        public int j, k, l;
        public a_3 t;

        public a_2(Context context) {
            this.context = context;
        }

        public i_2 a() {
            return new i_2(this);
        }
    }
}
