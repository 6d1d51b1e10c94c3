/*
 * All three callbacks are empty, so a subclass overrides just the one it needs, and a bare
 * instance watches text without reacting.
 */
package com.alrira.exsuncompany_environmentalprotection.widget.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * <p>描述：TextWatcher 的空实现，只重写需要的方法</p>
 */
public class EditTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
