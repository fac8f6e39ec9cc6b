/*
 * Collects an e-mail address and, when it is not blank, shows a wait dialog and sends the trimmed
 * address through the invoker singleton's ForgotUserId call. The reply goes to
 * SmsRecoveryFragment.answerShower, which closes the dialog and toasts the outcome.
 */
package ae.rennorix.quickpick.fragments.AccountRecovery;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

public class EmailRecoveryFragment extends Fragment {

    EditText etRecoveryEmail;
    Button btnSendRecoveryEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_recovery, container, false);
        etRecoveryEmail = (EditText) view.findViewById(R.id.etRecoveryEmail);
        btnSendRecoveryEmail = (Button) view.findViewById(R.id.btnSendRecoveryEmail);
        btnSendRecoveryEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes whitespace-only input count as empty, so "   " gets the
                // prompt and no request is sent.
                if (etRecoveryEmail.getText().toString().trim().isEmpty()) {
                    CommonUtil.showToast("Please enter your e-mail address");
                } else {
                    // Final so the callback can dismiss it when the reply or error arrives.
                    final MaterialDialog dialog = CommonUtil.getProgressDialog(getActivity(), R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
                    dialog.show();
                    WsInvokerSingleton.getInstance().ForgotUserId(getActivity(), etRecoveryEmail.getText().toString().trim(), SmsRecoveryFragment.answerShower(dialog));
                }
            }
        });
        return view;
    }
}
