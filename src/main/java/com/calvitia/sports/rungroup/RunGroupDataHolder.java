/*
 * Process-wide holder for run-group screens. It keeps the current team's detail entity, the input
 * for creating a team activity, sign-up items, an activity id and two modify flags. The detail
 * entity is mirrored as JSON in shared preferences under "run_group_detail_vo", so it survives a
 * restart. Its team id is copied into activeCreateInputEntity whenever the entity is set or
 * restored.
 */
package com.calvitia.sports.rungroup;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.entity.RunTeamActiveCreateInputEntity;
import com.calvitia.sports.utils.PrefUtils;

import java.util.List;

public class RunGroupDataHolder {

    /**
     * Created on the first call to instance() and reused after that.
     */
    private static RunGroupDataHolder sInstance;

    private GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity detailInfoEntity;

    private boolean modifyOrg = false;
    private boolean modifyActiveSignUp = false;

    /**
     * Starts non-null, so the team id can be copied into it without a null check.
     */
    private RunTeamActiveCreateInputEntity activeCreateInputEntity = new RunTeamActiveCreateInputEntity();

    private List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> signupInfoCommItems;

    private int activityId;

    private RunGroupDataHolder() {

    }

    public static RunGroupDataHolder instance() {
        if (sInstance == null) {
            sInstance = new RunGroupDataHolder();
        }
        return sInstance;
    }

    public GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity getDetailInfoEntity() {
        // Reads from preferences only while the in-memory copy is null. An empty stored string
        // returns null and leaves the field null, so the next call tries again.
        if (detailInfoEntity == null) {
            String str = PrefUtils.getSharedStringData(App.Instance(), "run_group_detail_vo");
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            detailInfoEntity = JSON.parseObject(str, GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity.class);
            if (detailInfoEntity != null) {
                // Restoring the entity also restores team_id on the create input, in the same way
                // as setDetailInfoEntity.
                activeCreateInputEntity.setTeam_id(detailInfoEntity.getTeamId());
            }
        }
        return detailInfoEntity;
    }

    public void setDetailInfoEntity(GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity detailInfoEntity) {
        this.detailInfoEntity = detailInfoEntity;
        // Passing null clears only the in-memory copy. The stored JSON stays, so the next
        // getDetailInfoEntity call restores the old entity.
        if (detailInfoEntity != null) {
            activeCreateInputEntity.setTeam_id(detailInfoEntity.getTeamId());
            PrefUtils.setSharedStringData(App.Instance(), "run_group_detail_vo", JSON.toJSONString(detailInfoEntity));
        }
    }

    public boolean isModifyOrg() {
        return modifyOrg;
    }

    public void setModifyOrg(boolean modifyOrg) {
        this.modifyOrg = modifyOrg;
    }

    public boolean isModifyActiveSignUp() {
        return modifyActiveSignUp;
    }

    /**
     * These setters return the holder so calls can be chained.
     */
    public RunGroupDataHolder setModifyActiveSignUp(boolean modifyActiveSignUp) {
        this.modifyActiveSignUp = modifyActiveSignUp;
        return this;
    }

    public RunTeamActiveCreateInputEntity getActiveCreateInputEntity() {
        return activeCreateInputEntity;
    }

    /**
     * A replacement entity does not get team_id copied from the detail entity until
     * setDetailInfoEntity runs again or the entity is reloaded from preferences.
     */
    public RunGroupDataHolder setActiveCreateInputEntity(RunTeamActiveCreateInputEntity activeCreateInputEntity) {
        this.activeCreateInputEntity = activeCreateInputEntity;
        return this;
    }

    public List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> getSignupInfoCommItems() {
        return signupInfoCommItems;
    }

    public RunGroupDataHolder setSignupInfoCommItems(List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> signupInfoCommItems) {
        this.signupInfoCommItems = signupInfoCommItems;
        return this;
    }

    public int getActivityId() {
        return activityId;
    }

    public RunGroupDataHolder setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }
}
