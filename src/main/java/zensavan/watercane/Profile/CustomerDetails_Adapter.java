/*
 * Feeds a vertical RecyclerView with delivery-report rows. Each row shows the delivered, collected
 * and customer-held counts and the delivery date from one Customer_Model. The adapter keeps the
 * caller's list rather than a copy, so the caller changes that list and then calls
 * notifyDataSetChanged to refresh the display.
 */
package zensavan.watercane.Profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zensavan.watercane.R;

import java.util.ArrayList;

public class CustomerDetails_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The same list instance the activity fills, so getItemCount and onBindViewHolder always
     * reflect the caller's current contents.
     */
    private ArrayList<Customer_Model> mModelList;
    private String TAG = "custdetails_adapter";
    private Context mContext;


    public CustomerDetails_Adapter(Context context, ArrayList<Customer_Model> list) {

        mContext = context;
        mModelList = list;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passes attachToRoot false because RecyclerView attaches the row view itself, while
        // parent still supplies layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_custdetails_item, parent, false);
        return new itemHolder(v);
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int rawPosition) {

        // The cast to itemHolder relies on onCreateViewHolder producing only that holder type,
        // since the adapter has a single view type.
        final Customer_Model model = mModelList.get(rawPosition);
        ((itemHolder) rawHolder).delivered.setText(model.getDelivered());
        ((itemHolder) rawHolder).collect.setText(model.getCollect());
        ((itemHolder) rawHolder).custown.setText(model.getCustown());
        ((itemHolder) rawHolder).deliverydate.setText(model.getDeliverydate());


    }

    /**
     * Caches the four TextViews once per row view, so binding does not repeat findViewById
     * lookups.
     */
    private class itemHolder extends RecyclerView.ViewHolder {

        TextView delivered;
        TextView collect;
        TextView custown;
        TextView deliverydate;

        public itemHolder(View itemView) {
            super(itemView);

            delivered = itemView.findViewById(R.id.delivered);
            collect = itemView.findViewById(R.id.collected);
            custown = itemView.findViewById(R.id.cust_having);
          deliverydate= itemView.findViewById(R.id.deliverydate);

        }


    }


}
