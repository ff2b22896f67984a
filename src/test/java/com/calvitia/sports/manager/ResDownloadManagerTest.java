package com.calvitia.sports.manager;

import static org.junit.Assert.assertEquals;

import com.calvitia.sports.Screens;
import com.calvitia.sports.entity.GetResourceListRet;
import com.calvitia.sports.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Checking and downloading a competition's resources against the files kept in its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ResDownloadManagerTest {

    /** Takes the size reply of a check request. */
    public static class SizeListener {
        final AtomicLong size = new AtomicLong(Long.MIN_VALUE);

        public void onEvent(ResDownloadManager.TotalSizeEvent event) {
            size.set(event.getTotalSize());
        }
    }

    /** A check for a competition whose folder cannot be listed (a file stands in its place) still replies, counting every resource. */
    @Test
    public void aCheckOfACompetitionWhoseFolderCannotBeListedReplies() throws Exception {
        File folder = new File(PathUtils.getCompetitionResFolder(RuntimeEnvironment.getApplication(), "7"));
        folder.delete();
        folder.createNewFile();
        GetResourceListRet.ResourceStruct res = new GetResourceListRet.ResourceStruct();
        res.setUrl("http://127.0.0.1/map.png");
        res.setFileBytes(300L);
        SizeListener listener = new SizeListener();
        EventBus.getDefault().register(listener);
        try {
            ResDownloadManager.getInstance().queryResourceBasic(Collections.singletonList(res), 7, 5, 1);
            Screens.await(() -> listener.size.get() != Long.MIN_VALUE);
            assertEquals(300, listener.size.get());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
