/*
 * Checks the plan list opened from the home screen's water bottle card: it holds three plans,
 * tapping a row shows its hidden details, and a second tap hides them again.
 */
package zensavan.watercane;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import zensavan.watercane.home.HomeActivity;
import zensavan.watercane.home.WaterBottleActivity;

public class WaterBottleTest extends AppTestBase {

    @Test
    public void homeCardListsPlansAndTapTogglesDetails() {
        HomeActivity home = home();
        home.findViewById(R.id.waterbottle_lay).performClick();
        WaterBottleActivity plans = follow(home, WaterBottleActivity.class);
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());

        View row = list.getChildAt(1);
        assertEquals("Weekly", ((TextView) row.findViewById(R.id.plan_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.plan_details).getVisibility());
        row.performClick();
        // Idling the main looper runs the work queued by the click, so the row has been rebound
        // before its details are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The view holder is looked up again rather than reusing row, because position 1 may be
        // bound to a different view after the change.
        View details = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.plan_details);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("Four 20 litre cans delivered every week.", ((TextView) details).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.plan_details).getVisibility());
    }
}
