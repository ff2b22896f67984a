/*
 * Shows and edits the hot-area profile, which is an avatar and a nickname. The profile is read
 * from preferences, or starts empty. Each change is sent to the server with postHotAreaUserInfo
 * first, and the save callbacks store it locally only when the reply code is 0. An avatar change
 * runs pick and crop, then an upload to cloud storage, then the profile request; a nickname change
 * runs an edit dialog, a check, then the profile request.
 */
package com.calvitia.sports.hotarea;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.HotAreaProfileUserEntity;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.views.CircleImageView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class HotAreaUserInfoActivity extends BaseActivity {

    /**
     * Shared with the callbacks and dialog listeners in this package, which read it and update it
     * after a save succeeds.
     */
    HotAreaProfileUserEntity profileEntity;
    private CircleImageView avatarView;
    /**
     * Package-visible so NicknameSaveCallback can show the saved name.
     */
    TextView nickView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        profileEntity = PrefUtils.getHotAreaProfileUserEntity(this);
        // Falls back to an empty entity so that later reads of its fields never hit a null
        // profile.
        if(profileEntity == null) {
            profileEntity = new HotAreaProfileUserEntity();
        }
        initContentViewWithWhiteHeadBar(R.layout.activity_my_hotarea_info, false);
        initViews();
    }
    @Override
    public void onResume() {
        super.onResume();
    }


    private void initViews() {
        initHeadBar(0, "个人资料", 4);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        nickView = (TextView)findViewById(R.id.txt_nick);
        RxView.clicks(avatarView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new AvatarPickAction(this));
        RxView.clicks(nickView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new NicknameEditAction(this));
        // The hot-area avatar comes first; if it is empty, the general profile's avatar is shown,
        // and with neither nothing is loaded.
        if(!TextUtils.isEmpty(profileEntity.headUrl)) {
            loadAvatar(profileEntity.headUrl);
        }else if(PrefUtils.getProfileUserEntity(this) != null) {
            loadAvatar(PrefUtils.getProfileUserEntity(this).getAvatarUrl());
        }

        nickView.setText(profileEntity.name);
    }

    void updateHeadUrl(String url) {
        // Sends the current name along with the new URL; the local profile changes only in
        // HeadUrlSaveCallback, on code 0.
        ApiRequests.postHotAreaUserInfo(profileEntity.areaId, url, profileEntity.name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HeadUrlSaveCallback(this, url));
    }
    void loadAvatar(String url) {
        ImageLoader.getInstance().displayImage(url, avatarView, ImageOptions.getDefaultDisplayOption(R.drawable.complete_default_photo));
    }

    /**
     * Repeats the dialog's empty and reserved-word checks and sends nothing when the name matches
     * the current one, ignoring case. The current avatar URL is sent again unchanged.
     */
    final void updateNickname(String name) {
        if(!TextUtils.isEmpty(name)) {
            if(name.contains("跑跑")) {
                App.Instance().showToast("不能包含跑跑字样");
            }else if(!name.equalsIgnoreCase(profileEntity.name)){
                ApiRequests.postHotAreaUserInfo(profileEntity.areaId, profileEntity.headUrl, name)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NicknameSaveCallback(this, name));
            }
        }
    }
    final void pickAvatarImage() {
        // Asks for a 320 x 320 crop through extras; the result comes back to onActivityResult
        // under request code 121.
        Intent intent = new Intent("com.calvitia.sports.widget.ACTION_PICK");
        intent.putExtra("needCutPhoto", true);
        intent.putExtra("width", 320);
        intent.putExtra("height", 320);
        startActivityForResult(intent, 121);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and any other request code are ignored.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 121:
                    String path = data.getStringExtra("path");
                    if (TextUtils.isEmpty(path)) {
                        App.Instance().showToast("Error, No Data Return");
                    } else {
                        uploadAvatar(path);
                    }
                    break;
            }
        }
    }
    private void uploadAvatar(final String path) {
        // Checks run in this order: network, then the file, and only then is the progress dialog
        // shown, so an early exit leaves no dialog open.
        if (!NetworkUtils.isOnline(this)) {
            App.Instance().showToast("请先连接网络");
        } else {
            if (!new File(path).exists()) {
                App.Instance().showToast("操作失败，请联系我们");
            } else {
                ProgressDialogHelper.showProgress(this, false);
                // The object name is the device id followed by the current millisecond count, e.g.
                // id "abc" at 1234 ms gives "abc1234", so names from one device differ over time.
                String fileName = String.format("%s%s", AppUtils.getDeviceId(this), String.valueOf(System.currentTimeMillis()));
                // url is the storage path given to the upload. imageUrl puts the host in front of
                // it with File.separator, which is "/" on Android, to form the public address
                // saved to the profile.
                final String url = String.format("%s/%s", UploadConfig.getHotAreaHeadDefaultDir(), fileName);
                final String imageUrl = UploadConfig.getHotAreaHeadDefaultHost() + File.separator + url;
                UpYunUploadManager.INSTANCE.uploadHotAreaUserHead(path, url, null, new AvatarUploadCallback(this, imageUrl));
            }
        }
    }

    /**
     * A maxLen of 0 or less adds no length filter; editId tells the confirm listener which field
     * is being edited.
     */
    final void showEditDialog(String title, String defValue, int maxLen, int editId, int inputType) {//定义个输入框 可以输入姓名
        final EditText editText = new EditText(this) ;
        editText.setText(defValue);
        editText.setSingleLine(true);
        if(maxLen > 0) {
            editText.setFilters(new InputFilter[] {AppUtils.getInputFilter(maxLen)});
        }
        editText.setInputType(inputType);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //把editText设置进构造器builder中
        builder.setTitle(title).setView(editText);

        // This positive listener is only a placeholder. The button's own listener is set after
        // show, replacing the default handler, so an invalid entry does not close the dialog.
        builder.setPositiveButton("确定", new NoOpDialogListener(this));
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only after the dialog is shown, so this must follow show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new EditDialogConfirmListener(this, editText, editId, dialog));
    }
}
