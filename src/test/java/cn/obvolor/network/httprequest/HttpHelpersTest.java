/*
 * Tests the plain HTTP helpers against a stub file server. Text posted to /files returns an id,
 * and a GET on /files/<id> returns the same text. A multipart image upload must store the exact
 * bytes and report progress ending at 100. A download into a partly written local file must
 * complete it from the given offset. The stub's files map, which links ids to stored bytes, is the
 * shared state the assertions read. Each test gets a fresh server and a fresh temporary folder.
 */
package cn.obvolor.network.httprequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galnefen.stubs.FileStub;
import com.galnefen.stubs.StubServer;

import cn.obvolor.datacenter.Outcome;
import cn.obvolor.datacenter.uploadimg.UpLoadImg;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 26: text GET/POST, multipart upload with progress and download resumed with Range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpHelpersTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the picture and the
     * partial download never outlive a test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private FileStub files;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The FileStub handle is kept because its files map shows what the server actually stored.
        files = FileStub.register(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void textPostedComesBackByGet() throws Exception {
        Outcome<String> posted = new Outcome<>();
        // On success the helper delivers the response body. For a POST to /files that body is the
        // new file's id, which the GET below uses as a path.
        PostTextHttp post = new PostTextHttp() {
            @Override protected void onRequestFinished(int status, String result) { posted.success(result); }
            @Override protected void onRequestFailed(int code) { posted.fail(code, null); }
        };
        post.setURL(server.url() + "/files");
        // postCotent returns 0 when the request is accepted. The body mixes Chinese and ASCII, so
        // the GET also checks the character encoding.
        assertEquals(0, post.postCotent("你好, text body"));
        String id = posted.await();

        Outcome<String> got = new Outcome<>();
        GetTextHttp get = new GetTextHttp() {
            @Override protected void onRequestFinished(int status, String response) { got.success(response); }
            @Override protected void onRequestFailed(int code) { got.fail(code, null); }
        };
        get.setURL(server.url() + "/files/" + id);
        assertEquals(0, get.get());
        assertEquals("你好, text body", got.await());
    }

    @Test
    public void uploadReportsProgressAndResumedDownloadCompletesTheFile() throws Exception {
        byte[] data = new byte[200_000];
        // A fixed seed fills the 200,000 bytes the same way on every run.
        new Random(26).nextBytes(data);
        File picture = folder.newFile("picture.jpg");
        Files.write(picture.toPath(), data);

        Outcome<String> uploaded = new Outcome<>();
        List<Integer> percents = new ArrayList<>();
        new UpLoadImg() {
            @Override public void onUploadProgress(int percent) { percents.add(percent); }
            @Override protected void onFail(int code) { uploaded.fail(code, null); }
            @Override protected void onSuccess(String id) { uploaded.success(id); }
        }.upload(server.url() + "/files", "p1", "imei-26", "me", picture.getPath(), "token");
        String id = uploaded.await();
        // The stub stored exactly the bytes of the local file under the id that onSuccess
        // delivered.
        assertArrayEquals(data, files.files.get(id));
        // Only the last progress value is checked, because how many steps come before it depends
        // on buffering.
        assertEquals(Integer.valueOf(100), percents.get(percents.size() - 1));

        File local = folder.newFile("download.bin");
        Files.write(local.toPath(), Arrays.copyOf(data, 50_000)); // an interrupted earlier download
        Outcome<String> downloaded = new Outcome<>();
        int[] progress = new int[2];
        new HttpDownloadFile() {
            @Override protected void OnDownloadFinish() { downloaded.success("done"); }
            @Override protected void OnDownloadFail(int code) { downloaded.fail(code, null); }
            @Override protected void onDownloadProgress(int size, int complete) {
                progress[0] = size;
                progress[1] = complete;
            }
        }.downloadFile(server.url() + "/files/" + id, local.getPath(), 50_000);
        downloaded.await();
        assertArrayEquals(data, Files.readAllBytes(local.toPath()));
        // The last progress call reports both the total size and the completed size as 200,000.
        // Completion is therefore counted from the start of the file, not from the 50,000 offset.
        assertArrayEquals(new int[] {data.length, data.length}, progress);

        Outcome<String> missing = new Outcome<>();
        new HttpDownloadFile() {
            @Override protected void OnDownloadFinish() { missing.success("done"); }
            @Override protected void OnDownloadFail(int code) { missing.fail(code, null); }
        }.downloadFile(server.url() + "/files/none", local.getPath(), 0);
        assertEquals(404, missing.awaitFailure());
    }
}
