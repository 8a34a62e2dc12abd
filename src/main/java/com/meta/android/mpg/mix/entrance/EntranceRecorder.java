/*
 * Holds one process-wide entrance code that record overwrites and getEntrance reads; it is 0 until
 * something is recorded.
 */
package com.meta.android.mpg.mix.entrance;

/**
 * The entrance code of the place the user last came from, e.g. 1002 for the cloud-save member tips.
 */
public final class EntranceRecorder {

    private static final EntranceRecorder INSTANCE = new EntranceRecorder();

    private volatile int entrance;

    public static EntranceRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * MemberManager.openRecharge puts this value into the recharge page's entrance parameter.
     */
    public void record(int entrance) {
        this.entrance = entrance;
    }

    public int getEntrance() {
        return entrance;
    }
}
