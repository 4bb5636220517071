// Stand-in for the androidx data-binding runtime (not served at any version): only the members
// that this app's generated binding classes call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /**
     * Sets the text only when it differs, so an unchanged value does not reset the view.
     */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text == null || !TextUtils.equals(text, oldText)) {
            view.setText(text);
        }
    }
}
