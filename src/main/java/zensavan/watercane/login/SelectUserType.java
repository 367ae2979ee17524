/*
 * Offers two buttons that both open sign-up, passing type "single" or "company". The screen is not
 * finished, so leaving sign-up returns here.
 */
package zensavan.watercane.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import zensavan.watercane.R;

/**
 * Asks whether the new account is for a single person or a company, then opens sign-up.
 */
public class SelectUserType extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user_type);
        findViewById(R.id.single).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignUp("single");
            }
        });
        findViewById(R.id.company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignUp("company");
            }
        });
    }

    /**
     * SignUpActivity receives the choice only through this "type" extra.
     */
    private void openSignUp(String type) {
        Intent intent = new Intent(SelectUserType.this, SignUpActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
