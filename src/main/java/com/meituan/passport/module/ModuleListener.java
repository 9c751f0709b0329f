package com.meituan.passport.module;

import com.meituan.passport.view.PassportEditText;

/**
 * Something that follows the inputs of a page (a submit button): each input hands itself over.
 */
public interface ModuleListener {
    void addInputView(PassportEditText input);
}
