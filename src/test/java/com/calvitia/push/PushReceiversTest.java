package com.calvitia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calvitia.sports.activity.MainActivity;
import com.calvitia.sports.activity.MessageListActivity;
import com.calvitia.sports.enums.MessageType;
import com.calvitia.sports.hotarea.HotAreaCouponActivity;
import com.calvitia.sports.utils.PrefUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/**
 * The four push services' registrations and messages reach the app through the manifest's
 * receivers, PushHelper's forwarded broadcast and CalvitiaPushReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachServicesRegistrationIsKeptStoredAndAnnounced() {
        PushHelper.getInstance().initApplication(app, PushReceiverType.PUSH_TYPE_XIAOMI.value());
        PushHelper.getInstance().initActivity(app, PushReceiverType.PUSH_TYPE_GEXIN.value());
        PushHelper.getInstance().requestToken(app, PushReceiverType.PUSH_TYPE_HUAWEI.value());
        shadowOf(Looper.getMainLooper()).idle();

        for (PushReceiverType type : PushReceiverType.values()) {
            String id = PushHelper.getInstance().getRegId(type.value());
            assertFalse(type.name(), id.isEmpty());
            assertEquals(type.name(), id, PrefUtils.getPushId(app, type.value()));
        }
        assertEquals(JPushInterface.getRegistrationID(app),
                PushHelper.getInstance().getRegId(PushReceiverType.PUSH_TYPE_JPUSH.value()));
        assertFalse(JPushInterface.isPushStopped(app));
        assertTrue(announced("com.calvitia.push.id") >= 4);

        // A later push of the same service brings no new id, so it is not announced again.
        int before = announced("com.calvitia.push.id");
        Intent message = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName());
        message.putExtra(PushMessageReceiver.EXTRA_KIND, "passthrough");
        message.putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage());
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, announced("com.calvitia.push.id"));
        Intent forwarded = last(PushConfig.ACTION_PUSH);
        assertEquals(PushReceiverType.PUSH_TYPE_XIAOMI.value(), forwarded.getIntExtra(PushConfig.EXTRA_PUSH_TYPE, 0));
    }

    @Test
    public void anOpenedJPushNotificationOpensTheScreenItsMessageTypeNames() {
        open("{\"messageType\":2}");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MessageType.MessageTypeRemark.getValue(), next.getIntExtra("type", -1));

        open("{\"messageType\":8,\"newsid\":15}");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(HotAreaCouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(15L, next.getLongExtra("pref_hotarea_id", 0));

        open("not json");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // During a run a tap opens nothing.
        PrefUtils.setRunningStatus(app, 1);
        open("{\"messageType\":2}");
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private void open(String extra) {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        opened.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int announced(String action) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    private Intent last(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }
}
