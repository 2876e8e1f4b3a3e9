package com.tordelio.system.tools;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options class Glide's annotation processor generates for the app's GlideRequests; this app
 * adds no option extensions, so it is plain RequestOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
