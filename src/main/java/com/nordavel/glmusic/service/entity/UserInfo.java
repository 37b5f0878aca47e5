/*
 * Holds the signed-in user's response: a status code, a message, the token and a UserBean with the
 * profile and counts, each kept exactly as given by its setter. The token sits on the outer object
 * rather than in UserBean, so code that keeps only getUser() loses it. No type here implements
 * Serializable, and nothing is validated or converted.
 */
package com.nordavel.glmusic.service.entity;

/**
 * The signed-in user as the server returns it (login, register, profile), with its token.
 */
public class UserInfo {

    /**
     * Reads 0 until setCode runs, and msg stays null until setMsg runs; nothing here interprets
     * either.
     */
    private int code;
    private String msg;
    /**
     * A plain String returned as set; nothing here checks its format or content.
     */
    private String token;
    /**
     * Null until setUser runs; check it before reading any profile field.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The user's profile and counts.
     */
    public static class UserBean {

        /**
         * The id is a String, so compare ids with equals, not ==.
         */
        private String id;
        private String username;
        private String avatar;
        private String sex;
        private String birthday;
        private String description;
        /**
         * Stored exactly as received; nothing here masks or unmasks it.
         */
        private String hiddenPhone;
        /**
         * Level, coins and every count field are strings, so numeric use such as adding to coins
         * needs parsing first and a way to handle null or non-numeric text.
         */
        private String level;
        private String coins;
        private String follows_num;
        private String fans_num;
        /**
         * The work, chorus and collection totals are independent fields; setting one never changes
         * the others.
         */
        private String work_count;
        private String chorus_count;
        private String collection_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHiddenPhone() {
            return hiddenPhone;
        }

        public void setHiddenPhone(String hiddenPhone) {
            this.hiddenPhone = hiddenPhone;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public String getFollows_num() {
            return follows_num;
        }

        public void setFollows_num(String follows_num) {
            this.follows_num = follows_num;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getWork_count() {
            return work_count;
        }

        public void setWork_count(String work_count) {
            this.work_count = work_count;
        }

        public String getChorus_count() {
            return chorus_count;
        }

        public void setChorus_count(String chorus_count) {
            this.chorus_count = chorus_count;
        }

        public String getCollection_count() {
            return collection_count;
        }

        public void setCollection_count(String collection_count) {
            this.collection_count = collection_count;
        }
    }
}
