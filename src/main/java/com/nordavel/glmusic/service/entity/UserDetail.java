/*
 * Holds another user's profile response as a UserDetail wrapping one UserBean, with plain getters
 * and setters and no checks or conversions. Unlike SongDetail it does not implement Serializable,
 * so it cannot be passed as a Serializable extra as it stands.
 */
package com.nordavel.glmusic.service.entity;

/**
 * Response of another user's profile.
 */
public class UserDetail {

    private int code;
    /**
     * Null until setUser runs; callers must check it before reading the profile.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The profile; is_relation is 0 when not followed, birthday starts with the year.
     */
    public static class UserBean {

        private String username;
        private String avatar;
        private String sex;
        /**
         * A string, so getting the year or an age means parsing its leading characters, and a null
         * or too-short value must be handled by the caller.
         */
        private String birthday;
        private String description;
        /**
         * The fan and follow counts are strings and need parsing before any arithmetic.
         */
        private String fans_num;
        private String follows_num;
        /**
         * An int that reads 0 until set, so an object whose is_relation was never set looks the
         * same as a user who is not followed.
         */
        private int is_relation;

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

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getFollows_num() {
            return follows_num;
        }

        public void setFollows_num(String follows_num) {
            this.follows_num = follows_num;
        }

        public int getIs_relation() {
            return is_relation;
        }

        public void setIs_relation(int is_relation) {
            this.is_relation = is_relation;
        }
    }
}
