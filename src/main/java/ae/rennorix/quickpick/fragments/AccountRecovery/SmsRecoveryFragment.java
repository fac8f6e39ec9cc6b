/*
 * Collects a mobile number and, when it is not blank, shows a wait dialog and sends the trimmed
 * number through ForgotPassword on the invoker singleton. answerShower builds the reply handler
 * that this screen and the e-mail screen both use. It dismisses the dialog first and then toasts
 * the server's text.
 */
package ae.rennorix.quickpick.fragments.AccountRecovery;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class SmsRecoveryFragment extends Fragment {

    EditText etRecoveryMobile;
    Button btnSendRecoverySms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_recovery, container, false);
        etRecoveryMobile = (EditText) view.findViewById(R.id.etRecoveryMobile);
        btnSendRecoverySms = (Button) view.findViewById(R.id.btnSendRecoverySms);
        btnSendRecoverySms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and sends nothing.
                if (etRecoveryMobile.getText().toString().trim().isEmpty()) {
                    CommonUtil.showToast("Please enter your registered mobile number");
                } else {
                    final MaterialDialog dialog = CommonUtil.getProgressDialog(getActivity(), R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
                    dialog.show();
                    WsInvokerSingleton.getInstance().ForgotPassword(getActivity(), etRecoveryMobile.getText().toString().trim(), answerShower(dialog));
                }
            }
        });
        return view;
    }

    /** Closes the wait dialog and shows the backend's answer, or its error message. */
    static VolleyCallBack answerShower(final MaterialDialog dialog) {
        return new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                // Dismissed first in both paths, so the dialog closes before any toast is
                // attempted.
                dialog.dismiss();
                // optString returns an empty string when "data" is missing, so such a success
                // shows an empty toast.
                CommonUtil.showToast(result.optString("data"));
            }

            @Override
            public void onError(VolleyError error) {
                dialog.dismiss();
                // networkResponse is null when no response came back, and the body may not be JSON
                // or may lack "message"; any such exception falls through to the generic toast.
                try {
                    CommonUtil.showToast(new JSONObject(new String(error.networkResponse.data)).getString("message"));
                } catch (Exception e) {
                    CommonUtil.showToast("Problem sending the request, please try again");
                }
            }
        };
    }
}
