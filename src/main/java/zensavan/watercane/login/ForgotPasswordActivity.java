/*
 * Runs the password-reset flow in three stages on one screen: the phone number triggers a reset
 * request, the returned OTP is checked against six OTP fields, and a new password is then sent.
 * The server reply fills otpvalue and userid, which the verify button and sendNewPasswordReq read,
 * so both depend on a successful request first. The activity itself watches the six OTP fields to
 * move focus forward, while the phone field has its own watcher. Both requests share one progress
 * dialog, and a successful last stage ends at sign-in with the task cleared.
 */
package zensavan.watercane.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import zensavan.watercane.R;
import zensavan.watercane.Utility.AppUtilits;
import zensavan.watercane.Utility.DataValidation;
import zensavan.watercane.Utility.NetworkUtility;
import zensavan.watercane.Utility.Popup_Dialog;
import zensavan.watercane.WebServices.ServiceWrapper;
import zensavan.watercane.beanResponse.ForgotPassword;
import zensavan.watercane.beanResponse.NewPassword;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TextWatcher so this one instance can watch all six OTP fields.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements TextWatcher {

    private String TAG = "FOrgotPassword";


    private EditText phoneno;
    private ImageButton done_img;
    private AppCompatButton resendotp, verify_otp, savepassword;
    private LinearLayout layout_code;
    private EditText otp_value1, otp_value2, otp_value3, otp_value4, otp_value5, otp_value6;
    private TextView txt_msg;
    private EditText password;

    /**
     * Shared by both requests: it is shown just before each call is queued and dismissed at the
     * start of every callback branch.
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);
    /**
     * OTP returned by the last successful reset request; resend replaces it, so only the newest
     * code matches.
     */
    private String otpvalue = "";
    /**
     * User id from the same reply, sent with the new password; it stays empty until a reset
     * request succeeds.
     */
    private String userid = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        phoneno = findViewById(R.id.phone_number);
        done_img = findViewById(R.id.done_img);
        resendotp = findViewById(R.id.resend_otp);
        verify_otp = findViewById(R.id.verify_otp);
        txt_msg = findViewById(R.id.txt_msg);
        password = findViewById(R.id.password);
        savepassword = findViewById(R.id.save_password);

        layout_code = findViewById(R.id.layout_code);
        otp_value1 = findViewById(R.id.otp_value1);
        otp_value2 = findViewById(R.id.otp_value2);
        otp_value3 = findViewById(R.id.otp_value3);
        otp_value4 = findViewById(R.id.otp_value4);
        otp_value5 = findViewById(R.id.otp_value5);
        otp_value6 = findViewById(R.id.otp_value6);
        // All six OTP fields share the activity's own watcher, whose onTextChanged moves focus
        // forward.
        otp_value1.addTextChangedListener(this);
        otp_value2.addTextChangedListener(this);
        otp_value3.addTextChangedListener(this);
        otp_value4.addTextChangedListener(this);
        otp_value5.addTextChangedListener(this);
        otp_value6.addTextChangedListener(this);


        phoneno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e(TAG, " text lenth " + s.length());
                // Fires on every change while the text has at least 10 characters, so typing or
                // deleting at or past that length can send another request; below 10 the done icon
                // is hidden.
                if (s.length() >= 10) {
                    Log.e(TAG, " send data to server ");
                    if (DataValidation.isValidPhoneNumber(phoneno.getText().toString())) {
                        AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.warning),
                                getString(R.string.phone_no) + " " + getString(R.string.is_invalid),
                                getString(R.string.ok));

                    } else {
                        callForgotPasswordAPI();
                    }
                    // The done icon shows for any length of 10 or more, whatever the check
                    // decides.
                    done_img.setVisibility(View.VISIBLE);
                } else {
                    done_img.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // compare the entered OTP with the one received from the server
        verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Joins the six fields in order into one string, e.g. 1,2,3,4,5,6 gives "123456".
                String otp_value = otp_value1.getText().toString() + otp_value2.getText().toString() + otp_value3.getText().toString()
                        + otp_value4.getText().toString() + otp_value5.getText().toString() + otp_value6.getText().toString();
                // The empty check comes first, so blank fields are rejected even before any OTP
                // has been received.
                if (TextUtils.isEmpty(otp_value)) {
                    AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                            getString(R.string.otp) + " " + getString(R.string.is_invalid),
                            getString(R.string.ok));

                } else {
                    // On a match the phone number is locked, and the OTP controls are swapped out
                    // for the new password field and its save button.
                    if (otp_value.trim().equals(otpvalue)) {
                        phoneno.setEnabled(false);
                        txt_msg.setText(getString(R.string.create_new_password));
                        layout_code.setVisibility(View.GONE);
                        verify_otp.setVisibility(View.GONE);
                        resendotp.setVisibility(View.GONE);
                        password.setVisibility(View.VISIBLE);
                        savepassword.setVisibility(View.VISIBLE);


                    } else {

                        AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                                getString(R.string.otp_not_match),
                                getString(R.string.ok));
                    }
                }
            }
        });

        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resending just repeats the reset request, which overwrites otpvalue and userid
                // on success.
                callForgotPasswordAPI();
            }
        });
        savepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is sent only once DataValidation.isNotValidPassword returns false.
                if (DataValidation.isNotValidPassword(password.getText().toString())) {
                    AppUtilits.showCustomDialog(ForgotPasswordActivity.this,
                            getString(R.string.info),
                            getString(R.string.password) + " " + getString(R.string.is_invalid),
                            getString(R.string.ok));
                } else {
                    sendNewPasswordReq();
                }
            }
        });
    }

    /**
     * Checks connectivity first, showing a dialog and sending nothing when offline; otherwise
     * queues the reset request for the typed phone number.
     */
    public void callForgotPasswordAPI() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                    getString(R.string.network_not_connected),
                    getString(R.string.ok));
        } else {
            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            Call<ForgotPassword> call = serviceWrapper.UserForgotPassword(phoneno.getText().toString());
            call.enqueue(new Callback<ForgotPassword>() {
                @Override
                public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                    progressDialog.dismiss();
                    // A reply needs both a body and a success code; status 1 then stores the OTP
                    // and user id, any other status shows the server's message, and anything else
                    // shows a generic failure dialog.
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            txt_msg.setText(getString(R.string.otp_has_send));
                            // These two values are what the verify button and sendNewPasswordReq
                            // later rely on; a failed or non-1 reply leaves the previous values in
                            // place.
                            otpvalue = response.body().getInformation().getOtp();
                            userid = response.body().getInformation().getUserId();
                        } else {
                            AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                                    response.body().getMsg(),
                                    getString(R.string.ok));
                        }
                    } else {
                        AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                                getString(R.string.failed_request),
                                getString(R.string.ok));
                    }
                }

                // Network or conversion errors land here; the progress dialog is dismissed before
                // the failure notice so it does not stay over the screen.
                @Override
                public void onFailure(Call<ForgotPassword> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                            getString(R.string.failed_request),
                            getString(R.string.ok));
                }
            });
        }
    }

    /**
     * Sends the user id saved by callForgotPasswordAPI with the typed password, with the same
     * offline and dialog handling.
     */
    public void sendNewPasswordReq() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                    getString(R.string.network_not_connected),
                    getString(R.string.ok));
        } else {
            progressDialog.show();
            ServiceWrapper serviceWrapper = new ServiceWrapper(null);
            Call<NewPassword> call = serviceWrapper.UserNewPassword(userid, password.getText().toString());
            call.enqueue(new Callback<NewPassword>() {
                @Override
                public void onResponse(Call<NewPassword> call, Response<NewPassword> response) {
                    progressDialog.dismiss();
                    if (response.body() != null && response.isSuccessful()) {
                        // Only status 1 counts as a saved password; otherwise the screen stays
                        // open with the server's message.
                        if (response.body().getStatus() == 1) {
                            Intent intent = new Intent(ForgotPasswordActivity.this, SigninActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack so Back from sign-in
                            // cannot return to this reset screen; finish ends this instance as
                            // well.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                                    response.body().getMsg(),
                                    getString(R.string.ok));
                        }
                    } else {
                        AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                                getString(R.string.failed_request),
                                getString(R.string.ok));
                    }
                }

                @Override
                public void onFailure(Call<NewPassword> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.showCustomDialog(ForgotPasswordActivity.this, getString(R.string.info),
                            getString(R.string.failed_request),
                            getString(R.string.ok));
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // move focus to the next OTP field once the current one has a digit
        final TextView text = (TextView) getCurrentFocus();
        // Acts on whichever view has focus; a null focus or an empty field, e.g. after deleting a
        // digit, leaves focus where it is.
        if (null == text || text.length() <= 0)
            return;

        // The next field is whatever focusable view lies to the right in the layout; when none is
        // found the focus stays on the current field.
        final View next = text.focusSearch(View.FOCUS_RIGHT);
        if (null != next)
            next.requestFocus();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
