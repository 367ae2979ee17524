/*
 * Gson model of the sign-in reply: status, message and an Information object with the account's
 * id, name, email, phone, address, plan name, plan number and wallet. Every inner value is a
 * String that Gson fills from the JSON key named in its annotation, and a value stays null when
 * its key is missing.
 */
package zensavan.watercane.beanResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class userSignin {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when the reply carries no Information key, so read status first and check this before
     * using any account field.
     */
    @SerializedName("Information")
    @Expose
    private Information information;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Information getInformation() {
        return information;
    }

    public class Information {

        @SerializedName("userid")
        @Expose
        private String userId;
        @SerializedName("fullname")
        @Expose
        private String fullname;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * The JSON key here is plan_name, while the user-details reply sends planname.
         */
        @SerializedName("plan_name")
        @Expose
        private String plan_name;
        @SerializedName("plansno")
        @Expose
        private String plansno;
        @SerializedName("wallet")
        @Expose
        private String wallet;

        public String getUserId() {
            return userId;
        }

        public String getFullname() {
            return fullname;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getPlan_name() {
            return plan_name;
        }

        public String getPlansno() {
            return plansno;
        }

        public String getWallet() {
            return wallet;
        }
    }
}
