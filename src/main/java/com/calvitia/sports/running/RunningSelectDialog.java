/*
 * Shows a full-screen chooser between indoor and outdoor running, with a ring spinning behind each
 * option. Each option's touch listener receives this dialog and that option's animator.
 * startIndoorRun hands an intent for the indoor activity to a countdown dialog. startOutdoorRun
 * checks GPS and marathon data, then requests permissions and passes its verdict to a callback.
 * The animators start in initViews and are cancelled in onDestroyView.
 */
package com.calvitia.sports.running;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.data.PersonMarathonData;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.UserManager;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ScreenUtils;

public class RunningSelectDialog extends DialogFragment {

    private ImageView outdoorRing;
    private ImageView indoorRing;
    private View rootView;
    private LinearLayout outdoorButton;
    private LinearLayout indoorButton;
    private ObjectAnimator indoorAnimator;
    private ObjectAnimator outdoorAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialogStyle);
    }

    /**
     * Sizing is done in onResume, once the dialog window exists: full screen width, screen height
     * minus the status bar, a translucent backdrop, and closing on an outside touch.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(getActivity());
        params.height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
        window.setBackgroundDrawableResource(R.color.gray_cc000000);
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_running_select, container);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Clicks on the backdrop go to a listener built with this dialog.
        rootView.setOnClickListener(new SelectDialogDismissClick(this));

        indoorRing = (ImageView) rootView.findViewById(R.id.iv_indoor_ring);
        outdoorRing = (ImageView) rootView.findViewById(R.id.iv_outdoor_ring);
        indoorButton = (LinearLayout) rootView.findViewById(R.id.btn_running_indoor);
        outdoorButton = (LinearLayout) rootView.findViewById(R.id.btn_running_outdoor);

        // Each ring turns a full circle every 2000 ms at constant speed and repeats until
        // onDestroyView cancels it.
        indoorAnimator = ObjectAnimator.ofFloat(indoorRing, "rotation", 0f, 360f).setDuration(2000);
        outdoorAnimator = ObjectAnimator.ofFloat(outdoorRing, "rotation", 0f, 360f).setDuration(2000);
        indoorAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        outdoorAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        indoorAnimator.setInterpolator(new LinearInterpolator());
        outdoorAnimator.setInterpolator(new LinearInterpolator());
        indoorAnimator.start();
        outdoorAnimator.start();

        indoorButton.setOnTouchListener(new SelectDialogPrimaryTouchListener(this, indoorAnimator));
        outdoorButton.setOnTouchListener(new SelectDialogSecondaryTouchListener(this, outdoorAnimator));
    }

    @Override
    public void onDestroyView() {
        // The animators repeat without end, so they are cancelled here along with the view.
        indoorAnimator.cancel();
        outdoorAnimator.cancel();
        super.onDestroyView();
    }

    /**
     * Stores the indoor mode and puts the activity intent into the countdown dialog's arguments
     * under the key "intent". It then shows that dialog and closes this one; the activity itself
     * is not started here.
     */
    final void startIndoorRun() {
        RunningSettings.getInstance().setRunningType(RunningModes.MODE_INDOOR);
        Intent intent = new Intent(getActivity(), RunningIndoorActivity.class);
        RunningCountDownDialog dialog = new RunningCountDownDialog();
        Bundle args = new Bundle();
        args.putParcelable("intent", intent);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "");
        dismiss();
    }

    /**
     * canStart ends false if GPS is off, in which case the open-GPS dialog is shown, or if no
     * marathon data exists. Permissions are requested whatever canStart is, and the callback
     * receives that verdict.
     */
    final void startOutdoorRun() {
        RunningSettings.getInstance().setRunningType(RunningModes.MODE_OUTDOOR);
        boolean canStart = true;
        if (!GpsLocationManager.getInstance().isGPSEnable()) {
            canStart = false;
            GpsLocationManager.getInstance().showOpenGpsDialog(getActivity());
        } else {
            PersonMarathonData personMarathonData = UserManager.INSTACNE
                    .getMarathonActivity();
            // Assigned even when null, so any earlier value on the application object is replaced.
            App.Instance().personMarathonData = personMarathonData;

            // Both branches reset the running status to 0; only canStart differs.
            if (personMarathonData != null) {
                canStart = true;
                PrefUtils.setRunningStatus(
                        this.getActivity(),
                        0);
            } else {
                canStart = false;
                PrefUtils.setRunningStatus(
                        this.getActivity(),
                        0);
            }
        }

        new RxPermissions(this.getActivity())
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new RunPermissionCallback(this, canStart));
    }
}
