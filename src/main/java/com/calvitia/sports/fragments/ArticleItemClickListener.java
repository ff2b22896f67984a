/*
 * Click handler for one recommended-article row. On a tap it reaches the owning fragment through
 * the adapter and asks it to open the entry's page in a web view, passing the raw URL, a
 * relocalised URL and the title.
 */
package com.calvitia.sports.fragments;

import android.view.View;

import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.utils.AppUtils;

class ArticleItemClickListener implements View.OnClickListener {

    final RecommendArticleFragment.RecommendArticleAdapter adapter;
    final MomentsEntity entity;

    /**
     * 构造函数
     */
    ArticleItemClickListener(RecommendArticleFragment.RecommendArticleAdapter adapter,
                             MomentsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The raw page URL goes first and the variant built by AppUtils.getH5UrlWithRelocale from
        // the same URL goes second; the activity used to build it is read from the fragment at
        // click time.
        this.adapter.fragment.openWebView(
                entity.getPageUrl(),
                AppUtils.getH5UrlWithRelocale(this.adapter.fragment.getActivity(), entity.getPageUrl()),
                entity.getTitle());
    }
}
