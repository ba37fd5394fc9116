/*
 * Feeds a GridView with one row view per person and turns each tap on a row into a counted click.
 * getView builds or reuses a PersonListItemView, fills it from the item's string fields, and
 * colours it by taking the item's click count modulo the configured colour list. A tap raises that
 * count, recolours the item, optionally plays the loaded click sound, tells the registered
 * listener, and asks the grid's adapter to redraw. A long press only hands the item to the
 * listener. Visibility flags and the colour list are set from outside and take effect on the next
 * getView.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

class PersonListAdapter  extends BaseAdapter {
    private Context mContext;
    private List<PersonListItem> mItems = new ArrayList<>();

    /**
     * Used for every item whenever the colour list is empty.
     */
    String mDefalutColr = "#84c3fa";

    /**
     * Each of these four is passed to PersonListItemView.setVisible, where 1 shows the field and
     * any other value hides it while keeping its space.
     */
    private int mMemoVisible;
    private int mPartNameVisible;
    private int mPhoneVisible;
    private int mNumberVisible;
    private boolean mVisibleCount = true;
    private boolean mVisibleSound = true;
    /**
     * Written by getView and by both tap handlers; the handlers overwrite it with a position
     * worked out at the moment of the tap.
     */
    private int mPoisition;
    private GridView mListView;

    private ArrayList<String> mColorList = new ArrayList<>();

    private onLinearClickListener btnCallbackListener = null;
    /**
     * A plain tap calls the first method after the count and colour are updated; a long press
     * calls the second with the pressed item.
     */
    public interface onLinearClickListener {
        void onLinearLayoutClick();
        void onLinearLayoutLongClick(PersonListItem item);

    }
    SoundPool mClickSound;
    int snd_mini_sound;

    public PersonListAdapter(Context context){
        super();
        mContext = context;

        // Up to five click sounds may play at once on the music stream; load returns the sound id
        // that the tap handler later passes to play.
        mClickSound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        snd_mini_sound = mClickSound.load(mContext, R.raw.snd_main_click, 1);
    }
    public void setOnButtonClickListener(onLinearClickListener listener){
        btnCallbackListener = listener;
    }

    public void addItem(PersonListItem it){mItems.add(it); }

    public void addItem(int index, PersonListItem it){mItems.add(index, it); }

    public void removeItem(PersonListItem it) {mItems.remove(it);}

    /**
     * Keeps the given list itself, so later add and remove calls change the caller's list too.
     */
    public void setListItems(List<PersonListItem> list) {
        mItems = list;
    }

    public void setItemsVisible(int memo, int partName, int phone, int number){

        mMemoVisible = memo;
        mPartNameVisible = partName;
        mPhoneVisible = phone;
        mNumberVisible = number;


    }
    public void setClickCountVisible(boolean count) {
        mVisibleCount = count;
    }

    public void setSoundVisible(boolean sound) {
        mVisibleSound = sound;
    }
    public void setColorList(ArrayList<String> color) {
        mColorList = color;
    }


    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mItems.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public boolean areAllItemsSelectable(){return false; }

    /**
     * An index outside the list yields false instead of an exception.
     */
    public boolean isSelectable(int arg0) {
        try {
            return(mItems.get(arg0).isSelectable());
        }catch (IndexOutOfBoundsException ex) {
            return(false);
        }
    }

    public void removeAllItems() {
        mItems.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        PersonListItemView itemView;
        // A non-null convertView is a recycled row whose text came from another item, so every
        // field below is rewritten either way.
        if(convertView == null){
            itemView =  new PersonListItemView(mContext, mItems.get(position));
        } else {
            itemView = (PersonListItemView) convertView;

        }
        itemView.setText(mItems.get(position).getData(1), mItems.get(position).getData(2), mItems.get(position).getData(3), mItems.get(position).getData(4), mItems.get(position).getData(7), mItems.get(position).getData(6));
        int clickCount = mItems.get(position).getClickCount();
        // The colour cycles through the list by click count: with three colours and a count of 4,
        // index is 4 % 3 = 1, the second colour. The size check avoids a modulo by zero on an
        // empty list.
        if(mColorList.size() != 0) {
            int index = clickCount % mColorList.size();
            mItems.get(position).setColor(mColorList.get(index));
        } else {
            mItems.get(position).setColor(mDefalutColr);
        }
        itemView.setBackGroundColor(mItems.get(position).getColor());

        itemView.setVisible(mNumberVisible, mPhoneVisible, mPartNameVisible, mMemoVisible, mVisibleCount);

        mPoisition = position;

        final PersonListItem item = mItems.get(mPoisition);

        if(item != null) {
            LinearLayout clickForSummation = (LinearLayout)itemView.findViewById(R.id.linearlayout_people_item_in_gridview_item);
            clickForSummation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped layout sits inside the row view, which sits inside the GridView;
                    // the position is looked up here because a recycled row can by now show a
                    // different item than when this listener was set.
                    View vParent = (View) v.getParent();
                    mListView = (GridView) vParent.getParent();
                    mPoisition = mListView.getPositionForView(vParent);
                    int index = mItems.get(mPoisition).getClickCount();
                    index = index + 1;
                    // The raised count is stored back as a string in the item's field 7.
                    mItems.get(mPoisition).updateClickCount(index);

                    if(mColorList.size() != 0) {
                        index = index % mColorList.size();
                        mItems.get(mPoisition).setColor(mColorList.get(index));
                    } else {
                        mItems.get(mPoisition).setColor(mDefalutColr);
                    }
                    if(mVisibleSound == true) {
                        // Plays at volume 0.8 on both channels, priority 1, no loop, normal rate.
                        mClickSound.play(snd_mini_sound, 0.8f, 0.8f, 1, 0, 1f);
                    }
                    // The listener runs before the redraw below, which calls getView again and
                    // shows the new count and colour.
                    if(btnCallbackListener != null) {
                        btnCallbackListener.onLinearLayoutClick();
                    }

                    ((PersonListAdapter) mListView.getAdapter()).notifyDataSetChanged();
                }
            });
            clickForSummation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    View vParent = (View) v.getParent();
                    mListView = (GridView) vParent.getParent();
                    mPoisition = mListView.getPositionForView(vParent);
                    if(btnCallbackListener != null) {
                        btnCallbackListener.onLinearLayoutLongClick(mItems.get(mPoisition));
                    }

                    // Returning true consumes the long press, so no click follows on release.
                    return true;
                }
            });
        }
        return itemView;
    }

}
