/*
 * Serializable data holder for the puzzle: four lists of ChunBean entries, each carrying a target
 * line in Rightkey plus a title, content, description and a list of strings. FightMainActivity
 * receives a list of ChunBean through the "textBean" extra and draws a random entry whose Rightkey
 * becomes the line to rebuild. A solved entry is passed on under the same key.
 */
package com.ads.reviewlibrary.fight;

import java.io.Serializable;
import java.util.List;

public class TextBean implements Serializable {

    private List<ChunBean> chun;
    private List<ChunBean> hua;
    private List<ChunBean> qiu;
    private List<ChunBean> yue;

    public List<ChunBean> getChun() {
        return chun;
    }

    public List<ChunBean> getHua() {
        return hua;
    }

    public List<ChunBean> getQiu() {
        return qiu;
    }

    public List<ChunBean> getYue() {
        return yue;
    }

    public void setChun(List<ChunBean> chun) {
        this.chun = chun;
    }

    public void setHua(List<ChunBean> hua) {
        this.hua = hua;
    }

    public void setQiu(List<ChunBean> qiu) {
        this.qiu = qiu;
    }

    public void setYue(List<ChunBean> yue) {
        this.yue = yue;
    }

    /**
     * Serializable, so that a single entry can travel as an Intent extra to the detail screen.
     */
    public static class ChunBean implements Serializable{

        /**
         * The line the player must rebuild; its length sets how many answer slots stay visible.
         */
        private String Rightkey;
        private String content;
        private String title;
        private String desc;
        private List<String> SelectText;

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        public String getRightkey() {
            return Rightkey;
        }

        public List<String> getSelectText() {
            return SelectText;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setRightkey(String rightkey) {
            Rightkey = rightkey;
        }

        public void setSelectText(List<String> selectText) {
            SelectText = selectText;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
