/*
 * Extends Glide's RequestManager so that its request builders return GlideRequest and its default
 * options return GlideRequests, letting callers chain those types without casting. as() creates
 * the GlideRequest instances; the typed builders such as asBitmap and load delegate to the
 * superclass and cast its result. The casts hold because the inherited builders obtain their
 * requests from as(). setRequestOptions converts plain RequestOptions to GlideOptions before
 * storing them.
 */
package com.tordelio.system.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A {@link RequestManager} whose builder methods return {@link GlideRequest} instances and which
 * wraps request options in {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                         Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder in this class ends up here, so returning any other request type
        // would make all their casts fail with a ClassCastException.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public synchronized GlideRequests applyDefaultRequestOptions (@NonNull RequestOptions requestOptions) {
        // The superclass merges the options into its current defaults and returns this manager, so
        // the cast only narrows the type.
        return (GlideRequests) super.applyDefaultRequestOptions (requestOptions);
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions (@NonNull RequestOptions requestOptions) {
        // Unlike applyDefaultRequestOptions, this replaces the current defaults instead of merging
        // into them.
        return (GlideRequests) super.setDefaultRequestOptions (requestOptions);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener (RequestListener<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener (listener);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@Nullable Bitmap bitmap) {
        // Each load overload starts a Drawable request for its source; the cast targets
        // GlideRequest<Drawable> because the superclass load goes through asDrawable.
        return (GlideRequest<Drawable>) super.load (bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load (drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@Nullable String string) {
        return (GlideRequest<Drawable>) super.load (string);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load (uri);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@Nullable File file) {
        return (GlideRequest<Drawable>) super.load (file);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@RawRes @DrawableRes @Nullable Integer resourceId) {
        // resourceId names a raw or drawable resource, as the annotations mark; a null is passed
        // on unchanged.
        return (GlideRequest<Drawable>) super.load (resourceId);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<Drawable> load (@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load (url);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load (bytes);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@Nullable Object o) {
        // Catch-all for sources without a dedicated overload; Glide picks a loader by the object's
        // runtime class.
        return (GlideRequest<Drawable>) super.load (o);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly () {
        // The result is the File of the downloaded, undecoded source rather than a decoded image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download (@Nullable Object o) {
        // Equivalent to downloadOnly followed by load(o), giving a File request for o.
        return (GlideRequest<File>) super.download (o);
    }

    @SuppressWarnings ("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile () {
        return (GlideRequest<File>) super.asFile();
    }

    @SuppressWarnings ("unused")
    @Override
    protected void setRequestOptions (@NonNull RequestOptions toSet) {
        // Options that are already GlideOptions are stored as given; any other RequestOptions are
        // copied into a fresh GlideOptions via apply, so the stored options can be treated as
        // GlideOptions.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions (toSet);
        }
        else {
            super.setRequestOptions (new GlideOptions().apply (toSet));
        }
    }
}
