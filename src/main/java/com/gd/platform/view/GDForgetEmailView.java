/*
 * Two-step password reset by email. In step one, the get-code button reads and checks the email,
 * stores it and asks the verification action to send a code. The next button then checks the
 * stored email and the entered code and asks that action to validate them. Step two, shown by
 * showNext, takes the new password twice and passes email, password and code to the reset action.
 * setViewAction must be called before any click, and starTimer, showNext and cancelTimer are
 * public and not called here.
 */
package com.gd.platform.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gd.platform.action.GDForgetPasswordAction;
import com.gd.platform.action.GDVerificationCodeAction;
import com.gd.platform.util.GDCompoundDrawablesUtil;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDValidator;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixLinearLayout;

public class GDForgetEmailView extends GDBaseView {

    private EditText gd_enter_email, gd_enter_verification_code;
    private Button gd_get_verification_code;
    public CountDownTimer mCountDownTimer;
    private Button gd_email_next;
    private GDFixLinearLayout gd_froget_password_email_one, gd_froget_password_phone_two;
    private GDPasswordEditText gd_enter_new_password, gd_confirm_new_password;
    private Button gd_confirm;
    private View view;
    private GDForgetPasswordAction mGDForgetPasswordAction;
    private GDVerificationCodeAction mGDVerificationCodeAction;
    private String email, verificationCode;

    public GDForgetEmailView(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView() {
        view = View.inflate(activity, ResLoader.getLayout(activity, "gd_forget_email_view"), null);
        return view;
    }

    @Override
    public void onCreate() {
        // initTimer has to run before starTimer, which starts mCountDownTimer without a null
        // check.
        initTimer();

        gd_confirm_new_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the confirm field submits just as the confirm button does;
                // returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    goBinding();
                }
                return false;
            }
        });

        GDCompoundDrawablesUtil.setCompoundDrawablesLeft(gd_enter_email,ResLoader.getDrawable(activity,"gd_email",50,50));
        GDCompoundDrawablesUtil.setCompoundDrawablesLeft(gd_enter_verification_code,ResLoader.getDrawable(activity,"gd_code",50,50));
    }

    public void initTimer() {
        // Counts down 60 seconds in 1-second ticks, and the label shows whole seconds left, e.g.
        // 42500 ms remaining displays 42s.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                gd_get_verification_code.setText((millisUntilFinished / 1000) + "s");
            }


            @Override
            public void onFinish() {
                gd_get_verification_code.setEnabled(true);
                gd_get_verification_code.setText(ResLoader.getString(activity, "gd_get_verification_code"));
            }
        };
    }

    public void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // cancel() does not call onFinish, so onFinish is called by hand to re-enable the
            // button and restore its label.
            mCountDownTimer.onFinish();
        }
    }

    @Override
    public void bindListener() {
        setOnClick(gd_email_next, gd_confirm, gd_get_verification_code);
    }

    @Override
    public void onClick(View v) {
        if (v == gd_email_next) {
            // Uses the email stored when a code was requested, not the current field text; if no
            // code has been requested yet, it is empty and the step stops here.
            if (TextUtils.isEmpty(email)) {
                GDToast.showFastToast(activity, "gd_forger_email_validate_null");
                return;
            }
            verificationCode = gd_enter_verification_code.getText().toString().trim();
            if (TextUtils.isEmpty(verificationCode)) {
                GDToast.showFastToast(activity, "gd_forger_validate_code");
                return;
            }
            mGDVerificationCodeAction.validEmail(email, verificationCode);

        } else if (v == gd_get_verification_code) {
            email = gd_enter_email.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                GDToast.showFastToast(activity, "gd_forger_email_validate_null");
                return;
            }
            if (!GDValidator.isEmail(email)) {
                GDToast.showFastToast(activity, "gd_forger_email_validate_fail");
                return;
            }
            mGDVerificationCodeAction.sendEmail(email);
        } else if (v == gd_confirm) {
            goBinding();
        }
    }


    public void starTimer() {
        gd_get_verification_code.setEnabled(false);
        mCountDownTimer.start();
    }


    public void showNext() {
        gd_froget_password_email_one.setVisibility(View.GONE);
        gd_froget_password_phone_two.setVisibility(View.VISIBLE);
    }

    public void goBinding() {
        String passNewStr = gd_enter_new_password.getText().toString().trim();
        String passConfirmStr = gd_confirm_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(passNewStr)) {
            GDToast.showFastToast(activity, "gd_enter_new_password");
            return;
        }
        if (TextUtils.isEmpty(passConfirmStr)) {
            GDToast.showFastToast(activity, "gd_confirm_new_password");
            return;
        }

        if (!passNewStr.equals(passConfirmStr)) {
            GDToast.showFastToast(activity, "gd_forger_unequals");
            return;
        }
        // verificationCode is the code entered in step one; the confirm value is sent, and after
        // the check above it equals the new password.
        mGDForgetPasswordAction.forgetPassword(email, passConfirmStr, verificationCode);
    }

    public void setViewAction(GDForgetPasswordAction action, GDVerificationCodeAction verificationCodeAction) {
        mGDForgetPasswordAction = action;
        mGDVerificationCodeAction = verificationCodeAction;
    }


}
