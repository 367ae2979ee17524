/*
 * Shows the coffee screen by inflating its layout; HomeActivity opens it when the coffee card is
 * tapped, and it has no other behaviour.
 */
package zensavan.watercane.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import zensavan.watercane.R;

public class CoffeeActivity extends AppCompatActivity {
    private String TAG = "coffee";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffee);
    }
}
