/*
 * Lets the user walk down an organization's department tree, pick a run team in a department and
 * join it. The tree arrives whole in the intent. apartmentMap maps a parent org number to its
 * child departments, orgs is the level on screen and teams is the team list. When filteredList is
 * non-null, it replaces whichever of those two lists the adapter's mode shows. pathText keeps the
 * visited path as names joined by '>', and closeActivity moves it together with orgs when going
 * up. The join request uses teamId with the user name, password and org code from the intent.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetOrgStructureExtRet;
import com.calvitia.sports.api.response.GetOrgStructureRet;
import com.calvitia.sports.api.response.GetRunTeamAndOrgInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 企业列表Activity
 */
public class OrgListActivity extends BaseActivity {

    /**
     * The department level now shown; rows in org mode index into it.
     */
    List<GetOrgStructureRet.OrgStructureEntity> orgs;
    Map<String, List<GetOrgStructureRet.OrgStructureEntity>> apartmentMap;
    /**
     * Rows in team mode index into it; starts empty.
     */
    List<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity> teams;
    boolean parentSelected; // 父级（返回）选中
    /**
     * Row position of the chosen team, or -1 for none; compared with the bound position to colour
     * that row green.
     */
    int selectedPosition;
    long teamId; // 大于0表示选中了跑团
    OrgListActivity.OrgAdapter adapter;
    TextView parentText; // 父级（返回）
    private TextView pathText; // 组织结构层级
    private String orgCode; // 部门代码
    private EditText searchEdit;
    /**
     * Null means no filter; a non-null list, even an empty one, is what the adapter counts and
     * binds.
     */
    private List filteredList; // 按关键字过滤后的列表
    private GetOrgStructureExtRet.GetOrgStructureExtEntity structureEntity; // 组织结构扩展实体（包括跑团列表以及组织结构列表）
    private String userName; // 账号名称
    private String password;  //  密码

