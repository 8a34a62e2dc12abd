package com.meta.android.mpg.mix.model;

/**
 * A cloud archive as the cloud save list shows it.
 */
public class CloudArchive {

    /**
     * True once the archive was saved again over an earlier one.
     */
    public boolean renewed;
}
