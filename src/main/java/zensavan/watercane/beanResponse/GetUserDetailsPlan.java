/*
 * Gson model of the user-details reply: status, message and an Information object with the user's
 * name, address, phone, plan name, bottle count and wallet. Each inner value is held as a String,
 * and a field stays null when its JSON key is absent.
 */
package zensavan.watercane.beanResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserDetailsPlan {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when the reply has no Information key, for example on a failed lookup, so check it
     * before reading the details.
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

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("planname")
        @Expose
        private String planname;
        /**
         * Read from no_of_bottle and kept as a String, so it has to be parsed before any
         * arithmetic, and the same holds for wallet.
         */
        @SerializedName("no_of_bottle")
        @Expose
        private String noOfBottle;
        @SerializedName("wallet")
        @Expose
        private String wallet;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getPlanname() {
            return planname;
        }

        public String getNoOfBottle() {
            return noOfBottle;
        }

        public String getWallet() {
            return wallet;
        }
    }
}
