/*
 * Plays the game's side of each SDK call and records the outcome. print adds a label to LOG, which
 * the tests poll, and writes the label and result to standard output. onCreate asks for privacy
 * consent, and only on agreement does startSdk send analytics, run the verification and menu
 * queries, report a cloud-archive click and start the real-name SDK. The cloud-save methods share
 * the saved field: listSaves fills it from the first listed record, and renameSave, restoreSave
 * and deleteSave read its id, URL and params. Listing must therefore have answered before any of
 * them runs.
 */
package com.meta.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.meta.android.mpg.mix.analytics.CloudEventReporter;
import com.meta.android.mpg.mix.cloudsave.DeleteCloudSaveTipsDialog;
import com.meta.android.mpg.mix.cloudsave.LoadCloudSaveTipsDialog;
import com.meta.android.mpg.mix.cloudsave.MemberRechargeTipsDialog;
import com.meta.android.mpg.mix.api.CloudFileApiImpl;
import com.meta.android.mpg.mix.cloudsave.CloudSaveFiles;
import com.meta.android.mpg.mix.cloudsave.CloudSaveParams;
import com.meta.android.mpg.mix.upload.UploadParams;
import com.meta.android.mpg.mix.config.ConfigManager;
import com.meta.android.mpg.mix.http.HttpCallback;
import com.meta.android.mpg.mix.listener.UploadCallback;
import com.meta.android.mpg.mix.model.CloudFileRecord;
import com.meta.android.mpg.mix.model.FileInfoQuery;
import com.meta.android.mpg.mix.model.InitConfig;
import com.meta.android.mpg.mix.model.MenuEntry;
import com.meta.android.mpg.mix.model.MenuRegistry;
import com.meta.android.mpg.mix.model.ResponseResult;
import com.meta.android.mpg.mix.model.ResultCallback;
import com.meta.android.mpg.mix.upload.UploadDispatcher;
import com.meta.android.mpg.mix.upload.UploadRequest;
import com.meta.android.mpg.mix.query.CodeListQuery;
import com.meta.android.mpg.mix.query.VerificationQuery;
import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.event.EventDispatcher;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.android.sdk.privacy.PrivacyAgreementApi;
import com.meta.android.sdk.realname.game.SakuraRealNameSdk;
import com.meta.android.sdk.realname.game.callback.RealNameAuthResultCallback;
import com.meta.android.sdk.realname.game.callback.UserInfoCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A game's Activity: the host's part of each SDK call, and no more. What each call returns is
 * printed.
 */
public class GameActivity extends Activity {

    /**
     * A CopyOnWriteArrayList, so tests can call contains or iterate while callbacks append;
     * nothing here clears it.
     */
    static final List<String> LOG = new CopyOnWriteArrayList<>();
    final MenuRegistry menus = new MenuRegistry();
    final CloudFileApiImpl cloud = new CloudFileApiImpl();
    /**
     * Null until Listed answers; renameSave, restoreSave and deleteSave dereference it without a
     * check.
     */
    CloudFileRecord saved;

    static void print(String what, Object result) {
        // Only the label is logged, so waits match labels such as "cloud save uploaded", not
        // results.
        LOG.add(what);
        System.out.println("[example] " + what + " -> " + result);
    }

    /** Prints what an SDK callback hears. */
    static class Printed<T> implements ResultCallback<T> {
        final String what;

        Printed(String what) {
            this.what = what;
        }

        @Override
        public void onSuccess(T result) {
            print(what, result);
        }

