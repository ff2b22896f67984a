/*
 * Lists the coupons of one hot area, whose id and name come from the intent, in a refreshable
 * recycler view with a search box. loadCoupons asks the API for the area's coupons through a
 * handler holding this activity. onCouponsLoaded replaces the list, sends a copy to a background
 * validity check whose result reaches a cache action on the main thread, and reapplies the current
 * search text. filterCoupons and the adapter share two lists: coupons holds everything, and
 * filteredCoupons is non-null only while a keyword is active. Each row's button reflects the used
 * and expiry state, and throttled clicks go to separate action classes.
 */
package com.calvitia.sports.hotarea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetHotAreaCouponListRet;
import com.calvitia.sports.api.response.GetHotAreaCouponListRet.CouponInfo;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotAreaCouponActivity extends BaseActivity {

    XRecyclerView recyclerView;
    /**
     * Defaults to 0 when the intent carries no id.
     */
    long hotAreaId = 0;
    private String hotAreaName = "";
    private EditText searchEditText;
    private List<CouponInfo> coupons = new ArrayList<>();

    private CouponAdapter adapter = new CouponAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotarea_coupon);

        hotAreaId = getIntent().getLongExtra("pref_hotarea_id", 0);
        hotAreaName = getIntent().getStringExtra("pref_hotarea_name");
        initViews();

        // Starts the header refresh animation rather than calling loadCoupons directly.
        recyclerView.headerViewRefresh();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reloads with the hotAreaId stored in onCreate; the new intent's extras are not read
        // here.
        loadCoupons();
    }

    private void initViews() {
        // With no name the title is empty instead of showing only the suffix.
        String name = TextUtils.isEmpty(hotAreaName) ? "" : hotAreaName + "优惠券";
        initHeadBar(0, name, View.INVISIBLE);

        searchEditText = (EditText) findViewById(R.id.search_edittext);
        searchEditText.addTextChangedListener(new CouponSearchWatcher(this));

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(new CouponRefreshListener(this));
        // Only pull-to-refresh is enabled; the list is fetched whole, with no paging.
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);
    }

    final void loadCoupons() {
        ApiRequests.getHotAreaCouponList(hotAreaId, new HotAreaCouponListHandler(this));
    }

    /**
     * 显示空状态，可能是没有网络
     */
    void showEmptyState(boolean isNetFail) {
        // The list is cleared so a later bind cannot show stale coupons behind the empty view.
        coupons.clear();
        if (isNetFail) {
            // On a network failure the empty view gets no message but a retry listener; otherwise
            // it shows a fixed message and no listener.
            recyclerView.showEmptyView("", true, new HotAreaCouponRefreshListener(this));
        } else {
            recyclerView.showEmptyView("还没有优惠券哟~", false, null);
        }
    }

    void onCouponsLoaded(GetHotAreaCouponListRet ret) {
        coupons.clear();
        coupons.addAll(ret.getResponse());

        // The background step gets its own copy, so later clear and addAll calls on coupons cannot
        // change the list it is iterating.
        List<CouponInfo> snapshot = new ArrayList<CouponInfo>(coupons);
        Observable.just(snapshot)
                .map(new HasValidCouponFunc(this))
                .subscribeOn(Schedulers.computation())// 这部分计算放到后台线程执行
                .observeOn(AndroidSchedulers.mainThread())// 显示的时候，还是要回到UI线程
                .subscribe(new HotAreaScreenCacheAction(this));

        // Reapplying the search text keeps an active filter after a reload and also notifies the
        // adapter.
        filterCoupons(searchEditText.getText().toString().trim());
    }

    private List<CouponInfo> filteredCoupons;

    void filterCoupons(String keyword) {
        // For example, keyword " Tea " becomes "tea". Coupons named "Milk Tea" and "Coffee" then
        // leave only "Milk Tea", so getItemCount returns 1.
        String filter = keyword.toLowerCase().trim();

        if(filteredCoupons == null) {
            filteredCoupons = new ArrayList<>();
        }
        filteredCoupons.clear();

        if(TextUtils.isEmpty(filter)) {
            // A blank keyword sets the list to null, which tells the adapter to show every coupon.
            filteredCoupons = null;
        } else {
            for (CouponInfo coupon : coupons) {
                // The match is a case-insensitive substring test on the coupon name.
                if(coupon.getName().toLowerCase().contains(filter)) {
                    filteredCoupons.add(coupon);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

        /**
         * Explicit reference to the outer activity, passed to the click actions.
         */
        final HotAreaCouponActivity activity = HotAreaCouponActivity.this;

        class CouponViewHolder extends RecyclerView.ViewHolder {
            TextView validDateText;
            ImageView couponImage;
            Button convertButton;
            View itemView;

            public CouponViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                validDateText = (TextView) itemView.findViewById(R.id.tv_valide_date);
                couponImage = (ImageView) itemView.findViewById(R.id.img_coupon);
                convertButton = (Button) itemView.findViewById(R.id.btn_convert);
            }
        }

        @Override
        public CouponAdapter.CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_hotarea_conpon, parent, false);
            return new CouponAdapter.CouponViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CouponViewHolder holder, int position) {
            GetHotAreaCouponListRet.CouponInfo couponInfo;
            // A keyword that matched nothing gives getItemCount 0, so the fallback to coupons here
            // is reached only while no filter is active.
            if (filteredCoupons != null && filteredCoupons.size() > 0) {
                couponInfo = filteredCoupons.get(position);
            } else {
                couponInfo = coupons.get(position);
            }
            ImageLoader.getInstance().displayImage(couponInfo.getImg_url(), holder.couponImage, ImageOptions.getDefaultDisplayOption(R.drawable.bg_treature_default));
            // Any is_used value other than 0 or 1 leaves the button's text and enabled state as
            // they were.
            switch (couponInfo.getIs_used()) {
                case 0:
                    try {
                        // The date is parsed without a time, giving midnight at the start of that
                        // day in the default time zone. So a coupon with expiry 2 reads as expired
                        // from the start of day 2.
                        Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(couponInfo.getExpired_time());
                        if(endDate.getTime() <= System.currentTimeMillis()) {
                            holder.convertButton.setText("已过期");
                            holder.convertButton.setEnabled(false);
                        } else {
                            holder.convertButton.setText("立即兑换");
                            holder.convertButton.setEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.convertButton.setText("立即兑换");
                        holder.convertButton.setEnabled(true);
                    }
                    break;
                case 1:
                    holder.convertButton.setText("已兑换");
                    holder.convertButton.setEnabled(false);
                    break;
            }
            holder.validDateText.setText("有效期：" + couponInfo.getStart_time() + " - " + couponInfo.getExpired_time());

            // throttleFirst passes the first click and drops any further clicks within the next
            // 1000 ms.
            RxView.clicks(holder.convertButton)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new CouponCodeClickAction(this, couponInfo));

            RxView.clicks(holder.couponImage)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new ExchangeUrlClickAction(this, couponInfo));
        }


        @Override
        public int getItemCount() {
            // Must agree with onBindViewHolder: the filtered list's size while a filter is active,
            // otherwise the full list's.
            return filteredCoupons != null ? filteredCoupons.size() : coupons.size();
        }
    }
}
