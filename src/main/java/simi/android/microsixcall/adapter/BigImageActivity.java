/*
 * Full-screen image pager. It reads an array of image URLs and a start page from the launching
 * intent and hands both to an ImageCycleView. It also gives the view a listener that loads each
 * image through Utils' dealOriginalImgURL and closes the screen when any image is tapped.
 */
package simi.android.microsixcall.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.Utils;
import simi.android.microsixcall.activity.BaseActivity;
import simi.android.microsixcall.widget.ImageCycleView;

public class BigImageActivity extends BaseActivity {
	private ImageCycleView mAdView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_activity_bigimage);
		String[] images = getIntent().getStringArrayExtra("images");
		// The pager starts at page 0 when the intent carries no "page" extra.
		int page =getIntent().getIntExtra("page",0);
		mAdView = (ImageCycleView) findViewById(R.id.ad_view);
		mAdView.setImageResources(images, page, mAdCycleViewListener);
	}
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(int position, View imageView) {
			finish();
		}
		@Override
		public void displayImage(String imageURL, SimpleDraweeView imageView) {
			imageView.setImageURI(Uri.parse(Utils.getInstance().dealOriginalImgURL(imageURL)));
		}
	};
}
