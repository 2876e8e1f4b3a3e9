package com.sangcomz.fishbun;

/**
 * Stand-in for FishBun's MIME types (see FishBun): only the one the app excludes.
 */
public enum MimeType {
    GIF("image/gif");

    final String type;

    MimeType(String type) {
        this.type = type;
    }
}
