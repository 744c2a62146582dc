/*
 * Checks that a history row written through the app's Room DAO can be read back. The insert and
 * the two queries run on a worker thread. The main thread joins that thread and then asserts what
 * it found: the row looked up by real id and course type 1, and an empty list for type 0.
 */
package com.lorleto.shoutalliance;

import com.lorleto.shoutalliance.application.MainApplication;
import com.lorleto.shoutalliance.db.dao.AudioHistoryDao;
import com.lorleto.shoutalliance.db.entity.AudioHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void historyRowRoundTripsThroughTheAppDatabase() throws Exception {
        // Uses the database of the application instance that Robolectric created for this test.
        final AudioHistoryDao dao = MainApplication.getInstance().getDB().audioHistoryDao();
        final AudioHistoryEntity[] found = new AudioHistoryEntity[1];
        final List<?>[] others = new List<?>[1];
        // Room refuses queries on the main thread, as the app's callers know.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                AudioHistoryEntity entity = new AudioHistoryEntity();
                entity.realId = "12";
                entity.courseType = 1;
                entity.title = "第一课";
                dao.insert(entity);
                found[0] = dao.findByRealId("12", 1);
                // Expects an empty result because the only row inserted has type 1. This relies on
                // the database starting empty for each test.
                others[0] = dao.getAllByType(0);
            }
        });
        worker.start();
        // join() makes the worker's writes to found and others visible to this thread before the
        // asserts read them.
        worker.join();

        assertEquals("第一课", found[0].title);
        assertEquals(0, others[0].size());
    }
}
