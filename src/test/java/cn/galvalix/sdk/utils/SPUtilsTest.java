/*
 * Stores a one-person contact list through SPUtils.putList and reads it back, checking that the
 * name, the lunar birthday with its non-ASCII text, and the upload flag survive.
 */
package cn.galvalix.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void contactListRoundTripAndRemoval() {
        // The instance is discarded; the static putList and getList calls below come after this
        // construction with the application and the preferences name.
        new SPUtils(RuntimeEnvironment.getApplication(), "SharedPreferences_ZIWEIDOUSHU");
        UserDateInfo info = new UserDateInfo();
        info.setId("0");
        info.setUserName("张三");
        info.setLunarBirthDay("1990-正月-初一-子时");
        info.setUpload(true);
        List<UserDateInfo> list = new ArrayList<>();
        list.add(info);
        SPUtils.putList("userDateInfoList", list);

        List<UserDateInfo> back = SPUtils.getList("userDateInfoList");
        assertEquals(1, back.size());
        assertEquals("张三", back.get(0).getUserName());
        assertEquals("1990-正月-初一-子时", back.get(0).getLunarBirthDay());
        assertEquals(true, back.get(0).isUpload());

        // Putting null under the key makes getList return null, not an empty list.
        SPUtils.putList("userDateInfoList", null);
        assertNull(SPUtils.getList("userDateInfoList"));
    }
}
