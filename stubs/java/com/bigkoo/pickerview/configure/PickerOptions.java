// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.configure.PickerOptions): the settings
// OptionsPickerBuilder collects for OptionsPickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;
    public int option1;
    public int option2;
    public int option3;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public float lineSpacingMultiplier = 1.6f;
    public boolean restoreItem;
    public boolean isDialog;
    public boolean cancelable = true;
}
