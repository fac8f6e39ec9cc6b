package ae.rennorix.quickpick.fragments.AccountRecovery;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.utils.CommonUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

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
                if (etRecoveryMobile.getText().toString().trim().isEmpty()) {
                    CommonUtil.showToast("Please enter your registered mobile number");
                } else {
                    CommonUtil.showToast("Password recovery by SMS is not available yet, please contact support");
                }
            }
        });
        return view;
    }
}
