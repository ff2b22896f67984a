/*
 * Builds the profile step for height and weight using two wheels, one for each value. initViews
 * sets up both wheels with matching styles and their own selection listeners. initData, which must
 * run after the views exist, reads the current user and chooses male or female defaults and
 * picture by gender. It fits the stored values into the wheel ranges and moves the wheels. It then
 * writes the final whole-number values back onto the shared user.
 */
package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProfileWheelDialogs;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.wx.wheelview.widget.WheelView;

/**
 * 完善资料－身高体重
 */
public class CompleteHeightWeightFragment extends BaseFragment {
    ProfileUserEntity user;
    TextView heightText, weightText;
    /**
     * These start at the male defaults; initData replaces them with female defaults when isGirl()
     * holds.
     */
    int selectedHeight = ProfileWheelDialogs.defaultHeight;
    int selectedWeight = ProfileWheelDialogs.defaultWeight;
    private WheelView heightWheel;
    private WheelView weightWheel;
    private ImageView boyGirlImage;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_complete_heightweight, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        boyGirlImage = (ImageView) view.findViewById(R.id.boy_girl);
        heightText = (TextView) view.findViewById(R.id.tv_height);
        weightText = (TextView) view.findViewById(R.id.tv_weight);
        heightWheel = (WheelView) view.findViewById(R.id.wheelview);
        heightWheel.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(getActivity()));
        heightWheel.setSkin(WheelView.Skin.Holo);
        heightWheel.setWheelData(ProfileWheelDialogs.createHeights());
        WheelView.c c = new WheelView.c();
        c.d = getResources().getColor(R.color.gray_323232);
        c.c = getResources().getColor(R.color.gray_4c323232);
        c.f = 20;
        c.e = 20;
        c.b = getResources().getColor(R.color.item_line_color);
        heightWheel.setStyle(c);
        heightWheel.setExtraText("cm", getResources().getColor(R.color.gray_323232), 30, 80);
        heightWheel.setOnWheelItemSelectedListener(new WheelHeightSelectListener(this));
        // Wheel index is height minus minHeight; weight below uses minWeight the same way.
        heightWheel.setSelection(selectedHeight - ProfileWheelDialogs.minHeight);

        weightWheel = (WheelView) view.findViewById(R.id.wheelview2);
        weightWheel.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(getActivity()));
        weightWheel.setSkin(WheelView.Skin.Holo);
        weightWheel.setWheelData(ProfileWheelDialogs.cteateWeights());
        WheelView.c cc = new WheelView.c();
        cc.d = getResources().getColor(R.color.gray_323232);
        cc.c = getResources().getColor(R.color.gray_4c323232);
        cc.f = 20;
        cc.e = 20;
        cc.b = getResources().getColor(R.color.item_line_color);
        weightWheel.setStyle(cc);
        weightWheel.setExtraText("kg", getResources().getColor(R.color.gray_323232), 30, 80);
        // The weight wheel reports to HeightWeightWheelListener, while the height wheel reports to
        // WheelHeightSelectListener.
        weightWheel.setOnWheelItemSelectedListener(new HeightWeightWheelListener(this));
        weightWheel.setSelection(selectedWeight - ProfileWheelDialogs.minWeight);

    }

    /**
     * Touches both wheels and labels, so calling it before onCreateView throws. It also needs a
     * non-null current user with a numeric gender string.
     */
    public void initData() {
        user = UserManager2.getInstance().getCurrentUser();
        if (isGirl()) {
            boyGirlImage.setBackgroundResource(R.drawable.heightweight_girl);
            int height;
            int weight;
            if (TextUtils.isEmpty(user.getHeight())) {
                height = ProfileWheelDialogs.defaultHeightFemale;
            } else {
                // Parsed as a float and truncated, so "172.8" becomes 172. A non-numeric string
                // throws NumberFormatException.
                height = Float.valueOf(user.getHeight()).intValue();
            }
            if (TextUtils.isEmpty(user.getWeight())) {
                weight = ProfileWheelDialogs.defaultWeightFemale;
            } else {
                weight = Float.valueOf(user.getWeight()).intValue();
            }
            // An out-of-range value, such as 0 or 999, is replaced by the female default rather
            // than clamped to the nearest bound.
            if (height < ProfileWheelDialogs.minHeight || height > ProfileWheelDialogs.maxHeight) {
                height = ProfileWheelDialogs.defaultHeightFemale;
            }
            if (weight < ProfileWheelDialogs.minWeight || weight > ProfileWheelDialogs.maxWeight) {
                weight = ProfileWheelDialogs.defaultWeightFemale;
            }
            // Moves a wheel only when its value actually changed.
            if (height != selectedHeight) {
                selectedHeight = height;
                heightWheel.setSelection(selectedHeight - ProfileWheelDialogs.minHeight);
            }
            if (weight != selectedWeight) {
                selectedWeight = weight;
                weightWheel.setSelection(selectedWeight - ProfileWheelDialogs.minWeight);
            }

        } else {
            // Any gender that isGirlSex rejects, including 1 and unknown codes such as 3, takes
            // this male branch with male defaults.
            boyGirlImage.setBackgroundResource(R.drawable.heightweight_boy);
            int height;
            int weight;
            if (TextUtils.isEmpty(user.getHeight())) {
                height = ProfileWheelDialogs.defaultHeight;
            } else {
                height = Float.valueOf(user.getHeight()).intValue();
            }
            if (TextUtils.isEmpty(user.getWeight())) {
                weight = ProfileWheelDialogs.defaultWeight;
            } else {
                weight = Float.valueOf(user.getWeight()).intValue();
            }
            if (height < ProfileWheelDialogs.minHeight || height > ProfileWheelDialogs.maxHeight) {
                height = ProfileWheelDialogs.defaultHeight;
            }
            if (weight < ProfileWheelDialogs.minWeight || weight > ProfileWheelDialogs.maxWeight) {
                weight = ProfileWheelDialogs.defaultWeight;
            }
            if (height != selectedHeight) {
                selectedHeight = height;
                heightWheel.setSelection(selectedHeight - ProfileWheelDialogs.minHeight);
            }
            if (weight != selectedWeight) {
                selectedWeight = weight;
                weightWheel.setSelection(selectedWeight - ProfileWheelDialogs.minWeight);
            }

        }
        // Values are written back even if the user never touches a wheel. A stored "172.8" is
        // saved as "172", and a missing or out-of-range value becomes the default.
        heightText.setText(selectedHeight + "");
        weightText.setText(selectedWeight + "");
        user.setHeight(selectedHeight + "");
        user.setWeight(selectedWeight + "");
        UserManager2.getInstance().setCurrentUser(user);
    }

    /**
     * Integer.valueOf throws on an empty or non-numeric gender. Codes 0 and 2 count as girl.
     */
    private boolean isGirl() {
        return UserManager2.isGirlSex(Integer.valueOf(user.getGender()));
    }


}
