package com.tencent.tws.qdozemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.tws.qdozeservice.IDozeModeListener;
import com.tencent.tws.qdozeservice.IDozeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QDozeManagerTest {
    private static final ComponentName DOZE = new ComponentName("com.tencent.tws.qdozemanager", "QDozeService");

    private final List<String> calls = new ArrayList<String>();
    private IDozeModeListener lastListener;

    /** The watch's doze service (another program), recording what the manager asks of it. */
    private final IDozeService.Stub service = new IDozeService.Stub() {
        @Override
        public boolean isDozeModeSupported() {
            return true;
        }

        @Override
        public boolean registerDozeModeListener(IDozeModeListener listener, long timeout, int frequency) {
            lastListener = listener;
            calls.add("register " + timeout + " " + frequency);
            return true;
        }

        @Override
        public boolean unregisterDozeModeListener(IDozeModeListener listener) {
            calls.add("unregister");
            return true;
        }

        @Override
        public void dozeActionDone(int actionId) {
            calls.add("done " + actionId);
        }

        @Override
        public void ensureScreenOn(IBinder token, String action, boolean enable) {
            calls.add("screen " + action + " " + enable);
        }
    };

    private final QDozeManager.DozeModeListener listener = new QDozeManager.DozeModeListener() {
        @Override
        public void dozeModeEntered(QDozeManager.DozeActionDone callback) {
            callback.actionDone();
        }

        @Override
        public void dozeModeExited(QDozeManager.DozeActionDone callback) {
        }

        @Override
        public void dozeModeUpdate(QDozeManager.DozeActionDone callback) {
        }

        @Override
        public void dozeActionTimeout() {
        }
    };

    @Before
    public void setUp() throws Exception {
        Field instance = QDozeManager.class.getDeclaredField("mDozeManager");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.tencent.tws.qdozeservice.QDozeService").setPackage(DOZE.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, DOZE, service);
    }

    @Test
    public void requestsWaitForTheServiceAndListenersAreRegisteredAgainAfterReconnect() throws RemoteException {
        QDozeManager manager = QDozeManager.getInstance(RuntimeEnvironment.getApplication());
        manager.registerDozeModeListener(listener, 100L, 2);
        manager.ensureScreenOn("run", true);
        manager.ensureScreenOn("run", true);
        assertEquals("[]", calls.toString());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[register 100 2, screen run true]", calls.toString());

        lastListener.dozeModeEntered(7);
        assertEquals("done 7", calls.get(2));

        calls.clear();
        manager.mServiceConnection.onServiceDisconnected(DOZE);
        manager.ensureScreenOn("run", false);
        manager.ensureScreenOn("run", false);
        assertEquals("[]", calls.toString());
        manager.mServiceConnection.onServiceConnected(DOZE, service);
        assertEquals("[register 100 2, screen run false]", calls.toString());
    }
}
