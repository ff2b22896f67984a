package com.calvitia.sports.pedometer;

import static org.junit.Assert.assertEquals;


import com.calvitia.sports.App;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The pedometer service turns the step counter's readings (steps since boot) into today's step
 * record of the signed-in user, rejecting a jump no walker can make.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    private App app;
    private StepSensor steps;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        steps = new StepSensor();
        Robolectric.buildService(PedometerService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        DatabaseManager.close();
    }

    private long todaysSteps() {
        List<PedometerRecord> today = DatabaseManager.getDaoSessionInstance(app).getPedometerRecordDao()
                .queryBuilder().where(PedometerRecordDao.Properties.startTime.eq(TimeUtils.getToday()),
                        PedometerRecordDao.Properties.userId.eq(1001L)).list();
        assertEquals(1, today.size());
        return today.get(0).getStep_count();
    }

    @Test
    public void stepsSinceTheFirstReadingAreStoredForToday() {
        steps.reading(5000, 1);                  // first reading only sets the base
        assertEquals(0, todaysSteps());
        steps.reading(5300, 60);                 // 300 steps in a minute
        steps.reading(5420, 30);
        assertEquals(420, todaysSteps());
    }

    @Test
    public void aJumpOfTenThousandStepsAtOnceIsNotCounted() {
        steps.reading(5000, 1);
        steps.reading(5300, 1);
        steps.reading(20000, 1);                 // 14700 steps moments later
        assertEquals(300, todaysSteps());
        steps.reading(20100, 1);                 // counting goes on from the new reading
        assertEquals(400, todaysSteps());
    }
}
