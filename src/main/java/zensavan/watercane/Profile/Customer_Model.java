/*
 * Holds one delivery-report entry as display-ready strings: delivered count, collected count,
 * customer-held count and delivery date. Values are set only through the constructor and read
 * through getters.
 */
package zensavan.watercane.Profile;

public class Customer_Model {


    String delivered;
    String collect;
    String custown;
    String deliverydate;

    public Customer_Model(String delivered, String collect, String custown, String deliverydate) {
        this.delivered = delivered;
        this.collect = collect;
        this.custown = custown;
        this.deliverydate = deliverydate;
    }


    public String getDeliverydate() {
        return deliverydate;
    }

    public String getCollect() {
        return collect;
    }

    public String getCustown() {
        return custown;
    }

    public String getDelivered() {
        return delivered;
    }
}
