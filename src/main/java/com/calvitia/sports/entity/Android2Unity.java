/*
 * Builds the JSON strings passed to a Unity scene. Each static method serializes an entity with
 * fastjson and wraps it in an Android2Unity holding a scene index and a scene-data string. The
 * video, model and AR variants first wrap the entity JSON in an ARModelAttributeEntity tagged with
 * type 3, 4 or 5, so the entity ends up as a string nested inside a string. The game variant puts
 * the entity JSON straight into sceneData. The nested classes are payload shapes.
 */
package com.calvitia.sports.entity;

import com.alibaba.fastjson.JSON;

public class Android2Unity {

    public int sceneIndex;
    public String sceneData;

    /**
     * JSON.toJSONString runs three times: entity to text, wrapper to text, outer object to text.
     * Because models and sceneData are strings, an entity serializing to {"a":1} arrives escaped
     * twice, and a receiver must parse three times to reach it.
     */
    public static <T> String transVideoEntity2UnityJsonData(int sceneIndex, T entity) {
        String videoJson = JSON.toJSONString(entity);
        ARModelAttributeEntity arSteamModelEntity = new ARModelAttributeEntity();
        arSteamModelEntity.type = 3;
        arSteamModelEntity.models = videoJson;
        Android2Unity Android2Unity = new Android2Unity();
        Android2Unity.sceneIndex = sceneIndex;
        Android2Unity.sceneData = JSON.toJSONString(arSteamModelEntity);
        return JSON.toJSONString(Android2Unity);
    }

    public static <T> String transModelEntity2UnityJsonData(int sceneIndex, T entity) {
        String modelJson = JSON.toJSONString(entity);
        ARModelAttributeEntity arSteamModelEntity = new ARModelAttributeEntity();
        arSteamModelEntity.type = 4;
        arSteamModelEntity.models = modelJson;
        Android2Unity Android2Unity = new Android2Unity();
        Android2Unity.sceneIndex = sceneIndex;
        Android2Unity.sceneData = JSON.toJSONString(arSteamModelEntity);
        return JSON.toJSONString(Android2Unity);
    }

    public static <T> String transAREntity2UnityJsonData(int sceneIndex, T entity) {
        String akJson = JSON.toJSONString(entity);
        ARModelAttributeEntity arAkSteamEntity = new ARModelAttributeEntity();
        arAkSteamEntity.type = 5;
        arAkSteamEntity.models = akJson;
        Android2Unity Android2Unity = new Android2Unity();
        Android2Unity.sceneIndex = sceneIndex;
        Android2Unity.sceneData = JSON.toJSONString(arAkSteamEntity);
        return JSON.toJSONString(Android2Unity);
    }

    /**
     * Skips the ARModelAttributeEntity wrapper and type code, so a receiver parses sceneData once
     * to get the entity.
     */
    public static <T> String transGameEntity2UnityJsonData(int sceneIndex, T entity) {
        String gameJson = JSON.toJSONString(entity);
        Android2Unity Android2Unity = new Android2Unity();
        Android2Unity.sceneIndex = sceneIndex;
        Android2Unity.sceneData = gameJson;
        return JSON.toJSONString(Android2Unity);
    }

    public static class ARModelAttributeEntity {

        public String models;
        public int type;
    }

    /**
     * Private fields with public getters and setters; fastjson serializes such classes through
     * their getters.
     */
    public static class ARVideoAttributeEntity {

        private int targetIndex;

        private String imagePath;
        private String videoPath;
        private int playTimes;

        public int getTargetIndex() {
            return targetIndex;
        }

        public void setTargetIndex(int targetIndex) {
            this.targetIndex = targetIndex;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }
    }

    public static class ARGameAttributeEntity {

        public int monsterTypeNum;
        public String gameDesc;
        public String saveKey;
        public int flyPath;
        public String resource;
        public int passScore;
        public int passSeconds;

    }
}
