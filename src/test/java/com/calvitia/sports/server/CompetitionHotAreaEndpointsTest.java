package com.calvitia.sports.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.entity.HotAreaDataRet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The competition and hot-area endpoints of the stand-in server answer later reads from what the
 * app posted before, in the JSON of the app's response classes.
 */
public class CompetitionHotAreaEndpointsTest {

    private PaopaoServer server;
    private String token;

    @Before
    public void start() throws Exception {
        server = PaopaoServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String call(String method, String api, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "4.0/" + api).openConnection();
        c.setRequestMethod(method);
        if (token != null)
            c.setRequestProperty("Cookie", "u_token=" + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream os = c.getOutputStream();
            os.write(body.getBytes(StandardCharsets.UTF_8));
            os.close();
        }
        if (token == null) {
            String cookie = c.getHeaderField("Set-Cookie");
            if (cookie != null)
                token = cookie.replaceAll("^u_token=([^;]*).*$", "$1");
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0)
            buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }

    private long login() throws Exception {
        JSONObject r = JSON.parseObject(call("POST", "token", "{\"PassportType\":\"1\",\"UserSN\":\"qq-7\",\"ScreenName\":\"runner\"}"));
        assertEquals(0, r.getIntValue("code"));
        return r.getJSONObject("response").getLongValue("DigitalId");
    }

    @Test
    public void competitionTaskResultIsAnsweredFromWhatWasStored() throws Exception {
        long me = login();
        server.putContent("ActivityServer/activities", JSON.parseArray("[{\"activityId\":1,\"activityName\":\"City run\","
                + "\"activityStartTime\":1000,\"paths\":[{\"pathId\":5,\"items\":[{\"itemId\":11,\"code\":\"A\"},{\"itemId\":12}]}],"
                + "\"teams\":[{\"teamId\":3,\"teamName\":\"Hares\",\"pathId\":5,\"members\":[" + me + "]}]}]"));

        String now = "ActivityServer/getLocActMissionItemNowInfo?missionId=1&pathId=5&teamId=3&itemId=11";
        GetLocationActivityMissionNowInfoRet before = JSON.parseObject(call("GET", now, null), GetLocationActivityMissionNowInfoRet.class);
        assertEquals(0, before.getCode());
        assertTrue(before.getResponse().getDataRecords().isEmpty());

        JSONObject result = JSON.parseObject(call("POST", "ActivityServer/autoUpdateMissionInfo", "{\"missionId\":1,\"iteamId\":11,"
                + "\"isSuccess\":1,\"subCompletedId\":7,\"missionType\":2,\"rewardTime\":30,\"isExtra\":0,\"ticketId\":0}"));
        assertEquals(0, result.getIntValue("code"));

        GetLocationActivityMissionNowInfoRet after = JSON.parseObject(call("GET", now, null), GetLocationActivityMissionNowInfoRet.class);
        assertEquals(3, after.getResponse().getTeamId());
        GetLocationActivityMissionNowInfoRet.DataRecordsEntity record = after.getResponse().getDataRecords().get(7);
        assertNotNull(record);
        assertEquals(1, record.getIsSuccess());
        assertEquals(30, record.getRewardTime());
        assertEquals(2, record.getMissiontype());
        // another item of the path has no result
        GetLocationActivityMissionNowInfoRet other = JSON.parseObject(call("GET",
                "ActivityServer/getLocActMissionItemNowInfo?missionId=1&pathId=5&teamId=3&itemId=12", null),
                GetLocationActivityMissionNowInfoRet.class);
        assertTrue(other.getResponse().getDataRecords().isEmpty());
    }

    @Test
    public void hotAreaWalkDataIsAnsweredFromWhatWasPosted() throws Exception {
        login();
        long start = System.currentTimeMillis() / 1000;
        JSONObject posted = JSON.parseObject(call("POST", "RunningHandler/postHotAreaWalkData",
                "{\"hotAreaData\":[{\"uuid\":\"day-1\",\"name\":\"Park\",\"startTime\":" + start + ",\"areaId\":9,\"steps\":1234}]}"));
        assertEquals(0, posted.getIntValue("code"));

        HotAreaDataRet ret = JSON.parseObject(call("GET", "RunningHandler/getHotAreaWalkData?uuid=day-1", null), HotAreaDataRet.class);
        List<HotAreaDataRet.HotRecordItem> items = new ArrayList<HotAreaDataRet.HotRecordItem>();
        for (Map<String, Map<String, HotAreaDataRet.HotRecordItem>> year : ret.response.values())
            for (Map<String, HotAreaDataRet.HotRecordItem> month : year.values())
                items.addAll(month.values());
        assertEquals(1, items.size());
        assertEquals(1234, items.get(0).steps);
        assertEquals(9, items.get(0).areaId);
        assertEquals("Park", items.get(0).name);
        assertEquals(start, items.get(0).startTime);

        HotAreaDataRet none = JSON.parseObject(call("GET", "RunningHandler/getHotAreaWalkData?uuid=day-2", null), HotAreaDataRet.class);
        assertTrue(none.response.isEmpty());
    }
}
