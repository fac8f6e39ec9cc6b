// Stand-in for MaskedEditText (ru.egslava:MaskedEditText), not served: an EditText whose raw text drops the characters of a mask set in code ('#' = typed character).
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    private String mask;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getRawText() {
        String text = String.valueOf(getText());
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (mask == null || i >= mask.length() || mask.charAt(i) == '#' || mask.charAt(i) != c) {
                raw.append(c);
            }
        }
        return raw.toString();
    }
}
