package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvitia.sports.R;
import com.calvitia.sports.widget.CustomGallery;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of the cover preview: the picked picture, zoomable.
 */
public class CoverRevealFragment extends BaseFragment {

    private CustomGallery picture;

    public static CoverRevealFragment newInstance(CustomGallery picture) {
        CoverRevealFragment fragment = new CoverRevealFragment();
        fragment.picture = picture;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cover_reveal, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_cover);
        photoView.setOnViewTapListener(new CoverTapListener(this));
        if (picture != null) {
            ImageLoader.getInstance().displayImage("file://" + picture.imagePath, photoView);
        }
        return view;
    }
}
