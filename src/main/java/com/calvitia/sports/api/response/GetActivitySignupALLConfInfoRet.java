/*
 * Models a list of signup form field settings: the response wraps ActivitySignupALLConfInfoRes,
 * whose list holds one SignupInfoCommItem per field. Each item bundles a position, an input type
 * code, naming text, a validation pattern and a default value. Every setter on the nested classes
 * returns the receiver, so an item can be filled in one chained expression.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetActivitySignupALLConfInfoRet extends BaseResponseInfo {
    private ActivitySignupALLConfInfoRes response;

    public ActivitySignupALLConfInfoRes getResponse() {
        return response;
    }

    public void setResponse(ActivitySignupALLConfInfoRes response) {
        this.response = response;
    }

    public static class ActivitySignupALLConfInfoRes {
        /**
         * Null until setSignupCommInfoVec is called. The list is stored by reference rather than
         * copied, so later changes made by the caller show through here.
         */
        private List<SignupInfoCommItem> signupCommInfoVec;

        public List<SignupInfoCommItem> getSignupCommInfoVec() {
            return signupCommInfoVec;
        }

        public ActivitySignupALLConfInfoRes setSignupCommInfoVec(List<SignupInfoCommItem> signupCommInfoVec) {
            this.signupCommInfoVec = signupCommInfoVec;
            return this;
        }
    }

    public static class SignupInfoCommItem {
        /**
         * index is a plain int. Nothing here sorts the list by it or checks that indexes are
         * unique, so list order and index values can disagree.
         */
        private int index;
        private int keyboardType;
        private String columnName;
        private String name;
        /**
         * regex is held as a raw String; no Pattern is compiled or validated here, so a malformed
         * expression only fails where a caller compiles it.
         */
        private String regex;
        private String defaultValue;

        public int getIndex() {
            return index;
        }

        public SignupInfoCommItem setIndex(int index) {
            this.index = index;
            return this;
        }

        public int getKeyboardType() {
            return keyboardType;
        }

        public SignupInfoCommItem setKeyboardType(int keyboardType) {
            this.keyboardType = keyboardType;
            return this;
        }

        public String getColumnName() {
            return columnName;
        }

        public SignupInfoCommItem setColumnName(String columnName) {
            this.columnName = columnName;
            return this;
        }

        public String getName() {
            return name;
        }

        public SignupInfoCommItem setName(String name) {
            this.name = name;
            return this;
        }

        public String getRegex() {
            return regex;
        }

        public SignupInfoCommItem setRegex(String regex) {
            this.regex = regex;
            return this;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public SignupInfoCommItem setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }
    }
}
