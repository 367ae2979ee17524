/*
 * Holds one water-bottle plan's id, title, details and an extra text value, plus a mutable
 * expanded flag that starts false.
 */
package zensavan.watercane.home;

public class WaterBottleModel {
    String planid;
    String plantitle;
    String plandetails;
    String other1;
    public boolean expanded = false;

    public WaterBottleModel(String planid, String plantitle, String plandetails, String other1) {
        this.planid = planid;
        this.plantitle = plantitle;
        this.plandetails = plandetails;
        this.other1 = other1;
    }
}
