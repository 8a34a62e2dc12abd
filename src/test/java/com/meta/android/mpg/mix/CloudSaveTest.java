/*
 * Robolectric tests of cloud saves against three local stub servers: the platform API, an object
 * store and an analytics collector. Calls go through CloudFileApiImpl, OssUploader and
 * UploadDispatcher. Each test runs the main looper until the answer is heard, then checks what the
 * servers received and stored. The restore step of CloudSaveFiles is tested on local files only.
 */
package com.meta.android.mpg.mix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.meta.android.mpg.mix.api.CloudFileApi;
import com.meta.android.mpg.mix.api.CloudFileApiImpl;
import com.meta.android.mpg.mix.cloudsave.CloudSaveFiles;
import com.meta.android.mpg.mix.cloudsave.CloudSaveParams;
import com.meta.android.mpg.mix.cloudsave.OssUploader;
import com.meta.android.mpg.mix.upload.UploadParams;
import com.meta.android.mpg.mix.config.ConfigManager;
import com.meta.android.mpg.mix.http.HttpCallback;
import com.meta.android.mpg.mix.listener.UploadCallback;
import com.meta.android.mpg.mix.listener.UploadListener;
import com.meta.android.mpg.mix.model.CloudFileRecord;
import com.meta.android.mpg.mix.model.CloudSaveRequest;
import com.meta.android.mpg.mix.model.FileInfoQuery;
import com.meta.android.mpg.mix.model.InitConfig;
import com.meta.android.mpg.mix.model.OssConfig;
import com.meta.android.mpg.mix.model.ResponseResult;
import com.meta.android.mpg.mix.model.UploadToken;
import com.meta.android.mpg.mix.upload.UploadDispatcher;
import com.meta.android.mpg.mix.upload.UploadRequest;
import com.meta.android.mpg.mix.util.FileUtil;
import com.meta.android.mpg.mix.util.JsonUtil;
import com.meta.android.sdk.analytics.mix.util.AnalyticsConfig;
import com.meta.stubs.CollectorServer;
import com.meta.stubs.MainLooper;
import com.meta.stubs.ObjectStoreServer;
import com.meta.stubs.PlatformApiServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {

    private static final PlatformApiServer SERVER = new PlatformApiServer();
    private static final ObjectStoreServer STORE = new ObjectStoreServer();
    private static final CollectorServer COLLECTOR = new CollectorServer();
    private final CloudFileApi api = new CloudFileApiImpl();

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("meta.mpg.api", SERVER.start());
        System.setProperty("meta.analytics.collector", COLLECTOR.start());
        // The platform stub uses this address for uploads; stored URLs start with it, and the
        // tests strip it off to find the object key.
        SERVER.objectStore = STORE.start();
        // The dispatcher test later lists its records under this gameId.
        ConfigManager.getInstance().save(JsonUtil.fromJson("{\"gameId\":\"10086\"}", InitConfig.class));
    }

    @Before
    public void startAnalytics() {
        AnalyticsConfig.initialize(RuntimeEnvironment.getApplication(), "channel-7");
    }

    /** Hears a platform answer; each subclass names the answer's type for HttpClient. */
    static class Heard<T> {
        final List<ResponseResult<T>> heard = new ArrayList<>();

        public void onFailure(int code, String message) {
            // A transport failure throws AssertionError. Platform error codes, such as the 404
            // after a delete, still come through onSuccess inside the ResponseResult.
            throw new AssertionError(code + " " + message);
        }

        public void onSuccess(ResponseResult<T> result) {
            heard.add(result);
        }
    }

    static class Token extends Heard<OssConfig> implements HttpCallback<ResponseResult<OssConfig>> {}
    static class Can extends Heard<Boolean> implements HttpCallback<ResponseResult<Boolean>> {}
    static class Saved extends Heard<UploadToken> implements HttpCallback<ResponseResult<UploadToken>> {}
    static class Page extends Heard<FileInfoQuery> implements HttpCallback<ResponseResult<FileInfoQuery>> {}
    static class Info extends Heard<CloudFileRecord> implements HttpCallback<ResponseResult<CloudFileRecord>> {}
    /**
     * The raw ResponseResult type fits calls whose answer carries no typed data, such as rename
     * and delete.
     */
    static class Done extends Heard<Object> implements HttpCallback<ResponseResult> {
        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(ResponseResult result) {
            heard.add(result);
        }
    }

    static <T, H extends Heard<T>> ResponseResult<T> call(H heard, Consumer<H> call) {
        call.accept(heard);
        // Returns the first answer only; later answers on the same instance are ignored.
        MainLooper.runUntil(() -> !heard.heard.isEmpty());
        return heard.heard.get(0);
    }

    /** Hears uploads: progress as {percent, current, total}, then each URL or failure. */
    static class Upload implements UploadCallback, UploadListener {
        /**
         * Copy-on-write lists let the await loop read while callbacks append.
         */
        final List<long[]> progress = new CopyOnWriteArrayList<>();
        final List<String> heard = new CopyOnWriteArrayList<>();

        @Override
        public void onProgress(int percent, long current, long total) {
            progress.add(new long[]{percent, current, total});
        }

        @Override
        public void onFailure(int code, String message) {
            heard.add(code + " " + message);
        }

        @Override
        public void onFailure(String errorMsg) {
            heard.add("failed " + errorMsg);
        }

        @Override
        public void onSuccess(String url) {
            heard.add(url);
        }

        String await(int count) {
            // Waits for exactly count entries, so a second result is read by awaiting 2 on the
            // same instance.
            MainLooper.runUntil(() -> heard.size() == count);
            return heard.get(count - 1);
        }
    }

    static String upload(String cover, String game) {
        Upload upload = new Upload();
        // Returns the first outcome: the game file URL on success, or the failure text built by
        // either onFailure.
        new UploadDispatcher().dispatch(new UploadRequest("app-1", new UploadParams(cover, game, "level 3"), upload));
        return upload.await(1);
    }

    static File write(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // ISO-8859-1 maps each char from 0 to 255 to the same byte value, so random bytes survive
        // a trip through a String unchanged.
        Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
        return file;
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }

    @Test
    public void cloudFilesAreSavedListedRenamedAndDeleted() {
        OssConfig grant = call(new Token(), h -> api.getToken("cloudsave", "user-7", ".zip", h)).data;
        assertTrue(grant.objectKey.endsWith(".zip"));
        assertTrue(call(new Can(), h -> api.canUpload("20001", h)).data);
        // 21 saves fill one page of 20 and leave one record for the second page.
        for (int i = 0; i < 21; i++) {
            CloudSaveRequest request = new CloudSaveRequest("user-7", "app-1", "20001");
            request.gameFileUrl = "https://oss.example/" + i;
            assertEquals(request.gameFileUrl, call(new Saved(), h -> api.upload(request, h)).data.url);
        }
        // The first page sends no sinceId; the second passes the last id of page one and gets only
        // record 20.
        List<CloudFileRecord> page = call(new Page(), h -> api.queryFiles("20001", 2, null, h)).data.list;
        assertEquals(20, page.size());
        assertEquals(2, SERVER.cloudParams.get("fileType").getAsInt());
        assertFalse(SERVER.cloudParams.has("sinceId"));
        List<CloudFileRecord> next = call(new Page(), h -> api.queryFiles("20001", 1, page.get(19).id, h)).data.list;
        assertEquals(1, next.size());
        assertEquals("https://oss.example/20", next.get(0).gameFileUrl);

        String id = page.get(0).id;
        assertTrue(call(new Done(), h -> api.renameFile(id, "slot A", h)).isSuccess());
        assertEquals("slot A", call(new Info(), h -> api.getFileInfo(id, h)).data.fileName);
        assertTrue(call(new Done(), h -> api.deleteFile(id, h)).isSuccess());
        // After the delete, the info call answers with code 404 rather than a failure.
        assertEquals(404, call(new Info(), h -> api.getFileInfo(id, h)).code);
    }

    @Test
    public void ossUploaderPutsTheFileWithProgressInPercent() throws Exception {
        OssConfig grant = call(new Token(), h -> api.getToken("cloudsave", "user-7", ".bin", h)).data;
        byte[] bytes = new byte[300_000];
        // A fixed seed keeps the 300000 bytes the same on every run.
        new Random(1).nextBytes(bytes);
        File file = write("slot.bin", new String(bytes, "ISO-8859-1"));
        Upload upload = new Upload();
        OssUploader.getInstance().upload(RuntimeEnvironment.getApplication(), grant, file.getPath(), upload);
        // On success the uploader reports the grant's uploadRequest, and the store holds the exact
        // bytes under the cloud-save prefix and the object key.
        assertEquals(grant.uploadRequest, upload.await(1));
        assertArrayEquals(bytes, STORE.objects.get("cloud-save/" + grant.objectKey));
        assertTrue(upload.progress.stream().anyMatch(p -> p[0] > 0 && p[0] < 100));
        for (long[] p : upload.progress) {
            // Each percent is current * 100 / total in integer division: 150000 of 300000 gives
            // 50, and 299999 gives 99.
            assertEquals(p[1] * 100 / p[2], p[0]);
        }
        assertEquals(100, upload.progress.get(upload.progress.size() - 1)[0]);

        // The listener is reused, so the missing path's failure is its second entry, and it comes
        // through onFailure(String).
        OssUploader.getInstance().upload(RuntimeEnvironment.getApplication(), grant, file.getPath() + ".gone", upload);
        assertTrue(upload.await(2).startsWith("failed "));
    }

    @Test
    public void aCloudSaveUploadsItsScaledCoverAndZippedGameFileThenSavesTheRecord() throws Exception {
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        // An 800 by 400 blank PNG, wide enough that the cover is seen scaled down to 100 pixels.
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", cover);
        String url = upload(cover.getPath(), write("slot1.dat", "level=3").getPath());

        JsonObject sent = SERVER.cloudParams;
        // The returned URL minus the store address is the zip's object key.
        byte[] zip = STORE.objects.get(url.substring(SERVER.objectStore.length()));
        assertEquals(zip.length, sent.get("fileSize").getAsLong());
        // fileKey is the MD5 of the uploaded zip, recomputed here by writing its bytes back to a
        // file.
        assertEquals(FileUtil.md5(write("got.zip", new String(zip, "ISO-8859-1"))), sent.get("fileKey").getAsString());
        byte[] jpeg = STORE.objects.get(sent.get("coverUrl").getAsString().substring(SERVER.objectStore.length()));
        assertEquals(100, ImageIO.read(new ByteArrayInputStream(jpeg)).getWidth());

        CloudFileRecord record = call(new Page(), h -> api.queryFiles("10086", 1, null, h)).data.list.get(0);
        assertEquals(url, record.gameFileUrl);
        Map<String, Object> params = CloudSaveParams.parseParams(record.saveParams);
        // saveParams records the original file name and that the game file was compressed.
        assertEquals("slot1.dat", params.get("realFileName"));
        assertEquals("compress", params.get("fileProcessType"));

        File plainCover = write("cover", "not an image");
        // With a directory where jpgFile("cover") points, the upload still succeeds, and the
        // stored cover is the text file's own bytes.
        assertTrue(CloudSaveFiles.jpgFile("cover").mkdirs());
        upload(plainCover.getPath(), write("slot6.dat", "level=7").getPath());
        String coverUrl = SERVER.cloudParams.get("coverUrl").getAsString();
        assertEquals("not an image", new String(STORE.objects.get(coverUrl.substring(SERVER.objectStore.length())), "ISO-8859-1"));
    }

    @Test
    public void theChainStopsAtTheFirstFailure() throws Exception {
        String game = write("slot2.dat", "level=4").getPath();
        int asked = SERVER.requests.size();
        // A missing cover fails with -1 before any platform request is made.
        assertEquals("-1 封面图片不存在,/gone.png", upload("/gone.png", game));
        assertEquals(asked, SERVER.requests.size());

        assertEquals("-1 存档文件不存在,错误路径：/gone.dat", upload(game, "/gone.dat"));
        // A missing game file fails before the upload/file request is sent.
        assertFalse(SERVER.requests.subList(asked, SERVER.requests.size()).contains("cloud/disk/v1/upload/file"));

        String store = SERVER.objectStore;
        // With no object store address the platform answers 503, which reaches the caller as its
        // code and message.
        SERVER.objectStore = null;
        assertEquals("503 no object store", upload(game, game));
        // Put back for the tests that run after this one.
        SERVER.objectStore = store;
    }

    @Test
    public void restoreUnzipsOrRenamesIntoTheSaveDir() throws Exception {
        File save = write("slot3.dat", "level=5");
        File zip = CloudSaveFiles.zipFile("slot3");
        Map<String, Object> params = CloudSaveParams.parseParams(
                CloudSaveParams.buildParams("slot3.dat", "level 5", CloudSaveFiles.getProcessType(save, zip)));
        assertEquals("level 5", params.get("cpExtra"));
        File restored = CloudSaveFiles.process(zip, (String) params.get("realFileName"), (String) params.get("fileProcessType"));
        // A compress type unzips into saveDir under realFileName.
        assertEquals(new File(CloudSaveFiles.saveDir(), "slot3.dat"), restored);
        assertEquals("level=5", read(restored));

        // A suffix type moves the file to the given name: the content is kept and the source is
        // gone.
        assertEquals("level=5", read(CloudSaveFiles.process(save, "slot4.dat", "suffix")));
        assertFalse(save.exists());
    }

    @Test
    public void restoreKeepsTheOriginalForOtherTypesAndEscapingNames() throws Exception {
        File downloaded = write("slot5.dat", "level=6");
        // A null process type returns the downloaded file itself.
        assertEquals(downloaded, CloudSaveFiles.process(downloaded, "slot5.dat", null));
        // A name that climbs out with .. is refused, and the original is returned untouched even
        // with the suffix type.
        assertEquals(downloaded, CloudSaveFiles.process(downloaded, "../cloudsave_tmp/slot5.dat", "suffix"));
        assertTrue(downloaded.exists());
    }
}
