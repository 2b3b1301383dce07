// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView): one to three
// wheels, linked (setPicker: the second and third lists depend on the wheels before them) or
// independent (setNPicker); a wheel whose list is null is hidden.
//
// Custom layout (OptionsPickerBuilder.setLayoutRes): it must hold three com.contrarywind.view.WheelView
// with the ids @id/options1, @id/options2 and @id/options3 (declared by this stand-in in
// stubs/res/values/pickerview_ids.xml; the wheels usually sit side by side in a horizontal
// LinearLayout @+id/optionspicker). The layout is inflated and passed to CustomListener.customLayout
// while build() runs.
//
// Views: the layout goes into a container at the bottom (getDialogContainerLayout(), a FrameLayout)
// inside a full-size FrameLayout root. With isDialog(true) the root is the content of getDialog();
// otherwise show() adds the root over the view given to setDecorView. A click on the root outside the
// container dismisses the picker when setOutSideCancelable is true (the default).
//
// returnData() reports the current indexes to OnOptionsSelectListener (a hidden wheel reports 0);
// OnOptionsSelectChangeListener gets them whenever a wheel is moved, setSelectOptions is called, or
// setNPicker on a showing picker moves a wheel because its list became shorter.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {

    private final PickerOptions options;
    private final ViewGroup rootView;
    private final ViewGroup contentContainer;
    private final View customView;
    private final WheelView[] wheels = new WheelView[3];
    private Dialog dialog;
    private boolean linked;
    private List<T> list1;
    private List<?> list2;
    private List<?> list3;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = new FrameLayout(context);
        // 容器自己消费点击，点到选择器内部不会关闭它
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // This stub always inflates layoutRes, while the library falls back to its own layout with
        // title and buttons when no custom layout is set.
        customView = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
        contentContainer.addView(customView);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < 3; i++) {
            final int wheelIndex = i;
            WheelView wheel = customView.findViewById(ids[i]);
            wheel.setTextSize(options.textSizeContent);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerType(options.dividerType);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setVisibility(View.GONE);
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelMoved(wheelIndex);
                }
            });
            wheels[i] = wheel;
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OptionsPickerView.this.options.cancelable) {
                    dismiss();
                }
            }
        });
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            rootView.setBackgroundColor(0x60000000);
        }
        if (options.customListener != null) {
            options.customListener.customLayout(customView);
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /**
     * 联动：第二列为 options2Items.get(第一列位置)，第三列为 options3Items.get(第一列位置).get(第二列位置)
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        boolean first = list1 == null;
        linked = true;
        list1 = options1Items;
        list2 = options2Items;
        list3 = options3Items;
        updateWheels();
        if (first) {
            select(options.option1, options.option2, options.option3);
        }
    }

    /**
     * 不联动：每列各用自己的数据；正在显示时可再次调用以就地刷新
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        boolean first = list1 == null;
        int[] before = currentOptions();
        linked = false;
        list1 = options1Items;
        list2 = options2Items;
        list3 = options3Items;
        updateWheels();
        if (first) {
            select(options.option1, options.option2, options.option3);
        }
        int[] after = currentOptions();
        if (isShowing() && (before[0] != after[0] || before[1] != after[1] || before[2] != after[2])) {
            notifyChanged();
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select(option1, option2, option3);
        notifyChanged();
    }

    public void returnData() {
        if (options.optionsSelectListener != null) {
            int[] current = currentOptions();
            options.optionsSelectListener.onOptionsSelect(current[0], current[1], current[2], customView);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            options.decorView.addView(rootView);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : rootView.getParent() != null;
    }

    /** 非对话框模式时为 null */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 依次定位各列；联动时先定上一列，下一列才有对应的数据
     */
    private void select(int option1, int option2, int option3) {
        wheels[0].setCurrentItem(option1);
        updateWheels();
        wheels[1].setCurrentItem(option2);
        updateWheels();
        wheels[2].setCurrentItem(option3);
    }

    private void onWheelMoved(int wheelIndex) {
        if (linked && options.restoreItem) {
            for (int i = wheelIndex + 1; i < 3; i++) {
                wheels[i].setCurrentItem(0);
            }
        }
        updateWheels();
        notifyChanged();
    }

    /**
     * 按各列数据和当前位置刷新滚轮；位置超出新数据时落到最后一项
     */
    private void updateWheels() {
        showItems(wheels[0], list1);
        int current1 = wheels[0].getCurrentItem();
        showItems(wheels[1], list2 == null ? null : linked ? (List<?>) list2.get(current1) : list2);
        int current2 = wheels[1].getCurrentItem();
        showItems(wheels[2], list3 == null ? null : linked ? (List<?>) ((List<?>) list3.get(current1)).get(current2) : list3);
    }

    private void showItems(WheelView wheel, List<?> items) {
        wheel.setItems(items);
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }

    private int[] currentOptions() {
        return new int[]{wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
    }

    private void notifyChanged() {
        if (options.optionsSelectChangeListener != null) {
            int[] current = currentOptions();
            options.optionsSelectChangeListener.onOptionsSelectChanged(current[0], current[1], current[2]);
        }
    }
}
