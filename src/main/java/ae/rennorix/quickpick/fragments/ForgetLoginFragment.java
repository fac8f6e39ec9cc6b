package ae.rennorix.quickpick.fragments;

/**
 * The forgot-password bottom sheet under the name LoginTestActivity shows.
 */
public class ForgetLoginFragment extends ForgetPasswordBottomSheetFragment {

    public static ForgetLoginFragment newInstance() {
        return new ForgetLoginFragment();
    }
}
