package com.calvitia.sports.net.response;

import com.calvitia.sports.entity.MomentsEntity;

import java.util.List;

/**
 * One page of the moments feed: the moments and, in meta, the cursor to ask for the next page
 * with.
 */
public class MomentListResponse {
    private Meta meta;
    private List<MomentsEntity> data;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public List<MomentsEntity> getData() {
        return data;
    }

    public void setData(List<MomentsEntity> data) {
        this.data = data;
    }

    public static class Meta {
        private Attachment attachment;

        public Attachment getAttachment() {
            return attachment;
        }

        public void setAttachment(Attachment attachment) {
            this.attachment = attachment;
        }
    }

    /** The id and time of the last moment of the page. */
    public static class Attachment {
        private long cursor_id;
        private long cursor_time;

        public long getCursor_id() {
            return cursor_id;
        }

        public void setCursor_id(long cursor_id) {
            this.cursor_id = cursor_id;
        }

        public long getCursor_time() {
            return cursor_time;
        }

        public void setCursor_time(long cursor_time) {
            this.cursor_time = cursor_time;
        }

        @Override
        public String toString() {
            return "cursor_id=" + cursor_id + ", cursor_time=" + cursor_time;
        }
    }
}
