/*
 * Builds the profile step where the user picks a gender and an age. onCreateView inflates the
 * layout and wires two gender buttons and an age wheel. Each onResume reloads the current user
 * from UserManager2 and syncs the buttons, wheel and age label with that user's gender and
 * birthday. Gender clicks write a code back onto the same shared user object. Wheel selections go
 * to BirthdayWheelListener, and refreshAge also calls that listener directly.
 */
package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProfileWheelDialogs;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.TimeUtils;
import com.wx.wheelview.widget.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 用户信息完善－年龄与性别选择
 */
public class CompleteAgeSexFragment extends BaseFragment implements View.OnClickListener {
    private TextView boyButton;
    private TextView girlButton;
    TextView ageText;
    ProfileUserEntity user;
    private WheelView wheelView;
    /**
     * Wheel index is age minus ProfileWheelDialogs.minAge, so minAge sits at index 0; the same
     * offset is used at every setSelection call below.
     */
    private int selectedAge = ProfileWheelDialogs.defaultAge;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_agesex, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        boyButton = (TextView) view.findViewById(R.id.boy_btn);
        boyButton.setOnClickListener(this);
        girlButton = (TextView) view.findViewById(R.id.girl_btn);
        girlButton.setOnClickListener(this);
        ageText = (TextView) view.findViewById(R.id.tv_age);


        wheelView = (WheelView) view.findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(getActivity()));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(ProfileWheelDialogs.createAges());
        WheelView.c c = new WheelView.c();
        c.d = getResources().getColor(R.color.gray_323232);
        c.c = getResources().getColor(R.color.gray_4c323232);
        c.f = 20;
        c.e = 20;
        c.b = getResources().getColor(R.color.item_line_color);
        wheelView.setStyle(c);
        wheelView.setExtraText("周岁", getResources().getColor(R.color.gray_323232), 30, 80);
        wheelView.setOnWheelItemSelectedListener(new BirthdayWheelListener(this));
        // Places the wheel on the starting age before any user data is loaded; refreshAge moves it
        // if the user's age differs.
        wheelView.setSelection(selectedAge - ProfileWheelDialogs.minAge);

    }

    /**
     * Requires user to be set (onResume does this first) and the views to exist. Integer.valueOf
     * throws if the gender string is empty or not a number. Only gender 1 selects the boy button;
     * 0, 2 and any other code select the girl button.
     */
    private void refreshAge() {
        if (UserManager2.isBoySex(Integer.valueOf(user.getGender()))) {
            boyButton.setSelected(true);
            girlButton.setSelected(false);

        } else {
            girlButton.setSelected(true);
            boyButton.setSelected(false);

        }
        int age = ProfileWheelDialogs.defaultAge;
        // With no parsable birthday, age stays at defaultAge, and nothing is written back to the
        // user.
        Date birthDay = TimeUtils.convertServerBirthDay(user.getBirthday());
        if (birthDay != null) {
            Calendar mycal = Calendar.getInstance();
            int nowYear = mycal.get(Calendar.YEAR);
            mycal.setTime(birthDay);
            int theBirthYear = mycal.get(Calendar.YEAR);
            // Uses the calendar year only, ignoring month and day. A birthday in December of year
            // Y gives 30 in January of Y+30, although the exact age is 29.
            int age1 = nowYear - theBirthYear;
            if (age1 >= ProfileWheelDialogs.minAge && age1 <= ProfileWheelDialogs.maxAge) {
                age = age1;
                // nowYear - age equals the birth year, so the date is unchanged; this only
                // rewrites the birthday in server format. Out-of-range ages (no birthday yet) keep
                // defaultAge, stored below as the birthday the wheel shows.
                mycal.set(Calendar.YEAR, nowYear - age);
                user.setBirthday(TimeUtils.convertTimeForServer(mycal.getTime().getTime()));
                UserManager2.getInstance().setCurrentUser(user);
            } else {
                // Passes index defaultAge minus minAge and defaultAge to the same listener that
                // wheel selections use.
                new BirthdayWheelListener(this).onItemSelected(age - ProfileWheelDialogs.minAge, age);
            }
        }
        // Moves the wheel only when the computed age differs from what it already shows.
        if (selectedAge != age) {
            selectedAge = age;
            wheelView.setSelection(selectedAge - ProfileWheelDialogs.minAge);
        }
        // Concatenating with an empty string is needed, because setText(int) would treat the
        // number as a string resource id.
        ageText.setText(selectedAge + "");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again on every resume. getCurrentUser may run the login check when nothing is
        // cached and can still return null, which refreshAge does not handle.
        user = UserManager2.getInstance().getCurrentUser();
        refreshAge();
    }

    @Override
    public void onClick(View v) {
        // Writes gender "1" for boy and "2" for girl, matching UserManager2.isBoySex and
        // isGirlSex. The user object is the cached instance, so the change is visible at once to
        // every reader of UserManager2.
        if (v.getId() == R.id.boy_btn) {
            boyButton.setSelected(true);
            girlButton.setSelected(false);
            user.setGender("1");
            UserManager2.getInstance().setCurrentUser(user);

        } else if (v.getId() == R.id.girl_btn) {
            boyButton.setSelected(false);
            girlButton.setSelected(true);
            user.setGender("2");
            UserManager2.getInstance().setCurrentUser(user);
        }
    }

}