        @Override
        public void onFailure(int code, String message) {
            print(what + " failed", code + " " + message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startSdk runs only when the consent callback reports true; a refusal just prints.
        PrivacyAgreementApi.showPrivacyAgreement(this, agreed -> {
            print("showPrivacyAgreement", agreed);
            if (agreed) {
                startSdk();
            }
        });
    }

    void startSdk() {
        // Analytics is initialized before the game_start event below goes through EventDispatcher.
        AnalyticsConfig.initialize(this, "example-channel");
        EventDispatcher.getInstance().send(new Event("game_start", "the game started"), Map.of("level", 1));
        new VerificationQuery().query(new Printed<>("VerificationQuery"));
        // The anonymous subclass overrides onSuccess only, so a failure still prints
        // "CodeListQuery failed".
        new CodeListQuery().query(new Printed<List<MenuEntry>>("CodeListQuery") {
            @Override
            public void onSuccess(List<MenuEntry> entries) {
                // Custom entries are set before entry 61 is read; both title and url are
                // dereferenced, so the registry must then hold an entry 61.
                menus.setCustomEntries(entries);
                print("CodeListQuery, then menu 61", menus.getEntry(61).title + " " + menus.getEntry(61).url);
            }
        });
        CloudEventReporter.reportCloudArchiveClick("42");
        // fetchUserInfo is called from init's completion callback, so it runs only after the
        // real-name SDK reports that it has started.
        SakuraRealNameSdk.init(this, "example-app", () -> {
            print("realname init", "started");
            SakuraRealNameSdk.fetchUserInfo(new UserInfoCallback() {
                @Override
                public void onSuccess(String info) {
                    // Assigns userInfo and prints the same value; the relaunch in ExampleRun waits
                    // on this field.
                    print("fetchUserInfo", userInfo = info);
                }

                @Override
                public void onFailure(String code, String message) {
                    print("fetchUserInfo failed", message);
                }
            });
        });
    }

    /** What the real-name SDK's fetchUserInfo gave. */
    String userInfo;

    void verifyRealName() {
        SakuraRealNameSdk.realNameAuth(this, new RealNameAuthResultCallback() {
            @Override
            public void onSuccess() {
                print("realNameAuth", "verified");
            }

            @Override
            public void onFailure(String code, String message) {
                print("realNameAuth failed", message);
            }

            @Override
            public void onDialogClosed(boolean verified) {
                print("realNameAuth closed, verified", verified);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Tears down the real-name SDK before the Activity's own teardown.
        SakuraRealNameSdk.destroy();
        super.onDestroy();
    }

    void showCloudSaveDialogs() {
        // All three dialogs are shown in a row through the fragment manager, and
        // ExampleRun.tapDialog later finds each one by its tag.
        DeleteCloudSaveTipsDialog.show(getFragmentManager(), () -> print("DeleteCloudSaveTipsDialog confirmed", "the game deletes its save"));
        LoadCloudSaveTipsDialog.show(getFragmentManager(), () -> print("LoadCloudSaveTipsDialog confirmed", "the game loads its save"));
        MemberRechargeTipsDialog.show(getFragmentManager());
    }

    void openDocuments() {
        PrivacyAgreementApi.showUserAgreement(this);
        PrivacyAgreementApi.showPrivacyPolicy(this);
    }

    /**
     * One class serves three APIs: onFailure(int, String) fills both UploadCallback and
     * HttpCallback, and both the String and ResponseResult answers print under the label.
     * HttpClient reads the answer type ResponseResult from the HttpCallback interface that this
     * class names directly.
     */
    static class Answered extends Printed<ResponseResult> implements UploadCallback, HttpCallback<ResponseResult> {
        Answered(String what) {
            super(what);
        }

        @Override
        public void onSuccess(String url) {
            print(what, url);
        }
    }

    /**
     * An inner class because onSuccess writes the activity's saved field. It names
     * HttpCallback<ResponseResult<FileInfoQuery>> itself so that HttpClient.resultType finds that
     * full type on this class.
     */
    class Listed extends Printed<ResponseResult<FileInfoQuery>> implements HttpCallback<ResponseResult<FileInfoQuery>> {
        Listed() {
            super("cloud saves listed");
        }

        @Override
        public void onSuccess(ResponseResult<FileInfoQuery> result) {
            // Takes the first record of the page; an empty list throws here.
            saved = result.data.list.get(0);
            print(what, saved.saveParams);
        }
    }

    void uploadSave() throws Exception {
        // Writes a small save file and a 320 by 180 PNG cover into the files dir, then hands both
        // paths and a description to the upload dispatcher.
        File save = new File(getFilesDir(), "slot1.dat");
        File cover = new File(getFilesDir(), "cover.png");
        Files.write(save.toPath(), "level=3".getBytes());
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadParams params = new UploadParams(cover.getPath(), save.getPath(), "level 3");
        new UploadDispatcher().dispatch(new UploadRequest("example-app", params, new Answered("cloud save uploaded")));
    }

    void listSaves() {
        // gameId comes from ConfigManager, so an init config must have been saved by the time this
        // runs.
        cloud.queryFiles(ConfigManager.getInstance().getConfig().gameId, 1, null, new Listed());
    }

    void renameSave(String name) {
        cloud.renameFile(saved.id, name, new Answered("cloud save renamed"));
    }

    void restoreSave() throws Exception {
        // Files.copy without REPLACE_EXISTING throws if the download file already exists, so a
        // second restore in the same cache dir fails.
        File downloaded = new File(getCacheDir(), "download");
        Files.copy(new URL(saved.gameFileUrl).openStream(), downloaded.toPath());
        // The realFileName and fileProcessType stored in saveParams at upload are passed to
        // CloudSaveFiles.process, and the file it returns is read back and printed.
        Map<String, Object> params = CloudSaveParams.parseParams(saved.saveParams);
        File restored = CloudSaveFiles.process(downloaded, (String) params.get("realFileName"), (String) params.get("fileProcessType"));
        print("cloud save restored", new String(Files.readAllBytes(restored.toPath())));
    }

    void deleteSave() {
        cloud.deleteFile(saved.id, new Answered("cloud save deleted"));
    }
}
