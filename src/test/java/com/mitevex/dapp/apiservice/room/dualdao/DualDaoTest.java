package com.mitevex.dapp.apiservice.room.dualdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mitevex.dapp.apiservice.room.DualDataBase;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DualDaoTest {

    private static DualBean clone(int userId, String pkg, int order) {
        return new DualBean(userId, "Chat", new byte[] {1}, pkg, "/data/app/" + pkg + ".apk",
                order, "64", "app", 1000L, order, false);
    }

    @Test
    public void clonesOfOneAppTakeTheNextUserIdAndCanBeRemoved() {
        DualDao dao = DualDataBase.getInstance(RuntimeEnvironment.getApplication()).getDualDao();
        String pkg = "com.example.chat";
        assertEquals(0, dao.getNextUserId(pkg));

        dao.insertOne(clone(0, pkg, 2));
        assertEquals(1, dao.getNextUserId(pkg));
        dao.insertOne(clone(1, pkg, 1));
        assertEquals(2, dao.getNextUserId(pkg));
        assertEquals(0, dao.getMinUserIdByPkg(pkg));

        List<DualBean> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).getUserId()); // by ascending app_order

        dao.updateAppIconAndNameById(all.get(0).getId(), "Work chat", new byte[] {2});
        assertEquals("Work chat", dao.getBeanByPkgAndUserId(pkg, 1).getShowAppName());

        dao.deleteOne(1, pkg);
        assertNull(dao.getBeanByPkgAndUserId(pkg, 1));
        assertEquals(1, dao.getNextUserId(pkg));
    }
}
