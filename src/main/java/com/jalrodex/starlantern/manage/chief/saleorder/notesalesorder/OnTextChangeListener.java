package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import android.text.TextWatcher;

/**
 * 只关心 afterTextChanged 的 TextWatcher
 */
public abstract class OnTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
