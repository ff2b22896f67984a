/*
 * Shows the signed-in user's profile (avatar, nickname, sex, age, height, weight) and lets each
 * field be edited through a dialog that changes the UserProfileEntity in place. onCreate reads the
 * user from PaopaoSession, fills the views and enables the row clicks only when a user exists;
 * onClick then opens the matching dialog. Accepted nickname, height, weight and birthday edits set
 * profileChanged and call onLeftBtnClick, which saves through UserProfileUtils and moves on to
 * MainFragmentActivity. The avatar row starts a picker with request code 121; its result path goes
 * to uploadAvatar, which shows a loading dialog and hands the file to UpYunUploadManager with an
 * AvatarUploadCallback.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.utils.AppPrefs;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.DateUtils;
import com.calvitia.sports.utils.DisplayOptions;
import com.calvitia.sports.utils.Logger;
import com.calvitia.sports.utils.UrlUtils;
import com.calvitia.sports.utils.UserProfileUtils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.widget.LoadingDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class CompleteMyProfile extends BaseActivity implements View.OnClickListener {

    private CircleImageView avatarView;
    private RelativeLayout avatarContainer;

    private RelativeLayout nickNameContainer;
    private TextView nickNameView;

    private RelativeLayout sexContainer;
    private TextView sexView;

    private RelativeLayout ageContainer;
    TextView ageView;

    private RelativeLayout heightContainer;
    private TextView heightView;

    private RelativeLayout weightContainer;
    private TextView weightView;

    /**
     * One value serves as the picker's crop width and height and as the decode bounds in
     * uploadAvatar.
     */
    private final int avatarSize = 320;

    /**
     * Created on first use in uploadAvatar and reused afterwards; saveProfile passes it on, so it
     * is still null there if no upload has run.
     */
    LoadingDialog progressDialog;

    /**
     * The object returned by PaopaoSession.getCurrentUser(); every dialog writes its change into
     * this object before it is saved.
     */
    UserProfileEntity userProfile;

    /**
     * Index of the sex chosen in the dialog: 0 is girl and 1 is boy, matching the order of the
     * choice items.
     */
    int selectedSex = 0;

    /**
     * Set by each accepted edit and reset to false by saveProfile once the save has been handed
     * off.
     */
    boolean profileChanged;

    /**
     * onLeftBtnClick saves and leaves only while this is false; when it is true, a toast is shown
     * instead.
     */
    boolean avatarUploaded = false;

    /**
     * True only after a user was found and the rows were wired; it is passed on to the profile
     * update.
     */
    boolean profileReady;

    /**
     * Chooses the header: with the extra set, a save button is shown on the right.
     */
    private boolean isCompleteProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intentData = getIntent();
        if (intentData != null) {
            // A missing extra counts as false, so the plain profile header is used.
            isCompleteProfile = intentData.getBooleanExtra("isCompleteProfile", false);
        }
        setContentView(R.layout.my_profile_simple);
        initViews();

        if (isCompleteProfile) {
            initHeadBarRes(View.GONE, R.string.complete_my_profile, View.VISIBLE);
            setRightBtnText(R.string.save);
        }
        else {
            initHeadBarRes(View.VISIBLE, R.string.my_profile,
                    View.GONE);
        }

        userProfile = PaopaoSession.getInstance().getCurrentUser();
        // Without a user no click listeners are set, so onClick, which reads userProfile without a
        // null check, can never run.
        if (userProfile == null) {
            Logger.e("CompleteMyProfile", "UserProfileEntity is null!");
        }
        else {
            bindProfile();
            avatarContainer.setOnClickListener(this);
            weightContainer.setOnClickListener(this);
            heightContainer.setOnClickListener(this);
            ageContainer.setOnClickListener(this);
            sexContainer.setOnClickListener(this);
            nickNameContainer.setOnClickListener(this);
            profileReady = true;
        }

    }

    private void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        avatarContainer = (RelativeLayout) findViewById(R.id.rl_avatar);

        nickNameContainer = (RelativeLayout) findViewById(R.id.nick_name_container);
        nickNameView = (TextView) findViewById(R.id.tv_nickname);

        sexContainer = (RelativeLayout) findViewById(R.id.sex_container);
        sexView = (TextView) findViewById(R.id.sex);

        ageView = (TextView) findViewById(R.id.age);
        ageContainer = (RelativeLayout) findViewById(R.id.age_container);

        heightView = (TextView) findViewById(R.id.high);
        heightContainer = (RelativeLayout) findViewById(R.id.high_container);

        weightView = (TextView) findViewById(R.id.weight);
        weightContainer = (RelativeLayout) findViewById(R.id.weight_container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 121 is the request code pickAvatar uses; a cancelled pick or any other request is
        // ignored.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            String filePath = data.getStringExtra("path");
            // An empty path in the result shows a toast and uploads nothing.
            if (TextUtils.isEmpty(filePath)) {
                App.Instance().showToast("Error, No Data Return");
            }
            else {
                uploadAvatar(filePath);
            }
        }
    }

    private void uploadAvatar(final String filePath) {

        // A path that no longer exists on disk stops the upload before the dialog is shown.
        File picFile = new File(filePath);
        if (!picFile.exists()) {
            App.Instance().showToast("操作失败，请联系我们");
            return;
        }

        BitmapUtils.decodeFile(filePath, avatarSize, avatarSize);

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }

        // The dialog is set up and shown only when it is not already visible, so a second upload
        // reuses the open dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("正在上传，请稍等");
            progressDialog.cancelable(true);
            progressDialog.minDelay(0);
            progressDialog.show();
        }

        String deviceId = UrlUtils.getDeviceId(this);

        // The remote file name is the device id followed by the current time in milliseconds, for
        // example device id abc at 1234 ms gives abc1234.
        String nickname = deviceId + String.valueOf(System.currentTimeMillis());
        String relateLocalPath = com.calvitia.sports.utils.UploadConfig.getHeaderDefaultDir() + "/" + nickname;
        // The upload call gets only the relative path; the full URL built from the host is handed
        // to the callback.
        final String onlineUrl = com.calvitia.sports.utils.UploadConfig.getHeaderDefaultHost() + File.separator + relateLocalPath;

        UpYunUploadManager.INSTANCE.uploadUserHead(filePath, relateLocalPath, null,
                new AvatarUploadCallback(this, onlineUrl));

    }

    final void bindProfile() {
        // A null or empty avatar URL is passed as an empty string, with the default user photo set
        // in the display options.
        ImageLoader.getInstance().displayImage(
                TextUtils.isEmpty(userProfile.getAvatarUrl()) ? "" : userProfile.getAvatarUrl(),
                avatarView, DisplayOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }
                });

        nickNameView.setText(userProfile.getScreenName());

        // UrlUtils.isGirl picks the label; any value it rejects is shown as boy.
        if (UrlUtils.isGirl(userProfile.getSex())) {
            sexView.setText(getString(R.string.girl));
        }
        else {
            sexView.setText(getString(R.string.boy));
        }

        // intValue drops the fraction, so a stored height of 172.8 shows as 172厘米.
        heightView.setText(String.valueOf(userProfile.getHeight().intValue()) + "厘米");
        weightView.setText(String.valueOf(userProfile.getWeight().intValue()) + "公斤");

        // Age is the difference of calendar years only: a birth year of 2000 shows 24 throughout
        // 2024, whether or not the birthday has passed.
        Calendar calendar = Calendar.getInstance();
        Date date = DateUtils.convertServerBirthDay(userProfile.getBirthday());
        if (date != null) {
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int defaultAge = (currentYear - year);
            ageView.setText(new StringBuilder().append(defaultAge).toString());
        }
        else {
            // With no usable birthday the age is counted from 1996, the same default year
            // pickBirthday starts from.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int defaultAge = (currentYear - 1996);
            ageView.setText(new StringBuilder().append(defaultAge).toString());
        }
    }

    /**
     * textViewResId both selects which field is being edited and identifies the view to update;
     * isDigital switches the keyboard to numbers.
     */
    private void showEditDialog(int titleResId, String origin, final int textViewResId, final boolean isDigital) {
        final EditText input = new EditText(this);
        input.setText(origin);
        input.setSingleLine(true);
        // The 18-character filter is added only when the current value is shorter than 18, so an
        // existing longer value can be edited without it.
        if (origin.length() < 18) {
            input.setFilters(new InputFilter[]{UrlUtils.getInputFilter(18)});
        }
        if (isDigital) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);
        builder.setView(input);
        // This listener is a placeholder; it is replaced after show() so that invalid input keeps
        // the dialog open, since a builder listener always dismisses it.
        builder.setPositiveButton(R.string.dialog_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.setNegativeButton(R.string.dialog_cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only after show(), so this must come after dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view is looked up by id at click time.
                        TextView textView = (TextView) findViewById(textViewResId);
                        String newText = input.getText().toString();
                        // Blank or whitespace-only input does nothing and leaves the dialog open.
                        if (isNotBlank(newText)) {

                            boolean shouldDismiss = false;
                            switch (textViewResId) {
                                case R.id.tv_nickname:

                                    // The length comes from UrlUtils.length and must be 5 to 18
                                    // inclusive; 4 or less and 19 or more each get their own
                                    // toast.
                                    int len = UrlUtils.length(newText);
                                    if (len > 4 && len < 19) {

                                        // An unchanged nickname only closes the dialog, without
                                        // marking a change or saving.
                                        if (!newText.equals(userProfile.getScreenName())) {
                                            userProfile.setScreenName(newText);
                                            profileChanged = true;
                                            // Each accepted edit calls onLeftBtnClick, which saves and
                                            // then leaves this screen.
                                            onLeftBtnClick();
                                        }
                                        shouldDismiss = true;

                                    } else {
                                        if (len <= 4) {
                                            App.Instance().showToast("必须4个字符以上哟");
                                        } else {
                                            App.Instance().showToast("不能超过18个字符哟");
                                        }
                                    }

                                    break;

                                case R.id.tv_high:
                                    long highIn = Long.parseLong(newText);
                                    // Heights from 51 to 250 are accepted, so 50 is rejected and
                                    // 180 is stored.
                                    if (highIn > 50 && highIn < 251) {

                                        // The typed text is stored as a Double, so 180 becomes
                                        // 180.0.
                                        userProfile.setHeight(Double.valueOf(newText));
                                        textView.setText(newText + "厘米");
                                        profileChanged = true;
                                        onLeftBtnClick();
                                        shouldDismiss = true;
                                    } else {
                                        App.Instance().showToast("小小的身高，不够50不可以哟");
                                    }
                                    break;

                                case R.id.tv_weight:
                                    long weightIn = Long.parseLong(newText);
                                    // Weights from 31 to 150 are accepted; anything outside shows
                                    // a toast and leaves the dialog open.
                                    if (weightIn < 151 && weightIn > 30) {
                                        userProfile.setWeight(Double.valueOf(newText));
                                        textView.setText(newText + "公斤");
                                        profileChanged = true;
                                        onLeftBtnClick();
                                        shouldDismiss = true;
                                    } else {
                                        App.Instance().showToast("身体长期超过150，不可以哟");
                                    }

                                    break;

                                default:
                                    break;
                            }
                            if (shouldDismiss){
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * True only when the text has at least one character that is not whitespace; null, "" and "
     * " all give false.
     */
    private boolean isNotBlank(String text) {

        return !(TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()));
    }

    private void showSexDialog(final int checkedItem) {

        // Resetting to the current value means pressing OK without choosing another item counts as
        // no change.
        selectedSex = checkedItem;
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_please_select)
                .setSingleChoiceItems(new String[]{getString(R.string.girl),
                        getString(R.string.boy)}, checkedItem,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                selectedSex = which;
                            }
                        })
                .setPositiveButton(R.string.dialog_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A sex change only marks the profile changed; unlike the other
                                // edits it does not call onLeftBtnClick, so it is saved on a later
                                // confirm.
                                if (selectedSex != checkedItem) {
                                    sexView.setText(selectedSex == 0 ? getString(R.string.girl)
                                            : getString(R.string.boy));
                                    // Sex is stored as the index in text form, "0" for girl and
                                    // "1" for boy.
                                    userProfile.setSex(String.valueOf(selectedSex));
                                    profileChanged = true;
                                }
                            }
                        }).setNegativeButton(R.string.dialog_cancel, null).show();
    }

    /**
     * Whether a request is actually sent is left to UserProfileUtils, which receives both flags;
     * profileChanged is cleared here either way.
     */
    final void saveProfile() {
        if (userProfile != null) {
            UserProfileUtils.udpateUserProfile(App.Instance(), progressDialog, profileReady, profileChanged, userProfile);
            profileChanged = false;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_avatar:
                pickAvatar();
                break;

            case R.id.nick_name_container:
                showEditDialog(R.string.dialog_please_input, userProfile.getScreenName(),
                        R.id.tv_nickname, false);
                break;

            case R.id.sex_container:
                // The dialog opens with the current sex checked, using the same index order as the
                // choice items.
                showSexDialog(UrlUtils.isGirl(userProfile.getSex()) ? 0 : 1);
                break;

            case R.id.age_container:
                pickBirthday();
                break;

            case R.id.high_container:
                showEditDialog(R.string.dialog_please_input_height, String.valueOf(userProfile
                        .getHeight().intValue()), R.id.tv_high, true);
                break;

            case R.id.weight_container:
                showEditDialog(R.string.dialog_please_input_weight, String.valueOf(userProfile
                        .getWeight().intValue()), R.id.tv_weight, true);
                break;

            default:
                break;
        }
    }

    private void pickAvatar() {
        // The picker is asked to crop to a square of avatarSize; its result returns to
        // onActivityResult under request code 121.
        Intent intent = new Intent("com.calvitia.sports.widget.ACTION_PICK");
        intent.putExtra("needCutPhoto", true);
        intent.putExtra("width", avatarSize);
        intent.putExtra("height", avatarSize);
        startActivityForResult(intent, 121);
    }

    private void pickBirthday() {
        // Defaults are day 1, month index 0 and year 1996; Calendar months count from 0.
        int date = 1;
        int month = 0;
        int year = 1996;// 默认
        Calendar calendar = Calendar.getInstance();
        final int todayYear = calendar.get(Calendar.YEAR);
        Date day = DateUtils.convertServerBirthDay(userProfile.getBirthday());

        // A stored birthday overrides the defaults, so the picker opens on it.
        if (day != null) {
            calendar.setTime(day);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            date = calendar.get(Calendar.DATE);
        }

        new DatePickerDialog(this, new OnDateSetListener() {

            @Override
            public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int dayOfMonth) {

                // The picker's month is 0-based, so 1 is added to build the text: month index 4
                // and day 9 give "-5-9".
                Date newBirthday = DateUtils.createBirthDay(year + "-" + String.valueOf(month + 1)
                        + "-" + String.valueOf(dayOfMonth));
                // The accepted age is 1 to 98 in calendar years, and the date must also be before
                // today.
                int newAge = todayYear - year;
                if ((newAge >= 1 && newAge < 99)
                        && DateUtils.isBeforeToday(newBirthday)) {
                    profileChanged = true;
                    // The birthday is stored as milliseconds along with the derived age.
                    userProfile.setBirthday(newBirthday.getTime());
                    userProfile.setAge(newAge);
                    ageView.setText(String.valueOf(newAge));
                    onLeftBtnClick();
                }
                else {
                    App.Instance().showToast("对不起,您的年龄不合理,请确认您的生日没有填错");
                }
            }
        }, year, month, date).show();
    }

    @Override
    protected void onLeftBtnClick() {
        if (!(avatarUploaded)) {
            saveProfile();
            // The completion flag is cleared before the main screen is opened.
            AppPrefs.setIsCompleteProfile(false);
            Intent intent = new Intent();
            intent.setClass(this, MainFragmentActivity.class);
            startActivity(intent);
            // finish() removes this screen so back does not return to it.
            finish();
        }
        else {
            App.Instance().showToast("需要上传头像哟~");
        }
    }

}
