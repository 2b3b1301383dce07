/*
 * Builds a bottom-anchored dialog with three stacked rows (take photo, pick from album, cancel)
 * and reports the tapped row's index, 0, 1 or 2, through ISelectInterface. The layout is created
 * in code in onCreate, so the rows exist only once the dialog has been created. When an interface
 * is set, the dialog stays open after a tap and the caller has to dismiss it.
 */
package com.welnodex.passanger.common.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnodex.passanger.R;

/**
 * 底部弹出的选择图片来源对话框：0-拍照，1-从相册选择，2-取消
 */
public class MyToPictureSelectDialog extends Dialog {
    private static final String[] ITEMS = {"拍照", "从相册选择", "取消"};
    private ISelectInterface selectInterface;

    public MyToPictureSelectDialog(Context context) {
        super(context, R.style.PopupAnimation);
    }

    public void setInterface(ISelectInterface selectInterface) {
        this.selectInterface = selectInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        // Each row is 50 dp tall. A 1 px divider goes between rows but not after the last one, and
        // the last row, cancel, gets the lighter text color.
        for (int i = 0; i < ITEMS.length; i++) {
            // Copied into a final local so each click listener reports its own row.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(ITEMS[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(ContextCompat.getColor(context, i == ITEMS.length - 1 ? R.color.color_999999 : R.color.color_333333));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an interface, any row, not just cancel, only closes the dialog.
                    if (selectInterface != null) {
                        selectInterface.callBackPosition(position);
                    } else {
                        dismiss();
                    }
                }
            });
            layout.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, height);
            if (i < ITEMS.length - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e6));
                layout.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }
        }
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public interface ISelectInterface {
        /**
         * @param position 0-拍照，1-从相册选择，2-取消
         */
        void callBackPosition(int position);
    }
}
