package com.calvitia.sports.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * API paths (request resource or method names) whose replies PaopaoAPI keeps, so that the screens
 * reading them can still show the last reply while the device is offline.
 */
public class ApiPaths {
    public static final Set<String> cachedApiPaths = new HashSet<String>(Arrays.asList(
            "Config/getConfigInfo",
            "Config/getMyWaterMark",
            "Config/getMarathonConfig",
            "UserServer/getUserMarathon",
            "profile",
            "follows",
            "fans",
            "sportWeekOrder",
            "runningdatas",
            "Honor/getHonorData",
            "RunTeamServer/getMyRunTeamList",
            "RunTeamServer/getRunTeamDesInfo",
            "RunTeamServer/getRunTeamIntroduction",
            "RunTeamServer/getRunTeamNotice",
            "RunTeamServer/getRunTeamAndOrgInfo",
            "welcomeIndex/androidIndex"));
}
