/*
 * Holds one color entry as two strings, slot 0 the sequence number and slot 1 the color code, with
 * getData and setData exposing the array itself.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.graphics.Color;

class ColorListItem {
    private String[] mData = new String[2];
    private boolean mSelectable = true;

    public ColorListItem(String number, String colorCode){

        mData[0] = number;
        mData[1] = colorCode;

    }

    /**
     * Color.parseColor throws IllegalArgumentException when the stored code is not a color string
     * it recognizes.
     */
    public int getColor(){

        return Color.parseColor(mData[1]);
    }
    public String getColorString(){

        return mData[1];
    }
    public void setNumber(String number){
        mData[0] = number;
    }
    public void setColor(String colorCode){

        mData[1] = colorCode;
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public String[] getData() {
        return mData;
    }
    public String getData(int i) {

        if(mData==null||i>mData.length)return null;
        return mData[i];
    }

    public void setData(String[] data) {
        mData = data;
    }

}
