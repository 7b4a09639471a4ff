package app.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void randomCountIsStoredInProfile() {
        ProfileDao dao = new ProfileDao();
        assertEquals(10, dao.getRandomVisitCount(context));
        dao.setRandomVisitCount(context, 30);
        assertEquals(30, dao.getRandomVisitCount(context));
        assertEquals("默认收藏夹", new FolderDao().getDefaultFolder(context).getName());
    }
}
