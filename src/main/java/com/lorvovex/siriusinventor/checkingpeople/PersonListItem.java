/*
 * Holds one person's fields in a fixed array of nine strings, with typed accessors for the click
 * count (field 7) and colour (field 8) that parse the string on each read.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.graphics.Color;

/**
 * A person is held as 9 strings: 0 id, 1 member number, 2 name, 3 phone, 4 part name, 5 comments,
 * 6 memo, 7 click count, 8 colour.
 */
class PersonListItem {
    private boolean mSelectable = true;
    private String[] mData = new String[9];

    public PersonListItem(String mid, String memberNumber, String name, String phone, String partName, String comments, String memo, String clickingCount, String colorString) {
        mData[0] = mid;
        mData[1] = memberNumber;
        mData[2] = name;
        mData[3] = phone;
        mData[4] = partName;
        mData[5] = comments;
        mData[6] = memo;
        mData[7] = clickingCount;
        mData[8] = colorString;

    }

    public void updateClickCount(int clickingCount){
        mData[7] = String.valueOf(clickingCount);
    }
    public int getClickCount(){
        // Throws NumberFormatException when field 7 is null or not a whole number.
        return Integer.parseInt(mData[7]);
    }
    public int getColor(){
        // Field 8 must be a form Color.parseColor accepts, such as "#84c3fa"; any other string
        // makes it throw IllegalArgumentException.
        return Color.parseColor(mData[8]);
    }
    public void setColor(String color){
        mData[8] = color;
    }
    public boolean isSelectable() { return(mSelectable); }

    public String[] getData() {return(mData);}

    public String getData(int index) {
      // An index past the last field gives null rather than throwing.
      if(mData == null || index >= mData.length){
          return(null);}
        return(mData[index]);
        }

    /**
     * Swaps the whole array; getData(int) then checks bounds against the new array's length.
     */
    public void setData(String[] data) {mData = data;}

}
