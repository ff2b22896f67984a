/*
 * Shows a list of recommended articles fetched from the server through
 * ApiRequests.getDynamicDiaries, using a tab index derived from the fragment's "fragment_index"
 * argument. The root view is built and loaded once, then reused on later onCreateView calls by
 * detaching it from its previous parent. Each request carries the shared page number and cursor
 * (time, id). A separate response handler holding this fragment calls back into updateList,
 * setCursor, resetCursor or showEmptyState. The adapter reads the shared entities list directly,
 * and openWebView starts WebViewActivity with an article's URIs and title.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.response.MomentListRet;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageSizeUtils;
import com.calvitia.sports.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecommendArticleFragment extends BaseFragment {

    private View rootView;

    /**
     * Created at construction so the field is never null, then replaced in initView and again by
     * updateList whenever page 0 arrives.
     */
    private RecommendArticleAdapter adapter = new RecommendArticleAdapter();
    XRecyclerView recyclerView;
    private List<MomentsEntity> entities = new ArrayList<>();
    /**
     * Page 0 means a fresh list: updateList replaces entities and the adapter on page 0 and
     * appends on any other page.
     */
    int page = 0;
    private int pageSize = 15;

    /**
     * Cursor sent with every request; resetCursor sets both back to 0 together with page.
     */
    private long cursorTime = 0L;
    private long cursorId = 0L;

    private int fragmentIndex;
    private int tabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        fragmentIndex = bundle.getInt("fragment_index");
        // Requires arguments to be set, since getInt is called on the returned Bundle; for example
        // fragment_index 0 requests tab 4 and fragment_index 1 requests tab 5.
        tabIndex = fragmentIndex + 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, initView and loadData run only the first time, so returning to this fragment
        // keeps the old list and sends no new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_recycleview, null);
            initView();
            loadData();
        }
        // A View can have only one parent, so the cached root must leave its old container before
        // the framework adds it to the new one, or adding it throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(new RecommendArticleRefreshListener(this));
        // The XRecyclerView load-more footer is off; only its refresh gesture reaches the loading
        // listener.
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new RecommendArticleAdapter();
        recyclerView.setAdapter(adapter);
    }

    final void loadData() {
        ApiRequests.getDynamicDiaries(tabIndex,page, pageSize, cursorTime, cursorId, new RecommendArticleResponseHandler(this));
    }

    final void resetCursor() {
        cursorTime = 0;
        cursorId = 0;
        page = 0;
    }

    /**
     * The time is always overwritten, but an id of 0 keeps the previous id; for example, after
     * setCursor(500, 42) then setCursor(600, 0) the cursor is (600, 42).
     */
    final void setCursor(long time, long id) {
        cursorTime = time;
        if (id != 0) {
            cursorId = id;
        }
    }

    void updateList(MomentListRet ret) {
        // Requires getResponse() to be non-null. On page 0 a null list becomes an empty list, and
        // on later pages a null list leaves the current entries unchanged.
        List<MomentsEntity> datas = ret.getResponse().getDatas();
        if (page == 0) {
            entities = datas != null ? datas : new ArrayList<MomentsEntity>();
        } else if (datas != null) {
            entities.addAll(datas);
        }
        // The adapter reads the enclosing entities field, so a fresh adapter on page 0 picks up
        // the replaced list, while appended pages only need a change notification.
        if (page == 0) {
            adapter = new RecommendArticleAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    void showEmptyState(boolean isNetWorkError) {
        // Clearing the list makes getItemCount 0 before the empty view is shown; a network error
        // shows a retry option wired to RecommendHeaderRefreshListener, and any other case shows a
        // fixed "no articles yet" message.
        entities.clear();
        if (isNetWorkError) {
            recyclerView.showEmptyView("", true, new RecommendHeaderRefreshListener(this));
        } else {
            recyclerView.showEmptyView("还没有任何文章", false, null);
        }
    }

    final void openWebView(String originUrl, String url, String title) {
        // Both URL strings go through Uri.parse, so callers must pass non-null values; the extra
        // keys must match those WebViewActivity reads.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(url));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(originUrl));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", title);
        intent.putExtra("intent_webview_share_type", ModeCodes.MODE_TWO);
        startActivity(intent);
    }

    class RecommendArticleAdapter extends RecyclerView.Adapter<RecommendArticleAdapter.ArticleViewHolder> {
        final RecommendArticleFragment fragment = RecommendArticleFragment.this;

        @Override
        public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_article, parent, false);
            return new ArticleViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(ArticleViewHolder holder, int position) {
            // Positions map straight onto entities because getItemCount returns entities.size().
            final MomentsEntity entity = entities.get(position);
            ImageLoader.getInstance().displayImage(entity.getImageUrl(), holder.coverImage, ImageSizeUtils.getMomentsImageOptions());
            // addTime is treated as seconds; the 1000L literal makes the product long, so a value
            // such as 1,500,000,000 seconds becomes 1,500,000,000,000 ms without int overflow.
            long time = TimeUtils.convertUTC2local(entity.getAddTime() * 1000L);
            Date date = new Date(time);
            // Formats with the device's default locale, and a new formatter is built for each
            // bind.
            SimpleDateFormat format = new SimpleDateFormat(TimeUtils.shortDateTimeFormat, Locale.getDefault());
            holder.dateText.setText(format.format(date));

            holder.labelText.setText(entity.getLabels());
            holder.summaryText.setText(entity.getSummary());
            holder.titleText.setText(entity.getTitle());

            // A new listener is set on every bind, so a recycled row always opens the entity it
            // currently shows.
            holder.itemView.setOnClickListener(new ArticleItemClickListener(this,entity));
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }

        class ArticleViewHolder extends RecyclerView.ViewHolder {
            LinearLayout itemView;
            TextView titleText;
            TextView labelText;
            TextView dateText;
            ImageView coverImage;
            TextView summaryText;

            public ArticleViewHolder(View itemView) {
                super(itemView);
                this.itemView = (LinearLayout) itemView;
                this.titleText = (TextView) itemView.findViewById(R.id.tv_title);
                this.labelText = (TextView) itemView.findViewById(R.id.tv_label);
                this.dateText = (TextView) itemView.findViewById(R.id.tv_date);
                this.coverImage = (ImageView) itemView.findViewById(R.id.iv_activity);
                this.summaryText = (TextView) itemView.findViewById(R.id.tv_content);

                // TextView.setText runs the text through its filters, so every label later set in
                // onBindViewHolder is constrained by AppUtils.getInputFilter(10).
                this.labelText.setFilters(new InputFilter[] {AppUtils.getInputFilter(10)});
            }

        }
    }
}
