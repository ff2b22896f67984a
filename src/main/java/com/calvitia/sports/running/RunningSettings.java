/*
 * Single shared holder for running settings: a running type, plus a training plan type, sub-type
 * and display value. Each setter stores the value in a field and persists it through PrefUtils
 * against the App instance, returning this so calls can be chained. Each getter reads back through
 * PrefUtils rather than the field. isInDoorRunning is the exception and checks the in-memory
 * running type.
 */
package com.calvitia.sports.running;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.PrefUtils;

public class RunningSettings {

    private static RunningSettings instance;

    private int runningType;
    private int trainingPlanType;
    private int trainingPlanSubType;
    private String trainingPlanTypeValue;


    private RunningSettings() {
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static RunningSettings getInstance() {
        if (instance == null) {
            synchronized (RunningSettings.class) {
                instance = new RunningSettings();
            }
        }
        return instance;
    }

    /**
     * Reads the field, not preferences, so it is true only after setRunningType(1) has been called
     * in this process.
     */
    public boolean isInDoorRunning(){
        return this.runningType == 1;
    }


    public int getRunningType() {
        return PrefUtils.getRunningTypeEnter(App.Instance());
    }

    public RunningSettings setRunningType(int runningType) {
        this.runningType = runningType;
        PrefUtils.setRunningTypeEnter(App.Instance(), runningType);
        return this;
    }

    public int getTrainingPlanType() {
        return PrefUtils.getTrainingPlanType(App.Instance());
    }

    public RunningSettings setTrainingPlanType(int trainingPlanType) {
        this.trainingPlanType = trainingPlanType;
        PrefUtils.setTrainingPlanType(App.Instance(), trainingPlanType);
        return this;
    }

    public int getTrainingPlanSubType() {
        return PrefUtils.getTrainingPlanSubType(App.Instance());
    }

    public RunningSettings setTrainingPlanSubType(int trainingPlanSubType) {
        this.trainingPlanSubType = trainingPlanSubType;
        PrefUtils.setTrainingPlanSubType(App.Instance(), trainingPlanSubType);
        return this;
    }

    public String getTrainingPlanTypeValue() {
        return PrefUtils.getTrainingPlanTypeValue(App.Instance());
    }

    public RunningSettings setTrainingPlanTypeValue(String trainingPlanTypeValue) {
        this.trainingPlanTypeValue = trainingPlanTypeValue;
        PrefUtils.setTrainingPlanTypeValue(App.Instance(), trainingPlanTypeValue);
        return this;
    }

}
