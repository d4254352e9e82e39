/*
 * Holds one wheel result as a serializable record with plain getters and setters: a date string,
 * the total score, the name of the lowest aspect and the per-aspect scores.
 */
package com.dratavo.ajlifecheck.Model;

import java.io.Serializable;

public class WheelData implements Serializable {

    public String date;
    public int totalScore;
    public String lowestAspect;
    public int [] aspectScores;

    /**
     * The scores array is stored as given, not copied, so later changes the caller makes to it
     * show through this object and through getAspectScores.
     */
    public WheelData(String date, int totalScore, String lowestAspect, int[] aspectScores) {
        this.date = date;
        this.totalScore = totalScore;
        this.lowestAspect = lowestAspect;
        this.aspectScores = aspectScores;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getLowestAspect() {
        return lowestAspect;
    }

    public void setLowestAspect(String lowestAspect) {
        this.lowestAspect = lowestAspect;
    }

    public int[] getAspectScores() {
        return aspectScores;
    }

    public void setAspectScores(int[] aspectScores) {
        this.aspectScores = aspectScores;
    }
}
