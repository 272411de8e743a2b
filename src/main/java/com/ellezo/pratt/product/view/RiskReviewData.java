/*
 * Serializable bean holding a set of risk review answers as strings, plus a selection flag. Every
 * field is read and written through a plain getter and setter, with no checks and no derived
 * values.
 */
package com.ellezo.pratt.product.view;

import java.io.Serializable;

/**
 * Being Serializable lets instances travel in Intent extras or a Bundle. No serialVersionUID is
 * declared, so one is computed from the class shape, and adding or renaming fields changes it.
 */
public class RiskReviewData implements Serializable {
    /**
     * Each answer is kept as raw text and is null until its setter runs; nothing here parses or
     * checks it.
     */
    private String age;
    private String occupationalStability;
    private String anualIncome;
    private String toSupportTheNumberOf;
    private String assetStates;
    private String investmentExperience;
    private String investmentProportion;
    private String duration;
    private String invedtmentTarget;
    private String investRisk;
    /**
     * Starts false and changes only through setSelected; its getter is named isSelected, following
     * the bean convention for booleans.
     */
    private boolean  isSelected = false;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getOccupationalStability() {
        return occupationalStability;
    }

    public void setOccupationalStability(String occupationalStability) {
        this.occupationalStability = occupationalStability;
    }

    public String getAnualIncome() {
        return anualIncome;
    }

    public void setAnualIncome(String anualIncome) {
        this.anualIncome = anualIncome;
    }

    public String getToSupportTheNumberOf() {
        return toSupportTheNumberOf;
    }

    public void setToSupportTheNumberOf(String toSupportTheNumberOf) {
        this.toSupportTheNumberOf = toSupportTheNumberOf;
    }

    public String getAssetStates() {
        return assetStates;
    }

    public void setAssetStates(String assetStates) {
        this.assetStates = assetStates;
    }

    public String getInvestmentExperience() {
        return investmentExperience;
    }

    public void setInvestmentExperience(String investmentExperience) {
        this.investmentExperience = investmentExperience;
    }

    public String getInvestmentProportion() {
        return investmentProportion;
    }

    public void setInvestmentProportion(String investmentProportion) {
        this.investmentProportion = investmentProportion;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getInvedtmentTarget() {
        return invedtmentTarget;
    }

    public void setInvedtmentTarget(String invedtmentTarget) {
        this.invedtmentTarget = invedtmentTarget;
    }

    public String getInvestRisk() {
        return investRisk;
    }

    public void setInvestRisk(String investRisk) {
        this.investRisk = investRisk;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes the flag directly, with no side effect on the other fields.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
