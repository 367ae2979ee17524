/*
 * Checks the typed amount, hands it to the Paytm SDK and, when the payment completes, sends the
 * transaction details to the server so the amount is added to the wallet. The steps run in order:
 * validation in the click handler, then the SDK callback, then addMoney's network call. A progress
 * popup covers the server call. On a reply with status 1 the screen finishes; otherwise the user
 * stays here.
 */
package zensavan.watercane.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import zensavan.watercane.R;
import zensavan.watercane.Utility.AppUtilits;
import zensavan.watercane.Utility.NetworkUtility;
import zensavan.watercane.Utility.Popup_Dialog;
import zensavan.watercane.Utility.SharePreferenceUtils;
import zensavan.watercane.WebServices.ServiceWrapper;
import zensavan.watercane.beanResponse.AddMoney;

import com.paytm.pgsdk.PaytmPayment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes an amount, pays it through Paytm and adds the paid amount to the wallet at the server.
 */
public class Paytm_pay extends AppCompatActivity {
    private String TAG = "paytm_pay";
    private EditText amount;
    /**
     * Built in a field initializer, before onCreate runs, which is why the popup only stores the
     * activity and creates its ProgressDialog in show().
     */
    private Popup_Dialog progressDialog = new Popup_Dialog(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_pay);
        amount = findViewById(R.id.amount);

        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = amount.getText().toString().trim();
                // The pattern accepts "100", "100.", "100.5" and ".5", and rejects "", "-5", "1e3"
                // and "1,000". Parsing runs only after a match, so it cannot throw. "0" and "0.00"
                // match the pattern but fail the > 0 test.
                if (!value.matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(value) <= 0) {
                    AppUtilits.showCustomDialog(Paytm_pay.this, getString(R.string.warning), getString(R.string.amount) + " " + getString(R.string.is_invalid), getString(R.string.ok));
                } else {
                    // The trimmed text, not the parsed double, goes to the payment, so "100.50" is
                    // sent exactly as typed.
                    PaytmPayment.pay(value, new PaytmPayment.Callback() {
                        @Override
                        public void onPaid(String txnid, String txndate, String orderid, String paidamount, String bankid) {
                            // Only a completed payment reaches the server; onUnpaid just shows the
                            // SDK's message in a dialog.
                            addMoney(txnid, txndate, orderid, paidamount, bankid);
                        }

                        @Override
                        public void onUnpaid(String message) {
                            AppUtilits.showCustomDialog(Paytm_pay.this, getString(R.string.info), message, getString(R.string.ok));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the paid transaction to the server, which adds its amount to the wallet.
     */
    private void addMoney(String txnid, String txndate, String orderid, String paidamount, String bankid) {
        // When offline, only a toast is shown and the transaction details are not sent from here.
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            // The user id and plan number come from preferences, and a missing key is sent as an
            // empty string.
            Call<AddMoney> call = service.addMoneyCall("534253", SharePreferenceUtils.getInstance().getString("USER_DATA"),
                    txnid, txndate, orderid, paidamount, bankid, SharePreferenceUtils.getInstance().getString("USER_plansno"));
            call.enqueue(new Callback<AddMoney>() {
                @Override
                public void onResponse(Call<AddMoney> call, Response<AddMoney> response) {
                    // Dismissed first on both the reply path and the failure path, so the popup
                    // never stays up.
                    progressDialog.dismiss();
                    // A reply counts only with a body and a successful HTTP code. The server's
                    // message is toasted even when its status is not 1.
                    if (response.body() != null && response.isSuccessful()) {
                        AppUtilits.displayMessage(Paytm_pay.this, response.body().getMsg());
                        // The wallet screen refreshes itself in onResume.
                        if (response.body().getStatus() == 1) {
                            // Finishing returns to the previous screen only on status 1; any other
                            // status leaves the amount field in place.
                            finish();
                        }
                    } else {
                        AppUtilits.displayMessage(Paytm_pay.this, getString(R.string.failed_request));
                    }
                }

                @Override
                public void onFailure(Call<AddMoney> call, Throwable t) {
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(Paytm_pay.this, getString(R.string.failed_request));
                }
            });
        }
    }
}
