/*
 * Shows the cover page of the task pager: a cover image with an optional title over it.
 */
package com.calvitia.sports.competition;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ImageOptions;

/**
 * 翻页详情页需要用到的 Fragment
 */
public class CompetitionTaskDetailCoverFragment extends Fragment {

    private String title;
    private String coverUrl;
    private boolean showCoverText;

    private ImageView coverImage;
    private TextView titleText;

    /**
     * 创建封面 Fragment
     */
    public static CompetitionTaskDetailCoverFragment getInstance(String title, String coverUrl, boolean showCoverText) {
        // The values go into the arguments bundle rather than fields so they survive the system
        // recreating the fragment.
        CompetitionTaskDetailCoverFragment fragmentz = new CompetitionTaskDetailCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("coverUrl", coverUrl);
        bundle.putBoolean("isShowCoverText", showCoverText);
        fragmentz.setArguments(bundle);
        return fragmentz;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match those written in getInstance. A missing boolean reads as false,
        // which hides the title.
        title = getArguments().getString("title");
        coverUrl = getArguments().getString("coverUrl");
        showCoverText = getArguments().getBoolean("isShowCoverText");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_book_cover, container, false);
        coverImage = (ImageView) view.findViewById(R.id.iv_cover);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        // When showCoverText is false, the title is removed from the layout rather than left
        // blank.
        if (showCoverText) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        // bg_task_book_cover is passed as the placeholder for this image load.
        ImageLoader.getInstance().displayImage(coverUrl, coverImage, ImageOptions.getDefaultDisplayOption(R.drawable.bg_task_book_cover));

        return view;
    }
}
