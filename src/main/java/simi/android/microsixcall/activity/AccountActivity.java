/*
 * Hosts the titled wallet screen with a back button; its content is a LocalBalanceFragment placed
 * in the fl_account container.
 */
package simi.android.microsixcall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.fragment.LocalBalanceFragment;

/**
 * The wallet: the account's balance and expiry dates (LocalBalanceFragment).
 */
public class AccountActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ((TextView) findViewById(R.id.tv_title_header)).setText(R.string.wallet);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On re-creation the fragment manager restores the fragment it already added, so adding
        // only on a fresh start avoids stacking a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_account, new LocalBalanceFragment()).commit();
        }
    }
}
