/*
 * Feeds a list of groups into editable rows, each a GroupListItemView showing the group title held
 * at index 1 of its item data. The edit and delete buttons in a row find that row's position from
 * the view tree at click time, then pass the group id at index 0, plus the trimmed typed title for
 * edit, to the listener set by setOnButtonClickListener. With no listener set, clicks do nothing.
 * mPoisition is scratch state overwritten by each getView and each click.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class GroupListAdapter extends BaseAdapter {
    private List<GroupListItem> mItems = new ArrayList<GroupListItem>();
    private Context mContext;
    /**
     * Last position handled; the click handlers recompute it before reading, so it carries nothing
     * between calls.
     */
    private int mPoisition;

    private GridView mListView;

    /* This is the Adapter being used to display the list's data. */
    public GroupListAdapter(Context context) {
        mContext = context;
    }

    // 버튼 클릭시 실행시킬 콜백의 정의
    public interface onButtonClickListener {
        public void onEditGroupClick(String group_id, String group_title);
        public void onDeleteGroupClick(String group_id);
    }

    // 콜백 클릭 변수
    private onButtonClickListener btnCallbackListener = null;

    // 버튼 클릭시, 실행할 콜백 받을 메서드 등록
    public void setOnButtonClickListener( onButtonClickListener l ){
        btnCallbackListener = l;
    }

    public void addItem(GroupListItem item) {
        mItems.add(item);
    }

    public void addItem(int i, GroupListItem item) {
        mItems.add(i, item);
    }

    public void removeItem(GroupListItem item){
        mItems.remove(item);
    }

    /**
     * Adopts the caller's list itself, so later changes made through either reference show in the
     * adapter.
     */
    public void setListItems(List<GroupListItem> list) {
        mItems = list;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    /**
     * A position outside the list yields false instead of an exception.
     */
    public boolean isSelectable(int position) {
        try {
            return mItems.get(position).isSelectable();
        } catch (IndexOutOfBoundsException ex) {
            return false;
        }
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    public void removeAllItems() {
        mItems.clear();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GroupListItemView itemView;
        // A recycled row keeps the views built for its earlier item, so its text is reset below
        // for this position.
        if (convertView == null) {
            itemView = new GroupListItemView(mContext, mItems.get(position));
        } else {
            itemView = (GroupListItemView) convertView;
        }

        // Rebinding replaces any unsaved text typed into a recycled row with the stored title.
        itemView.setText(mItems.get(position).getData(1));

        mPoisition = position;

        ImageButton imgBtn = (ImageButton)itemView.findViewById(R.id.imgBtn_edit_group_name_in_group_list_item);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnCallbackListener != null){

                    // The button's grandparent is the row view and the row's parent is the list,
                    // so the position is looked up when clicked rather than taken from this
                    // getView call.
                    View parentItem = (View) v.getParent().getParent();
                    ListView listView = (ListView) parentItem.getParent();
                    mPoisition = listView.getPositionForView(parentItem);

                    // getChildAt takes an index among the visible children
                    View childView = listView.getChildAt(mPoisition - listView.getFirstVisiblePosition());
                    EditText mEditGroupName = (EditText)childView.findViewById(R.id.eidtText_group_name_in_group_list_item);

                    // Only a title with at least one non-space character goes to the listener,
                    // trimmed; "  A " is sent as "A", while "   " shows the prompt instead.
                    if(mEditGroupName.getText().toString() != null && mEditGroupName.getText().toString().trim().length() > 0)
                    {
                        btnCallbackListener.onEditGroupClick(mItems.get(mPoisition).getData(0), mEditGroupName.getText().toString().trim());
                        Toast.makeText(v.getContext(),
                                "수정되었습니다.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(v.getContext(),
                                "수정할 그룹이름을 입력해주세요.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        ImageButton imgDeleteBtn = (ImageButton)itemView.findViewById(R.id.imgBtn_delete_group_name_in_group_list_item);
        imgDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnCallbackListener != null){

                    View parentItem = (View) v.getParent().getParent();
                    ListView listView = (ListView)parentItem.getParent();
                    mPoisition = listView.getPositionForView(parentItem);
                    // Sends only the group id; this adapter does not remove the item from its own
                    // list here.
                    btnCallbackListener.onDeleteGroupClick(mItems.get(mPoisition).getData(0));
                    Toast.makeText(v.getContext(),
                            "삭제되었습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return itemView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }
}
