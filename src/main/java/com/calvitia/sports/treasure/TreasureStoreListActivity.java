/*
 * Shows the locally kept treasure spots from TreasureStoreManager, sorted, with per-row controls.
 * The list is reloaded in every onResume, so changes made elsewhere appear on return. Items not
 * yet uploaded can be reopened in the detail editor. submitEntity follows the same path as the
 * detail screen: upload a local picture and then post, or post directly when the picture URL is
 * http. The inner adapter binds each row and hands the row's position and entity to helper
 * listener classes.
 */
package com.calvitia.sports.treasure;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.swipe.SwipeLayout;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.manager.TreasureStoreManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TreasureStoreListActivity extends BaseActivity {
    ListView listView;
    int selectedPosition = -1;
    private TreasureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout is resolved through the fully qualified R, which is the same class as the
        // imported R.
        this.initContentView(com.calvitia.sports.R.layout.activity_treasure_store_list, false);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up entities added or edited in the detail screen.
        refreshList();
    }

    private void initViews() {
        this.initHeadBar(View.VISIBLE, "藏宝", View.VISIBLE);
        // The right header button shows an add icon.
        setRightBtnBackground(R.drawable.icon_headbar_add);
        listView = (ListView) this.findViewById(R.id.listview);
        // Scroll events go to ListScrollListener, built with this activity.
        listView.setOnScrollListener(new ListScrollListener(this));
        adapter = new TreasureAdapter();
        listView.setAdapter(adapter);
    }

    final void refreshList() {
        // With a null or empty manager list only the empty view is shown; the adapter keeps
        // whatever list it was given earlier.
        if (TreasureStoreManager.getInstance().getItemList() != null && TreasureStoreManager.getInstance().getItemList().size() > 0) {
            hideErrorView();
            adapter.setItemList(TreasureStoreManager.getInstance().getItemList());
        } else {
            showErrorView("空空如也~", R.drawable.icon_empty, "", null);
        }
    }

    @Override
    protected void onLeftBtnClick() {
        // The left header button asks for the camera permission, and the grant result goes to
        // CameraPermissionAction.
        rx.Observable<Boolean> observable = new RxPermissions(this).request(Manifest.permission.CAMERA);
        observable.subscribe(new CameraPermissionAction(this));
    }

    /**
     * Offline only a toast is shown; unlike the detail screen, nothing is stored and no retry is
     * offered.
     */
    void submitEntity(TreasureStoreItemEntity entity) {
        if (NetworkUtils.isOnline(this)) {
            ProgressDialogHelper.showProgress(this);
            // An http URL means the picture is already uploaded, so only the entity is posted.
            if (entity.target_pic_url.startsWith("http")) {
                updateTreasureInfo2Server(entity);
            } else {
                uploadPicAndSave(entity, entity.target_pic_url);
            }
        } else {
            App.Instance().showToast("请检查网络连接");
        }
    }


    private void uploadPicAndSave(TreasureStoreItemEntity entity, String srcFileName) {
        File file = new File(srcFileName);
        if (file.exists()) {
            // Same key scheme as the detail screen: device id plus current milliseconds under the
            // hot area head directory.
            String vcode = String.valueOf(System.currentTimeMillis());
            String fileKey = String.format("%s%s", AppUtils.getDeviceId(this), vcode);
            String saveFileName = String.format("%s/%s", UploadConfig.getHotAreaHeadDefaultDir(), fileKey);
            String picUrl = UploadConfig.getHotAreaHeadDefaultHost() + File.separator + saveFileName;
            // ListPicUploadListener receives the entity and the URL the picture will have once
            // uploaded.
            UpYunUploadManager.INSTANCE.uploadHotAreaUserHead(srcFileName, saveFileName, null, new ListPicUploadListener(this, entity, picUrl));
        } else {
            App.Instance().showToast("线索图片不存在");
        }
    }

    /**
     * 打开编辑页面
     */
    void openEditor(TreasureStoreItemEntity entity) {
        // Entities already marked isSuccess do not open; tapping them does nothing.
        if (!entity.isSuccess) {
            Intent it = new Intent(this, TreasureStoreDetailActivity.class);
            it.putExtra("treasure_store_detail_entity", entity);
            startActivity(it);
        }
    }

    public void updateTreasureInfo2Server(TreasureStoreItemEntity entity) {
        // Success and failure are handled by ListSaveSubscriber and ListSaveErrorAction with the
        // same entity.
        ApiRequests.postTreasureStoreInfo(entity)
            .subscribe(new ListSaveSubscriber(this, entity),
                new ListSaveErrorAction(this, entity));
    }

    /**
     * Adapter over the list passed to setItemList; getView reads itemList directly, so it must not
     * be null while rows exist.
     */
    class TreasureAdapter extends BaseAdapter {
        final TreasureStoreListActivity activity = TreasureStoreListActivity.this;
        List<TreasureStoreItemEntity> itemList;

        private TreasureAdapter() {}

        /**
         * Collections.sort reorders the given list in place, and refreshList passes the manager's
         * own list, so the manager's order changes too; the entity type must be Comparable.
         */
        public void setItemList(List<TreasureStoreItemEntity> items) {
            itemList = items;
            if (itemList != null && itemList.size() > 0) {
                Collections.sort(itemList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return itemList != null ? itemList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Item id is simply the row position.
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates once per recycled view and caches the row widgets in a ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TreasureStoreListActivity.this).inflate(R.layout.item_treasure_store, null);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipelayout);
                holder.nameText = (TextView) convertView.findViewById(R.id.item_rungroup_setting_content);
                holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TreasureStoreItemEntity entity = itemList.get(i);
            holder.nameText.setText(entity.name);
            // Uploaded rows show the status text in place of the transfer button; rows not yet
            // uploaded get the reverse.
            if (entity.isSuccess) {
                convertView.findViewById(R.id.btn_trans).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.tv_trans_status).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.tv_trans_status).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.btn_trans).setVisibility(View.VISIBLE);

            }
            // A click subscription is added each time the row is bound; throttleFirst keeps only
            // the first click in each 1000 ms window.
            RxView.clicks(convertView.findViewById(R.id.btn_trans))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ListDeleteAction(this,entity));

            // The delete button listener gets the row position, and the slide listener gets both
            // position and entity.
            holder.deleteButton.setOnClickListener(new DeleteItemClickListener(this,i));
            holder.swipeLayout.setOnSlide(new SwipeSlideListener(this, i,entity));
            return convertView;
        }

        private class ViewHolder {
            private SwipeLayout swipeLayout;
            private TextView nameText;
            private Button deleteButton;

        }
    }

}
