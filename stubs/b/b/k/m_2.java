// Adapter: androidx.appcompat 1.0.2's AppCompatActivity under its obfuscated name, with the members the screens call.
package b.b.k;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class m_2 extends AppCompatActivity {

    /** e.a() does the base back press, past the screen's own onBackPressed. */
    public final BackPress e = new BackPress();

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The action bar, or null when the screen has none. */
    public Bar n() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new Bar(bar);
    }

    public final class BackPress {
        public void a() {
            m_2.super.onBackPressed();
        }
    }

    public static final class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void c(boolean on) {
            bar.setDisplayHomeAsUpEnabled(on);
        }

        public void d(boolean on) {
            bar.setDisplayShowHomeEnabled(on);
        }

        public void e(boolean on) {
            bar.setHomeButtonEnabled(on);
        }
    }
}
