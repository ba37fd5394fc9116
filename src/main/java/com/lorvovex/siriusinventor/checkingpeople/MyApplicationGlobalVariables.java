/*
 * Application-wide holder for the chosen group's id, name and selected flag, plus a default button
 * color, read and written only through the accessors below.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.app.Application;

public class MyApplicationGlobalVariables extends Application{

    /**
     * Until the setters run, the name holds a no-group placeholder and the flag stays false.
     */
    private String gGroupName = "선택한 그룹 없음";
    private String gGroupId = "";
    private boolean gSelectedGroup = false;

    // 버튼 기본 배경 색
    private String gDefaultColor = "#84c3fa";

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    public void setGroupNo(String groupNo) {
        this.gGroupId = groupNo;
    }

    public void setGroupSelect(boolean groupSelect) {
        this.gSelectedGroup = groupSelect;
    }

    public void setGroupName( String name ) { this.gGroupName=name; }

    public String getGroupId() {
        return this.gGroupId;
    }

    public boolean getGroupSelect() {
        return this.gSelectedGroup;
    }

    public String getGroupName() {
        return this.gGroupName ;
    }

    public String getDefaultColor() { return this.gDefaultColor; }

}
