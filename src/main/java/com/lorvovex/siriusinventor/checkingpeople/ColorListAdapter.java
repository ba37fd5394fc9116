/*
 * Supplies numbered color rows to a ListView, each row a ColorListItemView showing a sequence
 * number and a tinted swatch. After setListItems the adapter works on the caller's own list. Each
 * removal, whether through removeItem or a row's delete button, renumbers the remaining items from
 * 1.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

class ColorListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ColorListItem> mItems = new ArrayList<ColorListItem>();
    private int mPoisition;
    private ListView mListView;

    public ColorListAdapter(Context context) {
        mContext = context;
    }

    public void addItem(ColorListItem it) { mItems.add(it); }

    /**
     * Renumbers every remaining item from 1, so removing the second of three leaves the numbers 1
     * and 2.
     */
    public void removeItem(ColorListItem it) { mItems.remove(it);

        for(int i=0; i<mItems.size(); i++){
            mItems.get(i).setNumber(String.valueOf(i+1));
        }
    }

    /**
     * Keeps the given list itself, so changes made through this adapter show in the caller's list
     * and the reverse.
     */
    public void setListItems(List<ColorListItem> lit) { mItems = lit; }

    public int getCount() { return mItems.size(); }

    public Object getItem(int position) { return mItems.get(position); }

    /**
     * An index outside the list reports false instead of throwing.
     */
    public boolean isSelectable(int position) {
        try {
            return mItems.get(position).isSelectable();
        } catch (IndexOutOfBoundsException ex) {
            return false;
        }
    }

    public boolean areAllItemsSelectable() { return false; }

    public long getItemId(int position) { return position; }

    public View getView(int position, View convertView, ViewGroup parent) {
        ColorListItemView itemView;
        ColorListItem mColorListItem;

        // A recycled view still shows the item it was built for, so its text and color are set
        // again below for the current position.
        if (convertView == null) {
            itemView = new ColorListItemView(mContext, mItems.get(position) );
        } else {
            itemView = (ColorListItemView) convertView;
        }

        //어댑터뷰에서 넘어온 데이터로 레이아웃 설정 :
        itemView.setText( mItems.get(position).getData(0), mItems.get(position).getData(1));
        ImageView cColorSet;
        cColorSet = (ImageView) itemView.findViewById(R.id.imgView_Color_in_select_color_item);
        cColorSet.setColorFilter(mItems.get(position).getColor(), PorterDuff.Mode.MULTIPLY);

        mColorListItem = mItems.get(position);
        //레이아웃 비어있지 않으면 버튼 설정
        if(mColorListItem != null) {
            ImageButton cDelete;
            cDelete = (ImageButton)itemView.findViewById(R.id.imgBtn_Delete_in_select_color_item);
            // Finds the row by walking up from the button: its parent is the inflated layout root,
            // whose parent is the ColorListItemView, whose parent is the ListView. This needs the
            // button to sit directly in the layout root and the adapter to back a ListView. The
            // row is then removed, the rest renumbered and the list redrawn.
            cDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 버튼 클릭 했을때 할일 입력
                    View rootView = (View) v.getParent();
                    View listViewItemView = (View) rootView.getParent();
                    mListView = (ListView) listViewItemView.getParent();
                    mPoisition = mListView.getPositionForView(rootView);

                    //Delete Clicked ITemView
                    mItems.remove(mPoisition);
                    //Change Number
                    for(int i=0; i<mItems.size(); i++){
                        mItems.get(i).setNumber(String.valueOf(i + 1));
                    }
                    // notify
                    ((ColorListAdapter)mListView.getAdapter()).notifyDataSetChanged();

                }
            });
        }
        return itemView;

    }
}
