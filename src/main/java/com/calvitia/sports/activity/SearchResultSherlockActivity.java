/*
 * Shows a list of users handed over by the calling screen. The list is read from the "Users"
 * parcelable extra and given to a user-center adapter, which the list view then displays. The
 * screen title is set to the search-result string.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvitia.sports.R;
import com.calvitia.sports.adapter.UserCenterAdapter;
import com.calvitia.sports.entity.BaseUserEntity;

import java.util.ArrayList;

/**
 * 搜索结果页面
 * 
 */
public class SearchResultSherlockActivity extends BaseSherlockActivity {

    @InjectView(R.id.listView)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setTitle(R.string.search_result);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_layout);
        ButterKnife.inject(this);
        // The list is null when the caller sent no "Users" extra, and is passed to the adapter as
        // is.
        ArrayList<BaseUserEntity> list = getIntent().getParcelableArrayListExtra("Users");
        UserCenterAdapter adapter = new UserCenterAdapter(this, 1);
        adapter.setList(list);
        listView.setAdapter(adapter);
    }
}
