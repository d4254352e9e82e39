/*
 * Holds a goal's name and the aspect number it belongs to, as a serializable value. Two goals
 * count as equal when their names match ignoring case and their aspect numbers match.
 */
package com.dratavo.ajlifecheck.Model;

import java.io.Serializable;

public class GoalData implements Serializable {

    public String goalName;
    public int aspectNumber;

    public GoalData(String goalName, int aspectNumber) {
        this.goalName = goalName;
        this.aspectNumber = aspectNumber;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public int getAspectNumber() {
        return aspectNumber;
    }

    public void setAspectNumber(int aspectNumber) {
        this.aspectNumber = aspectNumber;
    }

    /** The goal store's rule: the same name, ignoring case, in the same aspect. */
    @Override
    public boolean equals(Object other) {
        return other instanceof GoalData && ((GoalData) other).goalName.equalsIgnoreCase(goalName)
                && ((GoalData) other).aspectNumber == aspectNumber;
    }

    /**
     * Hashes on the aspect number alone, so goals that are equal despite differing name case still
     * share a hash.
     */
    @Override
    public int hashCode() {
        return aspectNumber;
    }
}
