/*
 * Shows run groups recommended near the user, with pull-to-refresh, a keyword search and a way to
 * create a group. onCreate builds the views and then calls loadRecommendTeams, which sends the
 * last known position to the recommend-team API and hands the reply to a RecommendResponseHandler.
 * setupList attaches the adapter and the refresh listener, so runGroups must be filled before it
 * runs. When an apply screen returns under REQUEST_APPLY, onActivityResult writes its applied
 * status into the entry at selectedPosition.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetRecommendRunTeamRet;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.List;

/**附近跑团(发现跑团)
 */
public class RunGroupFindActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request code that onActivityResult matches to pick out results from the apply flow.
	 */
	private static final int REQUEST_APPLY = 2;
	
	/**
	 * Index into runGroups of the entry whose applied status is updated when a REQUEST_APPLY
	 * result comes back.
	 */
	int selectedPosition;
	
	SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    
    private EditText searchEditText;

    /**
     * Filled before setupList is called; RunGroupAdapter keeps the reference it is given, so it
     * reads from the same list object.
     */
    List<GetRecommendRunTeamRet.RunGroupEntity> runGroups;
    
    /* (non-Javadoc)
     * @see com.calvitia.sports.activity.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rungroup_find);
        initViews();
        
        loadRecommendTeams();
    }
    
    final void loadRecommendTeams() {
        // Shows the refresh spinner for the whole request, including the first load from onCreate.
        swipeRefreshLayout.setRefreshing(true);
        
        // Coordinates stay at 0 unless a usable fix exists, so the request is still sent without a
        // location.
        double lng = 0;
        double lat = 0;
        
        AMapLocation loc = GpsLocationManager.getInstance().getLastKnownLocation();

        // An error code of 0 marks a successful fix; a null location or any non-zero code leaves
        // 0, 0.
        if (loc != null && loc.getErrorCode() == 0) {
            lng = loc.getLongitude();
            lat = loc.getLatitude();
        }
        
        ApiRequests.getRecommendRunTeam(lng, lat, new RecommendResponseHandler(RunGroupFindActivity.this));
    }
    
    final void setupList() {
        recyclerView.setAdapter(new RunGroupAdapter(runGroups));
        
        // Pull-to-refresh is wired only here, after the list has been set up once, not in
        // initViews.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    }
    
    private void initViews() {
        initHeadBarRes(0, R.string.run_group_find, 4);
        
        RelativeLayout createLayout = (RelativeLayout) findViewById(R.id.run_group_find_create_layout);
        createLayout.setOnClickListener(this);
        
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.default_green_color);
        
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        
        searchEditText = (EditText) findViewById(R.id.search_edittext);
        Button searchBtn = (Button) findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);
        
        // Lets the keyboard's editor action trigger the same search as the button, which gets
        // passed in.
        OnEditorActionListener editorActionListener = new EditorActionListener(this, searchBtn);
        searchEditText.setOnEditorActionListener(editorActionListener);
        
        
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        
        switch(v.getId()) {
        case R.id.run_group_find_create_layout:
            i.setClass(this, RunGroupCreateActivity.class);
            startActivity(i);
            break;
        
        case R.id.search_btn:
            // Trimming makes input of only spaces count as empty, so it shows the toast instead of
            // opening a search.
            String searchString = searchEditText.getText().toString().trim();
            
            
            
            if (TextUtils.isEmpty(searchString)) {
                App.Instance().showToast("搜索内容不能为空");
            } else {
                i.setClass(this, RunGroupSearchActivity.class);
                // Passes the trimmed query under the key "run_group_search_text" to the search
                // screen.
                i.putExtra("run_group_search_text", searchEditText.getText().toString().trim());
                startActivity(i);
            }
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
        case REQUEST_APPLY:
            // Status 1 and 2 are copied into the selected entry; any other value, or a result that
            // is not OK, leaves the entry as it was.
            if (resultCode == RESULT_OK) {
                Bundle b = data.getExtras();
                int appliedSatus = b.getInt("appliedStatus",0);
                if (appliedSatus == 1) {
                    runGroups.get(selectedPosition).setAppliedStatus(1);
                } else if (appliedSatus == 2) {
                    runGroups.get(selectedPosition).setAppliedStatus(2);
                }
            }
            break;
        }
    }

	
	/**
	 * 推荐跑团列表的Adapter
	 */
	class RunGroupAdapter extends RecyclerView.Adapter<RunGroupAdapter.ItemViewHolder> {

		/**
		 * Same list object that setupList passed in, so status changes made by the activity show
		 * up at the next bind.
		 */
		private List<GetRecommendRunTeamRet.RunGroupEntity> runGroups;

		final RunGroupFindActivity activity = RunGroupFindActivity.this;
		
		public RunGroupAdapter(List<GetRecommendRunTeamRet.RunGroupEntity> runGroups) {
			this.runGroups = runGroups;
		}
		
		@Override
		public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LinearLayout layout = (LinearLayout)LayoutInflater.from(RunGroupFindActivity.this)
					.inflate(R.layout.item_rungroup, parent, false);
			return new ItemViewHolder(layout);
		}

		@Override
		public void onBindViewHolder(ItemViewHolder holder, int position) {
			// position is between 0 and getItemCount() - 1, so the get is always within the list.
			GetRecommendRunTeamRet.RunGroupEntity runGroupEntity = runGroups.get(position);
			
			holder.nameText.setText(runGroupEntity.getName());
			// The labels read "所在地：" (location) and "成员数：" (member count), each followed by the
			// entity's value.
			holder.locationText.setText("所在地：" + runGroupEntity.getLocationCity());
			holder.memberNumText.setText("成员数：" + runGroupEntity.getMemberNum());
			
			// Display options are built around the default run-group drawable for use while the
			// avatar URL loads.
			DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_rungroup);
            
            ImageLoader.getInstance().displayImage(runGroupEntity.getHeadUrl(), holder.iconImage, options);
			
            // A new listener is set on each bind, so a recycled row always carries the position
            // and entity it currently shows.
            holder.container.setOnClickListener(new RunGroupItemClickListener(this, position, runGroupEntity));
		}

		
		class ItemViewHolder extends RecyclerView.ViewHolder {
			LinearLayout container;
			TextView nameText;
			TextView locationText;
			TextView memberNumText;
			CircleImageView iconImage;
			
			public ItemViewHolder(View itemView) {
				super(itemView);
				// The inflated item_rungroup root is a LinearLayout, so the whole row serves as
				// the click target.
				container = (LinearLayout) itemView;
				nameText = (TextView)  itemView.findViewById(R.id.run_group_name_tv);
				locationText = (TextView) itemView.findViewById(R.id.run_group_location_tv);
				memberNumText = (TextView) itemView.findViewById(R.id.run_group_nums_tv);
				iconImage = (CircleImageView) itemView.findViewById(R.id.run_group_icon);
				
			}
			
		}

		@Override
		public int getItemCount() {
			// Throws if runGroups is null, so the adapter must be built from a list that has
			// already been loaded.
			return runGroups.size();
		}
		
		
	}
}
