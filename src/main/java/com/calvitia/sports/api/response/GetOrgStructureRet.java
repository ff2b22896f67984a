package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An organisation's departments keyed by their parent's org number; the key "-1" holds the top.
 */
public class GetOrgStructureRet extends BaseResponseInfo {

    private Map<String, List<OrgStructureEntity>> response;

    public Map<String, List<OrgStructureEntity>> getResponse() {
        return response;
    }

    public void setResponse(Map<String, List<OrgStructureEntity>> response) {
        this.response = response;
    }

    public static class OrgStructureEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String orgNumber;
        private String pid;
        /**
         * The run groups of this department, attached on the client from the extended structure.
         */
        private List<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity> runTeamInfoEntityList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrgNumber() {
            return orgNumber;
        }

        public void setOrgNumber(String orgNumber) {
            this.orgNumber = orgNumber;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public List<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity> getRunTeamInfoEntityList() {
            return runTeamInfoEntityList;
        }

        public void setRunTeamInfoEntityList(List<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity> runTeamInfoEntityList) {
            this.runTeamInfoEntityList = runTeamInfoEntityList;
        }
    }
}
