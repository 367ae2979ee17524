/*
 * Stand-in for the Paytm payment SDK, which no registry serves (a billing service: not rebuilt).
 * It answers unpaid unless a test's own call sets it to pay; paid, it answers with a transaction
 * id, date, order id, amount and bank transaction id. No payment server is reached.
 */
package com.paytm.pgsdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class PaytmPayment {
    private static boolean pays = false;

    public interface Callback {
        void onPaid(String txnid, String txndate, String orderid, String amount, String bankid);

        void onUnpaid(String message);
    }

    public static void setPays(boolean value) {
        pays = value;
    }

    public static void pay(String amount, Callback callback) {
        if (!pays) {
            callback.onUnpaid("Payment not completed");
            return;
        }
        String txnid = UUID.randomUUID().toString();
        callback.onPaid(txnid, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                "ORDER" + System.currentTimeMillis(), amount, "BANK" + txnid.substring(0, 8));
    }
}
