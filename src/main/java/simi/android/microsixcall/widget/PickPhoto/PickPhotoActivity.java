/*
 * Opens the system content picker for images when the activity is first created, then turns the
 * picker's reply into a list of URI strings and returns it to the caller before finishing. Both
 * steps read the same max-size extra from the launching intent, with 1 as the default. That limit
 * decides whether multiple selection is offered and how many results are kept.
 */
package simi.android.microsixcall.widget.PickPhoto;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Lets the user pick images with the system's picker and returns at most the allowed number of
 * them as URI strings.
 */
public class PickPhotoActivity extends Activity {
    private static final int SYSTEM_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the picker request is already pending, and
        // launching it again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            // Multi-select is requested only when more than one image is allowed; with a max of 1
            // the picker replies with a single item in getData.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(PickConfig.EXTRA_MAX_SIZE, 1) > 1);
            startActivityForResult(pick, SYSTEM_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or an empty reply no result is set, so the caller gets RESULT_CANCELED; finish
        // below still runs in every case.
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(PickConfig.EXTRA_MAX_SIZE, 1);
            ArrayList<String> picked = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Multiple picks arrive in ClipData, and the loop stops at max, so picking 5
                // images with a max of 3 returns the first 3.
                for (int i = 0; i < clip.getItemCount() && picked.size() < max; i++) {
                    picked.add(clip.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData().toString());
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAY_LIST, picked));
        }
        finish();
    }
}
