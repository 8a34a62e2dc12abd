/*
 * Sends cloud-save analytics events: each public method opens an EventTracker event under a fixed
 * name, attaches at most one field, and sends it at once. The calls therefore share no state and
 * need no order. Only the archive-show event works out its value, through stateOf.
 */
package com.meta.android.mpg.mix.analytics;

import com.meta.android.mpg.mix.model.CloudArchive;
import com.meta.android.mpg.mix.track.EventTracker;
import com.meta.android.mpg.mix.util.CloudIds;

public class CloudEventReporter {

    public static void reportUploadArchiveNameClick() {
        EventTracker.start("event_intermodal_sdk_upload_archive_name_click")
                .send();
    }

    public static void reportCloudDeleteShow() {
        EventTracker.start("event_intermodal_sdk_cloud_delete_show")
                .send();
    }

    /**
     * The archive id goes through CloudIds.parseId before it is attached, whereas
     * reportCloudDeleteClick attaches its id as given.
     */
    public static void reportCloudArchiveClick(String archiveId) {
        EventTracker.start("event_intermodal_sdk_cloud_archive_click")
                .put("archiveid", CloudIds.parseId(archiveId))
                .send();
    }

    public static void reportPayPopShow() {
        EventTracker.start("event_intermodal_sdk_pay_pop_show")
                .send();
    }

    public static void reportCloudRenameShow() {
        EventTracker.start("event_intermodal_sdk_cloud_rename_show")
                .send();
    }

    public static void reportCloudPopClick() {
        EventTracker.start("event_intermodal_sdk_cloud_pop_click")
                .send();
    }

    public static void reportAbnormalToast(String toast) {
        EventTracker.start("event_intermodal_sdk_abnormal_toast")
                .put("reason", toast)
                .send();
    }

    public static void reportCloudPopShow() {
        EventTracker.start("event_intermodal_sdk_cloud_pop_show")
                .send();
    }

    public static void reportCloudMemberClick() {
        EventTracker.start("event_intermodal_sdk_cloud_member_click")
                .send();
    }

    public static void reportCloudArchiveShow(CloudArchive item, boolean hasFile) {
        EventTracker.start("event_intermodal_sdk_cloud_archive_show")
                .put("statenow", stateOf(item, hasFile))
                .send();
    }

    /**
     * hasFile decides first: with hasFile false the result is "empty" even for a renewed item.
     * With hasFile true, a null item or one whose renewed flag is false gives "normal", and only a
     * non-null renewed item gives "renew".
     */
    private static String stateOf(CloudArchive item, boolean hasFile) {
        if (!hasFile) {
            return "empty";
        }
        return item != null && item.renewed ? "renew" : "normal";
    }

    public static void reportCloudDeleteClick(String id) {
        EventTracker.start("event_intermodal_sdk_cloud_delete_click")
                .put("delete", id)
                .send();
    }

    public static void reportUploadArchiveClick() {
        EventTracker.start("event_intermodal_sdk_upload_archive_click")
                .send();
    }

    public static void reportUploadArchiveNameShow() {
        EventTracker.start("event_intermodal_sdk_upload_archive_name_show")
                .send();
    }
}
