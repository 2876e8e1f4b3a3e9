package com.sangcomz.fishbun.adapter.image.impl;

/**
 * Stand-in for FishBun's Glide image adapter (see com.sangcomz.fishbun.FishBun): the stand-in picker draws
 * no thumbnails of its own.
 */
public class GlideAdapter {
}
