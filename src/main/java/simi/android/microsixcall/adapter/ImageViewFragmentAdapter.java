/*
 * Supplies the pages of a first-launch guide pager, one per entry in IMAGES. Each page is an
 * ImageFragment that reads its index from its arguments; only the last page shows the start
 * button, which opens AdActivity with the current sign-in state and finishes the hosting activity.
 */
package simi.android.microsixcall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.activity.AdActivity;
import simi.android.microsixcall.application.App;

/**
 * The intro pages shown on first launch, one image each; the last page's button goes on to the
 * splash screen, as a later launch does.
 */
public class ImageViewFragmentAdapter extends FragmentPagerAdapter {
    private static final int[] IMAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    public ImageViewFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The index travels in the arguments rather than a constructor so it survives the
        // framework re-creating the fragment.
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    /**
     * Static and public with the default constructor, so the framework can re-create it when
     * restoring state.
     */
    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final int position = getArguments().getInt("position");
            View view = inflater.inflate(R.layout.item_guide, container, false);
            ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(IMAGES[position]);
            View start = view.findViewById(R.id.btn_start);
            // With three images, positions 0 and 1 hide the button and position 2 shows it.
            start.setVisibility(position == IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    Intent intent = new Intent(activity, AdActivity.class);
                    // The sign-in state is read at tap time; AdActivity uses it to open either the
                    // main screen or the sign-in screen.
                    intent.putExtra("logined", App.getInstance().isLogined());
                    startActivity(intent);
                    activity.finish();
                }
            });
            return view;
        }
    }
}
