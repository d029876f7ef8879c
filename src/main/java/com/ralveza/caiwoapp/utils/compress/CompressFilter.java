package com.ralveza.caiwoapp.utils.compress;

/** Chooses the images to compress; the others are handed back as they are. */
public interface CompressFilter {
    boolean accept(String path);
}
