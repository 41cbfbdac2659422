/*
 * Stand-in for linphone's address field (linphone is not served here): the SIP address to call.
 */
package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AddressText extends EditText {
    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
