/*
 * Handles the app's own push broadcast: logs the push type and action, saves a changed
 * registration id and announces it, and starts the pedometer service. For an opened JPush
 * notification it then picks a screen from the messageType in the notification's extra JSON and
 * starts it. Routing happens only when the saved running status is 0. Each activity started here
 * gets NEW_TASK and CLEAR_TOP, because a receiver's context is not an activity and has no task of
 * its own.
 */
package com.calvitia.sports.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.calvitia.push.PushHelper;
import com.calvitia.push.PushReceiverType;
import com.calvitia.sports.activity.MainActivity;
import com.calvitia.sports.activity.MessageListActivity;
import com.calvitia.sports.activity.ProfileSherlockActivity;
import com.calvitia.sports.enums.MessageType;
import com.calvitia.sports.hotarea.HotAreaCouponActivity;
import com.calvitia.sports.pedometer.PedometerServiceHelper;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the app's own "com.calvitia.sports.remote.push" broadcast is handled; every other intent is
 * ignored.
 */
public class CalvitiaPushReceiver
  extends BroadcastReceiver
{
  private static final String TAG = "PushReceiver";
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ((intent != null) && (intent.getAction().equals("com.calvitia.sports.remote.push")))
    {
      // A missing pushtype extra reads as 0; this value keys the registration id lookup, the saved
      // id and the JPush check below.
      int pushType = intent.getIntExtra("calvitia_push_extra_pushtype", 0);
      String pushAction = intent.getStringExtra("calvitia_push_extra_pushaction");
      FileLogger.log(context, "Pedometer", "push from type=" + pushType, true);
      FileLogger.log(context, "Pedometer", "push from action=" + pushAction, true);
      String regId = PushHelper.getInstance().getRegId(pushType);
      // The id is stored and announced only when it is non-empty and differs from the saved one.
      // This avoids a "com.calvitia.push.id" broadcast on every push.
      if ((!TextUtils.isEmpty(regId)) && (!regId.equals(PrefUtils.getPushId(context, pushType))))
      {
        PrefUtils.setPushId(context, regId, pushType);
        context.sendBroadcast(new Intent("com.calvitia.push.id"));
      }
      // Runs on every push that reaches this point, whatever its type or action, and even when no
      // screen is opened.
      PedometerServiceHelper.startPedometerService(context);
      if (pushType == PushReceiverType.PUSH_TYPE_JPUSH.value())
      {
        Bundle extras = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(pushAction))
        {
          String extra = extras.getString(JPushInterface.EXTRA_EXTRA);
          if (!isBlank(extra))
          {
            // Only running status 0 opens a screen; with any other value the tapped notification
            // opens nothing from here.
            int runningStatus = PrefUtils.getRunningStatus(context);
            try
            {
              if (runningStatus == 0)
              {
                JSONObject json = new JSONObject(extra);
                // Routing by messageType: 1 opens the current user's profile with the new-fans tip
                // flag, 7 the main screen, 8 the coupon screen for the id in newsid, and any other
                // value the message list.
                int messageType = json.getInt("messageType");
                if (messageType == 1)
                {
                  Intent target = new Intent(context, ProfileSherlockActivity.class);
                  target.putExtra("UserId", UserManager2.getUserId());
                  target.putExtra("newFansTip", true);
                  target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  context.startActivity(target);
                }
                else if (messageType == 7)
                {
                  FileLogger.d(context, "PushReceiver", "callBackToServer 1");
                  Intent target = new Intent(context, MainActivity.class);
                  target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  context.startActivity(target);
                }
                else if (messageType == 8)
                {
                  Intent target = new Intent(context, HotAreaCouponActivity.class);
                  // newsid is read as an int and widened, because the coupon screen's extra is a
                  // long.
                  target.putExtra("pref_hotarea_id", (long) json.getInt("newsid"));
                  target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  context.startActivity(target);
                }
                else
                {
                  Intent target = new Intent(context, MessageListActivity.class);
                  // Type 2 selects MessageTypeRemark; every other type not routed above, e.g. 0 or
                  // 3, gets MessageTypeZan.
                  target.putExtra("type",
                      messageType == 2 ? MessageType.MessageTypeRemark.getValue()
                      : MessageType.MessageTypeZan.getValue());
                  target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  context.startActivity(target);
                }
              }
            }
            catch (JSONException e)
            {
              // Malformed extra JSON, or a missing messageType or newsid key, which getInt reports
              // as JSONException, lands here and opens the main screen.
              e.printStackTrace();
              Intent target = new Intent(context, MainActivity.class);
              target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              context.startActivity(target);
            }
          }
        }
      }
    }
  }
  
  /**
   * True for null, empty or whitespace-only text; e.g. "  " trims to length 0 and counts as blank.
   */
  boolean isBlank(String text)
  {
    return (text == null) || (text.length() == 0) || (text.trim().length() == 0);
  }
}
