/*
 * Holds the singer index reply: a code and one DataBean that carries the hot singers and the tags
 * grouped in rows. There is no message field. The data object is a single bean, not a list. A
 * reply with no data leaves getData() null, so a chain such as getData().getTags() throws.
 */
package com.nordavel.glmusic.service.entity;

import java.util.List;

/**
 * Response of the singer index: hot singers and tag groups.
 */
public class Singer {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps the two index sections; both lists are null until their setters run.
     */
    public static class DataBean {

        private List<HeatSingersBean> heat_singers;
        /**
         * A list of lists: each inner list is one group of tags, so tags.get(1).get(0) is the
         * first tag of the second group.
         */
        private List<List<TagsBean>> tags;

        public List<HeatSingersBean> getHeat_singers() {
            return heat_singers;
        }

        public void setHeat_singers(List<HeatSingersBean> heat_singers) {
            this.heat_singers = heat_singers;
        }

        public List<List<TagsBean>> getTags() {
            return tags;
        }

        public void setTags(List<List<TagsBean>> tags) {
            this.tags = tags;
        }

        /**
         * One hot singer.
         */
        public static class HeatSingersBean {

            private String id;
            private String name;
            private String avatar;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * One singer tag.
         */
        public static class TagsBean {

            /**
             * A String here, while SingerTag's tag id is an int, so one tag type cannot stand in
             * for the other without converting the id.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
