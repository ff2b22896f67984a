/*
 * Stores totals and limits for checking recorded exercise: total time, total distance, an average
 * pace value, a validity flag and a list of per-kilometre rules, each pairing a key with a limit
 * as strings. The class only holds values and performs no checks itself.
 */
package com.calvitia.sports.entity;

import java.util.List;

/**
 * 防作弊数据
 */
public class CheatRuleEntity {

    private long totalTime = 0; //运动时长  秒
    private double totalDistance = 0; //运动距离 米
    /**
     * Public with no accessors, unlike the neighbouring fields, and starts at 0.
     */
    public long avgPaceSpeed = 0; //速度

    private List<TrackCheatRegular> paceSpeedDic;

    private boolean isValid = false; //是否有效的

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public List<TrackCheatRegular> getPaceSpeedDic() {
        return paceSpeedDic;
    }

    public void setPaceSpeedDic(List<TrackCheatRegular> paceSpeedDic) {
        this.paceSpeedDic = paceSpeedDic;
    }



    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }




    /**
     * A non-static inner class, so each instance needs an enclosing CheatRuleEntity. Both values
     * are strings, so callers must parse them before any numeric comparison.
     */
    public class TrackCheatRegular {

        private String keyKiloMeters;
        private String cheatValueLimit;

        public String getKeyKiloMeters() {
            return keyKiloMeters;
        }

        public void setKeyKiloMeters(String keyKiloMeters) {
            this.keyKiloMeters = keyKiloMeters;
        }

        public String getCheatValueLimit() {
            return cheatValueLimit;
        }

        public void setCheatValueLimit(String cheatValueLimit) {
            this.cheatValueLimit = cheatValueLimit;
        }
    }
}
