/*
 * Gson target for the discover JSON: the top-level object carries a shici array, and each element
 * becomes a ShiciBean whose seven string fields are filled by matching JSON keys to field names.
 * ShiciBean is Serializable so a whole record can be put into a Bundle and passed to another
 * activity.
 */
package com.ads.reviewlibrary.discover;

import java.io.Serializable;
import java.util.List;

public class DiscoverBean {

    private List<ShiciBean> shici;

    public List<ShiciBean> getShici() {
        return shici;
    }

    public void setShici(List<ShiciBean> shici) {
        this.shici = shici;
    }

    /**
     * Its own shici field is a single string and is separate from the outer list of the same name;
     * a key absent from the JSON leaves the matching field null.
     */
    public static class ShiciBean implements Serializable {

        private String beijing;
        private String feilei;
        private String jianjie;
        private String mingcheng;
        private String shici;
        private String yiwen;
        private String zuozhe;

        public String getBeijing() {
            return beijing;
        }

        public String getFeilei() {
            return feilei;
        }

        public String getJianjie() {
            return jianjie;
        }

        public String getMingcheng() {
            return mingcheng;
        }

        public String getShici() {
            return shici;
        }

        public String getYiwen() {
            return yiwen;
        }

        public String getZuozhe() {
            return zuozhe;
        }

        public void setBeijing(String beijing) {
            this.beijing = beijing;
        }

        public void setFeilei(String feilei) {
            this.feilei = feilei;
        }

        public void setJianjie(String jianjie) {
            this.jianjie = jianjie;
        }

        public void setMingcheng(String mingcheng) {
            this.mingcheng = mingcheng;
        }

        public void setShici(String shici) {
            this.shici = shici;
        }

        public void setYiwen(String yiwen) {
            this.yiwen = yiwen;
        }

        public void setZuozhe(String zuozhe) {
            this.zuozhe = zuozhe;
        }
    }
}
