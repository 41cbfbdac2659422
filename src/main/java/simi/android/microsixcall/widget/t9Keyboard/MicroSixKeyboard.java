/*
 * Builds a dial-pad widget that inflates its own layout into itself, feeds digits from a
 * T9TelephoneDialpadView into a number TextView, and reports calls, queries, add-contact taps and
 * each text change to one MicrosixKeyboardListener. All edits go through tvNumber, and its text
 * watcher is the one place that toggles the add and delete buttons and notifies the listener, so
 * appending, deleting and clearing are all reported the same way. The view's height from
 * onSizeChanged lets hide() slide it down out of place and show() bring it back by animating
 * translationY.
 */
package simi.android.microsixcall.widget.t9Keyboard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.ToastUtil;
import simi.android.microsixcall.adapter.systemAdapter.TextWatcherAdapter;
import simi.android.microsixcall.common.GlobalVar;

/**
 * description：微数密钥盘
 */

public class MicroSixKeyboard extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private Context mContext;
    private View mDialpadView;
    private T9TelephoneDialpadView t9TelephoneDialpadView;
    private LinearLayout llAdd;
    private LinearLayout llDel;
    private TextView tvNumber;
    private MicrosixKeyboardListener mListener;
    /**
     * Last height in pixels from onSizeChanged, used as the hide() target. It stays 0 until the
     * first size change, so hide() called before layout animates to translationY 0 and the view
     * does not move away.
     */
    private long keyboardHeight;

    public MicroSixKeyboard(Context context) {
        this(context, null);
    }

    public MicroSixKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroSixKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the constructor stops here, so no child lookups or listeners are
        // set up and mContext stays null.
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        // initView must run before bindEvent, which dereferences the child views that initView
        // looks up.
        initView();
        bindEvent();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        keyboardHeight = h;
        Log.e("keyboardHeight",""+keyboardHeight);
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this LinearLayout, so
        // mDialpadView is this view itself and the lookups below search its new children.
        mDialpadView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_microsix_keyboard, this);
        llAdd = (LinearLayout) mDialpadView.findViewById(R.id.ll_add_contact);
        llDel = (LinearLayout) mDialpadView.findViewById(R.id.ll_delete);
        tvNumber = (TextView) mDialpadView.findViewById(R.id.tv_number);
        t9TelephoneDialpadView = (T9TelephoneDialpadView) mDialpadView.findViewById(R.id.t9Keyboard);
    }

    private void bindEvent() {
        //拨号键盘事件绑定
        t9TelephoneDialpadView.setT9TelephoneDialpadViewListener(new T9TelephoneDialpadView.OnT9TelephoneDialpadView() {
            @Override
            public void onAddDialCharacter(String addCharacter) {
                addNumber(addCharacter);
            }

            @Override
            public void onBottomLeftClick() {
                if (mListener != null) {
                    // Only numbers of 8 characters or more reach onCall; shorter ones get a
                    // toast. The field is cleared either way, which also fires onNumberChange with
                    // an empty string. With no listener set, the text is kept.
                    if (tvNumber.length() >= 8) {
                        mListener.onCall(tvNumber.getText().toString());
                        tvNumber.setText("");
                    } else {
                        ToastUtil.getInstance().makeText(mContext, mContext.getString(R.string.hint_please_input_currrect_phone_num));
                    }
                    tvNumber.setText("");
                }
            }

            @Override
            public void onBottomRightClick() {
                if (mListener != null) {
                    mListener.onQuery();
                }
            }
        });
        //添加联系人
        llAdd.setOnClickListener(this);
        //删除
        llDel.setOnClickListener(this);
        llDel.setOnLongClickListener(this);

        // Every edit passes through this watcher: appends, single deletes and clears all keep
        // button visibility and the listener in step with the text.
        tvNumber.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                setVisible(s);

                if (mListener != null) {
                    mListener.onNumberChange(s.toString());
                }
            }
        });

    }

    /**
     * Shows the add and delete buttons only while there is text; each check skips setVisibility
     * when the state already matches.
     */
    private void setVisible(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            if (llAdd.getVisibility() == View.VISIBLE) {
                llAdd.setVisibility(View.GONE);
            }
            if (llDel.getVisibility() == View.VISIBLE) {
                llDel.setVisibility(View.GONE);
            }
        } else {
            if (llAdd.getVisibility() != View.VISIBLE) {
                llAdd.setVisibility(View.VISIBLE);
            }
            if (llDel.getVisibility() != View.VISIBLE) {
                llDel.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addNumber(String added) {
        // Appends rather than replaces, so each key press extends the number, and the watcher then
        // reports the whole text.
        tvNumber.append(added);
    }

    private void delNumber() {
        // Drops the last character, e.g. "123" becomes "12". An empty field is left unchanged
        // instead of calling subSequence(0, -1), which would throw.
        if (tvNumber.length() > 0) {
            tvNumber.setText(tvNumber.getText().subSequence(0, tvNumber.length() - 1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_contact:
                // An empty field only shows a toast; with text but no listener set, nothing
                // happens.
                if (tvNumber.length() <= 0) {
                    ToastUtil.getInstance().makeText(mContext, "请输入有效号码");
                } else {
                    if (mListener != null) {
                        mListener.onAddContact(tvNumber.getText().toString());
                    }
                }

                break;
            case R.id.ll_delete:
                delNumber();
                break;
            default:
                break;
        }
    }

    public void setListener(MicrosixKeyboardListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delete:
                // A long press clears the whole number, where a plain click removes one character.
                tvNumber.setText("");
                break;
        }
        // Returning false leaves the long press unconsumed, so the framework may still deliver a
        // click to this view on release.
        return false;
    }

    /**
     * Callbacks for the host. Only one listener is held and setListener replaces it; onCall and
     * onAddContact receive the number text as typed.
     */
    public interface MicrosixKeyboardListener {
        void onQuery();

        void onCall(String number);

        void onAddContact(String number);

        void onNumberChange(String number);
    }

    public void hide() {
        // Starts from the current translation so an interrupted show or hide continues from where
        // it stopped instead of jumping.
        float curTranslationY = this.getTranslationY();

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this, "translationY", curTranslationY, keyboardHeight);
        animator.setDuration(GlobalVar.KEYBOARD_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public void show() {
        float curTranslationY = this.getTranslationY();
        // Animates back to translationY 0, the position the layout gave the view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", curTranslationY, 0);
        animator.setDuration(GlobalVar.KEYBOARD_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

}
