/*
 * Response wrapper that adds a nested data object to the code, msg and timeStamp fields it
 * inherits from BaseRespBean. Unlike most beans in this package, both the wrapper and its nested
 * data keep their fields private behind getters and setters, so renaming a field means changing
 * its accessor pair too.
 */
package com.belnetia.android.xsbusi.module;

public class AnswerReward40Result extends BaseRespBean {

    private AnswerReward40Data data;

    public AnswerReward40Data getData() {
        return data;
    }

    public void setData(AnswerReward40Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer instance; until set, the two
     * doubles and the int stay zero.
     */
    public static class AnswerReward40Data {
        private double dtIncome;
        private int gateNumber;
        private double rationIncome;

        public double getDtIncome() {
            return dtIncome;
        }

        public int getGateNumber() {
            return gateNumber;
        }

        public double getRationIncome() {
            return rationIncome;
        }

        public void setDtIncome(double dtIncome) {
            this.dtIncome = dtIncome;
        }

        public void setGateNumber(int gateNumber) {
            this.gateNumber = gateNumber;
        }

        public void setRationIncome(double rationIncome) {
            this.rationIncome = rationIncome;
        }
    }
}
