/*
 * Hosts the account-recovery flow inside a bottom sheet, using a child fragment container. It
 * opens on AccountRecoverySelectionFragment, which reports the user's choice back through the SMS
 * and email callbacks this class implements. Choosing an option swaps in SmsRecoveryFragment or
 * EmailRecoveryFragment, changes the title and shows the back arrow. The back arrow calls
 * defaultFragment, which returns to the selection screen and hides the arrow again. Every swap
 * goes through OnChangeFragment, which replaces whatever currently sits in
 * frameLayoutAccountRecovery.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.AccountRecovery.AccountRecoverySelectionFragment;
import ae.rennorix.quickpick.fragments.AccountRecovery.EmailRecoveryFragment;
import ae.rennorix.quickpick.fragments.AccountRecovery.SmsRecoveryFragment;
import ae.rennorix.quickpick.listeners.AccountRecoverySmsEmailClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ForgetPasswordBottomSheetFragment extends BottomSheetDialogFragment implements AccountRecoverySmsEmailClickListener {

    ImageView gobacktoRecoverySelection;
    TextView tvAccountRecoveryTitle;
    /**
     * Holds the child fragment most recently put into the container; each navigation step
     * overwrites it.
     */
    Fragment mFragment;

    public static ForgetPasswordBottomSheetFragment newInstance() {
        return new ForgetPasswordBottomSheetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_forget_password_bottom_sheet, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        gobacktoRecoverySelection = (ImageView) view.findViewById(R.id.gobacktoRecoverySelection);
        tvAccountRecoveryTitle = (TextView) view.findViewById(R.id.tvAccountRecoveryTitle);
        // Both views must be bound first, because defaultFragment sets the title text and the
        // arrow's visibility.
        defaultFragment();
        gobacktoRecoverySelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFragment();
            }
        });
    }

    /**
     * Builds a fresh selection fragment each time and passes this sheet to it as the callback
     * target, so the SMS/email choice comes back to OnSmsClickListener or OnEmailClickListener.
     */
    void defaultFragment() {
        mFragment = new AccountRecoverySelectionFragment(this);
        OnChangeFragment(mFragment);
        tvAccountRecoveryTitle.setText("Choose Restore Method");
        // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the title does not
        // shift when the arrow appears or disappears.
        gobacktoRecoverySelection.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the child fragment manager so the recovery screens live inside this sheet's own layout.
     * A null fragment is ignored.
     */
    private void OnChangeFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayoutAccountRecovery, fragment);
            // commit() schedules the replace instead of running it immediately, so the new child
            // appears on a later pass of the main thread.
            transaction.commit();
        }
    }

    @Override
    public void OnSmsClickListener() {
        gobacktoRecoverySelection.setVisibility(View.VISIBLE);
        mFragment = new SmsRecoveryFragment();
        OnChangeFragment(mFragment);
        tvAccountRecoveryTitle.setText("Forgot Password");
    }

    @Override
    public void OnEmailClickListener() {
        gobacktoRecoverySelection.setVisibility(View.VISIBLE);
        mFragment = new EmailRecoveryFragment();
        OnChangeFragment(mFragment);
        tvAccountRecoveryTitle.setText("Forgot User ID");
    }
}
