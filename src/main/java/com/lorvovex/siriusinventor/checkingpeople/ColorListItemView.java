/*
 * Builds one row of the color list by inflating a layout into this LinearLayout and tinting its
 * image with the item's color.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ColorListItemView extends LinearLayout {
    // 여기다 뷰를 설정 : 각 리스트에 보여지는 뷰 형태를 설정.
    TextView mNumber;
    ImageView mColorView;

    /**
     * The constructor fills the row from its first item only. ColorListAdapter calls setText for
     * every position it shows, including recycled views, so each row ends up showing the current
     * item.
     */
    protected ColorListItemView(Context context, ColorListItem aItem) {
        super(context);
        // Layout XML를 이용하여 우리가 만든 상속뷰에 Layout을 설정한다.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_select_color_item, this, true );

        mNumber = (TextView)findViewById(R.id.txtView_Number_in_select_color_item);

        mNumber.setText(aItem.getData(1));// get Data(1) is ColorString on Number(0)

        mColorView = (ImageView) findViewById(R.id.imgView_Color_in_select_color_item);
        mColorView.setColorFilter(aItem.getColor(), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * Tints the swatch with MULTIPLY, and a color string that Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    public void setText(String number, String colorStr){
        mNumber.setText(number);
        mColorView.setColorFilter(Color.parseColor(colorStr), PorterDuff.Mode.MULTIPLY);
    }
}
