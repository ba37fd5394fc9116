/*
 * Shows one person's record from a PersonListItem in a dimmed dialog of editable fields, and
 * offers shortcuts to dial the number, send it an SMS, and lower a selection count. The
 * constructor only stores the caller's item and its OK and cancel listeners. onCreate inflates the
 * layout, fills each field from the item's numbered data slots and attaches the listeners to the
 * buttons. The public getters read the fields' current text, so they return the user's edits and
 * can only be called after onCreate has run, when the views exist.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class ViewStudentDialog extends Dialog {

    private Context mContext;
    private View.OnClickListener mOkClickListener;
    private View.OnClickListener mCancelClickListener;

    private Button mOkButton;
    private Button mCancelButton;
    private EditText mEditNumberCtrl;
    private EditText mEditNameCtrl;
    private EditText mEditPhoneCtrl;
    private EditText mEditPartNameCtrl;
    private EditText mEditInfoCtrl;
    private EditText mEditMemoCtrl;
    private EditText mEditClickCountCtrl;
    private ImageButton mImgBtn_Phone;
    private ImageButton mImgBtn_Message;
    private ImageButton mImgBtn_Reduce_Count;

    /**
     * Source record: getData slots 1 to 7 seed the fields, and slot 0 supplies the id returned by
     * getStudentId.
     */
    private PersonListItem mPersonItem;


    public ViewStudentDialog( ) {
        super(null);
    }

    /**
     * Views do not exist yet at construction, so the listeners are kept here and attached in
     * onCreate through setClickListener.
     */
    public ViewStudentDialog(Context context, PersonListItem person,
                             View.OnClickListener singleListener, View.OnClickListener cancelListener ) {
        super(context);

        mContext = context;
        mOkClickListener = singleListener;
        mCancelClickListener = cancelListener;
        mPersonItem = person;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window attributes; FLAG_DIM_BEHIND is what makes
        // dimAmount 0.8 darken the screen behind the dialog.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.activity_view_student_dialog);

        mEditNumberCtrl = (EditText) findViewById(R.id.editText_number_in_student_dialog);
        mOkButton = (Button) findViewById(R.id.btn_save_in_student_dialog);
        mCancelButton = (Button) findViewById(R.id.btn_cancel_in_student_dialog);
        // Must follow the lookups of both buttons, since setClickListener calls methods on them
        // directly.
        setClickListener(mCancelClickListener, mOkClickListener);

        mEditNameCtrl = (EditText) findViewById(R.id.editText_name_in_student_dialog);
        mEditPhoneCtrl = (EditText) findViewById(R.id.editText_phone_in_student_dialog);
        mEditPartNameCtrl = (EditText) findViewById(R.id.editText_part_name_in_student_dialog);
        mEditInfoCtrl = (EditText) findViewById(R.id.editText_info_in_student_dialog);
        mEditMemoCtrl = (EditText) findViewById(R.id.editText_memo_in_student_dialog);
        mEditClickCountCtrl = (EditText) findViewById(R.id.editText_click_count_in_student_dialog);
        // Slot order is fixed: 1 number, 2 name, 3 phone, 4 part name, 5 info, 6 memo, 7 count. It
        // must stay in step with the getters below.
        mEditNumberCtrl.setText(mPersonItem.getData(1));
        mEditNameCtrl.setText(mPersonItem.getData(2));
        mEditPhoneCtrl.setText(mPersonItem.getData(3));
        mEditPartNameCtrl.setText(mPersonItem.getData(4));
        mEditInfoCtrl.setText(mPersonItem.getData(5));
        mEditMemoCtrl.setText(mPersonItem.getData(6));
        mEditClickCountCtrl.setText(mPersonItem.getData(7));

        mImgBtn_Phone = (ImageButton) findViewById(R.id.imgBtn_phone_in_view_student_dialog);
        mImgBtn_Message = (ImageButton) findViewById(R.id.imgBtn_message_in_view_student_dialog);
        mImgBtn_Reduce_Count = (ImageButton) findViewById(R.id.imgBtn_reverse_count_in_student_dialog);

        mImgBtn_Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with this number filled in and does not place
                // the call itself.
                String phonenumber = "tel:"+mEditPhoneCtrl.getText().toString();
                //추출한 전화번호를 intent에 설정한다.
                //ACTION_DIAL는 전화를 거는데 필요한 기능을 가진 다이얼러를 호출한다.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phonenumber));
                mContext.startActivity(intent);

            }
        });

        mImgBtn_Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //특정번호에 보내주는건 데이터값 필요함
                Intent intent2 = new Intent(Intent.ACTION_SENDTO);
                //번호를 받아와서 세팅
                intent2.setData(Uri.parse("smsto:" + Uri.encode(mEditPhoneCtrl.getText().toString())));
                mContext.startActivity(intent2);
            }
        });


        mImgBtn_Reduce_Count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty or non-numeric count field counts as zero.
                int iCount;
                try {
                    // For example, "3" becomes "2" in the field. A negative value such as "-1"
                    // parses, fails the greater-than-zero test and is left unchanged.
                    iCount = Integer.parseInt(mEditClickCountCtrl.getText().toString());
                } catch (NumberFormatException e) {
                    iCount = 0;
                }
                if( iCount >0) {
                    iCount--;
                    mEditClickCountCtrl.setText(String.valueOf(iCount));
                }else {
                    // The field is not rewritten here, so text that failed to parse stays as
                    // typed.
                    ShowToastMessages("현재 선택횟수가 0입니다");
                }


            }
        });
    }
    /**
     * Uses the construction context, so it depends on the context passed to the four-argument
     * constructor.
     */
    private void ShowToastMessages(String strMessage) {
        Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
    }
    private void setClickListener(View.OnClickListener cancelListener, View.OnClickListener singleListener ) {

        // Both buttons get listeners only when both listeners are non-null. A null OK listener
        // sets only the cancel button, and a null cancel listener leaves both buttons untouched.
        if( ( cancelListener != null ) && ( singleListener != null ) ) {
            mOkButton.setOnClickListener( singleListener );
            mCancelButton.setOnClickListener( cancelListener );
        } else if ( ( cancelListener != null ) && ( singleListener == null ) ) {
            mCancelButton.setOnClickListener( cancelListener );
        }
    }

    /**
     * Returns the live field text, so it shows any user edits rather than the item's original
     * value.
     */
    public String getStudentNumber() {
        return mEditNumberCtrl.getText().toString();
    }
    public String getStudentName() {
        return mEditNameCtrl.getText().toString();
    }
    public String getStudentPhone() {
        return mEditPhoneCtrl.getText().toString();
    }
    public String getStudentPartName() {return mEditPartNameCtrl.getText().toString();}
    public String getStudentInfo() {
        return mEditInfoCtrl.getText().toString();
    }
    public String getStudentMemo() {
        return mEditMemoCtrl.getText().toString();
    }
    public String getSelectedCount() {
        return mEditClickCountCtrl.getText().toString();
    }
    /**
     * Read from the item rather than from a view, so it is available right after construction and
     * no edit in the dialog can change it.
     */
    public String getStudentId() {
        return mPersonItem.getData(0);
    }
    /**
     * Returns true without checking any field.
     */
    public boolean isCompleteContent() {
        return true;
    }
}
