/*
 * Gson model for the delivery-list reply returned by getCustDeliverycall. The top level holds a
 * status code, a message, a list of per-date delivery entries and one add-on request object, each
 * filled from the JSON key named in its SerializedName. All entry and add-on values are strings,
 * so dates, counts and prices reach callers as text that they must parse.
 */
package zensavan.watercane.beanResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserDeliveyList {

    /**
     * A boxed Integer, so it stays null when the reply has no "status" key, and unboxing it then
     * throws.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Maps the capitalised JSON key "Information". It stays null rather than empty when the key is
     * missing, so check it before iterating.
     */
    @SerializedName("Information")
    @Expose
    private List<Information> information = null;
    /**
     * A single object, not a list, and null when absent. There is only a getter, so only Gson sets
     * it.
     */
    @SerializedName("addonreq")
    @Expose
    private Addonreq addonreq;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Information> getInformation() {
        return information;
    }

    public void setInformation(List<Information> information) {
        this.information = information;
    }

    public Addonreq getAddonreq() {
        return addonreq;
    }

    /**
     * One row per delivery date. Gson also accepts a JSON number in these String fields and keeps
     * it as text.
     */
    public class Information {

        @SerializedName("deliverydate")
        @Expose
        private String deliverydate;
        @SerializedName("customerhaving")
        @Expose
        private String customerhaving;
        @SerializedName("delivered")
        @Expose
        private String delivered;
        @SerializedName("collect")
        @Expose
        private String collect;

        public String getDelivered() {
            return delivered;
        }

        public void setDelivered(String delivered) {
            this.delivered = delivered;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getCustomerhaving() {
            return customerhaving;
        }

        public void setCustomerhaving(String customerhaving) {
            this.customerhaving = customerhaving;
        }

        public String getDeliverydate() {
            return deliverydate;
        }

        public void setDeliverydate(String deliverydate) {
            this.deliverydate = deliverydate;
        }

    }

    /**
     * Add-on request details. addonid and deliverqty have getters only, so code can read them but
     * not replace them.
     */
    public class Addonreq {

        @SerializedName("addonid")
        @Expose
        private String addonid;
        @SerializedName("planname")
        @Expose
        private String planname;
        @SerializedName("deliverqty")
        @Expose
        private String deliverqty;
        /**
         * The JSON key "no_of_bottle" maps to this camel-case field; "req_qty" below works the
         * same way.
         */
        @SerializedName("no_of_bottle")
        @Expose
        private String noOfBottle;
        @SerializedName("finalprice")
        @Expose
        private String finalprice;
        @SerializedName("req_qty")
        @Expose
        private String reqQty;
        /**
         * The add-on's own delivery date, separate from the dates in the Information rows.
         */
        @SerializedName("deliverydate")
        @Expose
        private String deliverydate;

        public String getAddonid() {
            return addonid;
        }

        public String getPlanname() {
            return planname;
        }

        public void setPlanname(String planname) {
            this.planname = planname;
        }

        public String getNoOfBottle() {
            return noOfBottle;
        }

        public void setNoOfBottle(String noOfBottle) {
            this.noOfBottle = noOfBottle;
        }

        public String getDeliverqty() {
            return deliverqty;
        }

        public String getFinalprice() {
            return finalprice;
        }

        public void setFinalprice(String finalprice) {
            this.finalprice = finalprice;
        }

        public String getReqQty() {
            return reqQty;
        }

        public void setReqQty(String reqQty) {
            this.reqQty = reqQty;
        }

        public String getDeliverydate() {
            return deliverydate;
        }

        public void setDeliverydate(String deliverydate) {
            this.deliverydate = deliverydate;
        }

    }


}
