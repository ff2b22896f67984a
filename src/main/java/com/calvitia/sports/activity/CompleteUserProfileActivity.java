/*
 * Walks a new user through a paged profile form and then saves it. loadUserState must run before
 * initViews. It reads the current user, registers a receiver for the end-of-phone-bind broadcast
 * and sets needPhoneBind, which decides whether a fourth, phone page is added. Swiping is
 * disabled, so onClick moves currentStep and the pager together, and updateStepButtons recomputes
 * the buttons after each move. On the last form page the button validates the nickname, fills in a
 * default avatar, uploads a local avatar file if one is set and posts the profile.
 */
package com.calvitia.sports.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.FragmentViewPagerAdapter;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.fragments.CompleteAgeSexFragment;
import com.calvitia.sports.fragments.CompleteHeightWeightFragment;
import com.calvitia.sports.fragments.CompleteNickFragment;
import com.calvitia.sports.fragments.CompletePhoneFragment;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.widget.LoadingDialog;
import com.calvitia.sports.widget.NoSliderViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompleteUserProfileActivity extends BaseActivity implements View.OnClickListener {
    NoSliderViewPager viewPager;
    private Button nextButton;
    private ImageView backButton;
    private LinearLayout phoneBindLayout;
    LoadingDialog progressDialog;
    ProfileUserEntity userEntity;
    private BroadcastReceiver bindPhoneReceiver;

    /**
     * Index of the page the pager shows. Clicks shown here keep it between 0 and 2.
     */
    int currentStep = 0;
    /**
     * Becomes true in onDestroy and never goes back; package-visible so other classes in the
     * package can read it.
     */
    boolean destroyed2 = false;
    boolean needPhoneBind = false;

    /**
     * Three form pages, or four when needPhoneBind is true; rebuilt from scratch on each initViews
     * call.
     */
    final List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Used by submitProfile when the user has no avatar url.
     */
    public final static String DEFAULT_AVATAR_URL = "http://images.example/avatar/default.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_profile);

        loadUserState();
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.complete_btn_back);
        backButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.btn_guid);
        nextButton.setOnClickListener(this);


        phoneBindLayout = (LinearLayout) findViewById(R.id.layout_phone_bind);
        Button btnBind = (Button) findViewById(R.id.btn_skip);
        btnBind.setOnClickListener(this);
        Button btnBindPhone = (Button) findViewById(R.id.btn_bind);
        btnBindPhone.setOnClickListener(this);

        viewPager = (NoSliderViewPager) findViewById(R.id.pager);

        FragmentManager fm = getSupportFragmentManager();

        fragments.clear();
        fragments.add(new CompleteAgeSexFragment());
        fragments.add(new CompleteHeightWeightFragment());
        fragments.add(new CompleteNickFragment());

        // needPhoneBind must already be set by loadUserState here, or the phone page is never
        // added.
        if (needPhoneBind) {
            fragments.add(new CompletePhoneFragment());
        }


        FragmentViewPagerAdapter vpAdapter = new FragmentViewPagerAdapter(fm, fragments);
        viewPager.setAdapter(vpAdapter);
        updateStepButtons();
        viewPager.setPagingEnabled(false);
        viewPager.addOnPageChangeListener(new CompleteProfilePageListener(this));
    }

    private void loadUserState() {
        userEntity = UserManager2.getInstance().getCurrentUser();

        bindPhoneReceiver = new PhoneBindStatusReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.calvitia.broadcast.endBindPhone");
        // Registered on every create and unregistered in onDestroy.
        registerReceiver(bindPhoneReceiver, intentFilter);

        // phone accounts never need binding; others only when no phone is set
        if (UserManager2.getInstance().getPassportInfo().getPassportType().equals(PassportType.PPPassportTypePhone.name())
                || PassportType.PPPassportTypePhone.name().equals(UserManager2.getInstance().getPassportInfo().getAccountType())) {
            needPhoneBind = false;
        } else {
            if (TextUtils.isEmpty(userEntity.getPhone())) {
                needPhoneBind = true;
            } else {
                needPhoneBind = false;
            }
        }
    }

    /**
     * Step 0 or 1 shows "next", step 2 shows "save", and step 3 or higher swaps the button for the
     * bind/skip layout. The back arrow is hidden only on step 0.
     */
    final void updateStepButtons() {
        if (currentStep >= 3) {
            phoneBindLayout.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);

        } else {
            phoneBindLayout.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);

            if (currentStep < 2) {
                nextButton.setText("下一步");

            } else {
                nextButton.setText("保存");
            }
        }

        if (currentStep > 0) {
            backButton.setVisibility(View.VISIBLE);

        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete_btn_back) {
            if (currentStep > 0) {
                currentStep --;
                viewPager.setCurrentItem(currentStep);
                updateStepButtons();
            }

        } else if (v.getId() == R.id.btn_guid) {
            // Steps 0 and 1 advance the pager. On step 2, the same button submits the profile
            // instead of moving on.
            if (currentStep < 2) {
                currentStep ++;
                viewPager.setCurrentItem(currentStep);
                updateStepButtons();
            } else {
                submitProfile();
            }

        } else if (v.getId() == R.id.btn_skip) {
            goToMain();

        } else if (v.getId() == R.id.btn_bind) {
            startPhoneBind();
        }
    }

    /**
     * Shows a progress dialog and broadcasts a bind request through the application context. The
     * dialog stays up until onPhoneBindSuccess cancels it.
     */
    private void startPhoneBind() {
        ProgressDialogHelper.showProgress(this);
        Intent intent = new Intent("com.calvitia.broadcast.beginBindPhone");
        App.Instance().sendBroadcast(intent);
    }

    /**
     * Always cancels the progress dialog, but only a non-empty phone is saved into the cached user
     * and leads on to MainActivity. An empty result leaves the user on this screen.
     */
    void onPhoneBindSuccess(String phone) {
        ProgressDialogHelper.cancelProgress();
        if (!TextUtils.isEmpty(phone)) {
            ProfileUserEntity user = UserManager2.getInstance().getCurrentUser();
            user.setPhone(phone);
            UserManager2.getInstance().setCurrentUser(user);
            goToMain();
        }
    }

    private void submitProfile() {
        ProfileUserEntity userInfo = UserManager2.getInstance().getCurrentUser();

        // The name is trimmed before every check, so "  ab " counts as 2 characters and passes.
        // "a" is rejected, as is any name longer than 9 characters or one containing the reserved
        // text.
        if (userInfo.getScreenName().trim().length() == 0) {
            App.Instance().showToast(R.string.input_name_error_toast);

        } else if (userInfo.getScreenName().trim().length() < 2 || userInfo.getScreenName().trim().length() > 9) {
            App.Instance().showToast("昵称长度为2-9个字符");

        } else if (userInfo.getScreenName().trim().contains("跑跑助手")) {
            App.Instance().showToast(R.string.input_name_assist_toast);

        } else {
            if (TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                userInfo.setAvatarUrl(DEFAULT_AVATAR_URL);
            }

            uploadAndSaveProfile(userInfo);
        }
    }

    private void uploadAndSaveProfile(ProfileUserEntity user) {
        // Reuses one dialog across attempts and only configures and shows it if it is not already
        // showing. It cannot be cancelled by the user while the upload runs.
        progressDialog = progressDialog == null ? new LoadingDialog(this) : progressDialog;
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("正在上传，请稍等");
            progressDialog.cancelable(false);
            progressDialog.minDelay(0);
            progressDialog.show();
        }

        String avatarUrl = user.getAvatarUrl();

        // A url starting with "http" after trimming is treated as already remote and posted as is.
        // Anything else is taken as a local file path.
        if (avatarUrl.trim().startsWith("http")) {
            udpateUserProfile(progressDialog, user);

        } else {
            // local avatar file: upload it first, then post the profile with the remote url
            String timestamp = String.format("%s%s", AppUtils.getDeviceId(this), String.valueOf(System.currentTimeMillis()));
            String imagePath = String.format("%s/%s", UploadConfig.getHeaderDefaultDir(), timestamp);
            String imageUrl = UploadConfig.getHeaderDefaultHost() + File.separator + imagePath;

            UpYunUploadManager.INSTANCE.uploadUserHead(user.getAvatarUrl(), imagePath, null,
                    new AvatarUploadListener(this, user, imageUrl));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed2 = true;

        try {
            // Wrapped in try/catch so a failed unregister is only logged and does not break
            // destruction.
            unregisterReceiver(bindPhoneReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the profile; ProfileUpdateHandler gets this activity, the user and the dialog so it
     * can act on the result.
     */
    public void udpateUserProfile(LoadingDialog progressDialog, ProfileUserEntity finalUser) {
        ApiRequests.postUserProfile(finalUser, new ProfileUpdateHandler(this, finalUser, progressDialog));
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the back arrow's handler, so on step 0 pressing back
        // does nothing and the activity stays open.
        backButton.performClick();
    }

    final void goToMain() {
        Intent it = new Intent();
        it.setClass(this, MainActivity.class);
        startActivity(it);
        // finish removes this screen, so back from MainActivity does not return here.
        finish();
    }
}
