/*
 * Takes a JSON string from FileUtils and reads its img field as an image URL. It then asks
 * Universal Image Loader to load that image at a target size of 200 by 115, both passed through
 * f.dip2px, with MemberScrollListener receiving the loaded image.
 */
package com.calvitia.sports.competition;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.utils.FileUtils;

class ShareImageCallback implements FileUtils.StringCallback {
    final CompetitionTaskDetailFragment fragment;
    final ImageView view;

    ShareImageCallback(CompetitionTaskDetailFragment f, ImageView iv) {
        this.fragment = f;
        this.view = iv;
    }

    @Override
    public void onSuccess(String result) {
        // An empty or null result skips parsing entirely. If the JSON has no img field, getString
        // yields null and that null URL goes to the loader.
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj = JSON.parseObject(result);
            String imageUrl = obj.getString("img");

            ImageSize size = new ImageSize(
                    f.dip2px(fragment.getContext(), 200),
                    f.dip2px(fragment.getContext(), 115));
            ImageLoader.getInstance().loadImage(imageUrl, size,
                    new MemberScrollListener(this));
        }
    }
}
