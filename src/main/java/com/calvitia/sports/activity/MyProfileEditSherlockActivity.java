/*
 * Drives a profile editing screen: the inner adapter shows the current user's fields as one list
 * row, and tapping a part of that row opens a text, choice or wheel dialog, an image picker, or a
 * phone binding screen. Edits land on the adapter's entity. scheduleProfileUpdate goes through a
 * weakly held Handler to updateProfile, which posts that entity to the server only when the
 * birthday flag or the adapter's update flag is set. Picked images come back in onActivityResult
 * and go to uploadImage, whose avatar or background path is chosen by changingBgImage; pickImage's
 * callers set that flag first, and it survives recreation through the saved state.
 */
package com.calvitia.sports.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.dialog.ProfileWheelDialogs;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.views.PullToZoomListView;
import com.calvitia.sports.widget.LoadingDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * setCustomBg, called by the zoom list through HeaderCallback, starts a background image change.
 */
public class MyProfileEditSherlockActivity extends BaseActivity
        implements PullToZoomListView.HeaderCallback {

    /**
     * Used when a phone number is already set: PhoneBindStatusActivity opens with it, and an OK
     * result clears the phone on the edited entity.
     */
    public static final int REQUEST_BIND_PHONE = 0x3e9;
    /**
     * Used when no phone is set: PhoneNumBindActivity opens with it, and an OK result copies the
     * intent_user_phone extra into the edited entity.
     */
    public static final int REQUEST_UNBIND_PHONE = 0x3ea;
    /**
     * True when the picker was opened for the background image, false for the avatar. It picks the
     * crop size (480 or 320) and the upload target when the result comes back, so it is saved with
     * the instance state in case the activity is recreated while the picker is open.
     */
    private boolean changingBgImage = false;
    /**
     * Created with the activity, so its messages run on the looper of the thread that built it.
     */
    private ProfileHandler handler = new ProfileHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        initHeadBarRes(View.VISIBLE, R.string.my_profile, View.GONE);

        PullToZoomListView listview = (PullToZoomListView) findViewById(R.id.zoom_list);
        // Without a signed-in user the adapter is never created and profileAdapter stays null,
        // which is why updateProfile and onActivityResult check it before use.
        if (UserManager2.getInstance().getCurrentUser() == null) {
            return;
        }

        profileAdapter = new ProfileEditAdapter(this);
        listview.setCallBack(this);
        listview.setAdapter(profileAdapter);
        // Restores the flag after recreation, so a pick result arriving later still goes to the
        // right upload path.
        if (null != savedInstanceState) {
            changingBgImage = savedInstanceState.getBoolean("isChangeBgImage", false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isChangeBgImage", changingBgImage);
        super.onSaveInstanceState(outState);
    }

    /**
     * Queues the save as a message instead of running it in the caller's stack. The handler then
     * calls updateProfile(false), so a save happens only if the adapter reports needUpdate.
     */
    final void scheduleProfileUpdate() {
        handler.sendEmptyMessage(ProfileHandler.MSG_WHAT_UPDATEPROFILE);
    }

    /**
     * Holds the activity only through a WeakReference, so a pending message does not keep a
     * finished activity in memory; if the activity is already gone, the message is dropped.
     */
    static class ProfileHandler extends Handler {
        private static final int MSG_WHAT_UPDATEPROFILE = 1;
        private WeakReference<MyProfileEditSherlockActivity> reference;

        public ProfileHandler(MyProfileEditSherlockActivity profileEditActivity) {
            reference = new WeakReference<MyProfileEditSherlockActivity>(profileEditActivity);
        }

        @Override
        public void handleMessage(Message message) {
            MyProfileEditSherlockActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            if (message.what == MSG_WHAT_UPDATEPROFILE) {
                activity.updateProfile(false);
            }
        }
    }

    /**
     * Reads the adapter's update flag and its edited entity, then hands both to saveProfile; with
     * no adapter it does nothing.
     */
    void updateProfile(boolean isBirthdayChanged) {
        if (profileAdapter != null) {
            saveProfile(isBirthdayChanged, profileAdapter.isNeedUpdate(), profileAdapter.getUpdatedEntity());
        }
    }


    /**
     * Created on the first upload and reused afterwards.
     */
    LoadingDialog loadingDialog;

    /**
     * The request goes out only when at least one flag is true; the second flag comes from the
     * adapter's needUpdate. The response handler receives the same entity object that was sent.
     */
    private void saveProfile(boolean isBirthdayChanged, boolean isPasswordChange, ProfileUserEntity entity) {
        if (isBirthdayChanged || isPasswordChange) {
            ApiRequests.postUserProfile(entity, new MyProfileUpdateResponseHandler(this,entity));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as the user backing out, are ignored for every
        // request code.
        if (resultCode == RESULT_OK) {
            String path;
            switch (requestCode) {
                // Matches the request code used in pickImage; the picker returns the chosen file
                // through the path extra.
                case 121:
                    path = data.getStringExtra("path");
                    if (TextUtils.isEmpty(path)) {
                        App.Instance().showToast("Error, No Data Return");
                    } else {
                        uploadImage(path);
                    }
                    break;
                case REQUEST_BIND_PHONE:
                    if (profileAdapter != null) {
                        // After the bind status screen returns OK, the phone is blanked, so the
                        // next bind shows the unbound text and opens PhoneNumBindActivity on the
                        // next tap.
                        profileAdapter.getUpdatedEntity().setPhone("");
                        profileAdapter.notifyDataSetChanged();
                    }

                    break;
                case REQUEST_UNBIND_PHONE:
                    if (profileAdapter != null) {
                        profileAdapter.getUpdatedEntity().setPhone(data.getStringExtra("intent_user_phone"));
                        profileAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks that the file exists, shows a loading dialog, and then hands the file to the upload
     * manager. It builds the final public URL up front and passes it to the callback along with
     * the path.
     */
    private void uploadImage(String path) {
        File file = new File(path);
        if (!file.exists()) {
            App.Instance().showToast("操作失败，请联系我们");
            return;
        }
        BitmapUtils.decodeFile(path, changingBgImage ? 480 : 320, changingBgImage ? 480 : 320);

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Setup and show only happen when the dialog is not already visible, so repeated uploads
        // reuse one visible dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在上传，请稍等");
            loadingDialog.cancelable(true);
            loadingDialog.minDelay(0);
            loadingDialog.show();
        }


        if (changingBgImage) {
            String url = null;
            // Device id followed directly by the current millis, with no separator: id "abc" at
            // millis 123 gives "abc123", destPath "<bgDir>/abc123" and url
            // "<bgHost>/<bgDir>/abc123". The timestamp gives each upload from the device a new
            // name.
            String fileName = String.format("%s%s", AppUtils.getDeviceId(this), String.valueOf(System.currentTimeMillis()));
            String destPath = String.format("%s/%s", UploadConfig.getBGImageDefaultDir(), fileName);
            url = UploadConfig.getBGImageDefaultHost() + File.separator + destPath;
            UpYunUploadManager.INSTANCE.uploadBgImage(path, destPath, null, new MyProfileBgUploadCallback(this, url));

        } else {
            String url = null;
            // Same naming scheme as the background branch, but under the header directory and
            // host, and sent through uploadUserHead.
            String fileName = String.format("%s%s", AppUtils.getDeviceId(this), String.valueOf(System.currentTimeMillis()));
            String destPath = String.format("%s/%s", UploadConfig.getHeaderDefaultDir(), fileName);
            url = UploadConfig.getHeaderDefaultHost() + File.separator + destPath;
            UpYunUploadManager.INSTANCE.uploadUserHead(path, destPath, null, new MyProfileAvatarUploadCallback(this, url));
        }

    }

    /**
     * Holds the profile being edited and renders it as one list row that contains every field. It
     * is also the click listener for each field's layout, and its dialogs get listener objects
     * that receive this adapter.
     */
    public class ProfileEditAdapter extends BaseAdapter implements View.OnClickListener {
        final MyProfileEditSherlockActivity activity;

        ProfileEditAdapter(MyProfileEditSherlockActivity activity) {
            this.activity = activity;
            // Edits are applied to the entity returned by copyEntity; the activity reads it back
            // through getUpdatedEntity when saving or handling results.
            userEntity = UserManager2.getInstance().getCurrentUser().copyEntity();
        }

        @Override
        public int getCount() {
            // The whole form is one row, so the zoom list scrolls it beneath its header.
            return 1;
        }

        @Override
        public ProfileUserEntity getItem(int position) {
            return this.userEntity;
        }

        public ProfileUserEntity getUpdatedEntity() {
            return userEntity;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Changes only the entity; the row shows the new image after notifyDataSetChanged, because
         * getView reads the avatar URL from the entity.
         */
        public void updateAvatarUrl(String url) {
            this.userEntity.setAvatarUrl(url);
        }

        public void updateBgImage(String url) {
            this.userEntity.setBackgroundImageUrl(url);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            // Standard holder reuse: views are looked up once when inflated and then taken from
            // the tag.
            if (convertView != null) {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            } else {
                itemViewHolder = new ItemViewHolder();
                convertView = View.inflate(this.activity, R.layout.my_profile, null);
                bindViews(itemViewHolder, convertView);
                convertView.setTag(itemViewHolder);
            }

            if (userEntity != null) {
                itemViewHolder.birthView.setText(TimeUtils.longToString(TimeUtils.convertTime(userEntity.getBirthday())));
                itemViewHolder.paopaoIdView.setText("" + userEntity.getDigitalId());
                itemViewHolder.nicknameView.setText(this.userEntity.getScreenName());
                itemViewHolder.labelView.setText(this.userEntity.getDescription());
                // Height and weight are strings with the unit text appended, so an empty value
                // shows only the unit.
                itemViewHolder.heightView.setText(this.userEntity.getHeight() + "厘米");
                itemViewHolder.weightView.setText(this.userEntity.getWeight() + "公斤");
                if (TextUtils.isEmpty(userEntity.getPhone())) {
                    itemViewHolder.phoneView.setText("未绑定");
                    itemViewHolder.phoneView.setTextColor(getResources().getColor(R.color.red_fd4d4d));
                    // The badge follows RedPointManager's flag for key 0; goToPhoneBinding clears
                    // that flag when the phone row is tapped.
                    itemViewHolder.bindPhoneBadge.setVisibility(RedPointManager.getInstance().isShowUserBindRedHot(0) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    itemViewHolder.phoneView.setText(userEntity.getPhone());
                    itemViewHolder.phoneView.setTextColor(getResources().getColor(R.color.gray_323232));
                    itemViewHolder.bindPhoneBadge.setVisibility(View.INVISIBLE);
                }


                // Age is the difference of the YEAR fields only, so a birthday late in one year
                // shows age 1 early in the next year.
                Calendar calendar = Calendar.getInstance();
                Date date = TimeUtils.convertServerBirthDay(userEntity.getBirthday());
                if (date != null) {
                    calendar.setTime(date);
                    int birthYear = calendar.get(Calendar.YEAR);
                    int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
                    // The age is an int turned into a string first, because setText(int) would
                    // look it up as a string resource id.
                    itemViewHolder.ageView.setText("" + age);
                } else {
                    // When the birthday cannot be converted, the age is still shown, counted from
                    // the fixed year 1996.
                    int age = Calendar.getInstance().get(Calendar.YEAR) - 1996;
                    itemViewHolder.ageView.setText("" + age);
                }

                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78);
                // Loaded asynchronously; the placeholder resource given to the display options
                // stands in for the avatar.
                imageLoader.displayImage(userEntity.getAvatarUrl(), itemViewHolder.avatarView, options);

                if (!isFemale()) {
                    itemViewHolder.sexView.setText(this.activity.getString(R.string.boy));
                } else {
                    itemViewHolder.sexView.setText(this.activity.getString(R.string.girl));
                }

                // Listeners are set again on every bind. One adapter handles all rows, and onClick
                // tells them apart by view id.
                itemViewHolder.ageLayout.setOnClickListener(this);

                itemViewHolder.avatarLayout.setOnClickListener(this);
                itemViewHolder.birthLayout.setOnClickListener(this);
                itemViewHolder.heightLayout.setOnClickListener(this);
                itemViewHolder.labelLayout.setOnClickListener(this);
                itemViewHolder.nicknameLayout.setOnClickListener(this);
                itemViewHolder.phoneLayout.setOnClickListener(this);
                itemViewHolder.sexLayout.setOnClickListener(this);
                itemViewHolder.weightLayout.setOnClickListener(this);
            }
            return convertView;
        }

        ProfileUserEntity userEntity;
        /**
         * Reported through isNeedUpdate and read by updateProfile to decide whether
         * scheduleProfileUpdate saves anything.
         */
        boolean needUpdate;

        /** True for a plain decimal number such as "172" or "60.5", which parseDouble accepts. */
        boolean isNumeric(String text) {
            return text != null && text.matches("\\d+(\\.\\d+)?");
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_avatar:
                    // Cleared before picking so the returned image is cropped to 320 and uploaded
                    // as the avatar.
                    changingBgImage = false;
                    pickImage();
                    break;
                case R.id.rl_nickname:
                    // Passes the target view id on to the input click listener so one dialog
                    // serves both nickname and label.
                    showInputDialog(R.string.dialog_please_input,
                            userEntity.getScreenName(),
                            R.id.tv_nickname,
                            false);
                    break;
                case R.id.rl_phone:
                    goToPhoneBinding();
                    // Re-renders at once so the bind badge hides, since goToPhoneBinding has
                    // already cleared its red point.
                    notifyDataSetChanged();
                    break;
                case R.id.rl_label:
                    showInputDialog(R.string.dialog_please_input,
                            userEntity.getDescription(),
                            R.id.tv_lable,
                            false);
                    break;
                case R.id.rl_sex:
                    // The choice list is ordered girl, boy, so index 0 preselects girl and 1
                    // preselects boy.
                    showSexDialog(!isFemale() ? 1 : 0);
                    break;
                case R.id.rl_age:
                    showAgeDialog();
                    break;
                case R.id.rl_high:
                    showHeightDialog();
                    break;
                case R.id.rl_weight:
                    showWeightDialog();
                    break;
            }
        }

        private void goToPhoneBinding() {
            RedPointManager.getInstance().clearShowUserBindRedHot(0);
            // The red point is cleared first, so the badge goes away even for phone passport
            // accounts, which return here without opening any screen.
            if (UserManager2.getInstance().getPassportInfo().getPassportType().equals(PassportType.PPPassportTypePhone.name())) {
                return;
            }
            // An empty phone leads to the number binding screen, and a set phone leads to the
            // status screen; each request code picks the matching branch in onActivityResult.
            if (TextUtils.isEmpty(userEntity.getPhone())) {
                startActivityForResult(new Intent(MyProfileEditSherlockActivity.this, PhoneNumBindActivity.class), REQUEST_UNBIND_PHONE);
            } else {
                startActivityForResult(new Intent(MyProfileEditSherlockActivity.this, PhoneBindStatusActivity.class), REQUEST_BIND_PHONE);
            }
        }

        public boolean isNeedUpdate() {
            return this.needUpdate;
        }

        private boolean isFemale() {
            // Only gender "2" counts as female; any other value, null included, is shown and
            // handled as male.
            return "2".equals(userEntity.getGender());
        }


        /**
         * Shows a one-line text box preset with initialText. The positive button's tap handling is
         * replaced after show(), so the input click listener gets the input, the dialog and the
         * target id.
         */
        private void showInputDialog(int res, String initialText, final int id, boolean digitsOnly) {
            final EditText input = new EditText(activity);
            input.setText(initialText);
            input.setSingleLine(true);
            // The 18-character filter is added only when the starting text is shorter than 18, so
            // text that is already 18 or longer gets no length limit.
            if (initialText.length() < 18) {
                input.setFilters(new InputFilter[]{AppUtils.getInputFilter(18)});
            }

            if (digitsOnly) {
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);


            alertDialogBuilder.setTitle(res);
            alertDialogBuilder.setView(input);
            // The positive button must be declared for the dialog to create it. After show(),
            // setting its click listener replaces the dialog's own handling, so a tap no longer
            // closes the dialog by itself and this listener is skipped on taps.
            alertDialogBuilder.setPositiveButton(R.string.dialog_ok, new MyProfileEditNicknameListener(this));
            alertDialogBuilder.setNegativeButton(R.string.dialog_cancel, null);
            final AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();

            //override listener
            final Button positiveBT = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveBT.setOnClickListener(new MyProfileEditInputClickListener(this, id, input, dialog));

        }

        /**
         * A single-choice dialog: selection goes to the gender select listener, and OK goes to the
         * confirm listener; both get this adapter.
         */
        private void showSexDialog(int checkid) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_please_select)
                    .setSingleChoiceItems(
                            new String[]{this.activity.getString(R.string.girl),
                                    this.activity.getString(R.string.boy)},
                            checkid,
                            new MyProfileGenderSelectListener(this))
                    .setPositiveButton(R.string.dialog_ok, new MyProfileGenderConfirmListener(this))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();
        }

        /**
         * Preselects the wheel at the user's age when the birthday yields one within
         * minAge..maxAge, and otherwise at defaultAge. The chosen value goes to the birthday wheel
         * listener.
         */
        private void showAgeDialog() {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);

            int age = ProfileWheelDialogs.defaultAge;
            Date date = TimeUtils.convertServerBirthDay(userEntity.getBirthday());
            if (date != null) {
                calendar.setTime(date);
                int birthYear = calendar.get(Calendar.YEAR);
                // An age outside the wheel's range keeps defaultAge, so the index below stays
                // non-negative and within the wheel.
                if (currentYear - birthYear >= ProfileWheelDialogs.minAge && currentYear - birthYear <= ProfileWheelDialogs.maxAge) {
                    age = currentYear - birthYear;
                }
            }
            // The index is the age's offset from minAge: if minAge were 10 and the age 25, the
            // wheel starts at index 15.
            int defaultIndex = age - ProfileWheelDialogs.minAge;

            ProfileWheelDialogs.showAgeWheelDialog(MyProfileEditSherlockActivity.this,
                    "请选择年龄",
                    "周岁",
                    ProfileWheelDialogs.createAges(),
                    defaultIndex,
                    new MyProfileBirthdayWheelListener(this));
        }

        /**
         * Picks the starting height in three steps: a gender default when empty, otherwise the
         * stored value, then back to the gender default if the value falls outside
         * minHeight..maxHeight.
         */
        private void showHeightDialog() {
            int height = 0;
            if (TextUtils.isEmpty(userEntity.getHeight())) {
                if (isFemale()) {
                    height = ProfileWheelDialogs.defaultHeightFemale;
                } else {
                    height = ProfileWheelDialogs.defaultHeight;
                }
            } else {
                // Parsed as a float and truncated, so "172.8" starts the wheel at 172.
                height = Float.valueOf(userEntity.getHeight()).intValue();
            }
            if (height < ProfileWheelDialogs.minHeight || height > ProfileWheelDialogs.maxHeight) {
                height = isFemale() ? ProfileWheelDialogs.defaultHeightFemale : ProfileWheelDialogs.defaultHeight;
            }
            // An offset from minHeight, like the age wheel: with minHeight 100, a height of 172
            // gives index 72.
            int defaultIndex = height - ProfileWheelDialogs.minHeight;
            ProfileWheelDialogs.showAgeWheelDialog(MyProfileEditSherlockActivity.this,
                    "请选择身高",
                    "cm",
                    ProfileWheelDialogs.createHeights(),
                    defaultIndex,
                    new MyProfileHeightWheelListener(this));
        }

        /**
         * Works like showHeightDialog, using the weight bounds, weight defaults and the weight
         * list, and reports to the weight wheel listener.
         */
        private void showWeightDialog() {
            int weight = 0;
            if (TextUtils.isEmpty(userEntity.getWeight())) {
                if (isFemale()) {
                    weight = ProfileWheelDialogs.defaultWeightFemale;
                } else {
                    weight = ProfileWheelDialogs.defaultWeight;
                }
            } else {
                // Truncated the same way: "60.9" becomes 60.
                weight = Float.valueOf(userEntity.getWeight()).intValue();
            }
            if (weight < ProfileWheelDialogs.minWeight || weight > ProfileWheelDialogs.maxWeight) {
                weight = isFemale() ? ProfileWheelDialogs.defaultWeightFemale : ProfileWheelDialogs.defaultWeight;
            }
            int defaultIndex = weight - ProfileWheelDialogs.minWeight;
            ProfileWheelDialogs.showAgeWheelDialog(MyProfileEditSherlockActivity.this,
                    "请选择体重",
                    "kg",
                    ProfileWheelDialogs.cteateWeights(),
                    defaultIndex,
                    new MyProfileWeightWheelListener(this));
        }


        private boolean hasText(String input) {
            return !TextUtils.isEmpty(input) && !TextUtils.isEmpty(input.trim());
        }


        /**
         * Runs once per inflated row and stores every field view and its clickable layout in the
         * holder.
         */
        private void bindViews(ItemViewHolder itemViewHolder, View convertView) {
            itemViewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            itemViewHolder.avatarLayout = (RelativeLayout) convertView.findViewById(R.id.rl_avatar);
            itemViewHolder.paopaoIdView = (TextView) convertView.findViewById(R.id.tv_paopao_id);
            itemViewHolder.nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
            itemViewHolder.nicknameLayout = (RelativeLayout) convertView.findViewById(R.id.rl_nickname);
            itemViewHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            itemViewHolder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.rl_phone);
            itemViewHolder.labelView = (TextView) convertView.findViewById(R.id.tv_lable);
            itemViewHolder.labelLayout = (RelativeLayout) convertView.findViewById(R.id.rl_label);
            itemViewHolder.sexView = (TextView) convertView.findViewById(R.id.tv_sex);
            itemViewHolder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.rl_sex);
            itemViewHolder.birthView = (TextView) convertView.findViewById(R.id.tv_birth);
            itemViewHolder.birthLayout = (RelativeLayout) convertView.findViewById(R.id.rl_birth);
            itemViewHolder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
            itemViewHolder.ageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_age);
            itemViewHolder.heightView = (TextView) convertView.findViewById(R.id.tv_high);
            itemViewHolder.heightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_high);
            itemViewHolder.weightView = (TextView) convertView.findViewById(R.id.tv_weight);
            itemViewHolder.weightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_weight);

            // The phone-binding red point badge, shown or hidden in getView.
            itemViewHolder.bindPhoneBadge = (BadgeView) convertView.findViewById(R.id.badge_bindPhone);
        }


        /**
         * Cached in the row view's tag so getView skips findViewById on reuse.
         */
        public class ItemViewHolder {
            public CircleImageView avatarView;
            public RelativeLayout avatarLayout;
            public TextView paopaoIdView;
            public TextView nicknameView;
            public RelativeLayout nicknameLayout;
            public TextView phoneView;
            public RelativeLayout phoneLayout;
            public TextView labelView;
            public RelativeLayout labelLayout;
            public TextView sexView;
            public RelativeLayout sexLayout;
            public TextView birthView;
            public RelativeLayout birthLayout;
            public TextView ageView;
            public RelativeLayout ageLayout;
            public TextView heightView;
            public RelativeLayout heightLayout;
            public TextView weightView;
            public RelativeLayout weightLayout;
            public BadgeView bindPhoneBadge;
        }
    }

    /**
     * Opens the app's picker with cropping turned on and a square size of 480 for the background
     * or 320 for the avatar. The result comes back to onActivityResult under request code 121.
     */
    private void pickImage() {
        Intent intent = new Intent("com.calvitia.sports.widget.ACTION_PICK");
        intent.putExtra("needCutPhoto", true);
        //Determine whether the click is on the background  or avatar.
        intent.putExtra("width", changingBgImage ? 480 : 320);
        intent.putExtra("height", changingBgImage ? 480 : 320);
        startActivityForResult(intent, 121);
    }

    /**
     * Stays null when onCreate finds no current user.
     */
    ProfileEditAdapter profileAdapter;

    @Override
    public void setCustomBg() {
        // Set before picking so the crop size, the upload path and the saved state all treat the
        // result as a background image.
        changingBgImage = true;
        pickImage();
    }

    @Override
    public void refreshData() {
    }
}
