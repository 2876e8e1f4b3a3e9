/*
 * Unlike FishBun's own album screen, which shows the device's albums itself, this stub passes the
 * choice to the system image picker, then returns at most MAX_COUNT picked Uris, skipping excluded
 * MIME types.
 */
package com.sangcomz.fishbun.ui.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sangcomz.fishbun.FishBun;

import java.util.ArrayList;

/**
 * Stand-in for FishBun's album screen (see com.sangcomz.fishbun.FishBun): hands over to the device's image
 * picker and returns the picked images, at most the given count and none of the excluded MIME types.
 */
public class AlbumActivity extends Activity {
    public static final String MAX_COUNT = "max_count";
    public static final String EXCEPT_MIME_TYPES = "except_mime_types";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) picked.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        int max = getIntent().getIntExtra(MAX_COUNT, Integer.MAX_VALUE);
        ArrayList<String> except = getIntent().getStringArrayListExtra(EXCEPT_MIME_TYPES);
        ArrayList<Uri> result = new ArrayList<>();
        for (Uri uri : picked) {
            if (result.size() < max && (except == null || !except.contains(getContentResolver().getType(uri)))) result.add(uri);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, result));
        finish();
    }
}
