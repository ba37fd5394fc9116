/*
 * A grid row view that inflates its layout into itself and offers setters for its text, background
 * colour and field visibility. The constructor fills the text views straight from the item, while
 * setText adds a prefix symbol to number, phone and memo, so a row shows those prefixes only once
 * the adapter has called setText.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class PersonListItemView extends LinearLayout {
    TextView mNumber;
    TextView mName;
    TextView mPhone;
    TextView mPartName;
    TextView mMemo;
    TextView mClickCount;
    LinearLayout mParentLayout;

    protected PersonListItemView(Context context, PersonListItem item) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated layout its child, so the findViewById calls
        // below search it.
        inflater.inflate(R.layout.layout_people_gridview_item, this, true);
        // This is the layout the adapter hooks its tap handlers onto and whose background carries
        // the item's colour.
        mParentLayout =(LinearLayout) findViewById(R.id.linearlayout_people_item_in_gridview_item);
        mName = (TextView) findViewById(R.id.txt_people_name_in_gridview_item);
        mName.setText(item.getData(2));
        mNumber = (TextView) findViewById(R.id.txt_people_number_in_gridview_item);
        mNumber.setText(item.getData(1));
        mPhone = (TextView) findViewById(R.id.txt_phone_in_gridview_item);
        mPhone.setText(item.getData(3));
        mPartName = (TextView) findViewById(R.id.txt_part_name_in_gridview_item);
        mPartName.setText(item.getData(4));
        mMemo = (TextView) findViewById(R.id.txt_memo_in_gridview_item);
        mMemo.setText(item.getData(6));
        mClickCount = (TextView) findViewById(R.id.txt_clicking_count_in_gridview_item);
        mClickCount.setText(item.getData(7));
    }

    public void setText(String number, String name, String phone, String partName, String clickingcount, String memo) {
        // Number, phone and memo get a symbol prefix; name, part name and click count are shown as
        // given.
        mNumber.setText("＃"+number);
        mName.setText(name);
        mPhone.setText("☏" + phone);
        mPartName.setText(partName);
        mClickCount.setText(clickingcount);
        mMemo.setText("▤"+memo);
    }

    public void setBackGroundColor(int color){
        // Takes a packed colour int, such as the one PersonListItem.getColor returns.
        mParentLayout.setBackgroundColor(color);
    }

     /**
      * A field is shown only when its flag is exactly 1, or true for the count; otherwise it
      * becomes INVISIBLE, which keeps its space so the row layout does not shift.
      */
     public void setVisible(int number, int phone, int partName, int memo, boolean count){
            if(number == 1){
                mNumber.setVisibility(View.VISIBLE);
            }else{
                mNumber.setVisibility(View.INVISIBLE);
            }

            if(phone == 1){
                mPhone.setVisibility(View.VISIBLE);
            }else{
                mPhone.setVisibility(View.INVISIBLE);
            }

            if(partName == 1){
                mPartName.setVisibility(View.VISIBLE);
            }else{
                mPartName.setVisibility(View.INVISIBLE);
            }

            if(memo == 1){
                mMemo.setVisibility(View.VISIBLE);
            }else{
                mMemo.setVisibility(View.INVISIBLE);
            }

         if(count == true){
             mClickCount.setVisibility(View.VISIBLE);
         }else{
             mClickCount.setVisibility(View.INVISIBLE);
         }
        }
}
