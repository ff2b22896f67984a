/*
 * Builds the profile step for nickname and avatar. initViews wires the avatar click and a
 * NickTextWatcher on the nickname field. initData, called after the views exist, shows the current
 * user's avatar and nickname. Tapping the avatar sends a pick intent with request code 121.
 * onActivityResult takes the returned file path, stores it as the user's avatar URL, and shows the
 * decoded image. The stored path is what initData later recognises as a local file.
 */
package com.calvitia.sports.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;

import java.io.File;

/**
 * 完善昵称或头像
 */
public class CompleteNickFragment extends BaseFragment implements View.OnClickListener {
    ProfileUserEntity user;
    EditText nickEdit;
    private CircleImageView avatarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_nick, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        avatarView = (CircleImageView) view.findViewById(R.id.iv_head);
        avatarView.setOnClickListener(this);
        nickEdit = (EditText) view.findViewById(R.id.txt_nick);
        nickEdit.addTextChangedListener(new NickTextWatcher(this));
    }

    public void initData() {
        user = UserManager2.getInstance().getCurrentUser();
        DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.complete_default_photo);
        // An empty URL is passed to ImageLoader as an empty URI, with options built around the
        // default photo drawable.
        if (TextUtils.isEmpty(user.getAvatarUrl())) {
            ImageLoader.getInstance().displayImage("", avatarView, options);
        } else {
            if (user.getAvatarUrl().startsWith("http")) {
                ImageLoader.getInstance().displayImage(user.getAvatarUrl(), avatarView, options);
            } else {
                ImageLoader.getInstance().displayImage("file://" + user.getAvatarUrl(), avatarView, ImageOptions.getDefaultDisplayOptionWithoutCache());
            }
        }
        // A null or empty screen name shows as an empty field.
        nickEdit.setText(TextUtils.isEmpty(user.getScreenName()) ? "" : user.getScreenName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 121 must match the one used in pickAvatar; results for other codes or
        // non-OK results are ignored.
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                App.Instance().showToast("Error, No Data Return");
            } else {
                File f = new File(path);
                // If the file is missing, a toast is shown and the user's avatar stays unchanged.
                if (!f.exists()) {
                    App.Instance().showToast("操作失败，请联系我们");
                    return;
                }
                user.setAvatarUrl(path);
                UserManager2.getInstance().setCurrentUser(user);
                try {
                    // BitmapFactory.decodeFile returns null for an undecodable file, and
                    // setImageBitmap(null) then clears the view instead of throwing.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    avatarView.setImageBitmap(bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void pickAvatar() {
        // Uses an implicit intent by action string. The receiving activity must return the chosen
        // file path in the "path" extra, because onActivityResult reads only that. The crop flag
        // and the 320 by 320 size go as extras for the receiver to use.
        Intent i = new Intent("com.calvitia.sports.widget.ACTION_PICK");
        i.putExtra("needCutPhoto", true);
        i.putExtra("width", 320);
        i.putExtra("height", 320);
        // Started from the fragment, so the result arrives in this fragment's onActivityResult.
        startActivityForResult(i, 121);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_head) {
            pickAvatar();
        }
    }
}
