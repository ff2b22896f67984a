/*
 * Holds the latest check-steps target fetched from the server. The first getInstance creates the
 * singleton and fires the request immediately. OrgCheckStepsTargetHandler writes the result back
 * when it arrives, so the getter returns null until then, and keeps the previous value if a later
 * request fails.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetOrgCheckStepsTargetRet;
import com.calvitia.sports.api.ApiRequests;

/**
 * 机构打卡目标步数管理器
 */
public class OrgCheckStepsTargetManager {

    private static OrgCheckStepsTargetManager instance;

    public static OrgCheckStepsTargetManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                instance = new OrgCheckStepsTargetManager();
                instance.initOrgCheckStepsTarget();
            }
        }
        return instance;
    }

    /**
     * Package-private so OrgCheckStepsTargetHandler can assign it directly.
     */
    GetOrgCheckStepsTargetRet orgCheckStepsTarget;
    
    public GetOrgCheckStepsTargetRet getGetOrgCheckStepsTargetRet() {
        return orgCheckStepsTarget;
    }

    public OrgCheckStepsTargetManager setGetOrgCheckStepsTargetRet(GetOrgCheckStepsTargetRet m) {
        this.orgCheckStepsTarget = m;
        return this;
    }

    /**
     * One handler instance is reused by every request.
     */
    private PaopaoResponseHandler responseHandler = new OrgCheckStepsTargetHandler(this);

    private void initOrgCheckStepsTarget() {
        requestOrgCheckStepsTarget();
    }

    /**
     * Can be called again to refresh. The stored value changes only on a code-0 response.
     */
    public void requestOrgCheckStepsTarget() {
        ApiRequests.getOrgCheckStepsTarget(responseHandler);
    }
}
