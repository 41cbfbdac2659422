/*
 * Keeps a clear icon in step with an EditText: a click on the icon clears the text and hides the
 * icon, and the icon shows while the text is non-empty. The constructor doesn't register the
 * watcher, so the caller must add it to the EditText.
 */
package simi.android.microsixcall.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 对edittext进行字符监听，根据输入控制清除按钮的显示
 */
public class MyTextWatcher implements TextWatcher {
    ImageView ivCancel;
    EditText editText;
    public MyTextWatcher(ImageView imageView, EditText et) {
        this.ivCancel = imageView;
        this.editText = et;
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this watcher is registered, setText also triggers onTextChanged, which hides
                // the icon as well.
                editText.setText("");
                ivCancel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button shows while any text remains.
        if (s.length() > 0) {
            ivCancel.setVisibility(View.VISIBLE);
        } else {
            ivCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
