/*
 * Models a response whose payload, response, holds a team id, a status, several URLs, a
 * RedYellowTipEntity, an ExtraMissionInfoEntity and two maps keyed by Integer. One map pairs keys
 * with strings and the other with DataRecordsEntity records, each of which may carry a
 * PrizeTicketInfoEntity with a list of ticket codes. Every class here implements Serializable and
 * uses setters that assign and return this for chaining. None of them validates or copies its
 * input, so null and zero defaults pass straight through to whoever reads them.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of this object walks into the payload, so every nested type reachable from it
 * must also be Serializable, as each one below is. A new nested field type that is not
 * Serializable would make writing throw NotSerializableException. The maps and lists are declared
 * by interface, so whether they serialize depends on the implementation actually stored in them.
 */
public class GetLocationActivityMissionNowInfoRet extends BaseResponseInfo implements Serializable {
    private GetLocationActivityMissionNowInfoVec response;

    public GetLocationActivityMissionNowInfoVec getResponse() {
        return response;
    }

    public GetLocationActivityMissionNowInfoRet setResponse(GetLocationActivityMissionNowInfoVec response) {
        this.response = response;
        return this;
    }

    public static class GetLocationActivityMissionNowInfoVec implements Serializable {
        /**
         * teamId and status read 0 when never set, so 0 cannot be told apart from an absent value.
         */
        private int teamId;
        private RedYellowTipEntity redYellowTip;
        /**
         * dataRecords and dataMap are both keyed by Integer, but nothing here requires the two
         * maps to share keys. A key present in one may be missing from the other, and get returns
         * null for the missing one.
         */
        private Map<Integer, DataRecordsEntity> dataRecords;
        private String honorUrl;
        private String topAdsBannerUrl;
        private String topAdsBannerJumpUrl;
        private Map<Integer, String> dataMap;
        private String resourceUrl;
        private int status;
        /**
         * extraMissionInfo and redYellowTip stay null unless set, so readers must check them
         * before dereferencing.
         */
        private ExtraMissionInfoEntity extraMissionInfo;

        public Map<Integer, String> getDataMap() {
            return dataMap;
        }

        public GetLocationActivityMissionNowInfoVec setDataMap(Map<Integer, String> dataMap) {
            this.dataMap = dataMap;
            return this;
        }

        public Map<Integer, DataRecordsEntity> getDataRecords() {
            return dataRecords;
        }

        public GetLocationActivityMissionNowInfoVec setDataRecords(Map<Integer, DataRecordsEntity> dataRecords) {
            this.dataRecords = dataRecords;
            return this;
        }

        public ExtraMissionInfoEntity getExtraMissionInfo() {
            return extraMissionInfo;
        }

        public GetLocationActivityMissionNowInfoVec setExtraMissionInfo(ExtraMissionInfoEntity extraMissionInfo) {
            this.extraMissionInfo = extraMissionInfo;
            return this;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public GetLocationActivityMissionNowInfoVec setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
            return this;
        }

        public String getHonorUrl() {
            return honorUrl;
        }

        public GetLocationActivityMissionNowInfoVec setHonorUrl(String honorUrl) {
            this.honorUrl = honorUrl;
            return this;
        }

        public String getTopAdsBannerUrl() {
            return topAdsBannerUrl;
        }

        public GetLocationActivityMissionNowInfoVec setTopAdsBannerUrl(String topAdsBannerUrl) {
            this.topAdsBannerUrl = topAdsBannerUrl;
            return this;
        }

        public String getTopAdsBannerJumpUrl() {
            return topAdsBannerJumpUrl;
        }

        public GetLocationActivityMissionNowInfoVec setTopAdsBannerJumpUrl(String topAdsBannerJumpUrl) {
            this.topAdsBannerJumpUrl = topAdsBannerJumpUrl;
            return this;
        }

        public RedYellowTipEntity getRedYellowTip() {
            return redYellowTip;
        }

        public GetLocationActivityMissionNowInfoVec setRedYellowTip(RedYellowTipEntity redYellowTip) {
            this.redYellowTip = redYellowTip;
            return this;
        }

        public int getTeamId() {
            return teamId;
        }

        public GetLocationActivityMissionNowInfoVec setTeamId(int teamId) {
            this.teamId = teamId;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public GetLocationActivityMissionNowInfoVec setStatus(int status) {
            this.status = status;
            return this;
        }
    }

    /**
     * Pairs a description string with an int value; the class assigns no range or meaning to
     * value.
     */
    public static class RedYellowTipEntity implements Serializable {
        private String desc;
        private int value;

        public String getDesc() {
            return desc;
        }

