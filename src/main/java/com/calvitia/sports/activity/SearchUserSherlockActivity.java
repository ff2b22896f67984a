/*
 * Screen for finding users: a button click or an editor action on the input reaches listeners
 * built with this activity, and startSearch hands the trimmed text to UserSearchResultActivity. A
 * second list shows popular users, reloaded on every onResume through ApiRequests.getPopular with
 * a handler tied to this activity. The results list starts bound to an empty adapter with no
 * special first row.
 */
package com.calvitia.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.PopularUserAdapter;
import com.calvitia.sports.entity.SearchUserItemEntity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.api.ApiRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索好友的界面，负责启动 UserSearchResultActivity 搜索
 */
public class SearchUserSherlockActivity extends BaseActivity {

    private EditText searchInput;

    private ListView searchResults;

    private ListView popularList;

    /**
     * Created in onCreate before onResume runs, so the popular-users handler has an adapter to
     * fill.
     */
    PopularUserAdapter popularAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.user_search,false);
        initHeadBarRes(View.VISIBLE, R.string.menu_title_add_friends, View.GONE);

        initViews();

        List<SearchUserItemEntity> searchResultItems = new ArrayList<SearchUserItemEntity>();
        // Starts with an empty list and the special first-row icon turned off.
        SearchUserAdapter adapter = new SearchUserAdapter(searchResultItems,this,false);
        searchResults.setAdapter(adapter);
        searchResults.setOnItemClickListener(new SearchItemClickListener(this));

        popularAdapter = new PopularUserAdapter(this);
        popularList.setAdapter(popularAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the popular list is fetched again every time, not
        // only once.
        loadPopularUsers();
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.searchET);
        ImageButton searchBtn = (ImageButton) findViewById(R.id.button);
        searchResults = (ListView)findViewById(R.id.listView);
        popularList = (ListView)findViewById(R.id.popularListView);
        searchBtn.setOnClickListener(new SearchClickListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

    }

    /**
     * Shows a toast and starts nothing when the trimmed input is empty, so whitespace-only text
     * counts as empty.
     */
    final void startSearch() {

        AnalyticsTracker.NearbyAddFriendSearch();

        String text = searchInput.getText().toString().trim();

        if (TextUtils.isEmpty(text)) {
            App.Instance().showToast("请输入示例应用昵称或者示例应用号");
        }else {

            Intent intent = new Intent(SearchUserSherlockActivity.this,UserSearchResultActivity.class);
            // The new-task flag is set although it is started from this activity; the text travels
            // as the Search_Text_Extra string.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Search_Text_Extra", text);
            startActivity(intent);
        }

    }

    private void loadPopularUsers() {
        ApiRequests.getPopular(new PopularUsersResponseHandler(this));
    }

    /**
     * List adapter over SearchUserItemEntity rows; when hasSinaItem is true, row 0 gets a fixed
     * icon.
     */
    private class SearchUserAdapter extends BaseAdapter {

        private List<SearchUserItemEntity> items;

        private Context context;

        private boolean hasSinaItem;

        SearchUserAdapter(List<SearchUserItemEntity> items, Context context,boolean hasSinaItem) {
            this.items = items;
            this.context = context;
            this.hasSinaItem = hasSinaItem;
        }

        public void setHasSinaItem(boolean hasSinaItem) {
            this.hasSinaItem = hasSinaItem;
        }

        public boolean getHasSinaItem() {
            return this.hasSinaItem;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Indexes at or past the end return null, which getView checks before setting text.
            return (items != null && items.size() > i) ? items.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            // Recycled rows carry their holder as the view tag, so the two child lookups happen
            // only when a row is first inflated.
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.user_search_item, viewGroup, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.iv_comment);
                holder.text = (TextView) view.findViewById(R.id.tv_comment);
                view.setTag(holder);

            }

            // Only position 0 gets the icon set here; other positions keep whatever image the
            // inflated or recycled row already has.
            if (getHasSinaItem()) {
                switch (i) {
                    case 0:
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.umeng_socialize_sina_on));
                }
            }

            SearchUserItemEntity searchUserItemEntity = (SearchUserItemEntity)getItem(i);

            if (searchUserItemEntity != null) {
                holder.text.setText(searchUserItemEntity.getTitle());
            }

            return view;
        }

        /**
         * Caches the row's icon and title views, stored as the row's tag.
         */
        private final class ViewHolder {
            public ImageView icon;
            public TextView text;
        }
    }
}
