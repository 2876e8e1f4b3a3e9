package com.sangcomz.fishbun;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.sangcomz.fishbun.ui.album.AlbumActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the FishBun album picker, which is not served: only the members the app calls. startAlbum()
 * opens the device's picker for images and answers the fragment with FishBun's result contract: request code
 * 27 and the picked images as an ArrayList of Uri under "intent_path". The look settings are accepted and
 * not used; the count limit and the excluded MIME types apply.
 */
public class FishBun {
    public static final int FISHBUN_REQUEST_CODE = 27;
    public static final String INTENT_PATH = "intent_path";

    private final Fragment fragment;
    private int maxCount = 10;
    private final ArrayList<String> exceptMimeTypes = new ArrayList<>();

    private FishBun(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FishBun with(Fragment fragment) {
        return new FishBun(fragment);
    }

    public FishBun setImageAdapter(GlideAdapter adapter) { return this; }

    public FishBun setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public FishBun setPickerSpanCount(int spanCount) { return this; }

    public FishBun setActionBarColor(int color, int statusBarColor, boolean isStatusBarLight) { return this; }

    public FishBun setActionBarTitleColor(int color) { return this; }

    public FishBun setButtonInAlbumActivity(boolean isButton) { return this; }

    public FishBun setCamera(boolean isCamera) { return this; }

    public FishBun exceptMimeType(List<MimeType> mimeTypes) {
        for (MimeType type : mimeTypes) exceptMimeTypes.add(type.type);
        return this;
    }

    public FishBun setAllViewTitle(String title) { return this; }

    public FishBun textOnImagesSelectionLimitReached(String text) { return this; }

    public FishBun setActionBarTitle(String title) { return this; }

    public FishBun textOnNothingSelected(String text) { return this; }

    public void startAlbum() {
        Intent intent = new Intent(fragment.requireContext(), AlbumActivity.class)
                .putExtra(AlbumActivity.MAX_COUNT, maxCount)
                .putStringArrayListExtra(AlbumActivity.EXCEPT_MIME_TYPES, exceptMimeTypes);
        fragment.startActivityForResult(intent, FISHBUN_REQUEST_CODE);
    }
}
