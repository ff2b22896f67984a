/*
 * Shows a screen of hot areas. The title is the city passed in the intent followed by a fixed
 * suffix, and the list layout is filled from the cached banner vector through an RxJava chain. The
 * chain's filter, map, concatMap and subscriber steps are separate classes that each receive this
 * activity. startRankActivity opens HotAreaRankActivity with one HotAreas object as a serializable
 * extra.
 */
package com.calvitia.sports.hotarea;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.manager.BannerCache;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotAreaActivity extends BaseActivity {


    LinearLayout hotAreaLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_hotarea, false);
        initViews();
        loadHotAreas();
    }

    private void initViews() {
        String city = getIntent().getStringExtra("city");
        // A missing or empty city extra becomes "", so the title is just the suffix.
        if(TextUtils.isEmpty(city)) {
            city = "";
        }
        initHeadBar(0, city+"热门区域", View.INVISIBLE);

        hotAreaLayout = (LinearLayout) findViewById(R.id.hotarea_layout);
    }


    private void loadHotAreas() {
        // The layout is cleared first so each load renders into an empty container.
        hotAreaLayout.removeAllViews();

        // The work is done on a computation thread, and only the final subscriber runs on the main
        // thread, where touching views is allowed.
        Observable.just(BannerCache.instance().getBannerVec())
                .filter(new NonEmptyBannerFilter(this))
                .map(new HotAreaListOrderer(this))
                .concatMap(new HotAreaListFlattener(this))
                .subscribeOn(Schedulers.computation())// 这部分计算放到后台线程执行
                .observeOn(AndroidSchedulers.mainThread())// 显示的时候，还是要回到UI线程
                .subscribe(new HotAreaItemRenderer(this));
    }

    void startRankActivity(SplashRet.HotAreas hotAreas) {
        Intent intent = new Intent();
        intent.setClass(this, HotAreaRankActivity.class);
        // This key must match the one HotAreaRankActivity reads with getSerializableExtra.
        intent.putExtra("pref_hotarea_item_data", hotAreas);
        startActivity(intent);
    }
}
