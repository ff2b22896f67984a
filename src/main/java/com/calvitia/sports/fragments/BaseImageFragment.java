/*
 * Fragment that shows one drawable resource in an ImageView. The factory stores the resource id,
 * onSaveInstanceState writes it under a bundle key and onCreate reads it back, so the image
 * survives the fragment being recreated. onCreateView then sets the drawable only when the id is
 * positive.
 */
package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvitia.sports.R;

public class BaseImageFragment extends Fragment {
    private int imageResId = 0;

    /**
     * The type argument becomes the drawable resource id.
     */
    public static BaseImageFragment newInstance(int type, int Color) {
        BaseImageFragment f = new BaseImageFragment();
        f.imageResId = type;
        return f;

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment starts with the default 0, so this restores the id saved
        // in onSaveInstanceState.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("BaseImageFragment:Content")) {
            imageResId = savedInstanceState.getInt("BaseImageFragment:Content");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.base_image_fragment_image, null);

        ImageView image = (ImageView) inflate.findViewById(R.id.iv_base);
        // 0 means no image was given, and the ImageView keeps whatever the layout defines.
        if (imageResId > 0) {
            image.setImageDrawable(getResources().getDrawable(imageResId));
        }

        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BaseImageFragment:Content", imageResId);

    }

}