    /**
     * The adapter is created before onCreate, and orgs and teams start empty, so the RecyclerView
     * can count rows before any structure is shown.
     */
    public OrgListActivity() {
        orgs = new ArrayList<GetOrgStructureRet.OrgStructureEntity>();
        adapter = new OrgAdapter();
        teams = new ArrayList<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity>();
        selectedPosition = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rungroup_org_list);
        orgCode = getIntent().getStringExtra("org_code");
        userName = getIntent().getStringExtra("user_name");
        password = getIntent().getStringExtra("password");
        // Without this extra, the list stays empty and the setup below is skipped.
        structureEntity = (GetOrgStructureExtRet.GetOrgStructureExtEntity) getIntent().getSerializableExtra("structure_ext_entity");
        initViews();
        if (structureEntity != null) {
            apartmentMap = structureEntity.getApartmentInfo();
            orgs = apartmentMap.get("-1"); // 父节点为-1的json是真实的顶层
            // The map must hold key -1 with at least one entry; the first entry's name becomes the
            // parent label and the root of the path.
            parentText.setText(orgs.get(0).getName());
            setOrgPathText(1, orgs.get(0).getName());
            // If that top entry has children, they become the first level shown; otherwise the top
            // list itself stays on screen.
            if (apartmentMap.get(orgs.get(0).getOrgNumber()) != null) {
                orgs = apartmentMap.get(orgs.get(0).getOrgNumber());
            }
            refreshList();
        }
    }

    @Override
    public void onBackPressed() {
        // Back triggers whatever the left head-bar button does instead of the default finish.
        getLeftBtn().performClick();
    }

    private void initViews() {
        initHeadBarRes(0, R.string.run_group_org_list, 0);
        searchEdit = (EditText) findViewById(R.id.edittext);
        parentText = (TextView) findViewById(R.id.org_parent_tv);
        pathText = (TextView) findViewById(R.id.org_path_tv);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // The confirm button starts hidden; closeActivity hides it again on every step back.
        setRightBtnVisible(false);
        setRightBtnText("确定");
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void onLeftBtnClick() {
        // Joining happens only while the confirm button is visible. A teamId of 0 or less means no
        // team is picked, and only a toast appears.
        if (getRightBtn().isShown()) {
            if (teamId <= 0) {
                App.Instance().showToast("请选择跑团");
            } else {
                ProgressDialogHelper.showProgress(this);
                // Progress shows before the request; the handler receives this activity.
                ApiRequests.joinRunTeam(teamId, "", 1, userName, password, orgCode, new JoinRunTeamResponseHandler(this));
            }
        }
    }

    @Override
    public void closeActivity() {
        // Any step back first hides the confirm button.
        setRightBtnVisible(false);
        if (adapter.getViewMode() == OrgListActivity.OrgAdapter.TYPE_ORG) { // 当前为部门层级

            // When the parent row is selected, a step back only clears that selection and restores
            // its green colour; the level does not change.
            if (parentSelected) { // 父节点被选中
                parentText.setTextColor(getResources().getColor(R.color.default_green_color));
                parentSelected = false;
                adapter.notifyDataSetChanged();
            } else {
                final String pathText = this.pathText.getText().toString().trim();
                // A '>' in the path means there is a level above: orgs moves to the parent level
                // and the last path segment is dropped. With a single name left, the activity
                // finishes.
                if (pathText.contains(">")) {
                    // 返回上一级目录
                    navigateToParent();
                    setOrgPathText(0, ""); // 设置企业名tab
                    adapter.notifyDataSetChanged();
                } else {
                    this.finish();
                }
            }

        } else { // 当前为部门内的跑团列表
            // In team mode, when the parent is not selected, a step back drops the last path
            // segment and returns to org mode with the department list that was on screen before;
            // setViewMode also clears any filter.
            if (parentSelected) {
                parentText.setTextColor(getResources().getColor(R.color.default_green_color));
                parentSelected = false;
                adapter.notifyDataSetChanged();
            } else {
                setOrgPathText(0, "");
                adapter.setViewMode(OrgListActivity.OrgAdapter.TYPE_ORG);
                adapter.notifyDataSetChanged();
            }

        }
    }

    // 根据关键字过滤
    void filterByKeyword(String keyword) {
        // Matching is case-insensitive on a trimmed keyword: ' Run ' becomes 'run' and matches a
        // name such as 'Morning Run'. An empty keyword sets filteredList to null, which shows the
        // full list again. A keyword with no match leaves an empty list, so no rows show.
        String value = keyword.toLowerCase().trim();
        if (filteredList == null)
            filteredList = new ArrayList();
        filteredList.clear();
        if (TextUtils.isEmpty(value)) {
            filteredList = null;
        } else {
            // Only the list for the current mode is searched, and every getName() there must be
            // non-null.
            if (adapter.getViewMode() == OrgAdapter.TYPE_ORG) {
                for (GetOrgStructureRet.OrgStructureEntity org : orgs) {
                    if (org.getName().toLowerCase().contains(value)) {
                        filteredList.add(org);
                    }
                }
            } else {
                for (GetRunTeamAndOrgInfoRet.RunTeamInfoEntity team : teams) {
                    if (team.getName().toLowerCase().contains(value)) {
                        filteredList.add(team);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    // 导航到上个部门
    private void navigateToParent() {
        boolean isExists = false;
        // 取出当前部门的pid
        String pid = orgs.get(0).getPid();
        if (apartmentMap != null) {
            for (Map.Entry<String, List<GetOrgStructureRet.OrgStructureEntity>> tmp : apartmentMap.entrySet()) {
                for (GetOrgStructureRet.OrgStructureEntity org : tmp.getValue()) {
                    // Once the parent department is found by its org number, the new level is the
                    // list stored under that parent's own pid, i.e. the parent and its siblings.
                    // If the current rows have pid D and D has pid P, orgs becomes
                    // apartmentMap.get(P). If no department has org number D, orgs stays
                    // unchanged.
                    if (pid.equals(org.getOrgNumber())) {
                        orgs = apartmentMap.get(org.getPid());
                        isExists = true;
                        break;
                    }
                }
                // The inner break leaves only the inner loop; this check then stops the outer loop
                // at the first match.
                if (isExists) {
                    break;
                }
            }
        }

    }

    // 更新组织层级路径和父级名称
    public void setOrgPathText(int operateType, String name) {
        // operateType 0 removes the last segment and shows the new last segment as the parent
        // label. Any other value appends name with a '>' separator (none when the path is empty)
        // and shows name. For 'A>B>C', removal gives 'A>B' with parent 'B', and adding 'D' to 'A'
        // gives 'A>D'.
        try {
            String path = this.pathText.getText().toString();
            if (operateType == 0) { // 删除
                // A path with no '>' makes lastIndexOf return -1 and substring throw; the catch
                // then leaves both texts as they were.
                String targetString = path.substring(0, path.lastIndexOf(">"));
                if (!targetString.contains(">")) {
                    parentText.setText(targetString);
                } else {
                    parentText.setText(targetString.substring(targetString.lastIndexOf(">") + 1));
                }
                path = targetString;
            } else { // 添加
                parentText.setText(name);
                if (TextUtils.isEmpty(path)) {
                    path = path + name;
                } else {
                    path = path + ">" + name;
                }

            }
            this.pathText.setText(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刷新列表
    final void refreshList() {
        adapter.notifyDataSetChanged();
    }

    class OrgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
        final OrgListActivity activity = OrgListActivity.this;


        /**
         * Row types and view modes share these values, since getItemViewType returns the mode.
         */
        private final static int TYPE_ORG = 0;
        private final static int TYPE_TEAM = 1;
        private int viewMode; // 部门和小组

        public OrgAdapter() {
            viewMode = TYPE_ORG;
        }

        final void setViewMode(int viewMode) {
            // A filter result holds entities of the old mode only.
            filteredList = null;
            this.viewMode = viewMode;
        }

        private int getViewMode() {
            return this.viewMode;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TYPE_ORG) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(OrgListActivity.this.getApplicationContext()).inflate(R.layout.item_rungroup_org, parent, false);
                viewHolder = new OrgViewHolder(linearLayout);
            } else {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(OrgListActivity.this.getApplicationContext()).inflate(R.layout.item_rungroup_simple, parent, false);
                viewHolder = new OrgAdapter.TeamViewHolder(linearLayout);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder type follows the mode at creation time, so each branch reads the list of
            // its own mode.
            if (holder instanceof OrgViewHolder) {
                OrgViewHolder viewHolder = (OrgViewHolder) holder;
                GetOrgStructureRet.OrgStructureEntity org;
                // Position indexes the filtered list while a non-empty filter is set. An empty
                // filter yields zero rows, so no bind reaches this check for it.
                if (filteredList != null && filteredList.size() > 0) { // 过滤结果
                    org = (GetOrgStructureRet.OrgStructureEntity) filteredList.get(position);
                } else {
                    org = orgs.get(position);
                }
                viewHolder.titleView.setText(org.getName());
                // The colour is reset on every bind because holders are reused; rows greyed below
                // override it.
                viewHolder.titleView.setTextColor(getResources().getColor(R.color.gray_323232)); // 默认文字颜色

                // The arrow tag records the row kind: 'department' when the map has a child list
                // for this org number, 'empty' when a leaf has no run teams (that row is also
                // greyed), otherwise 'rungroup'. The arrow is shown in all three cases.
                if (apartmentMap.get(org.getOrgNumber()) != null) {
                    // 有下级部门
                    viewHolder.arrowView.setVisibility(View.VISIBLE);
                    viewHolder.arrowView.setTag("department");
                } else {
                    viewHolder.arrowView.setTag("rungroup");
                    // 无跑团
                    if (org.getRunTeamInfoEntityList() == null || org.getRunTeamInfoEntityList().size() <= 0) {
                        viewHolder.arrowView.setTag("empty");
                        viewHolder.arrowView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setTextColor(getResources().getColor(R.color.gray_a5323232)); // 置灰
                    } else {
                        viewHolder.arrowView.setVisibility(View.VISIBLE);
                    }
                }
                // A new listener is made on each bind and carries the adapter, the holder and the
                // bound department.
                viewHolder.itemLayout.setOnClickListener(new OrgStructureClickListener(this, viewHolder, org));
            } else if (holder instanceof OrgAdapter.TeamViewHolder) {
                OrgAdapter.TeamViewHolder viewHolder = (OrgAdapter.TeamViewHolder) holder;
                GetRunTeamAndOrgInfoRet.RunTeamInfoEntity team;
                if (filteredList != null && filteredList.size() > 0) { // 过滤结果
                    team = (GetRunTeamAndOrgInfoRet.RunTeamInfoEntity) filteredList.get(position);
                } else {
                    team = teams.get(position);
                }

                // 加载跑团图标、名称和文字颜色
                ImageLoader.getInstance().displayImage(team.getHeader_image_url(), viewHolder.iconView,
                        ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_rungroup));
                viewHolder.titleView.setText(team.getName());
                // selectedPosition is compared with the row position, which under a filter is the
                // position within the filtered list.
                if (selectedPosition == position) {
                    viewHolder.titleView.setTextColor(getResources().getColor(R.color.default_green_color));
                } else {
                    viewHolder.titleView.setTextColor(getResources().getColor(R.color.gray_323232));
                }

                // 隐藏箭头指示,点击相当于是在选择
                viewHolder.arrowView.setVisibility(View.GONE);
                // The listener gets the row position and the bound team.
                viewHolder.itemLayout.setOnClickListener(new RunTeamSelectClickListener(this, position, team));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every row has the current mode as its type, so after a mode change RecyclerView
            // inflates the matching layout.
            return this.viewMode;
        }

        @Override
        public int getItemCount() {
            // A non-null filter wins even when empty; otherwise the count comes from orgs or teams
            // according to the mode.
            return filteredList != null ? filteredList.size() :
                    viewMode == TYPE_ORG ? orgs.size() :
                            (viewMode == TYPE_TEAM ? teams.size() : 0);
        }

        @Override
        public Filter getFilter() {
            // No Filter is provided; filtering goes through filterByKeyword.
            return null;
        }

        /**
         * Holder for team-mode rows, with an icon and an arrow that binding hides.
         */
        class TeamViewHolder extends RecyclerView.ViewHolder {

            ImageView iconView;
            TextView titleView;
            ImageView arrowView;
            LinearLayout itemLayout;

            public TeamViewHolder(View itemView) {
                super(itemView);
                itemLayout = (LinearLayout) itemView;
                iconView = (ImageView) itemView.findViewById(R.id.tv_item_icon);
                titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
                arrowView = (ImageView) itemView.findViewById(R.id.arrow_iv);
            }

        }

        /**
         * Holder for org-mode rows; the row layout itself takes the click listener.
         */
        class OrgViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            ImageView arrowView;
            LinearLayout itemLayout;

            public OrgViewHolder(View itemView) {
                super(itemView);
                itemLayout = (LinearLayout) itemView;
                titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
                arrowView = (ImageView) itemView.findViewById(R.id.arrow_iv);
            }

        }

    }

}
