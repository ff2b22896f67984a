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
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ((paramIntent != null) && (paramIntent.getAction().equals("com.calvitia.sports.remote.push")))
    {
      // The push type defaults to 0 when the extra is missing.
      int i = paramIntent.getIntExtra("calvitia_push_extra_pushtype", 0);
      String str = paramIntent.getStringExtra("calvitia_push_extra_pushaction");
      FileLogger.log(paramContext, "Pedometer", "push from type=" + i, true);
      FileLogger.log(paramContext, "Pedometer", "push from action=" + str, true);
      String paramString1 = PushHelper.getInstance().getRegId(i);
      // The id is stored and announced only when it is non-empty and differs from the saved one.
      // This avoids a "com.calvitia.push.id" broadcast on every push.
      if ((!TextUtils.isEmpty(paramString1)) && (!paramString1.equals(PrefUtils.getPushId(paramContext, i))))
      {
        PrefUtils.setPushId(paramContext, paramString1, i);
        paramContext.sendBroadcast(new Intent("com.calvitia.push.id"));
      }
      // The pedometer service is started for every matching push, whatever its type or action.
      PedometerServiceHelper.startPedometerService(paramContext);
      if (i == PushReceiverType.PUSH_TYPE_JPUSH.value())
      {
        Bundle localBundle = paramIntent.getExtras();
        // Only an opened JPush notification leads to navigation.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(str))
        {
          String str2 = localBundle.getString(JPushInterface.EXTRA_EXTRA);
          if (!isBlank(str2))
          {
            int j = PrefUtils.getRunningStatus(paramContext);
            try
            {
              // Navigation happens only when the running status is 0. Otherwise the tap opens
              // nothing.
              if (j == 0)
              {
                JSONObject localJSONObject = new JSONObject(str2);
                // Routing by messageType: 1 opens the own profile with the new-fans tip, 7 opens
                // main, 8 opens the hot-area coupon for "newsid", 2 opens remark messages, and any
                // other value opens zan messages.
                int k = localJSONObject.getInt("messageType");
                if (k == 1)
                {
                  Intent localIntent = new Intent(paramContext, ProfileSherlockActivity.class);
                  localIntent.putExtra("UserId", UserManager2.getUserId());
                  localIntent.putExtra("newFansTip", true);
                  localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  paramContext.startActivity(localIntent);
                }
                else if (k == 7)
                {
                  FileLogger.d(paramContext, "PushReceiver", "callBackToServer 1");
                  Intent localIntent = new Intent(paramContext, MainActivity.class);
                  localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  paramContext.startActivity(localIntent);
                }
                else if (k == 8)
                {
                  Intent localIntent = new Intent(paramContext, HotAreaCouponActivity.class);
                  // getInt returns an int, which is widened because the extra is read as a long.
                  localIntent.putExtra("pref_hotarea_id", (long) localJSONObject.getInt("newsid"));
                  localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  paramContext.startActivity(localIntent);
                }
                else
                {
                  Intent localIntent = new Intent(paramContext, MessageListActivity.class);
                  localIntent.putExtra("type",
                      k == 2 ? MessageType.MessageTypeRemark.getValue()
                      : MessageType.MessageTypeZan.getValue());
                  localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  paramContext.startActivity(localIntent);
                }
              }
            }
            catch (JSONException localJSONException)
            {
              localJSONException.printStackTrace();
              // Malformed JSON or a missing key falls back to the main screen.
              Intent localIntent = new Intent(paramContext, MainActivity.class);
              localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              paramContext.startActivity(localIntent);
            }
          }
        }
      }
    }
  }
  
  /**
   * Null, empty and whitespace-only strings all count as blank.
   */
  boolean isBlank(String paramString)
  {
    return (paramString == null) || (paramString.length() == 0) || (paramString.trim().length() == 0);
  }
}
