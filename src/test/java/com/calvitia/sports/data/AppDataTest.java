package com.calvitia.sports.data;

import static org.junit.Assert.assertEquals;

import com.calvitia.sports.utils.ErrorMessages;
import com.calvitia.sports.utils.ProvinceCodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tables the app reads from its assets at start: server error texts and province codes. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    @Test
    public void aServerErrorCodeShowsItsMessageAndAnUnknownOneTheGenericText() {
        assertEquals("没有更多数据了", ErrorMessages.getMsg(202));
        assertEquals("操作失败，请稍后再试", ErrorMessages.getMsg(123456));
    }

    @Test
    public void aProvinceNameFromTheMapGivesItsCode() {
        assertEquals(440000, ProvinceCodeUtils.getProvinceCode("广东省"));
        assertEquals(110000, ProvinceCodeUtils.getProvinceCode("北京"));
        assertEquals(0, ProvinceCodeUtils.getProvinceCode("Atlantis"));
        assertEquals(0, ProvinceCodeUtils.getProvinceCode(""));
    }
}
