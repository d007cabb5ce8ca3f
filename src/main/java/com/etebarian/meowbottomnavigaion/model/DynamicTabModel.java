/*
 * Mutable holder for one tab's label and two flags, one for selection and one for visibility.
 */
package com.etebarian.meowbottomnavigaion.model;

public class DynamicTabModel {
    private String strDynamicTab;
    /**
     * A boxed Boolean; unboxing a null value in a condition throws, so callers need to pass true
     * or false.
     */
    private Boolean isSelected;
    /**
     * Defaults to false when the two-argument constructor is used; a setter can still make it
     * null.
     */
    private Boolean needToShow=false;

    public DynamicTabModel(String strDynamicTab,Boolean isSelected) {
        this.strDynamicTab = strDynamicTab;
        this.isSelected = isSelected;
    }

    public DynamicTabModel(String strDynamicTab, Boolean isSelected,Boolean needToShow) {
        this.strDynamicTab = strDynamicTab;
        this.isSelected = isSelected;
        this.needToShow = needToShow;
    }

    public Boolean getNeedToShow() {
        return needToShow;
    }

    public void setNeedToShow(Boolean needToShow) {
        this.needToShow = needToShow;
    }

    public String getStrDynamicTab() {
        return strDynamicTab;
    }

    public void setStrDynamicTab(String strDynamicTab) {
        this.strDynamicTab = strDynamicTab;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
