/*
 * Holds one group's id at index 0 and title at index 1 for the group list adapter and its row
 * views.
 */
package com.lorvovex.siriusinventor.checkingpeople;

class GroupListItem {
    private String[] mData;
    private boolean mSelectable = true;

    public GroupListItem(String group_id, String group_title) {
    	mData = new String[2];
    	mData[0] = group_id;
    	mData[1] = group_title;
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public String[] getData() {
        return mData;
    }

    /**
     * Returns null for a null array or an index past the end; a negative index still throws.
     */
    public String getData(int index) {
    	if( mData == null || index >= mData.length){
    		return null;
    	}
        return mData[index];
    }

    public void setData(String[] data) {
        mData = data;
    }    
}
