/*
 * Describes one competition: its name, place, intro, a place image, an image list, tips, an int
 * version and a list of tasks. Each task is a CompetitionTaskEntity whose items list holds more
 * CompetitionTaskEntity nodes, so the tasks form a tree as deep as the data makes it. Every setter
 * stores the value as passed and returns the same instance, so calls chain, e.g. new
 * CompetitionTaskDetailEntity().setName(a).setPlace(b). No field is initialised: lists start null
 * and ints start at 0 until set, and a list passed to a setter is kept as that same object.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;
import java.util.List;

public class CompetitionTaskDetailEntity implements Serializable {
    
    private String name;
    
    private String place;
    
    private String intro;
    
    private String placeImg;
    
    private List<String> img;
    
    /**
     * Top-level tasks only; nested tasks are reached through each task's items, so code that must
     * see every task has to recurse.
     */
    private List<CompetitionTaskEntity> tasks;
    
    private List<String> tips;
    
    /**
     * Plain int with no checks; it reads 0 if it was never set.
     */
    private int version;
    
    public String getName() {
        return name;
    }
    
    public CompetitionTaskDetailEntity setName(String name) {
        this.name = name;
        return this;
    }
    
    public String getPlace() {
        return place;
    }
    
    public CompetitionTaskDetailEntity setPlace(String place) {
        this.place = place;
        return this;
    }
    
    public String getIntro() {
        return intro;
    }
    
    public CompetitionTaskDetailEntity setIntro(String intro) {
        this.intro = intro;
        return this;
    }
    
    public String getPlaceImg() {
        return placeImg;
    }
    
    public CompetitionTaskDetailEntity setPlaceImg(String placeImg) {
        this.placeImg = placeImg;
        return this;
    }
    
    public List<String> getImg() {
        return img;
    }
    
    public CompetitionTaskDetailEntity setImg(List<String> img) {
        this.img = img;
        return this;
    }
    
    public List<CompetitionTaskEntity> getTasks() {
        return tasks;
    }
    
    public CompetitionTaskDetailEntity setTasks(List<CompetitionTaskEntity> tasks) {
        this.tasks = tasks;
        return this;
    }
    
    public List<String> getTips() {
        return tips;
    }
    
    public CompetitionTaskDetailEntity setTips(List<String> tips) {
        this.tips = tips;
        return this;
    }
    
    public int getVersion() {
        return version;
    }
    
    public CompetitionTaskDetailEntity setVersion(int version) {
        this.version = version;
        return this;
    }
    
    /**
     * One node of the task tree. Because it is a static nested class, instances need no enclosing
     * CompetitionTaskDetailEntity, and its setters return this just as the outer class's setters
     * do.
     */
    public static class CompetitionTaskEntity {
        
        /**
         * Defaults to 0 when unset; nothing here keeps ids unique across the tree.
         */
        private int id;
        
        private String name;
        
        private String desc;
        
        private List<String> img;
        
        /**
         * Child tasks of this node; null when never set, so a walker should treat both null and
         * empty as a leaf.
         */
        private List<CompetitionTaskEntity> items;
        
        /**
         * Strings are kept as given; nothing here checks their form.
         */
        private List<String> resources;
        
        /**
         * Stored as a plain int and never interpreted here. The accessors keep the underscore, as
         * getIs_parallelism_task and setIs_parallelism_task, so any code or mapping that relies on
         * them must use these exact names.
         */
        private int is_parallelism_task;
        
        /**
         * A plain int; no allowed range is enforced here.
         */
        private int type;
        
        private int need_check;
        
        private int tackPicturesNum;// 要求拍照的数目，0默认表示没有拍照要求
        
        /**
         * is_extra_mission, prize_ticket_id and sharable are plain ints that default to 0, and
         * their accessors keep the same underscore naming.
         */
        private int is_extra_mission;
        
        private int prize_ticket_id;
        
        private int sharable;
        
        /**
         * The two clue fields are independent strings; either may be null while the other is set.
         */
        private String next_task_clue_img;
        
        private String next_task_clue_text;
        
        public int getId() {
            return id;
        }
        
        public CompetitionTaskEntity setId(int id) {
            this.id = id;
            return this;
        }
        
        public String getName() {
            return name;
        }
        
        public CompetitionTaskEntity setName(String name) {
            this.name = name;
            return this;
        }
        
        public String getDesc() {
            return desc;
        }
        
        public CompetitionTaskEntity setDesc(String desc) {
            this.desc = desc;
            return this;
        }
        
        public List<CompetitionTaskEntity> getItems() {
            return items;
        }
        
        public CompetitionTaskEntity setItems(List<CompetitionTaskEntity> items) {
            this.items = items;
            return this;
        }
        
        public int getIs_parallelism_task() {
            return is_parallelism_task;
        }
        
        public CompetitionTaskEntity setIs_parallelism_task(int is_parallelism_task) {
            this.is_parallelism_task = is_parallelism_task;
            return this;
        }
        
        public List<String> getResources() {
            return resources;
        }
        
        public CompetitionTaskEntity setResources(List<String> resources) {
            this.resources = resources;
            return this;
        }
        public int getType() {
            return type;
        }

        public CompetitionTaskEntity setType(int type) {
            this.type = type;
            return this;
        }

        public List<String> getImg() {
            return img;
        }

        public CompetitionTaskEntity setImg(List<String> img) {
            this.img = img;
            return this;
        }

        public int getNeed_check() {
            return need_check;
        }

        public CompetitionTaskEntity setNeed_check(int need_check) {
            this.need_check = need_check;
            return this;
        }

        public int getTackPicturesNum() {
            return tackPicturesNum;
        }
        
        public CompetitionTaskEntity setTackPicturesNum(int tackPicturesNum) {
            this.tackPicturesNum = tackPicturesNum;
            return this;
        }

        public int getIs_extra_mission() {
            return is_extra_mission;
        }

        public CompetitionTaskEntity setIs_extra_mission(int is_extra_mission) {
            this.is_extra_mission = is_extra_mission;
            return this;
        }

        public int getPrize_ticket_id() {
            return prize_ticket_id;
        }

        public CompetitionTaskEntity setPrize_ticket_id(int prize_ticket_id) {
            this.prize_ticket_id = prize_ticket_id;
            return this;
        }

        public int getSharable() {
            return sharable;
        }

        public CompetitionTaskEntity setSharable(int sharable) {
            this.sharable = sharable;
            return this;
        }

        public String getNext_task_clue_img() {
            return next_task_clue_img;
        }

        public CompetitionTaskEntity setNext_task_clue_img(String next_task_clue_img) {
            this.next_task_clue_img = next_task_clue_img;
            return this;
        }

        public String getNext_task_clue_text() {
            return next_task_clue_text;
        }

        public CompetitionTaskEntity setNext_task_clue_text(String next_task_clue_text) {
            this.next_task_clue_text = next_task_clue_text;
            return this;
        }
        
    }
    
}
