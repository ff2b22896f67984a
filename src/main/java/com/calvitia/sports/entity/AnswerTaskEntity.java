/*
 * Quiz task data: a retry flag, how many questions to show, reward minutes and a list of
 * questions. Each question has text, a type, images and options that may carry their own images.
 * Every setter returns the object it changes, so an object can be built in one chained expression.
 * ImgEntity, a url plus a size, is shared by questions and options.
 */
package com.calvitia.sports.entity;

import java.util.List;

public class AnswerTaskEntity {

    private int canRetry;

    /**
     * Stored independently of questions, and nothing here keeps it within the list size, so
     * callers must bound it before using it to pick questions.
     */
    private int showQuestionNum;
    /**
     * 成功后应获得时间资源（（分钟）
     */

    private int rewardMinute;

    /**
     * Stays null until setQuestions is called. getQuestions returns the stored list itself, so
     * changes made through it show in the task.
     */
    private List<QuestionEntity> questions;

    public int getRewardMinute() {
        return rewardMinute;
    }

    public AnswerTaskEntity setRewardMinute(int rewardMinute) {
        this.rewardMinute = rewardMinute;
        return this;
    }

    public int getCanRetry() {
        return canRetry;
    }

    public AnswerTaskEntity setCanRetry(int canRetry) {
        this.canRetry = canRetry;
        return this;
    }

    public int getShowQuestionNum() {
        return showQuestionNum;
    }

    public AnswerTaskEntity setShowQuestionNum(int showQuestionNum) {
        this.showQuestionNum = showQuestionNum;
        return this;
    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }

    public AnswerTaskEntity setQuestions(List<QuestionEntity> questions) {
        this.questions = questions;
        return this;
    }

    /**
     * answerNum and answer are separate fields with no link kept between them here: setting one
     * leaves the other unchanged, so code that fills answer must derive it itself.
     */
    public static class QuestionEntity {

        /**
         * 题干
         */

        private String question;
        /**
         * 正确选项对应索引
         */

        private int answerNum;
        /**
         * 此题对应图片
         */

        private List<ImgEntity> img;
        /**
         * 选项
         */

        private List<OptionEntity> options;
        /**
         * 题类型
         */

        private int type;
        /**
         * 正常映射的答案 后台不发送了 自己加
         */

        private String answer;

        public String getQuestion() {
            return question;
        }

        public QuestionEntity setQuestion(String question) {
            this.question = question;
            return this;
        }

        public int getAnswerNum() {
            return answerNum;
        }

        public QuestionEntity setAnswerNum(int answerNum) {
            this.answerNum = answerNum;
            return this;
        }

        public List<ImgEntity> getImg() {
            return img;
        }

        public QuestionEntity setImg(List<ImgEntity> img) {
            this.img = img;
            return this;
        }

        public List<OptionEntity> getOptions() {
            return options;
        }

        public QuestionEntity setOptions(List<OptionEntity> options) {
            this.options = options;
            return this;
        }

        public int getType() {
            return type;
        }

        public QuestionEntity setType(int type) {
            this.type = type;
            return this;
        }

        public String getAnswer() {
            return answer;
        }

        public QuestionEntity setAnswer(String answer) {
            this.answer = answer;
            return this;
        }
    }

    /**
     * size is a long, so a value beyond the int range, such as 3,000,000,000, fits without
     * overflow.
     */
    public static class ImgEntity {

        private String url;
        private long size;

        public String getUrl() {
            return url;
        }

        public ImgEntity setUrl(String url) {
            this.url = url;
            return this;
        }

        public long getSize() {
            return size;
        }

        public ImgEntity setSize(long size) {
            this.size = size;
            return this;
        }
    }

    /**
     * Each option carries its own isAnswer int flag besides answerNum on the question, and this
     * class does not reconcile the two.
     */
    public static class OptionEntity {

        /**
         * 是否是答案
         */

        private int isAnswer;
        /**
         * 选项描述
         */

        private String desc;
        /**
         * 此选项对应图片
         */

        private List<ImgEntity> img;

        public String getDesc() {
            return desc;
        }

        public OptionEntity setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public List<ImgEntity> getImg() {
            return img;
        }

        public OptionEntity setImg(List<ImgEntity> img) {
            this.img = img;
            return this;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public OptionEntity setIsAnswer(int isAnswer) {
            this.isAnswer = isAnswer;
            return this;
        }
    }
}
