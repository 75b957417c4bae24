/*
 * Hosts the sign-in or the sign-up screen in R.id.container and picks which one to show from the
 * IS_SIGN_IN intent extra.
 */
package ru.ui.home.sign;

import android.os.Bundle;

import butterknife.ButterKnife;

import ru.BaseActivity;
import ru.R;
import ru.beltevia.Extra;
import ru.ui.view.ToolBar;

public class SignActivity extends BaseActivity {

    ToolBar toolBar;

    /**
     * Holds 200, while Activity.RESULT_OK is -1, so a reference through SignActivity gets a
     * different value from one through Activity.
     */
    public static final int RESULT_OK = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(toolBar);
        ButterKnife.bind(this);
        showFirstFragment();
    }

    private void showFirstFragment() {
        // A missing extra reads as false, so sign-up is shown by default.
        if (getIntent().getBooleanExtra(Extra.IS_SIGN_IN.name(), false)) {
            showFragment(R.id.container, new SignInFragment(), getBaseContext().getString(R.string.btn_sign_in), true, false);
        } else {
            showFragment(R.id.container, new SignUpFragment(), getBaseContext().getString(R.string.sign_up_title), true, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acrivity_sign;
    }

}
