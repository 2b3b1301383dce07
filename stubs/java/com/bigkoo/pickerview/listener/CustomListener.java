// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener.CustomListener): called with
// the inflated custom layout while the picker is built.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
