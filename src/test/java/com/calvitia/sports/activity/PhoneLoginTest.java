package com.calvitia.sports.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.passport.SyncHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone login job: the number asks the API server stand-in for a code (its SMS), the code
 * typed back logs the user in and closes the screen; a wrong code is refused and the user stays
 * logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private static final String PHONE = "13800138000";

    private SocialServerSession session;

    @Before
    public void startServer() throws Exception {
        session = new SocialServerSession();
    }

    @After
    public void stopServer() {
        session.stop();
    }

    @Test
    public void theCodeTheServerSentLogsIn() throws Exception {
        final PhoneLoginActivity screen = requestCode();

        ((EditText) screen.findViewById(R.id.bind_code_et)).setText(session.server.checkCodeFor(PHONE));
        screen.findViewById(R.id.commit_btn).performClick();
        SocialServerSession.await(screen::isFinishing);

        assertTrue(SyncHelper.checkLogin(App.Instance()));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        final PhoneLoginActivity screen = requestCode();

        // The server's codes run from 100000 to 999999, so this one was never sent.
        ((EditText) screen.findViewById(R.id.bind_code_et)).setText("000000");
        screen.findViewById(R.id.commit_btn).performClick();
        final TextView error = (TextView) screen.findViewById(R.id.textView1);
        SocialServerSession.await(() -> error.getText().length() > 0);

        assertFalse(screen.isFinishing());
        assertFalse(SyncHelper.checkLogin(App.Instance()));
    }

    /** Opens the login screen, types the number and asks for a code; returns once the server sent it. */
    private PhoneLoginActivity requestCode() throws Exception {
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.bind_phone_et)).setText(PHONE);
        screen.findViewById(R.id.sendsms_btn).performClick();
        SocialServerSession.await(() -> session.server.checkCodeFor(PHONE) != null);
        return screen;
    }
}
