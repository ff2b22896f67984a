/*
 * Shows an update notice and clears the newVersion17 preference as soon as it is created. The
 * start button opens MainFragmentActivity and finishes this screen, so Back does not return to it.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.EasySharedPreference;

public class V17UpdateActivity extends BaseActivity {
    @InjectView(R.id.ib_start)
    ImageButton mIbStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v17update);
        ButterKnife.inject(this);

        // commit writes synchronously. The flag is set to false even if the start button is never
        // pressed.
        EasySharedPreference.getEditorInstance(this).putBoolean("newVersion17", false).commit();
    }

    @OnClick(R.id.ib_start)
    public void onClickStart() {
        startActivity(new Intent(this, MainFragmentActivity.class));
        finish();
    }

}
