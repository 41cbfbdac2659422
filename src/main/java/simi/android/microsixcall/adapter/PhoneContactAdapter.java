/*
 * Lists phone contacts as rows with a coloured avatar bearing the name's first character, the name
 * and the number, and indexes them by each contact's first letter. Sections are rebuilt from the
 * items on every call, in order of first appearance, so a letter header shows only on the first
 * row of its letter; the list must already be grouped by letter for the headers and the side bar
 * to agree.
 */
package simi.android.microsixcall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.model.ContactBean;
import simi.android.microsixcall.widget.RoundImageView;

/**
 * Phone contacts in first-letter sections (the list comes sorted); the first row of a section
 * shows its letter. The sections serve the A-Z side bar.
 */
public class PhoneContactAdapter extends ArrayAdapter<ContactBean> implements SectionIndexer {
    private final LayoutInflater inflater;

    public PhoneContactAdapter(Context context, int resource, List<ContactBean> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a reused view carries its old header visibility; it is reset below
        // for every position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_phone_contact, parent, false);
        }
        ContactBean contact = getItem(position);
        TextView header = (TextView) convertView.findViewById(R.id.tv_header);
        header.setText(contact.getFirstL());
        // A row starts a section when that section's first position is the row itself; for letters
        // A, A, B the header shows at positions 0 and 2 only.
        header.setVisibility(position == getPositionForSection(getSectionForPosition(position)) ? View.VISIBLE : View.GONE);
        RoundImageView avatar = (RoundImageView) convertView.findViewById(R.id.riv_header);
        // getColor indexes RecordAdapter's colour table, so its value must lie within that array's
        // bounds.
        avatar.setImageResource(RecordAdapter.RES_BG_OUTSIDE_CONTACT_COLOR[contact.getColor()]);
        // An empty name gives an empty avatar letter instead of failing in substring.
        avatar.setText(contact.getDisplayName().isEmpty() ? "" : contact.getDisplayName().substring(0, 1));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(contact.getDisplayName());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(contact.getPhoneNum());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Letters are collected in order of first appearance; contains is a linear search, so
        // building the sections is quadratic in the row count.
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (!sections.contains(getItem(i).getFirstL())) {
                sections.add(getItem(i).getFirstL());
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int section) {
        Object[] sections = getSections();
        // A section outside the range gives -1 instead of throwing.
        if (section < 0 || section >= sections.length) {
            return -1;
        }
        for (int i = 0; i < getCount(); i++) {
            if (sections[section].equals(getItem(i).getFirstL())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(getItem(position).getFirstL())) {
                return i;
            }
        }
        return 0;
    }
}
