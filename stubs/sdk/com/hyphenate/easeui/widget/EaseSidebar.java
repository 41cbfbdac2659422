/*
 * Stand-in for easeui's A-Z side bar (easeui is not served here): the letters A to Z and #;
 * touching one scrolls the list to that letter's section (the list's adapter is a SectionIndexer)
 * and shows the letter in the sibling view "floating_header" while the finger is down.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class EaseSidebar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public EaseSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight() / (float) LETTERS.length;
        paint.setTextSize(step * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, step * (i + 1) - step * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TextView header = floatingHeader();
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (header != null) {
                header.setVisibility(GONE);
            }
            return true;
        }
        int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
        String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
        if (header != null) {
            header.setText(letter);
            header.setVisibility(VISIBLE);
        }
        scrollTo(letter);
        return true;
    }

    /** Scrolls the list to the section of the letter, if it has one. */
    public void scrollTo(String letter) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        for (int i = 0; i < sections.length; i++) {
            if (letter.equals(String.valueOf(sections[i]))) {
                listView.setSelection(indexer.getPositionForSection(i));
                return;
            }
        }
    }

    private TextView floatingHeader() {
        if (!(getParent() instanceof View)) {
            return null;
        }
        int id = getResources().getIdentifier("floating_header", "id", getContext().getPackageName());
        return (TextView) ((View) getParent()).findViewById(id);
    }
}
