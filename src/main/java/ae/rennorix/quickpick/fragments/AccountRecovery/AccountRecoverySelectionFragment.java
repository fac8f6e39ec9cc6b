/*
 * Shows two buttons for choosing recovery by SMS or by e-mail and forwards each tap to a listener.
 * The listener is either passed to the constructor or, when none was passed, looked up in
 * onAttach, first from the parent fragment and then from the host context.
 */
package ae.rennorix.quickpick.fragments.AccountRecovery;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.listeners.AccountRecoverySmsEmailClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class AccountRecoverySelectionFragment extends Fragment {

    AccountRecoverySmsEmailClickListener accountRecoverySmsEmailClickListener;
    Button btnRecoveryBySms, btnRecoveryByEmail;

    /**
     * Needed so the framework can recreate the fragment; the listener is then resolved in
     * onAttach.
     */
    public AccountRecoverySelectionFragment() {
    }

    public AccountRecoverySelectionFragment(AccountRecoverySmsEmailClickListener accountRecoverySmsEmailClickListener) {
        this.accountRecoverySmsEmailClickListener = accountRecoverySmsEmailClickListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A constructor-supplied listener is kept. The parent fragment is checked before the
        // context, so a parent that implements the interface wins over the activity.
        if (accountRecoverySmsEmailClickListener == null) {
            if (getParentFragment() instanceof AccountRecoverySmsEmailClickListener) {
                accountRecoverySmsEmailClickListener = (AccountRecoverySmsEmailClickListener) getParentFragment();
            } else if (context instanceof AccountRecoverySmsEmailClickListener) {
                accountRecoverySmsEmailClickListener = (AccountRecoverySmsEmailClickListener) context;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_recovery_selection, container, false);
        // Views are bound on each onCreateView, so they are fresh whenever the view is recreated.
        btnRecoveryBySms = (Button) view.findViewById(R.id.btnRecoveryBySms);
        btnRecoveryByEmail = (Button) view.findViewById(R.id.btnRecoveryByEmail);
        btnRecoveryBySms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener was resolved, a tap throws NullPointerException here.
                accountRecoverySmsEmailClickListener.OnSmsClickListener();
            }
        });
        btnRecoveryByEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountRecoverySmsEmailClickListener.OnEmailClickListener();
            }
        });
        return view;
    }
}