        public RedYellowTipEntity setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public int getValue() {
            return value;
        }

        public RedYellowTipEntity setValue(int value) {
            this.value = value;
            return this;
        }
    }

    /**
     * One record stored as a value in dataRecords. The key it is stored under is not repeated
     * inside the record, so code holding only the record cannot recover its key.
     */
    public static class DataRecordsEntity implements Serializable {
        private int missiontype;
        /**
         * isSuccess is an int rather than a boolean, and rewardTime is an int while other times in
         * these responses are longs; nothing here converts or bounds either value.
         */
        private int isSuccess;
        private int rewardTime;
        /**
         * prizeTicketInfo stays null until setPrizeTicketInfo is called, so getPrizeTicketInfo can
         * return null.
         */
        private PrizeTicketInfoEntity prizeTicketInfo;


        public int getMissiontype() {
            return missiontype;
        }

        public DataRecordsEntity setMissiontype(int missiontype) {
            this.missiontype = missiontype;
            return this;
        }

        public int getIsSuccess() {
            return isSuccess;
        }

        public DataRecordsEntity setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
            return this;
        }

        public int getRewardTime() {
            return rewardTime;
        }

        public DataRecordsEntity setRewardTime(int rewardTime) {
            this.rewardTime = rewardTime;
            return this;
        }

        public PrizeTicketInfoEntity getPrizeTicketInfo() {
            return prizeTicketInfo;
        }

        public DataRecordsEntity setPrizeTicketInfo(PrizeTicketInfoEntity prizeTicketInfo) {
            this.prizeTicketInfo = prizeTicketInfo;
            return this;
        }
    }
    /**
     * Progress for one extra task: a total and a completed count, plus display text and an image.
     * Nothing checks that the completed count stays between 0 and the total. Dividing the two ints
     * directly gives 0 for 3 of 5, so a reader computing a ratio must cast to double first to get
     * 0.6 and must guard against a total of 0.
     */
    public static class ExtraMissionInfoEntity implements Serializable {
        private String extraMissionDes; // 规则描述
        private int extraMissionTotalNum; // 总数
        private int extraMissionSuccessNum; // 完成数
        private String extraMissionImagUrl; // 图片
        private String extraMissionName; // 任务名

        public String getExtraMissionDes() {
            return extraMissionDes;
        }

        public ExtraMissionInfoEntity setExtraMissionDes(String extraMissionDes) {
            this.extraMissionDes = extraMissionDes;
            return this;
        }

        public int getExtraMissionTotalNum() {
            return extraMissionTotalNum;
        }

        public ExtraMissionInfoEntity setExtraMissionTotalNum(int extraMissionTotalNum) {
            this.extraMissionTotalNum = extraMissionTotalNum;
            return this;
        }

        public int getExtraMissionSuccessNum() {
            return extraMissionSuccessNum;
        }

        public ExtraMissionInfoEntity setExtraMissionSuccessNum(int extraMissionSuccessNum) {
            this.extraMissionSuccessNum = extraMissionSuccessNum;
            return this;
        }

        public String getExtraMissionImagUrl() {
            return extraMissionImagUrl;
        }

        public ExtraMissionInfoEntity setExtraMissionImagUrl(String extraMissionImagUrl) {
            this.extraMissionImagUrl = extraMissionImagUrl;
            return this;
        }

        public String getExtraMissionName() {
            return extraMissionName;
        }

        public ExtraMissionInfoEntity setExtraMissionName(String extraMissionName) {
            this.extraMissionName = extraMissionName;
            return this;
        }
    }
    /**
     * Ticket details attached to a DataRecordsEntity. ticketCode is a list, so one record can
     * carry several codes, or none when the list is empty or null.
     */
    public static class PrizeTicketInfoEntity implements Serializable{
        private List<String> ticketCode;
        private String ticketDesc;
        private String exchangeUrl;

        public List<String> getTicketCode() {
            return ticketCode;
        }

        /**
         * Stores the given list reference, so later changes to that list show through
         * getTicketCode.
         */
        public PrizeTicketInfoEntity setTicketCode(List<String> ticketCode) {
            this.ticketCode = ticketCode;
            return this;
        }

        public String getTicketDesc() {
            return ticketDesc;
        }

        public PrizeTicketInfoEntity setTicketDesc(String ticketDesc) {
            this.ticketDesc = ticketDesc;
            return this;
        }

        public String getExchangeUrl() {
            return exchangeUrl;
        }

        public PrizeTicketInfoEntity setExchangeUrl(String exchangeUrl) {
            this.exchangeUrl = exchangeUrl;
            return this;
        }


    }
}
