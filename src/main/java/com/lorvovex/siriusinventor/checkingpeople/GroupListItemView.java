/*
 * Row view that inflates the group list item layout into itself and shows a group's title in its
 * editable text field.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

class GroupListItemView extends LinearLayout {
    EditText mGroupName;

    protected GroupListItemView(Context context, GroupListItem aItem) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the layout's children to this LinearLayout, so the findViewById
        // call below finds the EditText.
        inflater.inflate(R.layout.layout_group_list_item, this, true);

        mGroupName = (EditText) findViewById(R.id.eidtText_group_name_in_group_list_item);
        mGroupName.setText(aItem.getData(1));
    }

    public void setText(String group_title) {
        mGroupName.setText(group_title);
    }
}
