// Stand-in for MaskedEditText (ru.egslava:MaskedEditText), not served: an EditText with no mask set, so its raw text is the whole text.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRawText() {
        return String.valueOf(getText());
    }
}
