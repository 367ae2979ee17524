/*
 * Builds one plan model for each entry of the plan_id array, taking the title, details and price
 * from parallel string arrays by the same index. It then shows the plans in a vertical
 * RecyclerView. The expanded flag lives on each model rather than on the view holder, so it
 * survives view recycling. A tap flips the flag and rebinds only that row.
 */
package zensavan.watercane.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zensavan.watercane.R;

import java.util.ArrayList;

/**
 * Lists the water-bottle plans from the plan string arrays; tapping a plan shows or hides its
 * details.
 */
public class WaterBottleActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate and read by the adapter by position; nothing changes its size
     * afterwards.
     */
    private ArrayList<WaterBottleModel> modelList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterbottle);

        String[] ids = getResources().getStringArray(R.array.plan_id);
        String[] titles = getResources().getStringArray(R.array.plan_title);
        String[] details = getResources().getStringArray(R.array.plan_details);
        String[] prices = getResources().getStringArray(R.array.plan_price);
        // The title, details and price arrays need at least as many entries as plan_id: with 3 ids
        // and 2 prices, the loop throws at i = 2.
        for (int i = 0; i < ids.length; i++) {
            modelList.add(new WaterBottleModel(ids[i], titles[i], details[i], prices[i]));
        }

        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(new PlanAdapter());
    }

    private class PlanAdapter extends RecyclerView.Adapter<PlanHolder> {

        @Override
        public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_waterbottle_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final PlanHolder holder, int position) {
            final WaterBottleModel model = modelList.get(position);
            holder.title.setText(model.plantitle);
            holder.price.setText(model.other1);
            holder.details.setText(model.plandetails);
            // Visibility is set on every bind, so a recycled holder never keeps the previous row's
            // expanded state.
            holder.details.setVisibility(model.expanded ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is captured at bind time, so the tap toggles that plan even if the
                    // holder is reused later.
                    model.expanded = !model.expanded;
                    // Uses the holder's current adapter position rather than the position it was
                    // bound at, because rows may have shifted since binding.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }
    }

    private static class PlanHolder extends RecyclerView.ViewHolder {
        TextView title, price, details;

        PlanHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.plan_title);
            price = itemView.findViewById(R.id.plan_price);
            details = itemView.findViewById(R.id.plan_details);
        }
    }
}
